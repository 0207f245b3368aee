<%@ taglib uri="/WEB-INF/ppd.tld" prefix="ppd" %>
<ppd:checkLogon />
<%@ include file="/pages/header.jsp" %>
<h1>Address</h1>
<html:form action="/saveaddress">
  <html:hidden property="action" />
  <html:hidden property="address.addressId" />
  <p>Name of the address <html:text property="address.nickname" /></p>
  <p>Street <html:text property="address.address" /></p>
  <p>Street, second line <html:text property="address.address2" /></p>
  <p>City <html:text property="address.city" /></p>
  <p>State <html:select property="address.state"><html:optionsCollection name="constants" property="states" /></html:select></p>
  <p>Zip <html:text property="address.zip" /></p>
  <p>Country <html:select property="address.country"><html:optionsCollection name="constants" property="countries" /></html:select></p>
  <p>Phone <html:text property="address.phone" /></p>
  <input type="submit" name="submitButton.x" value="Save">
  <input type="submit" name="cancelButton.x" value="Cancel">
</html:form>
<%@ include file="/pages/footer.jsp" %>
