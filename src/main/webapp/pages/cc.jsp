<%@ taglib uri="/WEB-INF/ppd.tld" prefix="ppd" %>
<ppd:checkHttps />
<ppd:checkLogon />
<%@ include file="/pages/header.jsp" %>
<h1>Card details</h1>
<html:form action="/step3">
  <html:hidden property="total" />
  <p>Amount <span id="total"><bean:write name="ccForm" property="total" format="0.00" /></span></p>
  <p>Card <html:select property="cc.cardType"><html:optionsCollection name="constants" property="acceptedCards" /></html:select></p>
  <p>Card number <html:text property="cc.ccnum" /></p>
  <p>Security code <html:text property="cc.secCode" size="4" /></p>
  <p>Expires <html:select property="cc.month"><html:optionsCollection name="constants" property="months" /></html:select>
    <html:select property="cc.year"><html:optionsCollection name="constants" property="nextTenYears" /></html:select></p>
  <h2>Billing address</h2>
  <p><html:radio property="addressChoice" value="K" /> A saved address:
    <html:select property="cc.billingAddress.addressId">
      <html:optionsCollection name="TINY_SESSION" property="user.addresses" label="nickname" value="addressId" />
    </html:select></p>
  <p><html:radio property="addressChoice" value="N" /> This address:</p>
  <p>Street <html:text property="cc.billingAddress.address" /></p>
  <p>City <html:text property="cc.billingAddress.city" /></p>
  <p>State <html:select property="cc.billingAddress.state"><html:optionsCollection name="constants" property="states" /></html:select></p>
  <p>Zip <html:text property="cc.billingAddress.zip" /></p>
  <p>Country <html:select property="cc.billingAddress.country"><html:optionsCollection name="constants" property="countries" /></html:select></p>
  <input type="submit" name="submitButton.x" value="Continue">
  <input type="submit" name="cancelButton.x" value="Cancel">
</html:form>
<%@ include file="/pages/footer.jsp" %>
