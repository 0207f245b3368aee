<%@ taglib uri="/WEB-INF/ppd.tld" prefix="ppd" %>
<ppd:checkLogon />
<%@ include file="/pages/header.jsp" %>
<h1>End the session on day pass ${param.tokenId}</h1>
<form action="endtoken.do" method="post">
  <input type="hidden" name="tokenId" value="${param.tokenId}">
  <input type="hidden" name="action" value="End">
  <input type="submit" name="submitButton.x" value="End the session">
  <input type="submit" name="cancelButton.x" value="Cancel">
</form>
<%@ include file="/pages/footer.jsp" %>
