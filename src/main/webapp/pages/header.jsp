<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<jsp:useBean id="constants" class="org.ei.ppd.Constants" />
<html>
<head><title>Day Pass Store</title></head>
<body>
<p><a href="welcome.do">Day passes</a> |
<logic:notEmpty name="signedinuser">
  Signed in as <span id="user">${TINY_SESSION.user.email}</span> | <a href="myaccount.do">My account</a> | <a href="signout.do">Sign out</a>
</logic:notEmpty>
<logic:empty name="signedinuser"><a href="showsignin.do">Sign in</a></logic:empty>
</p>
<html:messages id="error"><p class="error"><bean:write name="error" /></p></html:messages>
<html:messages id="msg" message="true"><p class="message"><bean:write name="msg" /></p></html:messages>
