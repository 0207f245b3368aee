<%@ taglib uri="/WEB-INF/ppd.tld" prefix="ppd" %>
<ppd:checkLogon />
<%@ include file="/pages/header.jsp" %>
<h1>Invite a friend</h1>
<html:form action="/invite">
  <p>Name <html:text property="invite.name" /></p>
  <p>E-mail <html:text property="invite.email" /></p>
  <p>Note <html:textarea property="invite.note" /></p>
  <input type="submit" name="submitButton.x" value="Send the invite">
  <input type="submit" name="cancelButton.x" value="Cancel">
</html:form>
<%@ include file="/pages/footer.jsp" %>
