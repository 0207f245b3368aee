package org.ei.ppd.invite;

import java.net.URLEncoder;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.ei.ppd.PpdBaseAction;

/**
 * Implementation of <strong>Action </strong> that validates an invite and
 * prepares the invited user's registration form.
 */

public final class ValidateInviteAction extends PpdBaseAction {

  // ~ Methods
  // ////////////////////////////////////////////////////////////////////////////
  public ActionForward executeAction(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    // Extract attributes we will need
    getLocale(request);
    getResources(request);
    // Process the different actions     
    InviteForm inviteform = (InviteForm) form;
    ActionMessages errors = new ActionMessages();
    Invite invite = null;
    try {
      //Look up the invite into Invite Database
      String inviteid = URLEncoder.encode(request.getQueryString(), "utf-8");
      InviteDatabase invdatabase = new InviteDatabase();
      invite = invdatabase.findInviteByInviteId(inviteid);
      if (invite == null) {
        //this is a invalid invite
        errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
            "errors.badinvite"));
      } else if (invite.getHasBeenAccepted()) {
        //The invite has been already used
        errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
            "errors.usedinvite"));
      } else {
        //Check the expiry date
        if (invite.getExpirationDate() != null) {
          Calendar expdate = Calendar.getInstance();
          expdate.setTime(invite.getExpirationDate());
          if (Calendar.getInstance().after(expdate)) {
            //The invite has expired.
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
                "errors.expiredinvite"));
          }
        }
        //YES ... There were no validation errors
        if (errors.isEmpty()) {
          //send Invite in UserForm
          InviteUserForm inviteUserForm = new InviteUserForm();
          // The invite is copied into the form's own invite, so changes made on the form do not
          // reach the stored object.
          PropertyUtils.copyProperties(inviteUserForm.getInvite(),invite);
          
          // The accepted invite id is stored on the new user so that AcceptInviteAction can look
          // the invite up once registration is done.
          inviteUserForm.getUser().setAcceptedInvite(invite.getInviteId());
          inviteUserForm.getUser().setEmail(invite.getEmail());
          inviteUserForm.getUser().setName(invite.getName());
          // The form is stored under "InviteUserForm" and must match the form name the next page
          // expects.
          request.setAttribute("InviteUserForm",inviteUserForm);
        }
      }
    } catch (Exception e) {
      log.error("Invite Failed", e);
      errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
          "errors.badinvite"));
    }  
    if (!errors.isEmpty()) {
      saveErrors(request, errors);
      return (mapping.findForward("invalid"));
    }
    log.info("Forwarding to success page");
    
    return (mapping.findForward("success"));

  }
}
