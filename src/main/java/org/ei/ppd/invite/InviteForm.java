/*
 * A Struts form bean holding an invite being composed and an action name that starts as Create.
 * Its reset puts both fields back to those starting values, and validation is left to the parent
 * form.
 */
package org.ei.ppd.invite;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.ei.ppd.PpdValidatorForm;

/**
 * Form bean for the invite page.
 * 
 * 
 */
public class InviteForm extends PpdValidatorForm {
        private String action = "Create";

        private Invite m_invite = new Invite();

        /**
         * Properties - Invite info
         */

        public String getAction() {
                return (this.action);
        }

        public void setAction(String action) {
                this.action = action;
        }

        public Invite getInvite() {
                return (this.m_invite);
        }

        public void setInvite(Invite inv) {
                m_invite = inv;
        }

        /**
         * Replaces the invite with an empty one so values bound in an earlier request do not carry
         * into the next.
         */
        public void reset(ActionMapping mapping, HttpServletRequest request) {
                this.action = "Create";
                this.m_invite = new Invite();

        }

        /**
         * Only the parent's validation runs.
         */
        public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
                return super.validate(mapping, request);
        }

}
