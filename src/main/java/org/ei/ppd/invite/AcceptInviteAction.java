package org.ei.ppd.invite;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.PpdValidatorForm;
import org.ei.ppd.token.TokenWrapper;
import org.ei.ppd.user.User;
import org.ei.ppd.util.IAuthentication;
import org.ei.ppd.util.PpdMailer;
import org.ei.util.TinySession;

/**
 * Implementation of <strong>Action </strong> that accepts a user invite and
 * sends an authorization token.
 * 
 */

public final class AcceptInviteAction extends PpdBaseAction {

  // ~ Methods
  // ////////////////////////////////////////////////////////////////////////////
  public ActionForward executeAction(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    getLocale(request);
    getResources(request);
    // Extract attributes we will need
    TinySession tinysession = (TinySession) request
        .getAttribute("TINY_SESSION");
    // This assumes a filter has put TINY_SESSION on the request. If it is missing, a
    // NullPointerException is thrown here.
    User user = tinysession.getUser();
    if (user != null) {
      log.info(user.getUserId());
    }

    // Is this transaction cancelled?
    log.debug(" Button was: "
        + ((PpdValidatorForm) form).getSelectedButton());
    // This throws if the form reports no selected button, because equals is called on null.
    if (((PpdValidatorForm) form).getSelectedButton().equals("Cancel")
        || isCancelled(request)) {

      log.debug(" Action was cancelled");

      // Forward control to the specified failure URI
      return (mapping.findForward("cancelled"));

    }
    // There is an accepted invite but need to send an auth token
    if (user != null) {
      log.info(user.getAcceptedInvite());
      //Look up the invite in Invite Database

      InviteDatabase invdatabase = new InviteDatabase();
      Invite aninvite = invdatabase.findInviteByInviteId(user
          .getAcceptedInvite());
      if (aninvite != null) {
        //save invite, accepted now
        aninvite.setAcceptedDate(new java.util.Date());

        if (aninvite.getUserSender() != null) {
          invdatabase.saveInvite(aninvite);
        }
        IAuthentication authToken = new TokenWrapper()
            .createInviteAuthorization(user.getUserId(), 66666);

        //send token email

        request.setAttribute("auth", authToken);

        // The token is stored on the request before the email is sent, so the next page can use it
        // even if sending fails after that.
        PpdMailer.sendTokenEmail(user, authToken);

      } else {
        //this is a invalid invite
        log.info("INVITE IS NULL");
      }
    }

    return (mapping.findForward("success"));

  }

}
