package org.ei.ppd.user;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.ei.ppd.PpdBaseAction;
import org.ei.util.TinySession;

/**
 * <p/>
 * Implementation of <strong>Action</strong> that populates the user form
 * before it is displayed. For a "Create" action the e-mail address is taken
 * from the request; for an "Edit" action the form is filled from the user
 * recorded in the TINY_SESSION.
 */
public final class EditUserAction extends PpdBaseAction {

    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an <code>ActionForward</code> instance describing where and how
     * control should be forwarded, or <code>null</code> if the response has
     * already been completed.
     *
     * @param mapping  The ActionMapping used to select this instance
     * @param form     The ActionForm bean for this request
     * @param request  The HTTP request we are processing
     * @param response The HTTP response we are creating
     * @throws Exception if the application business logic throws
     *                   an exception
     */
    public ActionForward executeAction(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
            throws Exception {

        Object formBean = form;
        getLocale(request);
        getResources(request);

        // Struts may pass no form; a new UserForm is made and, for request scope, stored under the
        // mapping name so the page can find it.
        if (formBean == null) {
            log.info(" Creating new form under key "
                    + mapping.getAttribute());
            formBean = new UserForm();
            if ("request".equals(mapping.getScope())) {
                request.setAttribute(mapping.getName(), formBean);
            }
        }

        UserForm userform = (UserForm) formBean;
        String action = userform.getAction();
        User user = new User();

        // Any action other than Create or Edit keeps this empty User, whose properties are still
        // copied into the form.
        if ("Create".equals(action)) {
            user.setEmail(request.getParameter("user.email"));
        }
        if ("Edit".equals(action)) {
            // Edit needs a TinySession under TINY_SESSION in the request; without one this throws
            // a NullPointerException.
            user = ((TinySession) request.getAttribute(
                            "TINY_SESSION")).getUser();
            // AcceptRua is set to "Y" only on Edit.
            userform.setAcceptRua("Y");
        }
        log.info(" Populating Form from " + user);
        // With no user on the session, the form is left as it came in.
        if (user != null) {
            try {
                PropertyUtils.copyProperties(userform.getUser(), user);
            } catch (InvocationTargetException e) {
                // Logs and rethrows the exception raised inside the property accessor instead of
                // the reflection wrapper, falling back to the wrapper when it holds none.
                Throwable t = e.getTargetException();
                if (t == null) {
                    t = e;
                }
                log.error("populate", t);
                throw new ServletException("populate", t);

            } catch (Throwable t) {

                // Every other failure is wrapped the same way, so callers only see
                // ServletException.
                log.error("Form.populate", t);
                throw new ServletException("populate", t);
            }
        }


        // forward to success page
        if (log.isTraceEnabled()) {
            log.trace(" Forwarding to 'success' page");
        }
        return (mapping.findForward("success"));
    }
}
