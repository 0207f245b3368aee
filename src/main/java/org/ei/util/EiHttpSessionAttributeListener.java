/*
 * Logs every session attribute addition, removal and replacement at info level, as a fixed label
 * followed by the binding event's toString text.
 */
package org.ei.util;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EiHttpSessionAttributeListener implements HttpSessionAttributeListener {
	   /**
	    * Shared by all instances; info level must be enabled for these lines to appear.
	    */
	   protected static Log log = LogFactory.getLog(EiHttpSessionAttributeListener.class);

	   public void attributeAdded(HttpSessionBindingEvent se) {
	       log.info(" attributeAdded " + se.toString());
	    }
	    public void attributeRemoved(HttpSessionBindingEvent se) {
	       log.info(" attributeRemoved " + se.toString());
	    }
	    public void attributeReplaced(HttpSessionBindingEvent se) {
	       log.info(" attributeReplaced " + se.toString());
	    }

}
