/*
 * Handles a user's support note about a token, either returning at once on cancel or sending the
 * note, the session user and the looked-up token by email, then queuing a confirmation message and
 * forwarding to the success page.
 */
package org.ei.ppd.token;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.DynaActionForm;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.user.User;
import org.ei.ppd.util.IAuthentication;
import org.ei.ppd.util.ImageButtonBean;
import org.ei.ppd.util.PpdMailer;
import org.ei.util.TinySession;

/**
 * TokenForm API "send email to token support" processor.
 */
public final class ContactSupportAction extends PpdBaseAction {

	public ActionForward executeAction(ActionMapping actionmapping,ActionForm actionform,HttpServletRequest request,HttpServletResponse httpservletresponse) throws Exception {
		getLocale(request);
		getResources(request);

		DynaActionForm supportform = (DynaActionForm)actionform;
		ImageButtonBean cancelButton = (ImageButtonBean)supportform.get("cancelButton");
		// Cancelling by the form's image button or by the Struts cancel mechanism skips validation
		// and sends no email.
		if (cancelButton.isSelected() || isCancelled(request)) {
			if (log.isInfoEnabled()) { log.info("cancelled"); }

			return actionmapping.findForward("success");
		}

		ActionMessages errors = new ActionMessages();

		String supportNote = (String)supportform.get("note");
		// The token id is URL-encoded before the lookup, so characters such as spaces or
		// ampersands reach TokenWrapper in encoded form.
		String supportTokenId = URLEncoder.encode((String)supportform.get("tokenId"),"UTF-8");

		// Perform validations that need to be done.
		if ((supportNote == null) || ("".equals(supportNote))) {
			// Only a null or empty note is rejected; a note of just spaces passes and is sent.
			errors.add(ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.required", "Note"));
		}

		if (!errors.isEmpty()) {
			saveErrors(request, errors);
			// The input page is shown again with the errors saved under the request.
			return actionmapping.getInputForward();
		}

		// The user comes from the TinySession request attribute rather than from the form, so the
		// sender is whoever is logged in.
		TinySession tinysession = (TinySession)request.getAttribute("TINY_SESSION");
		User user = tinysession.getUser();

		// Send the email..
		IAuthentication authToken = new TokenWrapper().getToken(supportTokenId);
		PpdMailer.sendSupportEmail(user,authToken,supportNote);

		// Set the ActionMessage
		ActionMessages actionmessages = new ActionMessages();
		ActionMessage msg = new ActionMessage("message.supportrequest.sent");
		actionmessages.add("org.apache.struts.action.ACTION_MESSAGE",msg);

		addMessages(request,actionmessages);

		//Clear the form from the scope.
		if ((actionmapping.getAttribute() != null) && "request".equals(actionmapping.getScope())) {
			// When the mapping keeps the form in request scope, the form is dropped so the success
			// page does not redisplay the submitted note.
			request.removeAttribute(actionmapping.getName());
		}

		return actionmapping.findForward("success");
	}
}
