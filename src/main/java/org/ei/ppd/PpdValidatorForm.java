/*
 * Base form that carries an action name, an optional next action and three image buttons, and lets
 * dispatch code learn which button was pressed. reset returns every field to its default before
 * Struts populates the form. validate puts the next action on the request before running the
 * framework's validation.
 */
package org.ei.ppd;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.ValidatorForm;
import org.ei.ppd.util.ImageButtonBean;

public abstract class PpdValidatorForm extends ValidatorForm {

  /**
   * Starts as Create and goes back to Create on every reset.
   */
  private String action = Constants.ACTION_CREATE;
  private String nextForwardAction = null;   
  private ImageButtonBean cancelButton = new ImageButtonBean();
  private ImageButtonBean submitButton = new ImageButtonBean();
  private ImageButtonBean resetButton = new ImageButtonBean();

  public String getNextAction() {
    return nextForwardAction;
  }
    
  public void setNextAction(String action) {
    nextForwardAction = action;
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void reset(ActionMapping mapping, HttpServletRequest request) {
    action = Constants.ACTION_CREATE;
    nextForwardAction = null;   
    cancelButton = new ImageButtonBean();
    submitButton = new ImageButtonBean();
    resetButton = new ImageButtonBean();
  }

  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
    // Set before super.validate so the next action is already on the request even when validation
    // fails and the input page is shown again.
    if (getNextAction() != null) {
      request.setAttribute(Constants.NEXT_ACTION_KEY, getNextAction());
    }
    return super.validate(mapping, request);
  }

  public void setCancelButton(ImageButtonBean button) {
    cancelButton = button;    
  }

  public ImageButtonBean getCancelButton() {
    return cancelButton;
  }

  public void setSubmitButton(ImageButtonBean button) {
    submitButton = button;    
  }

  public ImageButtonBean getSubmitButton() {
    return submitButton;
  }

  public void setResetButton(ImageButtonBean button) {
    resetButton = button;    
  }

  public ImageButtonBean getResetButton() {
    return resetButton;
  }

  /**
   * Checks reset first, then submit, then cancel, so if several report selected, the earliest in
   * that order wins. Returns null when none is selected.
   */
  public String getSelectedButton() {
    if (getResetButton().isSelected()) {
      return Constants.RESET;
    }
    else if (getSubmitButton().isSelected()) {
      return Constants.SUBMIT;
    }
    else if (getCancelButton().isSelected()) {
      return Constants.CANCEL;
    }
    return null;
  }

}
