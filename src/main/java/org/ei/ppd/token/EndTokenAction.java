/*
 * Ends the session running on an authorization token once the logged-in user is shown to own that
 * token. The action runs in two passes. A "Confirm" action only runs the ownership check and
 * always goes back to the input page. Any other action, "Create" by default, stops on an ownership
 * error and otherwise ends the session and forwards to success. Cancelling skips all checks.
 */
package org.ei.ppd.token;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.user.User;
import org.ei.util.TinySession;

/**
 * Token API confirm auth session processor.
 */
public final class EndTokenAction extends PpdBaseAction {

	public ActionForward executeAction(ActionMapping actionmapping,ActionForm actionform,HttpServletRequest request,HttpServletResponse httpservletresponse) throws Exception {
		getLocale(request);
		getResources(request);

		TokenForm tokenform = (TokenForm)actionform;
		String action = tokenform.getAction();
		if (action == null) {
			// A missing action is treated as "Create", so the request takes the session-ending
			// branch.
			action = "Create";
		}

		if (log.isDebugEnabled()) {
			log.debug("Processing " + action + " action");
		}

		if (tokenform.getCancelButton().isSelected() || isCancelled(request)) {
			if (log.isInfoEnabled()) {
				log.info(" Transaction '" + action + "' was cancelled");
			}

			return actionmapping.findForward("success");
		}

		ActionMessages errors = new ActionMessages();
		if (!"Confirm".equals(action) && log.isTraceEnabled()) {
			log.info(" Checking transactional control token");
		}

		if (!errors.isEmpty()) {
			saveErrors(request, errors);

			return actionmapping.getInputForward();
		}

		if (log.isTraceEnabled()) {
			log.info(" Performing extra validations");
		}

		// Make sure the user is who they are supposed to be.
		String tokenId = tokenform.getTokenId();
		TokenAuth tokenauth = new TokenWrapper().getToken(tokenId);

		TinySession tinysession = (TinySession) request.getAttribute("TINY_SESSION");
		User user = tinysession.getUser();
		// The ownership error is raised only when both the user and the token exist; if either is
		// missing, this check adds nothing.
		if (user != null && tokenauth != null) {
			if (!tokenauth.getIsOwner(user.getUserId())) {
				errors.add(ActionMessages.GLOBAL_MESSAGE,
						new ActionMessage("errors.authtoken.owner"));
			}
		}

		if ("Confirm".equals(action)) {
			// On the confirm pass the saved errors hold either nothing or the ownership error, and
			// the page shows whichever it is.
			saveErrors(request, errors);

			return actionmapping.getInputForward();
		} else {
			if (!errors.isEmpty()) {
				saveErrors(request, errors);

				return actionmapping.getInputForward();
			}

			//
			// Now we end whatever session is active on this token.
			//
			if (tokenauth == null || !tokenauth.killActiveSession()) {
				// With the TokenAuth shown, killActiveSession returns true, so this error comes up
				// when no token was found for the id.
				errors.add(ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("errors.authtoken.killfailed"));
				saveErrors(request, errors);

				return actionmapping.getInputForward();
			}

			//Clear the form from the scope.
			if ((actionmapping.getAttribute() != null) && "request".equals(actionmapping.getScope())) {
				// A request-scoped form is dropped so the success page starts without the old
				// token id.
				request.removeAttribute(actionmapping.getName());
			}

			if (log.isTraceEnabled()) {
				log.info(" Forwarding to success page");
			}

			return actionmapping.findForward("success");
		} // end else
	}
}
