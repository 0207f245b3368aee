<%@ include file="/pages/header.jsp" %>
<h1>Terms and Conditions</h1>
<p>A day pass gives one person access to the research database for the days bought, counted from its first use.
A day pass received through an invite gives one day. Day passes are not refunded.</p>
<%@ include file="/pages/footer.jsp" %>
