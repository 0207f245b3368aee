<%@ include file="/pages/header.jsp" %>
<h1>A secure connection is needed</h1>
<p>This page can only be shown over HTTPS.</p>
<%@ include file="/pages/footer.jsp" %>
