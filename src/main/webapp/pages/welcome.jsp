<%@ include file="/pages/header.jsp" %>
<%@ page import="org.ei.ppd.cart.ItemDetails, org.apache.struts.util.LabelValueBean" %>
<h1>Day passes</h1>
<logic:iterate id="item" name="catalog" property="catalog" type="org.ei.ppd.cart.ItemDetails">
<form action="cart.do" method="post" class="item">
  <h2>${item.title}</h2>
  <p>${item.description}</p>
  <input type="hidden" name="itemId" value="${item.itemId}">
  <select name="selectedOption">
  <logic:iterate id="opt" name="item" property="options" type="org.apache.struts.util.LabelValueBean">
    <option value="${opt.value}">${opt.label}: <%= new java.text.DecimalFormat("0.00").format((double) item.getPrice() * Integer.parseInt(opt.getValue())) %></option>
  </logic:iterate>
  </select>
  <input type="submit" name="method" value="<bean:message key="action.addtocart" />">
  <input type="submit" name="method" value="<bean:message key="action.singleitem" />">
</form>
</logic:iterate>
<p><a href="showcart.do">Your cart</a></p>
<%@ include file="/pages/footer.jsp" %>
