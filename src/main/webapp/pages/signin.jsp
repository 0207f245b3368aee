<%@ include file="/pages/header.jsp" %>
<h1>Sign in</h1>
<html:form action="/signin">
  <logic:present name="process"><input type="hidden" name="nextAction" value="${process}"></logic:present>
  <p>E-mail <html:text property="email" /></p>
  <p>Password <html:password property="password" redisplay="false" /></p>
  <input type="submit" name="signInButton.x" value="Sign in">
  <input type="submit" name="signUpButton.x" value="Sign up">
</html:form>
<p><a href="showforgotpwd.do">Forgot your password?</a></p>
<%@ include file="/pages/footer.jsp" %>
