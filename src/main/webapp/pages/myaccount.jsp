<%@ taglib uri="/WEB-INF/ppd.tld" prefix="ppd" %>
<ppd:checkLogon />
<%@ include file="/pages/header.jsp" %>
<h1>My account</h1>
<h2>Profile</h2>
<p id="profile">${TINY_SESSION.user.name}, ${TINY_SESSION.user.email}, ${TINY_SESSION.user.company}, ${TINY_SESSION.user.industry}</p>
<p><a href="edituser.do?action=Edit">Edit your profile</a> | <a href="showinvite.do">Invite a friend</a></p>
<h2>Addresses</h2>
<ul>
<logic:iterate id="addr" name="TINY_SESSION" property="user.addresses">
  <li class="address">${addr.nickname}: ${addr.address}, ${addr.city} ${addr.state} ${addr.zip}
    <a href="editaddress.do?action=Edit&amp;address.addressId=${addr.addressId}">Edit</a></li>
</logic:iterate>
</ul>
<p><a href="editaddress.do?action=Create">Add an address</a></p>
<h2>Orders</h2>
<table>
  <tr><th>Date</th><th>Amount</th><th>Result</th><th>Reference</th></tr>
  <logic:iterate id="order" name="TINY_SESSION" property="user.orderHistory">
  <tr class="order"><td>${order.date}</td><td>${order.details.AMOUNT}</td><td>${order.message}</td><td>${order.referenceId}</td></tr>
  </logic:iterate>
</table>
<h2>Day passes</h2>
<table>
  <tr><th>Day pass</th><th>Made</th><th>Status</th><th>Time left</th><th></th></tr>
  <logic:iterate id="pass" name="TINY_SESSION" property="user.authorizationHistory">
  <tr class="daypass">
    <td><a href="${pass.authURL}?SYSTEM_ENTRY_TOKEN=${pass.authString}">${pass.authString}</a></td>
    <td>${pass.creationDate}</td>
    <logic:equal name="pass" property="authStatus" value="1"><td>In use</td><td>${pass.timeRemaining}</td></logic:equal>
    <logic:equal name="pass" property="authStatus" value="2"><td>Not used yet</td><td>${pass.authLength}</td></logic:equal>
    <logic:equal name="pass" property="authStatus" value="4"><td>Used up</td><td></td></logic:equal>
    <td><a href="showsupport.do?tokenId=${pass.authString}">Ask for help</a>
      | <a href="endtoken.do?action=Confirm&amp;tokenId=${pass.authString}">End its session</a></td>
  </tr>
  </logic:iterate>
</table>
<%@ include file="/pages/footer.jsp" %>
