package org.ei.ppd.user;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.ei.ppd.PpdValidatorForm;

/**
 *
 * Form bean for the new password page.
 */

public class NewPwdForm extends PpdValidatorForm
{
  /**
   * The request id is checked against this address in NewPwdAction.
   */
  private String m_email = null;
  private String m_requestid = null;

  private String m_strPassword = null;
  private String m_strPasswordMatch = null;
    /**
     * @return email address
     */
      public String getEmail()
      {
         return m_email;
      }

      /**
       * Email Address
       * @input email
       */
       public void setEmail(String email)
       {
           m_email = email;
       }

      /**
         * @return requestid
         */
          public String getRequestid()
          {
             return m_requestid;
          }

          /**
           * Requestid (enforcement mechanism)
           * @input requestid
           */
           public void setRequestid(String requestid)
           {
               m_requestid = requestid;
           }


    /**
     * @return password
     */
      public String getPassword()
      {
          return m_strPassword;
      }

      /**
       * Password(User assigned)
       * @input password
       */
      public void setPassword(String string)
      {
          m_strPassword = string;
      }

      /**
       * @return password confirm (user assigned)
       */
    public String getPasswordMatch()
    {
        return (m_strPasswordMatch);
    }

    /**
     * Password Confirm (user assigned)
     * @param passwordmatch
     */
    public void setPasswordMatch(String passwordmatch)
    {
        m_strPasswordMatch = passwordmatch;
    }

    /**
     * Constructor
     */
    public NewPwdForm() { super(); }

    /**
     * Default reset values for member data.
     */
    public void reset(final ActionMapping mapping, final HttpServletRequest request)
    {
        // Clears all four fields so values from an earlier request do not carry over.
        super.reset(mapping, request);
        m_strPassword = null;
        m_strPasswordMatch = null;
        m_email = null;
        m_requestid = null;

    }

    /**
     * Validate the properties that have been set for this HTTP request, and
     * return an <code>ActionErrors</code> object that encapsulates any
     * validation errors that have been found.  If no errors are found, return
     * an <code>ActionErrors</code> object with no recorded error messages.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        ActionErrors errors = new ActionErrors();

        // Cancel button validates okay
        if (getCancelButton().isSelected()) return errors;

        // Standard validation
        errors = super.validate(mapping, request);

        // Validate relationships between instance values
        if (errors.isEmpty())
        {
             // Only a blank or whitespace-only address is flagged; null passes.
             if ((m_email != null) && ("".equals(getEmail().trim())))
            {
                  errors.add(ActionMessages.GLOBAL_MESSAGE,
                          new ActionMessage("errors.blank.email"));
                  m_email = null;
            }
            // m_strPasswordMatch must be non-null here or this throws. On a mismatch both fields
            // are cleared so the page does not show them again.
            if (!(m_strPasswordMatch.equals(m_strPassword)))
            {
                errors.add(ActionMessages.GLOBAL_MESSAGE,
                        new ActionMessage("errors.password.match"));
                m_strPasswordMatch = null;
                m_strPassword = null;
            }

        }
        return(errors);
    }

    /**
     *
     * Return the button (as text) of which button on the form was clicked.
     * @return the selected button
     */
    public String getSelectedButton()
    {
        // No "Submit" default, unlike ForgotPwdForm; NewPwdAction therefore compares with
        // "Cancel".equals so a null value is handled.
        return super.getSelectedButton();
    }

}
