/*
 * Stores the address form submitted from the edit page. A missing action means "Create", and
 * cancelling returns at once to "cancelled". Create asks AddressDatabase for a new address and
 * adopts its id; any other action loads the existing address by the session user's id and the
 * form's address id. The form's values are then copied onto that object and saved. Any failure in
 * that sequence sends the user back to the input page with the "errors.save.failed" message.
 */
package org.ei.ppd.address;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.ei.ppd.PpdBaseAction;
import org.ei.ppd.user.User;
import org.ei.util.TinySession;

public final class SaveAddressAction extends PpdBaseAction
{

    public SaveAddressAction()
    {
    }

    public ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        getLocale(request);
        getResources(request);
        AddressForm addressform = (AddressForm)form;
        String action = addressform.getAction();
        if(action == null)
            action = "Create";
        log.debug("Processing " + action + " action");
        // Either the form's own Cancel button or the Struts cancel flag ends the request before
        // any database work.
        if("Cancel".equals(addressform.getSelectedButton()) || isCancelled(request))
        {
            log.debug(" Transaction '" + action + "' was cancelled");
            return mapping.findForward("cancelled");
        }
        ActionMessages errors = new ActionMessages();
        if(log.isTraceEnabled())
            log.trace(" Performing extra validations");
        if(!errors.isEmpty())
        {
            saveErrors(request, errors);
            saveToken(request);
            return mapping.getInputForward();
        }
        try
        {
            Address address = null;
            AddressDatabase database = new AddressDatabase();
            User user = ((TinySession)request.getAttribute("TINY_SESSION")).getUser();
            if("Create".equals(action))
            {
                address = database.createAddress();
                // The new id is written into the form first so the following copy from form to
                // address carries it over instead of replacing it with the form's empty id.
                addressform.getAddress().setAddressId(address.getAddressId());
            } else
            {
                address = database.findAddress(user.getUserId(), addressform.getAddress().getAddressId());
            }
            // The owner is always set to the session user, replacing any user id the form holds,
            // before the copy.
            addressform.getAddress().setUserId(user.getUserId());
            PropertyUtils.copyProperties(address, addressform.getAddress());
            log.info("Calling Database save" + address);
            database.saveAddress(address);
        }
        catch(Exception e)
        {
            log.error("Database save", e);
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.save.failed"));
            saveErrors(request, errors);
            return mapping.getInputForward();
        }
        // Drops a request-scoped form bean so later pages do not see the submitted values.
        if(mapping.getAttribute() != null && "request".equals(mapping.getScope()))
            request.removeAttribute(mapping.getName());
        return mapping.findForward("success");
    }
}
