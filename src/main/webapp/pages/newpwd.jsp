<%@ include file="/pages/header.jsp" %>
<h1>Set a new password</h1>
<html:form action="/newpwd">
  <input type="hidden" name="requestid" value="${param.requestid}">
  <p>E-mail <html:text property="email" /></p>
  <p>New password <html:password property="password" redisplay="false" /></p>
  <p>New password again <html:password property="passwordMatch" redisplay="false" /></p>
  <input type="submit" name="submitButton.x" value="Set the password">
</html:form>
<%@ include file="/pages/footer.jsp" %>
