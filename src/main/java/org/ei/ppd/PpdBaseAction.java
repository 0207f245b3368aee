/*
 * Gives Struts actions one entry point that checks login before running the subclass logic in
 * executeAction.
 */
package org.ei.ppd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class PpdBaseAction extends Action {

  protected static Log log = LogFactory.getLog(PpdBaseAction.class);
  protected static String initstr = "4jkds82nxc109435809485-32409-";

  /**
   * Subclasses put their work in executeAction. Because isLoggedIn returns true here for every
   * request, the "login" forward is reached only when a subclass overrides it to return false.
   */
  public ActionForward execute(ActionMapping mapping,ActionForm form,
                               HttpServletRequest request,HttpServletResponse response)
      throws Exception
      {
    if (isLoggedIn(request)) {
      return executeAction(mapping,form,request,response);
    }
    else {
      return mapping.findForward("login");
    }
      }

  public abstract ActionForward executeAction(ActionMapping mapping,ActionForm form,
                                              HttpServletRequest request,HttpServletResponse response)
      throws Exception;

  // always treats the request as logged in
  public boolean isLoggedIn(HttpServletRequest request) {
    return true;
  }

}
