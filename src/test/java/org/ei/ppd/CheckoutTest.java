package org.ei.ppd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.ei.ppd.trans.TransResponse;
import org.ei.stubs.CardGatewayStandIn;
import org.junit.Test;

/** The cart, the checkout, the card pages and the payment. */
public class CheckoutTest extends StoreTestCase {

	private static final String CARD = "4111111111111111";

	/**
	 * The page returned is the cart with its quantities and total.
	 */
	private static String add(Browser browser, String option) throws Exception {
		return browser.post("cart.do", "itemId", "EV20001", "selectedOption", option, "method", "Add to cart");
	}

	/** Card details for a total, from the card page to the review page. */
	private static String review(Browser browser, String total, String secCode) throws Exception {
		return browser.post("step3.do", "total", total, "cc.cardType", "VA", "cc.ccnum", CARD, "cc.secCode", secCode,
				"cc.month", "12", "cc.year", "2099", "addressChoice", "N", "cc.billingAddress.address", "1 Main St",
				"cc.billingAddress.city", "Town", "cc.billingAddress.zip", "10001", "submitButton.x", "Continue");
	}

	/** Posts the review page's form with one of its buttons. */
	private static String fromReview(Browser browser, String review, String button) throws Exception {
		// No card number or security code is posted, only the total and cc.hash taken from the
		// review page. So any card details a later page shows come from what the store kept. The
		// button name is sent as a field with the value 1.
		return browser.post("authorize.do", "total", find(review, "name=\"total\" value=\"([^\"]*)\""), "cc.hash",
				find(review, "name=\"cc.hash\" value=\"([^\"]*)\""), "cc.cardType", "VA", "cc.month", "12", "cc.year", "2099",
				"cc.billingAddress.address", "1 Main St", "cc.billingAddress.zip", "10001", button, "1");
	}

	@Test
	public void cartCountsQuantitiesRemovesClearsAndTotals() throws Exception {
		Browser browser = new Browser();
		add(browser, "1");
		// Two adds of One Day at 49.95 merge into one line of quantity 2, for a total of 99.90.
		String html = add(browser, "1");
		assertTrue(html.contains("<td class=\"quantity\">2</td>"));
		assertEquals("99.90", byId(html, "total"));
		// Reaches the cart through the welcome page's link, which shows the cart is kept in the
		// session and not only in the add response.
		html = browser.get(find(browser.get("welcome.do"), "<a href=\"([^\"]*)\">Your cart</a>"));
		assertTrue(html.contains("<td class=\"quantity\">2</td>"));
		assertEquals("99.90", byId(html, "total"));
		// An unknown item id leaves the cart as it was.
		html = browser.post("cart.do", "itemId", "EV99999", "selectedOption", "1", "method", "Add to cart");
		assertEquals("99.90", byId(html, "total"));
		// Option 7 adds One Week at 349.65, so 99.90 + 349.65 = 449.55.
		html = add(browser, "7");
		assertEquals("449.55", byId(html, "total"));
		// The total falls by one One Day price: 449.55 - 49.95 = 399.60.
		html = browser.post("cart.do", "itemId", "EV200011", "method", "Remove one");
		assertEquals("399.60", byId(html, "total"));
		// Buy only this replaces the whole cart with option 2, Two Days at 99.90.
		html = browser.post("cart.do", "itemId", "EV20001", "selectedOption", "2", "method", "Buy only this");
		assertEquals("99.90", byId(html, "total"));
		assertTrue(browser.post("cart.do", "method", "Empty the cart").contains("Your cart is empty."));
		// A fresh session still sees the catalog's One Day price, so cart changes do not alter it.
		assertTrue(new Browser().get("welcome.do").contains("One Day: 49.95"));
	}

	@Test
	public void checkoutWhileSignedOutKeepsTheTotalThroughSignIn() throws Exception {
		// The account is made in another browser so this one stays signed out.
		String email = signUp(new Browser(), "Buyer");
		Browser browser = new Browser();
		add(browser, "2");
		// Signed out, the checkout shows sign-in with nextAction choose2, which carries the
		// checkout on after sign-in.
		String html = browser.post("subscribe.do", "total", "99.9", "checkoutButton.x", "Checkout");
		assertTrue(html.contains("<h1>Sign in</h1>"));
		assertTrue(html.contains("name=\"nextAction\" value=\"choose2\""));
		html = browser.post("signin.do", "nextAction", "choose2", "email", email, "password", "pw", "signInButton.x", "1");
		assertTrue(html.contains("<h1>Card details</h1>"));
		assertEquals("99.90", byId(html, "total"));
		// The total posted by a later checkout replaces the kept one.
		html = browser.post("subscribe.do", "total", "49.95", "checkoutButton.x", "Checkout");
		assertEquals("49.95", byId(html, "total"));
	}

	@Test
	public void cardDetailsReachTheReviewMaskedAndBackRefillsTheCardPage() throws Exception {
		Browser browser = new Browser();
		signUp(browser, "Rae");
		String html = browser.post("saveaddress.do", "action", "Create", "address.addressId", "", "address.nickname", "Office",
				"address.address", "9 Bay Rd", "address.city", "Port", "address.zip", "02110", "submitButton.x", "Save");
		// The saved address's id is read from a link on the page after the save.
		String id = find(html, "address.addressId=([-0-9a-f]+)");
		// addressChoice K picks the saved address by its id instead of posting a new one.
		html = browser.post("step3.do", "total", "49.95", "cc.cardType", "MC", "cc.ccnum", "5555555555554444", "cc.secCode", "321",
				"cc.month", "01", "cc.year", "2099", "addressChoice", "K", "cc.billingAddress.addressId", id, "submitButton.x", "Continue");
		assertEquals("MasterCard xxxxxxxxxx4444", byId(html, "card"));
		assertEquals("49.95", byId(html, "total"));
		assertTrue(byId(html, "billing").startsWith("9 Bay Rd, Port"));
		// The review shows only the last four digits and never the security code.
		assertFalse(html.contains("5555555555554444"));
		assertFalse(html.contains("321"));
		// The back post carries no card number or code, so the refilled fields below must come
		// from details the store kept since the card post.
		html = fromReview(browser, html, "backButton.x");
		assertTrue(html.contains("<h1>Card details</h1>"));
		assertTrue(html.contains("name=\"cc.ccnum\" value=\"5555555555554444\""));
		assertTrue(html.contains("name=\"cc.secCode\" size=\"4\" value=\"321\""));
	}

	@Test
	public void declinedPaymentShowsTheGatewayMessageOnTheCardPage() throws Exception {
		Browser browser = new Browser();
		String email = signUp(browser, "Dee");
		String html = fromReview(browser, review(browser, "49.95", "123"), "authorizeButton.x");
		assertTrue(html.contains("The payment was not accepted: Declined"));
		assertTrue(html.contains("name=\"cc.ccnum\" value=\"" + CARD + "\""));
		assertTrue(browser.get("myaccount.do").contains("<td>49.95</td><td>Declined</td>"));
		assertTrue(mailsTo(email).isEmpty());
	}

	@Test
	public void approvedPaymentSavesTheOrderAndMakesShowsAndMailsADayPass() throws Exception {
		Browser browser = new Browser();
		// Buy, the third part of the source, is the source code the purchase tracking row is
		// checked for at the end.
		browser.get("welcome.do?source=G:T:Buy");
		add(browser, "1");
		// Checking out before sign-up keeps the cart as a CARTS row under the session id. The row
		// is asserted below and must be gone after payment.
		browser.post("subscribe.do", "total", "49.95", "checkoutButton.x", "Checkout");
		String email = signUp(browser, "Pam");
		String session = browser.cookies.get("TINY_SESSION");
		assertEquals(1, sql("SELECT * FROM CARTS WHERE SESSION_ID = ?", session).size());
		// The switch is static and shared, so it is turned off in finally even if the request
		// fails.
		CardGatewayStandIn.setApprovals(true);
		String html;
		try {
			html = fromReview(browser, review(browser, "49.95", "123"), "authorizeButton.x");
		} finally {
			CardGatewayStandIn.setApprovals(false);
		}
		String token = byId(html, "token");
		assertNotNull(token);
		assertTrue(byId(html, "reference").startsWith("V"));
		assertTrue(mailsTo(email).get(0).contains("SYSTEM_ENTRY_TOKEN=" + token));
		assertTrue(sql("SELECT * FROM CARTS WHERE SESSION_ID = ?", session).isEmpty());
		html = browser.get("myaccount.do");
		assertTrue(html.contains("<td>49.95</td><td>Approved</td>"));
		assertTrue(html.contains(">" + token + "</a>"));
		assertEquals(1, sql("SELECT * FROM TRACKING T, USERS U WHERE T.USER_ID = U.USER_ID AND U.EMAIL = ? AND EVENT = 'PURCHASE' "
				+ "AND SOURCE_CODE = 'Buy'", email).size());
	}

	@Test
	public void gatewayFailuresTurnBackOrEndTheCheckout() throws Exception {
		Browser browser = new Browser();
		signUp(browser, "Gus");
		CardGatewayStandIn.setApprovals(true);
		try {
			String html = fromReview(browser, review(browser, "49.95", "12x"), "authorizeButton.x");
			assertTrue(html.contains("The card security code does not match."));
			assertTrue(html.contains("<h1>Card details</h1>"));
			// An amount of -5 gets RESULT 4, which is not recoverable, so the checkout ends.
			html = fromReview(browser, review(browser, "-5", "123"), "authorizeButton.x");
			assertTrue(html.contains("<h1>The payment failed</h1>"));
			// The review is fetched before the gateway address changes, so only the payment post
			// goes to the unreachable port 1.
			String review = review(browser, "49.95", "123");
			System.setProperty("ppd.payflowpro.url", "http://localhost:1/payflowpro");
			try {
				html = fromReview(browser, review, "authorizeButton.x");
			} finally {
				System.setProperty("ppd.payflowpro.url", STAND_INS + "/payflowpro");
			}
			assertTrue(html.contains("<h1>The payment failed</h1>"));
		} finally {
			CardGatewayStandIn.setApprovals(false);
		}
	}

	@Test
	public void onlyTheListedResultCodesAreRecoverable() {
		assertTrue(TransResponse.isRecoverable(12));
		assertTrue(TransResponse.isRecoverable(126));
		assertFalse(TransResponse.isRecoverable(50));
		assertFalse(TransResponse.isRecoverable(117));
		assertFalse(TransResponse.isRecoverable(-1));
	}

	@Test
	public void cancelLeavesTheCheckoutAndDropsTheKeptCart() throws Exception {
		Browser browser = new Browser();
		// A signed-out checkout stores the cart, and cancel then goes to the catalog and deletes
		// that row.
		browser.post("subscribe.do", "total", "49.95", "checkoutButton.x", "Checkout");
		assertTrue(browser.post("subscribe.do", "cancelButton.x", "Cancel").contains("<h1>Day passes</h1>"));
		assertTrue(sql("SELECT * FROM CARTS WHERE SESSION_ID = ?", browser.cookies.get("TINY_SESSION")).isEmpty());
		signUp(browser, "Cy");
		// Signed in, cancelling on the card page leads to the account page instead.
		String html = browser.post("step3.do", "total", "49.95", "cancelButton.x", "Cancel");
		assertTrue(html.contains("<h1>My account</h1>"));
	}

	@Test
	public void cardPageNeedsHttpsUnlessTheStoreRunsOnHttp() throws Exception {
		Browser browser = new Browser();
		signUp(browser, "Hal");
		// With the store set to https, a request not seen as secure gets this page, and the
		// Front-End-HTTPS header is enough for the card page to show.
		System.setProperty("ppd.store.protocol", "https");
		try {
			assertTrue(browser.post("subscribe.do", "total", "49.95", "checkoutButton.x", "Checkout").contains("<h1>A secure connection is needed</h1>"));
			browser.headers.put("Front-End-HTTPS", "on");
			assertTrue(browser.post("subscribe.do", "total", "49.95", "checkoutButton.x", "Checkout").contains("<h1>Card details</h1>"));
		} finally {
			// Reset in finally so later tests run on plain http.
			System.setProperty("ppd.store.protocol", "http");
		}
	}
}
