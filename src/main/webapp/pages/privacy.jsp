<%@ include file="/pages/header.jsp" %>
<h1>Privacy Policy</h1>
<p>The store keeps your profile, your addresses, your orders and your day passes to serve you.
An address you give in an invite is used only to send that invite.</p>
<%@ include file="/pages/footer.jsp" %>
