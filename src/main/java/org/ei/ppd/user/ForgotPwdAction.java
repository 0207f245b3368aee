package org.ei.ppd.user;

import java.security.MessageDigest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Hex;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.util.PpdMailer;

/**
 * <p/>
 * Implementation of <strong>Action</strong> that handles a forgotten password
 * request. If the e-mail address belongs to a known user, an e-mail is sent
 * containing a request id derived from the address, which is later checked
 * when the new password is submitted.
 */
public final class ForgotPwdAction extends PpdBaseAction {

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

        // Has the form been cancelled?
        ForgotPwdForm userform = (ForgotPwdForm) form;
        // ForgotPwdForm defaults the button to "Submit", so this equals call is never made on
        // null.
        if (userform.getSelectedButton().equals("Cancel")
                || isCancelled(request)) {
            log.info(" cancelled");
            return (mapping.findForward("success"));
        }

        // Validate the request parameters specified by the user
        ActionMessages errors = new ActionMessages();
        String emailaddr = userform.getEmail();
        log.info(" emailaddr" + emailaddr);

        // See if user exists.
        User user = (new UserDatabase()).findUser(emailaddr);

        // An unknown address goes back to the input page with an error and no mail is sent.
        if (user == null) {
            errors.add(ActionMessages.GLOBAL_MESSAGE,
                    new ActionMessage("errors.useremail.notexist", emailaddr));
        }

        // If there is any validation errors then forward back to input page
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            return mapping.getInputForward();
        }

        // Request id = lowercase hex of MD5(initstr + address): 16 bytes give 32 characters.
        // NewPwdAction rebuilds it the same way, so both must use the same initstr, order and
        // default charset.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // request id is the digest of the initialization string and the address
        byte[] di = md5.digest(((initstr+emailaddr).getBytes()));
        char[] encodedBytes = Hex.encodeHex(di);
        PpdMailer.sendNewPasswordEmail(emailaddr, new String(encodedBytes));
        ActionMessages actionmessages = new ActionMessages();
        actionmessages.add("org.apache.struts.action.ACTION_MESSAGE", new ActionMessage("message.pwdrequest.sent"));



        addMessages(request, actionmessages);

        // Removes the form bean only when it is request-scoped; session-scoped forms stay.
        if (mapping.getAttribute() != null) {

            if ("request".equals(mapping.getScope())) {
                request.removeAttribute(mapping.getName());
            }

        }



        return (mapping.findForward("success"));
  }
}
