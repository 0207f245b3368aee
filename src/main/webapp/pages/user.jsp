<%@ include file="/pages/header.jsp" %>
<h1>Your profile</h1>
<%-- an invited user's sign-up (ValidateInviteAction puts its form under InviteUserForm) goes on to accept the invite --%>
<% String saveAction = (request.getAttribute("InviteUserForm") != null) ? "/saveinviteuser" : "/saveuser"; %>
<html:form action="<%= saveAction %>">
  <html:hidden property="action" />
  <logic:present name="InviteUserForm"><html:hidden property="user.acceptedInvite" /></logic:present>
  <logic:present name="process"><input type="hidden" name="nextAction" value="${process}"></logic:present>
  <p>Name <html:text property="user.name" /></p>
  <p>E-mail <html:text property="user.email" /></p>
  <p>Company <html:text property="user.company" /></p>
  <p>Industry <html:select property="user.industry"><html:optionsCollection name="constants" property="industries" /></html:select></p>
  <p>Country <html:select property="user.country"><html:optionsCollection name="constants" property="countries" /></html:select></p>
  <p>Password <html:password property="password" redisplay="false" /></p>
  <p>Password again <html:password property="passwordMatch" redisplay="false" /></p>
  <input type="submit" name="submitButton.x" value="Save">
  <input type="submit" name="cancelButton.x" value="Cancel">
</html:form>
<%@ include file="/pages/footer.jsp" %>
