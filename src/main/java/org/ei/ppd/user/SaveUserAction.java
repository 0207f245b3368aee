package org.ei.ppd.user;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.events.Event;
import org.ei.ppd.events.Registration;
import org.ei.ppd.events.SignIn;
import org.ei.ppd.util.MD5Digester;
import org.ei.util.SourceTrackingFilter;
import org.ei.util.TinySession;
import org.ei.util.TinySessionManager;

/**
 *
 * Implementation of <strong>Action</strong> that saves the user form.
 * A "Create" action creates a new user, any other action updates the user
 * recorded in the TINY_SESSION. An e-mail address already used by another
 * user sends the user back to the form. On success the user is stored in
 * the TINY_SESSION and registration and sign-in events are recorded.
 */
public final class SaveUserAction extends PpdBaseAction {

    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an <code>ActionForward</code> instance describing where and how
     * control should be forwarded, or <code>null</code> if the response has
     * already been completed.
     * @param mapping  The ActionMapping used to select this instance
     * @param form     The ActionForm bean for this request
     * @param request  The HTTP request we are processing
     * @param response The HTTP response we are creating
     * @exception Exception if the application business logic throws
     *  an exception
     */
    public ActionForward executeAction(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws Exception {

        // Extract attributes we will need
        getLocale(request);
        getResources(request);

        UserForm userform = (UserForm) form;
        // nextAction is exposed as request attribute "process" and, at the end, used as the
        // forward name instead of "success".
        if (userform.getNextAction() != null)
        {
            request.setAttribute("process",
                    userform.getNextAction());
        }

        String action = userform.getAction();
        // No action means Create.
        if (action == null) {
            action = "Create";
        }
        log.debug("Processing " + action + " action");
        if (userform.getSelectedButton().equals("Cancel") ||
                isCancelled(request)) {
            log.debug(" Transaction '" + action + "' was cancelled");
            return (mapping.findForward("cancelled"));
        }
            // Validate the request parameters specified by the user
            ActionMessages errors = new ActionMessages();
            UserDatabase database = new UserDatabase();


            // On Create, any existing user with this address is a conflict.
            if ("Create".equals(action)) {
                log.info(" Checking for duplicate email "
                        + userform.getUser().getEmail());
                if (database.findUser(
                        userform.getUser().getEmail()) != null) {
                    errors.add(ActionMessages.GLOBAL_MESSAGE,
                            new ActionMessage("errors.useremail.exists",
                                    userform.getUser().getEmail()));
                }
            } else {
                log.info(" Checking for changing active users' email to a duplicate "
                        + userform.getUser().getEmail());
                // On update, a match only conflicts when it belongs to another user, so keeping
                // one's own address passes.
                User dupUser = database.findUser(userform.getUser().getEmail());
                // Needs a TinySession holding a user under TINY_SESSION; a null here throws.
                User thisUser = ((TinySession) request.getAttribute(
                        "TINY_SESSION")).getUser();
                if (dupUser != null) {
                    if (!dupUser.getUserId().equals(thisUser.getUserId())) {
                        errors.add(ActionMessages.GLOBAL_MESSAGE,
                                new ActionMessage("errors.useremail.exists",
                                        userform.getUser().getEmail()));
                    }
                }
            }


        // If there is any validation errors then forward back to input page
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            return mapping.getInputForward();
        }

        User user = null;
        try {
            if ("Create".equals(action)) {
                 user = database.createUser();
                // The id is put on the form before copyProperties, which copies the form's userId
                // onto the user; without this step the user would take the form's id.
                userform.getUser().setUserId(user.getUserId());
            } else {
                user = ((TinySession) request.getAttribute(
                        "TINY_SESSION")).getUser();

                userform.getUser().setUserId(user.getUserId());
            }
            PropertyUtils.copyProperties(user, userform.getUser());


            log.info("Calling Database save " + user);
             // The password is stored separately as an MD5Digester digest after the save: always
             // on Create, and on update only when both password fields are non-empty.
             database.saveUser(user);

             if (("Create".equals(action)) && (user != null))
             {
                database.updateUserData(user.getUserId(),(new MD5Digester()).toString(userform.getPassword()));
             }
             else if ((!("Create".equals(action)) && (user != null)))
             {
               if ((userform.getPassword() != null) && (userform.getPasswordMatch() != null) &&
                   (!("".equals(userform.getPassword()))) && (!("".equals(userform.getPasswordMatch()))))
                {
                  database.updateUserData(user.getUserId(),(new MD5Digester()).toString(userform.getPassword()));
                }
             }




        } catch (Exception e) {
          // Any failure in the create, copy or save steps returns to the input page with a save
          // error; nothing below runs.
          log.error("Database save",e);
          errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.save.failed"));
          saveErrors(request, errors);
          return mapping.getInputForward();
        }

        TinySession ts = (TinySession) request.getAttribute("TINY_SESSION");
        // Events, the session update and signedinuser are set only when a TinySession is present.
        if ((ts!=null) && (user!=null))
        {
            String sourcecode = SourceTrackingFilter.getSourceCodeCookie(request);
            // The source cookie is attached before the Registration and SignIn events are built
            // from the user.
            if (sourcecode != null) user.setSourceString(sourcecode);
            Event reg = new Registration(user);
            // Each event is stored as a request attribute under its own id.
            request.setAttribute(reg.getId(), reg);
            Event sign = new SignIn(user);
            request.setAttribute(sign.getId(), sign);
            ts.setUser(user);
            (new TinySessionManager()).updateSession(ts);
            request.setAttribute("signedinuser",user.getUserId());

        }
        if (mapping.getAttribute() != null) {

            if ("request".equals(mapping.getScope())) {
                request.removeAttribute(mapping.getName());
            }

        }
        // A form-supplied nextAction overrides the "success" forward.
        if (userform.getNextAction() != null)
        {
            return (mapping.findForward(userform.getNextAction()));
        }
        return (mapping.findForward("success"));


    }
}
