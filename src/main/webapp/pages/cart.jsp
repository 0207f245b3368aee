<%@ include file="/pages/header.jsp" %>
<h1>Your cart</h1>
<logic:notPresent name="cart" scope="session"><p>Your cart is empty.</p></logic:notPresent>
<logic:present name="cart" scope="session">
<table>
  <tr><th>Item</th><th>Quantity</th><th>Price</th><th></th></tr>
  <logic:iterate id="line" name="cart" scope="session" property="items" type="org.ei.ppd.cart.ShoppingCartItem">
  <tr class="line">
    <td>${line.cartItemDescription}</td>
    <td class="quantity">${line.quantity}</td>
    <td><bean:write name="line" property="item.price" format="0.00" /></td>
    <td><form action="cart.do" method="post">
      <input type="hidden" name="itemId" value="${line.itemCartKey}">
      <input type="submit" name="method" value="<bean:message key="action.deletefromcart" />">
    </form></td>
  </tr>
  </logic:iterate>
</table>
<p>Total: <span id="total"><bean:write name="cart" scope="session" property="total" format="0.00" /></span></p>
<form action="subscribe.do" method="post">
  <input type="hidden" name="total" value="${cart.total}">
  <input type="submit" name="checkoutButton.x" value="Checkout">
</form>
<form action="cart.do" method="post">
  <input type="submit" name="method" value="<bean:message key="action.clearcart" />">
</form>
</logic:present>
<%@ include file="/pages/footer.jsp" %>
