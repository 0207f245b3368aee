/*
 * Customizes the Tiles request cycle at two points. Before each request, it attaches a session
 * object and, when known, the signed-in user's ID as request attributes. After the action runs, it
 * fires every Trackable the action left on the request and then clears it.
 */
package org.ei.ppd;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.TilesRequestProcessor;
import org.ei.ppd.events.Trackable;
import org.ei.util.TinySession;
import org.ei.util.TinySessionManager;

public class PpdBaseRequestProcessor extends TilesRequestProcessor {

  protected boolean processPreprocess(HttpServletRequest request,HttpServletResponse response) {
    log.info("Protocol: " + request.getProtocol());
    log.info("Secure: " + request.isSecure());
    log.info("Scheme: " + request.getScheme());
    TinySession ts = new TinySessionManager().manageSession(request, response);
    // The session is stored only when the manager returns one, and the user ID only when both the
    // user and the ID are non-null, so later code must allow either attribute to be missing.
    if (ts != null) {
      request.setAttribute(Constants.TINY_SESSION_KEY, ts);
      //set signed in user here..
      if (ts != null && ts.getUser() != null && ts.getUser().getUserId() != null) {
        request.setAttribute(Constants.USER_KEY,ts.getUser().getUserId());
      }
    }
      // The superclass result still decides whether request processing continues.
      return super.processPreprocess(request,response);
      }
  
  // tracks each event the action put on the request, once
  protected ActionForward processActionPerform(HttpServletRequest request, HttpServletResponse response,
      Action action, ActionForm form, ActionMapping mapping) throws IOException, ServletException {
    ActionForward forward = super.processActionPerform(request, response, action, form, mapping);
    for (Enumeration names = request.getAttributeNames(); names.hasMoreElements();) {
      String name = (String) names.nextElement();
      // Only attributes that are Trackable instances are handled; every other attribute stays on
      // the request for the view.
      if (request.getAttribute(name) instanceof Trackable) {
        ((Trackable) request.getAttribute(name)).track();
        request.removeAttribute(name);
      }
    }
    return forward;
  }

  protected boolean processRoles(HttpServletRequest request, HttpServletResponse response, ActionMapping mapping)
      throws IOException, ServletException {
    return super.processRoles(request, response, mapping);
  }
}
