package org.ei.ppd.cc;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.ei.ppd.subscribe.SubscribeForm;
import org.ei.ppd.util.ImageButtonBean;

/**
 * Form bean for CC page.
 */
public final class CCForm extends SubscribeForm {
        private String m_strAddressChoice = null;

        private String m_strSaveAddress = null;

        private CC m_CC = new CC();

        private String m_confirm = null;

        /**
         * Properties - CC info
         */
        public CC getCc() {
                return m_CC;
        }

        /**
         * @return Returns the Confirm.
         */
        public String getConfirm() {
                return m_confirm;
        }

        /**
         * @param confirm
         *                The Confirm to set.
         */
        public void setConfirm(String confirm) {
                m_confirm = confirm;
        }

        /**
         * @return Returns the AddressChoice.
         */
        public String getAddressChoice() {
                return m_strAddressChoice;
        }

        /**
         * @param addressChoice
         *                The Address Choice to set.
         */
        public void setAddressChoice(String addressChoice) {
                m_strAddressChoice = addressChoice;
        }

        /**
         * @return Returns the Save Address.
         */
        public String getSaveAddress() {
                return m_strSaveAddress;
        }

        /**
         * @param saveAddress
         *                The Save Address to set.
         */
        public void setSaveAddress(String saveAddress) {
                m_strSaveAddress = saveAddress;
        }

        /**
         * Reset bean properties to their default state, as needed.
         * 
         * @param mapping
         *                The mapping used to select this instance
         * @param request
         *                The servlet request we are processing
         */
        public void reset(ActionMapping mapping, HttpServletRequest request) {
                super.reset(mapping, request);
                // A new CC is made on every reset so that card data from an earlier request is not
                // carried into the next one.
                m_CC = new CC();
                m_strAddressChoice = null;
                m_strSaveAddress = null;
                m_confirm = null;
                // The button beans are replaced too, so a button pressed on an earlier submit does
                // not still read as selected.
                backButton = new ImageButtonBean();
                authorizeButton = new ImageButtonBean();
        }

        /**
         * Validate the form
         * 
         * @param mapping
         * @param request
         * @return ActionErrors
         */
        public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
                ActionErrors errors = new ActionErrors();
                // A cancel skips all validation so the user can leave the page with an incomplete
                // form. The empty error set means no errors.
                if (getCancelButton().isSelected()) {
                        return errors;
                }
                errors = super.validate(mapping, request);
                return errors;
        }

        /* ImageButtonBeans for each button on form */
        /** "Authorize ImageButton" button */
        private ImageButtonBean authorizeButton = new ImageButtonBean();

        public void setAuthorizeButton(ImageButtonBean button) {
                this.authorizeButton = button;
        }

        public ImageButtonBean getAuthorizeButton() {
                return this.authorizeButton;
        }

        private ImageButtonBean backButton = new ImageButtonBean();

        public void setBackButton(ImageButtonBean button) {
                this.backButton = button;
        }

        public ImageButtonBean getBackButton() {
                return this.backButton;
        }

        /**
         * The parent's buttons are checked first, and these buttons are only looked at when the
         * parent finds none. If both Authorize and Back read as selected, "Back" wins because it
         * is checked last. Null means no known button was pressed.
         */
        public String getSelectedButton() {
                String strButton = super.getSelectedButton();
                if (strButton == null) {
                        if (getAuthorizeButton().isSelected()) {
                                strButton = "Authorize";
                        }
                        if (getBackButton().isSelected()) {
                                strButton = "Back";
                        }
                }
                return strButton;
        }
}
