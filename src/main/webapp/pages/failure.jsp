<%@ include file="/pages/header.jsp" %>
<h1>The payment failed</h1>
<p>The payment could not be made<logic:present name="tresult">: ${tresult.message}</logic:present>.</p>
<p><a href="welcome.do">Back to the day passes</a></p>
<%@ include file="/pages/footer.jsp" %>
