package org.ei.ppd.subscribe;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.ei.ppd.PpdValidatorForm;
import org.ei.ppd.util.ImageButtonBean;

/**
 * This class represents checkout form and
 * contains special methods to return the selected button.
 */
public class SubscribeForm extends  PpdValidatorForm {


  /**
   * Indicates Term and Condition Acceptance.
   */
  private String m_accept = "N";

  /**
   * The total.
   */
  private Double m_total = new Double(0);

  /**
   * The total starts at zero, which SubscribeAction treats as "use the saved cart total".
   */
  public SubscribeForm() {}


  /**
   * Get the accept field.
   * @return String
   */
  public String getAccept()
  {
    return m_accept;
  }

  /**
   * Set the accept field.
   * @param value
   */
  public void setAccept(String  value)
  {
    m_accept = value;
  }

  /**
   * Get the total.
   * @return Double
   *
   */
  public Double getTotal()
  {
    return m_total;
  }

  /**
   * Set the total.
   * @param value
   *
   */
  public void setTotal(Double value)
  {
    m_total = value;
  }


  /**
   * Reset the fields in the form for redisplay.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) {

      // Call superclass method.
      super.reset(mapping, request);

      // Set accept term and condition to false.
      m_accept = "N";

      // Reset total to zero.
      m_total = new Double(0);

    // Reset button bean(s).
    acceptButton = new ImageButtonBean();
    // Fresh button beans stop a click from an earlier submit from counting as selected now.
    checkoutButton = new ImageButtonBean();
  }

  /**
   * Property variable for the checkout button bean.
   */
  private ImageButtonBean checkoutButton = new ImageButtonBean();

  /**
   * Used to set the checkoutButton bean.
   */
  public void setCheckoutButton(ImageButtonBean button) {
      this.checkoutButton = button;
  }

  /**
   * Used to get the checkoutButton bean.
   */
  public ImageButtonBean getCheckoutButton() {
      return checkoutButton;
  }

  /**
   * Property variable for the Accept button bean.
   */
  private ImageButtonBean acceptButton = new ImageButtonBean();

  /**
   * Used to set the acceptButton bean.
   */
  public void setAcceptButton(ImageButtonBean button) {
      this.acceptButton = button;
  }

  /**
   * Used to get the acceptButton bean.
   */
  public ImageButtonBean getAcceptButton() {
      return acceptButton;
  }


  /**
   * Used to get the button that was selected.
   */
  public String getSelectedButton() {
    //call super.
    String strButton = super.getSelectedButton();

    // A button chosen by the superclass takes precedence; when both are selected here, Accept
    // overrides Checkout.
    if (strButton == null) {
        if (getCheckoutButton().isSelected()) {
            strButton = "Checkout";
        }
        if (getAcceptButton().isSelected()) {
            strButton = "Accept";
        }
    }
    return strButton;
  }

  /**
   * validate fields values.
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
    // Cancelling skips validation so an incomplete form can still be abandoned.
    if (this.getCancelButton().isSelected()) {
      return new ActionErrors();
    }
    return super.validate(mapping,request);
  }
}
