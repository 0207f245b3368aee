package org.ei.ppd.signin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.events.Event;
import org.ei.ppd.events.SignIn;
import org.ei.ppd.user.User;
import org.ei.ppd.user.UserDatabase;
import org.ei.ppd.util.MD5Digester;
import org.ei.util.SourceTrackingFilter;
import org.ei.util.TinySession;
import org.ei.util.TinySessionManager;

/**
 * Called after SignInForm submitted. - See struts-config.xml.
 */
public final class SignInAction extends PpdBaseAction {

    /**
     * Default method called by struts-mvc; called with form submits.
     * @param mapping The ActionMapping used to select this instance.
     * @param form The ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     * @return action forward object.
     * @exception Exception if business logic throws an exception.
     */
    public ActionForward executeAction(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {

        // Get config object.
        getLocale(request);
        getResources(request);

        // Cast form into new type of form object.
        SignInForm signinform = (SignInForm) form;
        // When Struts supplies no form, a fresh empty one is built; for request-scoped mappings it
        // is also stored under the mapping's name so the view finds it.
        if (form == null) {
            log.info(" Creating new form under key " + mapping.getAttribute());

            signinform = new SignInForm();
            if ("request".equals(mapping.getScope())) {
                request.setAttribute(mapping.getName(), signinform);
            }
        }

        // Get next action.
        if (signinform.getNextAction() != null) {
            // Carries the requested follow-up step through to the sign-in page;
            // SubscribeAction.step1 sets the same "process" attribute before detouring to login.
            request.setAttribute("process", signinform.getNextAction());
        }

        // Create errors object for managing error messages.
        ActionMessages errors = new ActionMessages();

        // Check button selected and return new page.
        if ("SignUp".equals(signinform.getSelectedButton())) {
            // getSelectedButton returns "SignUp" when neither button is selected, so a submit
            // without a button lands here rather than at the credential check.
            log.info("Forwarding to register");
            return (mapping.findForward("register"));
        }

        // Get data to verify user credentials.
        UserDatabase usrdatabase = new UserDatabase();

        // Credentials are checked against the MD5 digest string of the password, not the plain
        // text, so stored values must use the same digest.
        if (!usrdatabase.checkUserData(signinform.getEmail(),
                 (new MD5Digester()).toString(
                     signinform.getPassword()))) {

            // Clears the password so the redisplayed sign-in form does not echo it back.
            signinform.setPassword(null);
            errors.add(ActionMessages.GLOBAL_MESSAGE,new ActionMessage("errors.signin.failed"));
        }

        // Check if there were errors.
        if (!errors.isEmpty()) {
            saveErrors(request, errors);

            // Return to SignInForm.
            return (mapping.getInputForward());

        // If no errors create and store user.
        } else {
            // Get user by e-mail address.
          User user = usrdatabase.findUser(signinform.getEmail());

             // Store user to tinySession.
             TinySession ts = (TinySession) request.getAttribute("TINY_SESSION");
        // The user is recorded only when a tiny session exists; without one the forward below
        // still happens but no session holds the user.
        if (ts != null) {
          // Update session.
          String sourcecode = SourceTrackingFilter.getSourceCodeCookie(request);
          // A source-tracking cookie tags the user; with no cookie the user's existing source
          // string is left as it is.
          if (sourcecode != null) {
            user.setSourceString(sourcecode);
          }

          // Track sign in.
          Event sign = new SignIn(user);
          request.setAttribute(sign.getId(), sign);

          // The user is set before updateSession so the persisted session carries the signed-in
          // user.
          ts.setUser(user);
          (new TinySessionManager()).updateSession(ts);
          request.setAttribute("TINY_SESSION", ts);

          // SignOutAction removes this same attribute when signing out.
          request.setAttribute("signedinuser", ts.getUser().getUserId());
        }

        // Drops the request-scoped form so the next page does not see the submitted credentials.
        if (mapping.getAttribute() != null) {
            if ("request".equals(mapping.getScope())) {
                request.removeAttribute(mapping.getAttribute());
            }
        }

            // Success
            if(signinform.getNextAction()!= null) {
              // The next action must name a forward defined on this mapping; findForward returns
              // null for an unknown name.
              return (mapping.findForward(signinform.getNextAction()));
            }
            else {
              return (mapping.findForward("success"));
            }
        }

    }
}
