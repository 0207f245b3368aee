package org.ei.ppd.subscribe;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.codec.binary.Base64;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.LookupDispatchAction;
import org.apache.struts.config.ActionConfig;
import org.ei.ppd.Constants;
import org.ei.ppd.PpdValidatorForm;
import org.ei.ppd.address.Address;
import org.ei.ppd.cart.CartDatabase;
import org.ei.ppd.cc.CCForm;
import org.ei.ppd.events.Event;
import org.ei.ppd.events.Purchase;
import org.ei.ppd.token.TokenWrapper;
import org.ei.ppd.trans.IRequest;
import org.ei.ppd.trans.IResponse;
import org.ei.ppd.trans.TransDatabase;
import org.ei.ppd.trans.TransRequest;
import org.ei.ppd.trans.TransResponse;
import org.ei.ppd.user.User;
import org.ei.ppd.util.IAuthentication;
import org.ei.ppd.util.IGateway;
import org.ei.ppd.util.PFProJava;
import org.ei.ppd.util.PpdMailer;
import org.ei.util.TinySession;

/**
 * Dispatches by button key: Checkout to step1, Submit to step3, Back to back, Authorize to
 * authorize, Cancel to cancel.
 */
public final class SubscribeAction extends LookupDispatchAction {

  /**
   * A total equal to zero marks a form whose total was not posted; the total saved in the cart is
   * then used instead. Double.equals is exact, so -0.0 does not match.
   */
  private static final Double DBL_ZERO_TOTAL = new Double(0.0);

  /**
   * Called by LookupDispatchAction for mapping the dispatched method;
   * falls back to the selected button when the request parameter is missing.
   * @param mapping The ActionMapping used to select this instance.
   * @param form The ActionForm bean for this request (if any).
   * @param request The HTTP request we are processing.
   * @param response The HTTP response we are creating.
   * @param parameter The name of the request parameter holding the key.
   * @return method name
   * @exception Exception exception if business logic throws an exception
   */
  protected String getMethodName(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response,
                                 String parameter) throws Exception {
    String callmethod = request.getParameter(parameter);

    log.debug(" Parameter is: " + parameter);
    log.debug(" Request Parameter value is: " + callmethod);

    // The form must be a PpdValidatorForm; any other form type fails this cast.
    String selectedButton = ((PpdValidatorForm) form).getSelectedButton();

    log.debug(" Button was: " + selectedButton);

    log.debug(" Found method name: " + getKeyMethodMap().get(selectedButton));

    // An explicit request parameter takes precedence over the selected button.
    if (callmethod == null) { callmethod = selectedButton; }

    log.info(" Returning method name: " + callmethod);

    // A key with no entry in the map yields null here.
    return (String) getKeyMethodMap().get(callmethod);
  }

  /**
   * Called by LookupDispatchAction for parameter to method name mapping.
   * @return map mapping parameter values to actual methods.
   */
  protected Map getKeyMethodMap() {
    // Keys are the values callers send, either as the request parameter or as the selected button
    // name.
    Map map = new HashMap();
    map.put("Checkout", "step1");
    map.put("Submit", "step3");
    map.put("Back", "back");
    map.put("Authorize", "authorize");
    map.put("Cancel", "cancel");
    return map;}

  /**
  * Step one: if the user is not logged in, save the cart and detour to login;
  * otherwise prepare the credit card form and go to the payment page.
  * @param mapping The ActionMapping used to select this instance.
  * @param form The ActionForm bean for this request (if any).
  * @param request The HTTP request we are processing.
  * @param response The HTTP response we are creating.
  * @return ActionForward object.
  * @exception Exception exception
  */
 public ActionForward step1(ActionMapping mapping,
  ActionForm form,
  HttpServletRequest request,
  HttpServletResponse response) throws Exception {

   log.info(" ==================================== Step1");

   SubscribeForm subform = (SubscribeForm)form;
   TinySession tinysession = (TinySession) request.getAttribute("TINY_SESSION");
    String tinyid = tinysession.getID();

  //1 Check for authentication
    if (!isLoggedIn(request)) {
     // make sure forward to page that sets its parent as choose2
        request.setAttribute("process","choose2");
      //save cart
      if(subform !=null) {
        log.info(" Storing cart in DB");
        // The cart is keyed by the tiny session id, so the total survives the login detour and is
        // read back when a form arrives with a zero total.
        new CartDatabase().saveCart(tinyid, subform.getTotal());
        log.info(" Done Storing cart in DB");
      }

      log.info(" Detour to login ");

      return mapping.findForward("login");
    }
    log.info(" is logged in ");
    //get the credit card page
    if(subform == null) {
      subform = new SubscribeForm();
    }

    // A zero total means the form came back without one, as after the login detour, so the saved
    // cart total is used.
    if(subform.getTotal().equals(DBL_ZERO_TOTAL)) {
      Double amount = new CartDatabase().findCart(tinyid);
      subform.setTotal(amount);
    }

    CCForm ccform = new CCForm();
    ccform.setTotal(subform.getTotal());

    log.info(" ccform total? " + ccform.getTotal());

    // store the credit card form under the form name of /step3
   ActionConfig ccActionForward = mapping.getModuleConfig().findActionConfig("/step3");

   // The card form is stored under the form name of /step3 so the payment page renders with the
   // total filled in; without that config the page gets no prefilled form.
   if (ccActionForward != null) {
     request.setAttribute(ccActionForward.getName(), ccform);
   } else {
     log.info("ActionConfig ccActionForward is null!");
   }
   return mapping.findForward("choose3");
 }


 // step 3 , get credit card info ( second form )

  public ActionForward step3(ActionMapping mapping,
   ActionForm form,
   HttpServletRequest request,
   HttpServletResponse response) throws Exception {

    log.info(" ==================================== Step3");

    CCForm ccform = (CCForm)form;
    TinySession tinysession = (TinySession) request.getAttribute("TINY_SESSION");
    String tinyid = tinysession.getID();

    if(ccform.getTotal().equals(DBL_ZERO_TOTAL)) {
      log.info(" Setting amount from Cart ");
      Double amount = new CartDatabase().findCart(tinyid);
      ccform.setTotal(amount);
    }

//  populate the address with data from the chosen Address
    if ("K".equals(ccform.getAddressChoice())) {
      User user = tinysession.getUser();
      if(user != null) {
       Address addr = user.getAddress(ccform.getCc().getBillingAddress().getAddressId());
      if (addr !=null) {
      log.info(" Populating Address from " + addr);
      try {
        // Copies from the stored address into the billing address; the destination comes first.
        PropertyUtils.copyProperties(ccform.getCc().getBillingAddress(), addr);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective exception so the log shows the real cause.
        Throwable t = e.getTargetException();
        if (t == null) {
          t = e;
        }
        log.error("populate", t);

        throw new ServletException("populate", t);
      } catch (Throwable t) {
        log.error("Form.populate", t);

        throw new ServletException("populate", t);
      }
    }
      }
    }

    // Encrypt the cc num and cvv2 and encode them with base 64 encoding scheme

          // Retrieve the secret key from the servlet context
              SecretKey skey = (SecretKey)getServlet().getServletContext().getAttribute("SKEY");

          // obtain a Cipher Instance
              Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");

              // Key and IV come from the SKEY and IVS servlet-context attributes; back and
              // authorize must use the same pair to decrypt.
              IvParameterSpec ivs = (IvParameterSpec)getServlet().getServletContext().getAttribute("IVS");

       // initialize the cipher with the stored IV
           c.init(Cipher.ENCRYPT_MODE, skey, ivs);

             // CipherOutputStream to store the results
              ByteArrayOutputStream bos = new ByteArrayOutputStream();
              CipherOutputStream coutstream = new CipherOutputStream(bos, c);
              PrintWriter pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(coutstream)));
              // Layout is the card number on the first line and the security code on the second;
              // back and authorize read them in that order with two readLine calls.
              pw.println(ccform.getCc().getCcnum());
              pw.println(ccform.getCc().getSecCode());
              // Closing the writer flushes it and finishes the cipher, including padding, before
              // the bytes are read; reading earlier would give incomplete ciphertext.
              pw.close();
              bos.close();
              byte[] barray = bos.toByteArray();
              // Base64 turns the ciphertext into text so it can travel as a form field in the hash
              // property.
              byte[] encodedBytes = Base64.encodeBase64(barray);
              ccform.getCc().setHash(new String(encodedBytes));
              // cleanup removes "pmt" again.
              request.setAttribute("pmt",ccform);
//  go review  page
   return mapping.findForward("review");
  }

  /**
   * Called by LookupDispatchAction to process actions to return to payment details page;
   * decrypts the stored card data back into the form.
   * @param mapping The ActionMapping used to select this instance.
   * @param form The ActionForm bean for this request (if any).
   * @param request The HTTP request we are processing.
   * @param response The HTTP response we are creating.
   * @return action forward
   * @exception Exception exception if business logic throws an exception
   */
  public ActionForward back(ActionMapping mapping,
   ActionForm form,
   HttpServletRequest request,
   HttpServletResponse response) throws Exception {

   log.info(" ==================================== Back...");

   // recover the encrypted string with cc num and cvv2, decrypt
   // it and populate the form with this data
   CCForm ccform = (CCForm)form;

    if(ccform !=null) {
      log.info(" Populating ccform : " + ccform);
    }
    // Reset to "N" so a later step3 keeps the posted billing fields instead of copying a stored
    // address over them.
    ccform.setAddressChoice("N");

                 // Retrieve the secret key from the servlet context
                     SecretKey skey = (SecretKey)getServlet().getServletContext().getAttribute("SKEY");

                 // obtain a Cipher Instance
                     Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");

                    IvParameterSpec ivs = (IvParameterSpec)getServlet().getServletContext().getAttribute("IVS");

              // initialize the cipher with the stored IV
                  c.init(Cipher.DECRYPT_MODE, skey, ivs);

                    // CipherInputStream to read the results

                          byte[] barray = Base64.decodeBase64(ccform.getCc().getHash().getBytes());
                          InputStream bis = new ByteArrayInputStream(barray);
                          CipherInputStream cinstream = new CipherInputStream(bis, c);
                          BufferedReader br = new BufferedReader(new InputStreamReader(cinstream));
                          // readLine strips the line terminators that println added in step3.
                          String ccnum = br.readLine();
                          String ccsec = br.readLine();
                          ccform.getCc().setCcnum(ccnum);
                          ccform.getCc().setSecCode(ccsec);
                          br.close();
                          bis.close();
    // forward to credit card page , done

     return mapping.findForward("choose3");
   }

 //  submission

  public ActionForward authorize(ActionMapping mapping,
   ActionForm form,
   HttpServletRequest request,
   HttpServletResponse response) throws Exception {

//     Make sure the user is logged in
   if(!this.isLoggedIn(request)) {
    // A user who is not signed in goes to the account page; no card data is decrypted.
    return mapping.findForward("myaccount");
   }

   // get config and request data
   getLocale(request);
   getResources(request);

  //check for cancel button
   if (isCancelled(request)) {
     log.info(" Transaction authorize was cancelled");

     return mapping.findForward("cancelled");
   }

   // Filled only from the gateway result below.
   ActionMessages errors = new ActionMessages();

   // handle validation failure
   if (!errors.isEmpty()) {
    saveErrors(request, errors);

    return mapping.findForward("review");
   }

  log.info(" ==================================== Authorizing...");

  TinySession ts = (TinySession) request.getAttribute("TINY_SESSION");
  User user = ts.getUser(); // get user from session

  CCForm ccform = (CCForm)form;
// Decrypt the credit card number and security code

                     SecretKey skey = (SecretKey)getServlet().getServletContext().getAttribute("SKEY");

                 // obtain a Cipher Instance
                     Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");

                    IvParameterSpec ivs = (IvParameterSpec)getServlet().getServletContext().getAttribute("IVS");

              // initialize the cipher with the stored IV
                  c.init(Cipher.DECRYPT_MODE, skey, ivs);

                    // CipherInputStream to read the results

                          byte[] barray = Base64.decodeBase64(ccform.getCc().getHash().getBytes());
                          InputStream bis = new ByteArrayInputStream(barray);
                          CipherInputStream cinstream = new CipherInputStream(bis, c);
                          BufferedReader br = new BufferedReader(new InputStreamReader(cinstream));
                          String ccnum = br.readLine();
                          String ccsec = br.readLine();
                          ccform.getCc().setCcnum(ccnum);
                          ccform.getCc().setSecCode(ccsec);
                          br.close();
                          bis.close();

  // Copies the session user's identity onto the card data so the transaction request carries it.
  ccform.getCc().getUser().setEmail(user.getEmail());
  ccform.getCc().getUser().setUserId(user.getUserId());

  if(ccform!=null && user!=null) {


   log.info(" === Total : " + ccform.getTotal());
   log.info(" === CC Num : " + ccform.getCc().getFormattedCcnum());


   // Create the new transaction request object
   IRequest trequest = new TransRequest(ccform.getCc(), String.valueOf(ccform.getTotal()));

  Map clientMapInfo = new HashMap();

  if(request.getHeader("x-forwarded-for")!=null) {
    clientMapInfo.put("CLIENT_IP", request.getHeader("x-forwarded-for"));
  }
  else {
    clientMapInfo.put("CLIENT_IP", request.getRemoteAddr());
  }

  trequest.setClientInfo(clientMapInfo);


   // Create the appropriate gateway instance
    IGateway igateway = new PFProJava();

   // Add the transaction request object to the gateway
   igateway.prepareSubmission(trequest);

   // Submit the transaction request to the appropriate gateway handler
   IResponse tresponse = igateway.submitTransaction();

    log.info(tresponse.toString());

   //Store the transaction response in the database
   (new TransDatabase()).saveTransResponse(tresponse, user.getUserId());

//   make the transaction response available

   request.setAttribute("tresult",tresponse);

   if (tresponse.getResult() != Constants.RESULTCODE_SUCCESS) { // some kind of error occured

      // CVV2 related result codes get detail messages from CVV2MATCH.
      Map mresponse = tresponse.getDetails();
     if((tresponse.getResult()==126) ||
      (tresponse.getResult()==117)||
      (tresponse.getResult()==125)||
      (tresponse.getResult()==128) ) { // CVV2 mismatch, with detail information
     // Only CVV2MATCH values "N" and "X" add a message; any other value leaves the error list
     // empty.
     log.info(" CVV2MATCH " + mresponse.get("CVV2MATCH"));

       if("N".equals(mresponse.get("CVV2MATCH"))) {
         errors.add(ActionMessages.GLOBAL_MESSAGE,
                   new ActionMessage("errors.cc.cvv2match.error"));
       }
       if("X".equals(mresponse.get("CVV2MATCH"))) {
         errors.add(ActionMessages.GLOBAL_MESSAGE,
                  new ActionMessage("errors.cc.cvv2match.notsupported"));
       }
     }
     else { // some kind of failure
       // The gateway's own message fills the errors.cc.failed text.
       errors.add(ActionMessages.GLOBAL_MESSAGE,
                  new ActionMessage("errors.cc.failed", tresponse.getMessage()));
     }


    if (!errors.isEmpty()) {
        saveErrors(request, errors);
        log.error(" TRansResponse " + tresponse.toString());
   }

   // depending on the failure turn around this payment request
//       or continue to some alternative page
   if(TransResponse.isRecoverable(tresponse.getResult())) {
    //return payment options request
    return this.back(mapping, form, request, response);
   }

   // clean up any sessions/requests
   this.cleanup(mapping, request);

   // A non-recoverable failure deletes the cart before forwarding.
   return mapping.findForward("failure");
  }

   // successful transaction, clean up any sessions/requests
   this.cleanup(mapping, request);

   // The token is tied to the user id; it is exposed as "auth" and also mailed to the user.
   IAuthentication authToken = new TokenWrapper().createAuthorization(user.getUserId());

   request.setAttribute("auth", authToken); //store the authorization token

//   Send token email to customer
   PpdMailer.sendTokenEmail(user, authToken);

//   Tracking purchase
   Event purch = new Purchase(user);
   request.setAttribute(purch.getId(), purch);

  return mapping.findForward("confirmation");

  }
   return mapping.findForward("choose");
  }

   /**
    * Called by LookupDispatchAction to cancel the subscription process.
    * @param mapping The ActionMapping used to select this instance.
    * @param form The ActionForm bean for this request (if any).
    * @param request The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    * @return action forward
    * @exception Exception exception if business logic throws an exception
    */
   public ActionForward cancel(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) throws Exception {

    // The cart is deleted whether or not the user is signed in.
    cleanup(mapping, request);

    if(isLoggedIn(request)) {
      return mapping.findForward("myaccount");
    }
    return mapping.findForward("welcome");
   }

/**
 * Deletes the cart and removes the payment data and form from the request.
 * @param mapping struts mapping
 * @param request the request
 */
  private void cleanup(ActionMapping mapping, HttpServletRequest request) {

  TinySession ts = (TinySession) request.getAttribute("TINY_SESSION");
    // Requires a tiny session on the request; the cart is keyed by its id.
    String tinyid = ts.getID();
    (new CartDatabase()).deleteCart(tinyid);

   // remove the payment details
     request.removeAttribute("pmt");

//   remove the form from the request
      request.removeAttribute(mapping.getName());
 }

 /**
   * Returns the state of the web tier's concept of authentication.
   * @param request the request
   * @return boolean is logged in
   */
  private boolean isLoggedIn(HttpServletRequest request) {
    User user = null;

    TinySession ts = (TinySession) request.getAttribute("TINY_SESSION");

    // Signed in means a session whose user has a non-null user id; a user object without an id
    // counts as signed out.
    if(ts != null &&
       ts.getUser()!= null && ts.getUser().getUserId()!= null) {
      user= ts.getUser();
    }

  return (user != null);
  }


}
