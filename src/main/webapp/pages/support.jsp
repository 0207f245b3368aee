<%@ taglib uri="/WEB-INF/ppd.tld" prefix="ppd" %>
<ppd:checkLogon />
<%@ include file="/pages/header.jsp" %>
<h1>Ask for help with day pass ${param.tokenId}</h1>
<html:form action="/support">
  <input type="hidden" name="tokenId" value="${param.tokenId}">
  <p>Note <html:textarea property="note" /></p>
  <input type="submit" value="Send">
  <input type="submit" name="cancelButton.x" value="Cancel">
</html:form>
<%@ include file="/pages/footer.jsp" %>
