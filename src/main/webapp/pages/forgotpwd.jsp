<%@ include file="/pages/header.jsp" %>
<h1>Forgot your password?</h1>
<html:form action="/forgotpwd">
  <p>E-mail <html:text property="email" /></p>
  <input type="submit" name="submitButton.x" value="Send me a link">
</html:form>
<%@ include file="/pages/footer.jsp" %>
