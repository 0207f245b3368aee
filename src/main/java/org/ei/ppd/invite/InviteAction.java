package org.ei.ppd.invite;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.ei.ppd.Constants;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.user.User;
import org.ei.ppd.util.PpdMailer;
import org.ei.util.TinySession;

/**
 * Implementation of <strong>Action </strong> that saves Invites.
 */

public final class InviteAction extends PpdBaseAction {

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
    String action = inviteform.getAction();
    if (action == null) {
      action = "Create";
    }
    if (log.isDebugEnabled()) {
      log.debug("Processing " + action + " action");
    }

    // Is this transaction cancelled?
    if ("Cancel".equals(inviteform.getSelectedButton())
        || isCancelled(request)) {
      if (log.isTraceEnabled()) {
        log.trace(" Transaction was cancelled");
      }
      // Forward control to the specified failure URI
      return (mapping.findForward("cancelled"));

    } else {
      // Any action other than "Create" is treated as a cancel, and nothing is saved.
      if (action != null && !"Create".equals(action)) {
        //Cancelling

        //This code doesn't do anything ATM
        action = "Create";

        return (mapping.findForward("cancelled"));
      } else {
        //YES it was not Cancelled

        ActionMessages errors = new ActionMessages();

        log.trace(" Performing extra validations");

        //Perform additional validations

        User user = ((TinySession) request
            .getAttribute("TINY_SESSION")).getUser();

        //Check how many invites your have left
        if (user != null
            && user.getSentInvites() >= Constants.INVITE_LIMIT) {
          errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
              "errors.invite.failed", new Integer(Constants.INVITE_LIMIT)));
        }

        if (!errors.isEmpty()) {
          saveErrors(request, errors);
          return (mapping.getInputForward());
        }

        // The invite is only assigned on the "Create" path. Any other action has already returned
        // above, so it is never null by the time it is used.
        Invite invite = null;

        try {
          InviteDatabase invdatabase = new InviteDatabase();
          //Look up the invite
          if ("Create".equals(action)) {
            invite = invdatabase.createInvite();
            //if this is a new invite
            //Get the id that was just assigned

            inviteform.getInvite().setInviteId(invite.getInviteId());
          }

          //Populate object from the Form Object
          Invite forminvite = inviteform.getInvite();
          invite.setName(forminvite.getName());
          invite.setEmail(forminvite.getEmail());
          invite.setNote(forminvite.getNote());
          invite.setCampaign(forminvite.getCampaign());

          //Add the logged in User

          invite.setUserSender(user);
          
          //Save Invite
          log.info("Calling Database save" + invite);
          
          invdatabase.saveInvite(invite);
          
          //Send invite

          if ("Create".equals(action)) {
            PpdMailer.sendInviteEmail(invite);
          }

          //Create successful message

          ActionMessages actionmessages = new ActionMessages();
          
          actionmessages.add("org.apache.struts.action.ACTION_MESSAGE",
              new ActionMessage("message.invite.sent"));
          addMessages(request, actionmessages);

        } catch (Exception e) {
          log.error("Database save", e);
          errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.save.failed"));
          saveErrors(request, errors);
          return (mapping.getInputForward());
        }
        // Remove the obsolete form bean
        if (mapping.getAttribute() != null) {
          if ("request".equals(mapping.getScope())) {
            request.removeAttribute(mapping.getName());
          }
        }

        
        //return success forward mapping

        log.info("Forwarding to success page");
        
        return (mapping.findForward("success"));

      }

    }

  }
}
