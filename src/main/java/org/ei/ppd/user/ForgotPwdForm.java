package org.ei.ppd.user;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.ei.ppd.PpdValidatorForm;

/**
 *
 * Form bean for the forgotten password page.
 */

public class ForgotPwdForm extends PpdValidatorForm
{

    private String m_email = null;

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
     * Default Constructor
     */
    public ForgotPwdForm() { super(); }

    /**
     * Default reset values for member data.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
      super.reset(mapping, request);
      m_email = null;

    }

    /**
     * Validate the properties that have been set for this user.
     * @param mapping
     * @param request
     * @return any accumulated errors in an ActionErrors object
     */
    public ActionErrors validate(ActionMapping mapping,
                                  HttpServletRequest request)
    {
        ActionErrors errors = new ActionErrors();
        // Cancel button validates okay
        if (getCancelButton().isSelected())
        {
            return errors;
        }

        // Standard validation
        errors = super.validate(mapping, request);
        if (errors.isEmpty())
        {
            // Only a blank or whitespace-only address is flagged here; null passes. The field is
            // cleared so the page shows it empty.
            if ((m_email != null) && ("".equals(getEmail().trim())))
            {
                  errors.add(ActionMessages.GLOBAL_MESSAGE,
                          new ActionMessage("errors.blank.email"));
                  m_email = null;
            }
        }
        return(errors);
    }

    /**
     *
     * Return the button (as text) of which button on the form was clicked.
     * Defaults to "Submit" when no button is recorded.
     * @return the selected button
     */
    public String getSelectedButton()
    {
        String strButton = super.getSelectedButton();
        // Null becomes "Submit" so callers can call equals on the result directly.
        if (strButton == null)
        {
            strButton = "Submit";
        }
        return strButton;
    }



}
