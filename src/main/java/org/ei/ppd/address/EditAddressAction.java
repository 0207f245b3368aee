/*
 * Prepares the address form before the edit page is shown. It takes the user from the TinySession
 * stored in the request. For the "Edit" action it loads that user's address by the id sent in the
 * request and copies it into the form. For any other action it copies a fresh, all-null Address
 * over the form, blanking it. It then saves a transaction token and forwards to "success".
 */
package org.ei.ppd.address;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.user.User;
import org.ei.util.TinySession;

public final class EditAddressAction extends PpdBaseAction
{

    public EditAddressAction()
    {
    }

    public ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        Object current = form;
        getLocale(request);
        getResources(request);
        // When Struts supplies no form, a new AddressForm is registered under the mapping's name
        // so the page can read it.
        if(current == null)
        {
            log.info(" Creating new form under key " + mapping.getAttribute());
            current = new AddressForm();
            request.setAttribute(mapping.getName(), current);
        }
        AddressForm addressform = (AddressForm)current;
        String action = addressform.getAction();
        TinySession tinysession = (TinySession)request.getAttribute("TINY_SESSION");
        User user = tinysession.getUser();
        Address address = new Address();
        if("Edit".equals(action))
        {
            // Both ids are set on the form first because the lookup reads them back from the form;
            // if the lookup returns null, the form keeps these ids and its other fields untouched.
            addressform.getAddress().setUserId(user.getUserId());
            addressform.getAddress().setAddressId(request.getParameter("address.addressId"));
            address = (new AddressDatabase()).findAddress(addressform.getAddress().getUserId(), addressform.getAddress().getAddressId());
        }
        log.info(" Populating Form from " + address);
        if(address != null)
            try
            {
                PropertyUtils.copyProperties(addressform.getAddress(), address);
            }
            catch(InvocationTargetException e)
            {
                // Reports the exception thrown inside the property accessor rather than the
                // reflection wrapper, and falls back to the wrapper when none is attached.
                Throwable t = e.getTargetException();
                if(t == null)
                    t = e;
                log.error("populate", t);
                throw new ServletException("populate", t);
            }
            catch(Throwable t)
            {
                log.error("Form.populate", t);
                throw new ServletException("populate", t);
            }
        saveToken(request);
        log.trace(" Forwarding to 'success' page");
        return mapping.findForward("success");
    }
}
