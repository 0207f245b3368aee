<%@ include file="/pages/header.jsp" %>
<h1>Your day pass</h1>
<logic:present name="tresult"><p>Payment reference <span id="reference">${tresult.referenceId}</span></p></logic:present>
<logic:present name="auth">
<p>Day pass <span id="token">${auth.authString}</span>, for ${auth.authLength} from its first use.</p>
<p><a href="${auth.authURL}?SYSTEM_ENTRY_TOKEN=${auth.authString}">Start using it</a></p>
</logic:present>
<p>It has been sent to you by e-mail. <a href="myaccount.do">My account</a></p>
<%@ include file="/pages/footer.jsp" %>
