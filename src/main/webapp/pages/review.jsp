<%@ taglib uri="/WEB-INF/ppd.tld" prefix="ppd" %>
<ppd:checkHttps />
<ppd:checkLogon />
<%@ include file="/pages/header.jsp" %>
<h1>Review your payment</h1>
<p>Card <span id="card">${pmt.cc.formattedCardType} ${pmt.cc.formattedCcnum}</span>, expires ${pmt.cc.month}/${pmt.cc.year}</p>
<p>Amount <span id="total"><bean:write name="pmt" property="total" format="0.00" /></span></p>
<p>Billing address <span id="billing">${pmt.cc.billingAddress.address}, ${pmt.cc.billingAddress.city} ${pmt.cc.billingAddress.state} ${pmt.cc.billingAddress.zip}</span></p>
<%-- the card number and code travel on only inside cc.hash --%>
<html:form action="/authorize">
  <html:hidden property="total" />
  <html:hidden property="cc.hash" />
  <html:hidden property="cc.cardType" />
  <html:hidden property="cc.month" />
  <html:hidden property="cc.year" />
  <html:hidden property="cc.billingAddress.addressId" />
  <html:hidden property="cc.billingAddress.address" />
  <html:hidden property="cc.billingAddress.city" />
  <html:hidden property="cc.billingAddress.state" />
  <html:hidden property="cc.billingAddress.zip" />
  <html:hidden property="cc.billingAddress.country" />
  <input type="submit" name="authorizeButton.x" value="Pay">
  <input type="submit" name="backButton.x" value="Back">
  <input type="submit" name="cancelButton.x" value="Cancel">
</html:form>
<%@ include file="/pages/footer.jsp" %>
