package org.ei.ppd.signin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.user.User;
import org.ei.util.TinySession;
import org.ei.util.TinySessionManager;

/**
 * Called when the user signs out. - See struts-config.xml.
 */
public final class SignOutAction extends PpdBaseAction
{


    /*****************************************************************
     * Executes the Action for struts. Logs the user off and ends
     * the tiny session.
     *
     * @param mapping action mapping to determine where to navigate
     * @param form form data
     * @param request request data
     * @param response response here
     * @return navigation information
     * @exception Exception
     */
  public ActionForward executeAction(ActionMapping mapping,
                    ActionForm form,
                    HttpServletRequest request,
                    HttpServletResponse response)
    throws Exception {
        // Get config object.
        getLocale(request);
        getResources(request);

        // Get tiny session.
        TinySession ts = (TinySession) request.getAttribute("TINY_SESSION");
        // Assumes the request carries a tiny session; a missing one throws here.
        User user = ts.getUser();
        if (user != null) {
          if (log.isDebugEnabled()) {
            log.debug("LogoffAction: User '"+ user.getEmail() +
                      "' logged off in session "+ts.getID());
          }
        } else {
          if (log.isDebugEnabled()) {
            log.debug("LogoffActon: User logged off in session "+
                      ts.getID());
          }
        }

        // The logout flag is set before manageSession runs, so that call sees it.
        request.setAttribute("TINY_SESSION_LOGOUT", "true");
        (new TinySessionManager()).manageSession(request, response);
        // Removed after the session is handled, so the success view renders as signed out; this
        // mirrors the attributes SignInAction sets.
        request.removeAttribute("TINY_SESSION");

        request.removeAttribute("signedinuser");

        // Forward to success.
        return (mapping.findForward("success"));
    }



}
