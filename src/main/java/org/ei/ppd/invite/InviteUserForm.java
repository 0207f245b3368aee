/*
 * A registration form bean that adds an Invite to the user fields inherited from UserForm, so an
 * invited person's details travel with the sign-up form.
 */
package org.ei.ppd.invite;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.ei.ppd.user.UserForm;

/**
 * Form bean for User registration page.
 * 
 * 
 */
public class InviteUserForm extends UserForm {
	private Invite m_invite = new Invite();

	/**
	 * Properties - Invite info
	 */

	public Invite getInvite() {
		return (this.m_invite);
	}

	public void setInvite(Invite inv) {
		m_invite = inv;
	}

	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Parent state is cleared here as well as the invite, unlike the reset in InviteForm.
		super.reset(mapping, request);
		this.m_invite = new Invite();

	}

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return super.validate(mapping, request);
	}

}
