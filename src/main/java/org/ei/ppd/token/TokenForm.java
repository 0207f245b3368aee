package org.ei.ppd.token;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.ei.ppd.PpdValidatorForm;

/**
 * Form bean holding a token id.
 */
public final class TokenForm extends PpdValidatorForm {

    /** Token ID value for forms */
    private String m_tokenid = null;

    /**
     * Constructor
     */
    public TokenForm() {
        super();
    }

    /****************** Methods ************************************************/

    /**
     * This method provides get access to form bean property "tokenId".
     *
     * @return String - the token id.
     */
    public String getTokenId() {
        return(this.m_tokenid);
    }

    /**
     * This method provides set access to form bean property "tokenId".
     *
     * @param token
     *            - The token id.
     */
    public void setTokenId(String token) {
        this.m_tokenid = token;
    }

    /**
     * This method resets all properties of this form object.
     *
     * @param mapping
     *            - The ActionMapping used to select this instance.
     * @param request
     *            - The HTTP request we are processing.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Only the token id is cleared here, and the base form's reset is not called.
        this.m_tokenid = null;
    }

    /**
     * Returns the button that was pressed by the user and therefore submitted
     * the form.
     *
     * @return String - The button pressed
     */
    public String getSelectedButton() {
        return super.getSelectedButton();
    }

    /*************** Validation methods ****************************************/

    /**
     * This method performs field validations.
     *
     * @param mapping
     *            - The ActionMapping used to select this instance.
     * @param request
     *            - The HTTP request we are processing.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        // A cancel skips field validation. Without this, the framework would send the user back to
        // the input page with errors instead of letting the action see the cancel.
        if (this.getCancelButton().isSelected()) {
            return new ActionErrors();
        } else {
            // All other submissions use the validator rules of the base form.
            return super.validate(mapping, request);
        }
    }
}
