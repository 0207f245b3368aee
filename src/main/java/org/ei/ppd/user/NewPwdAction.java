package org.ei.ppd.user;

import java.security.MessageDigest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Hex;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.util.MD5Digester;

/**
 *
 * Implementation of <strong>Action</strong> that sets a new password
 * for a user after checking the request id sent by e-mail.
 *
 */

public final class NewPwdAction extends PpdBaseAction
{

    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an <code>ActionForward</code> instance describing where and how
     * control should be forwarded, or <code>null</code> if the response has
     * already been completed.
     *
     * @param mapping The ActionMapping used to select this instance
     * @param form The ActionForm bean for this request
     * @param request The HTTP request we are processing
     * @param response The HTTP response we are creating
     *
     * @exception Exception if the application business logic throws
     *  an exception
     */
    public ActionForward executeAction(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
      // Extract attributes we will need
      getLocale(request);
      getResources(request);

      // Cast the form to the correct type and check the status of the cancel button
      ActionMessages errors = new ActionMessages();
      NewPwdForm newform = (NewPwdForm) form;

      // Any button but Cancel sets the password; a cancel goes to success with nothing changed.
      if (!"Cancel".equals(newform.getSelectedButton()) && !isCancelled(request))
      {
        try
        {
        //Make sure that the URL submitted has not been tampered with
        String requestid = newform.getRequestid();
        String emailaddr = newform.getEmail();
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // request id is the digest of the initialization string and the address
        byte[] di = md5.digest(((initstr+emailaddr).getBytes()));
        char[] encodedBytes = Hex.encodeHex(di);
        // The submitted id must equal the hex MD5 of initstr + email, as mailed by
        // ForgotPwdAction; changing either the email or the id makes them differ.
        if (!(new String(encodedBytes)).equals(requestid))
        {
          errors.add(ActionMessages.GLOBAL_MESSAGE,new ActionMessage("errors.badpwdrequest"));

        }
        else
        {
          User user = (new UserDatabase()).findUser(emailaddr);
          if (user == null)
          {
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.useremail.notexist"));

          }
          else
          {
           // If either password is null or empty nothing is written and no error is added, so the
           // success message still follows.
           if ((newform.getPassword() != null) &&(newform.getPasswordMatch() != null) &&
               (!("".equals(newform.getPassword())))&&(!("".equals(newform.getPasswordMatch()))))
            {
              (new UserDatabase()).updateUserData(user.getUserId(),(new MD5Digester()).toString(newform.getPassword()));
            }
          }

        }
      }
      catch (Exception e)
      {
        // Any failure here, from the digest lookup or the database, becomes the generic save error
        // on the input page.
        log.error("New Pwd Failed",e);
        errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.save.failed"));
       }

        // If there is any validation errors then forward back to input page
        if (!errors.isEmpty())
        {
            saveErrors(request, errors);
            return mapping.getInputForward();
        }
        ActionMessages actionmessages = new ActionMessages();
        actionmessages.add("org.apache.struts.action.ACTION_MESSAGE", new ActionMessage("message.password.changed"));
        addMessages(request, actionmessages);
        log.info("Forwarding to success page");
        return (mapping.findForward("success"));
      }
      else
        { // This was a cancel
          log.info(" cancelled");
          return (mapping.findForward("success"));
        }


    }
}
