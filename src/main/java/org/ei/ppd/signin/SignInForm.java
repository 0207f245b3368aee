package org.ei.ppd.signin;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.ei.ppd.PpdValidatorForm;
import org.ei.ppd.util.ImageButtonBean;

/**
 * This class performs the form validation
 * for the sign in page.
 */
public final class SignInForm extends PpdValidatorForm {

    // Declare local variables associated with form components.
    private static final String PASSWORD_DEFAULT = "yes";
    private String m_strEmail = null;
    private String m_strPassword = null;
    /**
     * Defaults to "yes"; reset restores this value on every redisplay.
     */
    private String m_strHasPassword = PASSWORD_DEFAULT;

    /**
     * Returns the e-mail address.
     */
    public String getEmail() {
        return m_strEmail;
    }

    public void setEmail(String string) {
        m_strEmail = string;
    }

    public String getPassword() {
        return m_strPassword;
    }

    public void setPassword(String string) {
        m_strPassword = string;
    }

    public String getHasPassword() {
        return m_strHasPassword;
    }

    public void setHasPassword(String string) {
        m_strHasPassword = string;
    }


    /**
     * Reset the fields in the form for redisplay.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {

        // Call superclass method.
        super.reset(mapping, request);

        // Reset fields in the form.
        m_strEmail = null;
        // Struts reuses form instances, so the password is cleared here so it is never
        // redisplayed.
        m_strPassword = null;
        m_strHasPassword = PASSWORD_DEFAULT;

        // Reset button bean(s).
        signUpButton = new ImageButtonBean();
        // Fresh button beans stop a click from an earlier submit from counting as selected now.
        signInButton = new ImageButtonBean();
    }

    /**
     * validate fields values.
     */
    public ActionErrors validate(ActionMapping mapping,
        HttpServletRequest request) {

        // Call superclass method.
        return super.validate(mapping, request);
    }


    /**
     * Property variable for the Sign-In button bean.
     */
    private ImageButtonBean signInButton = new ImageButtonBean();

    /**
     * Used to set the signInButton bean.
     */
    public void setSignInButton(ImageButtonBean button) {
        this.signInButton = button;
    }

    /**
     * Used to get the signInButton bean.
     */
    public ImageButtonBean getSignInButton() {
        return signInButton;
    }
    /**
     * Property variable for the SignUp button bean.
     */
    private ImageButtonBean signUpButton = new ImageButtonBean();

    /**
     * Used to set the signUpButton bean.
     */
    public void setSignUpButton(ImageButtonBean button) {
        this.signUpButton = button;
    }

    /**
     * Used to get the signUpButton bean.
     */
    public ImageButtonBean getSignUpButton() {
        return signUpButton;
    }

    /**
     * Used to get the button that was selected.
     */
    public String getSelectedButton() {
        String strButton = null;
        // Sign-up wins when both buttons report selected.
        if (getSignUpButton().isSelected()) {
            strButton = "SignUp";
        }
        else if (getSignInButton().isSelected()) {
            strButton = "SignIn";
        }
        // With no button selected the result is "SignUp", so SignInAction forwards to registration
        // instead of checking credentials.
        if(strButton == null) {
          strButton="SignUp";
        }
        return strButton;
    }


}
