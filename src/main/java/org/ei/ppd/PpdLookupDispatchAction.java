/*
 * Makes lookup dispatch choose the handler method from the button the form reports as pressed,
 * instead of from a request parameter's value.
 */
package org.ei.ppd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.LookupDispatchAction;

public abstract class PpdLookupDispatchAction extends LookupDispatchAction {

  public PpdLookupDispatchAction () {}

  //overrides/circumvents resourceBundle method
  protected String getMethodName(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response, String parameter) throws Exception {
    log.debug(" Parameter is: " +  parameter);
    log.debug(" Request Parameter value is: " + request.getParameter(parameter));
    log.debug(" Button presses : " + ((PpdValidatorForm)form).getSelectedButton());
    log.debug(" Found method name: " +  getKeyMethodMap().get(((PpdValidatorForm)form).getSelectedButton()));
    // The form must be a PpdValidatorForm or the cast fails. Its button value, such as "Submit",
    // is looked up in getKeyMethodMap. When no button is pressed, the lookup key is null.
    return (String)getKeyMethodMap().get(((PpdValidatorForm)form).getSelectedButton());
  }

}
