package org.ei.ppd.user;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.ei.ppd.PpdValidatorForm;

/**
 *
 * Store a new User or update an existing one.
 *
 */
public class UserForm extends PpdValidatorForm {

    private User   m_user              = new User();
    private String m_strPassword       = null;
    private String m_strPasswordMatch  = null;
    private String m_strAcceptRua      = null;

    /**
     *
     * accept RuA
     *
     * @return accept RuA
     *
     */
    public String getAcceptRua() {
        return m_strAcceptRua;
    }

    /**
     *
     * sets accept RuA
     *
     * @param acceptRua
     *            accept RuA
     *
     */
    public void setAcceptRua(String acceptRua) {
        m_strAcceptRua = acceptRua;
    }

    /**
     *
     * gets User
     *
     * @return User
     *
     */
    public User getUser() {
        return m_user;
    }

    /**
     *
     * sets User
     *
     * @param newUser
     *
     */
    public void setUser(User newUser) {
        m_user = newUser;
    }

    /**
     *
     * gets password
     *
     * @return password
     *
     */
    public String getPassword() {
        return m_strPassword;
    }

    /**
     *
     * sets password
     *
     * @param password
     *            password
     *
     */
    public void setPassword(String password) {
        m_strPassword = password;
    }

    /**
     *
     * gets password match
     *
     * @return password match
     *
     */
    public String getPasswordMatch() {
        return m_strPasswordMatch;
    }

    /**
     *
     * sets password match
     *
     * @param passwordMatch
     *            password match
     *
     */
    public void setPasswordMatch(String passwordMatch) {
        m_strPasswordMatch = passwordMatch;
    }

    /**
     *
     * reset User form
     *
     * @param mapping
     * @param request
     *
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        m_user = new User();
        m_strPassword = null;
        m_strPasswordMatch = null;
        m_strAcceptRua = null;
    }

    /**
     *
     * validates User from User form
     *
     * @param mapping
     * @param request
     *
     */
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

        // Cancel returns an empty error list before the base validation runs, so a cancelled form
        // is never rejected.
        if (getCancelButton().isSelected()) {
            return errors;
        }

        errors = super.validate(mapping, request);

        // Password checks apply only to the "Create" action, compared without regard to case;
        // updates skip them.
        if ("Create".equalsIgnoreCase(super.getAction())) {
            // Both password fields are required. They are cleared on error so the redisplayed form
            // shows no password.
            if (m_strPasswordMatch == null || m_strPassword == null) {
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(
                        "errors.password.match"));
                m_strPasswordMatch = null;
                m_strPassword = null;
            }
            // This runs only when both are present, so at most one "errors.password.match" message
            // is added per request.
            if ((m_strPassword != null && m_strPasswordMatch != null)
                    && (!m_strPasswordMatch.equals(m_strPassword))) {
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(
                        "errors.password.match"));
                m_strPasswordMatch = null;
                m_strPassword = null;
            }
        }

        return errors;
    }

    /**
     *
     * gets selected button
     *
     * @return selected button
     *
     */
    public String getSelectedButton() {
        String strButton = super.getSelectedButton();
        // When no button is reported as selected, the form behaves as if "Submit" was pressed.
        if (strButton == null) {
            strButton = "Submit";
        }

        return strButton;
    }

}
