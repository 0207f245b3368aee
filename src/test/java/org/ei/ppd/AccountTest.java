/*
 * End-to-end tests that drive the store through a Browser, which keeps cookies and posts forms as
 * a page would. They check the returned HTML and, through sql, the database rows behind it.
 * StoreTestCase helpers make users, find elements by id or pattern, and read sent mail. The
 * element with id "user" shows the signed-in e-mail, so null there means no one is signed in.
 */
package org.ei.ppd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.ei.ppd.user.User;
import org.ei.util.TinySession;
import org.junit.Test;

/** Sign-up, sign-in, the tiny session, my account, profile, passwords, addresses, tracking rows and the session log. */
public class AccountTest extends StoreTestCase {

	@Test
	public void signUpCreatesASignedInUserWhoCanSignInAgain() throws Exception {
		Browser browser = new Browser();
		String email = signUp(browser, "Ann");
		assertEquals(email, byId(browser.get("welcome.do"), "user"));
		assertEquals(1, sql("SELECT * FROM USERS WHERE EMAIL = ?", email).size());
		browser.get("signout.do");
		// The x coordinate marks the image button as pressed, as ImageButtonBean counts it. The
		// password pw is the one signUp set, as this sign-in shows.
		String html = browser.post("signin.do", "email", email, "password", "pw", "signInButton.x", "1");
		assertTrue(html.contains("<h1>My account</h1>"));
		assertEquals(email, byId(html, "user"));
	}

	@Test
	public void signUpRefusesATakenEmailAndUnequalPasswords() throws Exception {
		String email = signUp(new Browser(), "Taken");
		// Three refusals follow in turn: a taken e-mail, unequal passwords, and a save that fails
		// with LONG as the name.
		String html = new Browser().post("saveuser.do", "action", "Create", "user.name", "Other", "user.email", email,
				"password", "pw", "passwordMatch", "pw", "submitButton.x", "Save");
		assertTrue(html.contains("The e-mail address " + email + " is already in use."));
		html = new Browser().post("saveuser.do", "action", "Create", "user.name", "Other", "user.email", newEmail("other"),
				"password", "pw", "passwordMatch", "wp", "submitButton.x", "Save");
		assertTrue(html.contains("The two passwords must be given and must be the same."));
		// Neither refused post may leave a user row behind.
		assertTrue(sql("SELECT * FROM USERS WHERE NAME = 'Other'").isEmpty());
		html = new Browser().post("saveuser.do", "action", "Create", "user.name", LONG, "user.email", newEmail("long"),
				"password", "pw", "passwordMatch", "pw", "submitButton.x", "Save");
		// The failed save shows the save error and leaves the browser signed out.
		assertTrue(html.contains("This could not be saved.") && byId(html, "user") == null);
	}

	@Test
	public void signInRefusesAWrongPasswordAndSignOutEndsTheSession() throws Exception {
		Browser browser = new Browser();
		String email = signUp(browser, "Sam");
		// Kept before sign-out, because the cookie is gone afterwards.
		String session = browser.cookies.get("TINY_SESSION");
		browser.get("signout.do");
		// Sign-out deletes the session row and sends the cookie back with max age 0, so the
		// Browser drops it.
		assertNull(browser.cookies.get("TINY_SESSION"));
		assertTrue(sql("SELECT * FROM TINY_SESSIONS WHERE SESSION_ID = ?", session).isEmpty());
		assertNull(byId(browser.get("welcome.do"), "user"));
		String html = browser.post("signin.do", "email", email, "password", "wrong", "signInButton.x", "1");
		assertTrue(html.contains("The e-mail address or the password is not right."));
		// With signUpButton pressed, sign-in hands over to the sign-up form, which posts to
		// saveuser.do.
		html = browser.post("signin.do", "email", "", "password", "", "signUpButton.x", "1");
		assertTrue(html.contains("action=\"/ppd/saveuser.do\""));
	}

	@Test
	public void tinySessionFollowsItsCookieAndEndsAfterTwentyIdleMinutes() throws Exception {
		Browser browser = new Browser();
		String email = signUp(browser, "Tim");
		Browser other = new Browser();
		other.get("welcome.do");
		// Each browser gets its own session id, and a fresh session has no user.
		assertFalse(other.cookies.get("TINY_SESSION").equals(browser.cookies.get("TINY_SESSION")));
		assertNull(byId(other.get("welcome.do"), "user"));
		// Moving TOUCHED back 19 minutes keeps the session within its 20 minutes. The visit then
		// touches it again, so the later 21-minute shift counts from that visit and ends the
		// session.
		sql("UPDATE TINY_SESSIONS SET TOUCHED = TOUCHED - 19 * 60 * 1000 WHERE SESSION_ID = ?", browser.cookies.get("TINY_SESSION"));
		assertEquals(email, byId(browser.get("welcome.do"), "user"));
		sql("UPDATE TINY_SESSIONS SET TOUCHED = TOUCHED - 21 * 60 * 1000 WHERE SESSION_ID = ?", browser.cookies.get("TINY_SESSION"));
		assertNull(byId(browser.get("welcome.do"), "user"));
	}

	@Test
	public void sessionExpiresOnlyAfterMoreThanTwentyMinutes() {
		TinySession ts = new TinySession("id", 1000);
		// 1200000 ms is exactly 20 minutes: a session of that age is still alive, and one
		// millisecond more expires it.
		assertFalse(ts.expired(1000 + 1200000));
		assertTrue(ts.expired(1000 + 1200001));
		// A session built from an id alone counts as expired at once.
		assertTrue(new TinySession("id").expired(System.currentTimeMillis()));
	}

	@Test
	public void userStringFormKeepsEveryField() {
		User user = new User();
		user.setUserId("42");
		user.setName("Ann Lee");
		user.setEmail("ann@users.example");
		user.setCompany("Acme");
		user.setAcceptedInvite("inv");
		user.setSourceString("G:T:C");
		// This is a round trip through the '|' string form kept in TINY_SESSIONS.
		User back = User.parseString(user.toString());
		assertEquals(user.toString(), back.toString());
		assertEquals("G:T:C", back.getSourceString());
		assertNull(back.getCountry());
		// An opt-in that was never set comes back as N.
		assertEquals("N", back.getOptIn());
		// A string with too few fields gives a user without an id.
		assertNull(User.parseString("42|Ann").getUserId());
	}

	@Test
	public void myAccountShowsTheProfileAndTheAddressBook() throws Exception {
		// Without a signed-in user, my account shows the sign-in page.
		assertTrue(new Browser().get("myaccount.do").contains("<h1>Sign in</h1>"));
		Browser browser = new Browser();
		String email = signUp(browser, "Amy");
		String html = browser.get("editaddress.do?action=Create");
		assertTrue(html.contains("name=\"action\" value=\"Create\""));
		html = browser.post("saveaddress.do", "action", "Create", "address.addressId", "", "address.nickname", "Home",
				"address.address", "2 Elm St", "address.city", "Ville", "address.zip", "90001", "submitButton.x", "Save");
		assertTrue(html.contains("Amy, " + email));
		assertTrue(html.contains("Home: 2 Elm St, Ville"));
		// The new address id is read from an edit link on the page.
		String id = find(html, "address.addressId=([-0-9a-f]+)");
		html = browser.get("editaddress.do?action=Edit&address.addressId=" + id);
		assertTrue(html.contains("name=\"address.address\" value=\"2 Elm St\""));
		// no button, as a form sent with the Enter key
		html = browser.post("saveaddress.do", "action", "Edit", "address.addressId", id, "address.nickname", "Home",
				"address.address", "3 Oak St", "address.city", "Ville");
		assertTrue(html.contains("Home: 3 Oak St, Ville"));
		// Editing rewrites the same row instead of adding a new one.
		assertEquals(1, sql("SELECT * FROM ADDRESSES WHERE ADDRESS_ID = ?", id).size());
		html = browser.post("saveaddress.do", "action", "Create", "address.addressId", "", "address.nickname", "Work",
				"address.address", LONG, "submitButton.x", "Save");
		// The failed save shows the address page again, with its error.
		assertTrue(html.contains("This could not be saved.") && html.contains("<h1>Address</h1>"));
	}

	@Test
	public void profileEditSavesRefusesAnotherUsersEmailAndSetsANewPassword() throws Exception {
		String taken = signUp(new Browser(), "Kim");
		Browser browser = new Browser();
		String email = signUp(browser, "Lou");
		assertTrue(browser.get("edituser.do?action=Edit").contains("name=\"user.email\" value=\"" + email + "\""));
		// An e-mail already used by another user is refused on edit. The user's own e-mail is
		// accepted on the next post.
		String html = browser.post("saveuser.do", "action", "Edit", "user.name", "Lou", "user.email", taken, "submitButton.x", "Save");
		assertTrue(html.contains("The e-mail address " + taken + " is already in use."));
		html = browser.post("saveuser.do", "action", "Edit", "user.name", "Louis", "user.email", email, "user.company", "Acme",
				"password", "new", "passwordMatch", "new", "submitButton.x", "Save");
		// With the password fields filled, the edit also replaces the password, as the later
		// sign-in with new shows.
		assertTrue(html.contains("Louis, " + email + ", Acme"));
		browser.get("signout.do");
		html = browser.post("signin.do", "email", email, "password", "new", "signInButton.x", "1");
		assertEquals(email, byId(html, "user"));
	}

	@Test
	public void forgottenPasswordMailLinksToANewPasswordThatSignsIn() throws Exception {
		Browser browser = new Browser();
		assertTrue(browser.post("forgotpwd.do", "email", "nobody@users.example", "submitButton.x", "1")
				.contains("There is no account for the e-mail address nobody@users.example."));
		String email = signUp(new Browser(), "Pat");
		browser.post("forgotpwd.do", "email", email, "submitButton.x", "1");
		// The link is taken from the mail, and its request id is made of hex digits.
		String link = find(mailsTo(email).get(0), "http://localhost:8080/ppd/(mynewpwd.do\\?requestid=[0-9a-f]+)");
		assertNotNull(link);
		String requestid = link.substring(link.indexOf('=') + 1);
		assertTrue(browser.get(link).contains("name=\"requestid\" value=\"" + requestid + "\""));
		// A reversed id matches no pending request and is refused.
		assertTrue(browser.post("newpwd.do", "requestid", new StringBuilder(requestid).reverse().toString(), "email", email,
				"password", "n1", "passwordMatch", "n1", "submitButton.x", "1").contains("This password request is not valid."));
		assertTrue(browser.post("newpwd.do", "requestid", requestid, "email", email, "password", "n1", "passwordMatch", "n2",
				"submitButton.x", "1").contains("The two passwords must be given and must be the same."));
		// no button, as a form sent with the Enter key
		assertTrue(browser.post("newpwd.do", "requestid", requestid, "email", email, "password", "n1", "passwordMatch", "n1")
				.contains("Your password has been changed."));
		assertEquals(email, byId(browser.post("signin.do", "email", email, "password", "n1", "signInButton.x", "1"), "user"));
	}

	@Test
	public void signUpAndSignInWithACampaignSourceWriteTrackingRows() throws Exception {
		Browser browser = new Browser();
		// The source given on the first page stays with the session and is credited to the user
		// who signs up in it.
		browser.get("welcome.do?source=G:T:C");
		String email = signUp(browser, "Sue");
		browser.get("signout.do");
		browser.post("signin.do", "email", email, "password", "pw", "signInButton.x", "1");
		List<List<String>> rows = sql("SELECT T.GROUP_TYPE, T.SOURCE_TYPE, T.SOURCE_CODE, T.EVENT FROM TRACKING T, USERS U "
				+ "WHERE T.USER_ID = U.USER_ID AND U.EMAIL = ? ORDER BY T.EVENT", email);
		// Ordering by EVENT puts REGISTER before SINGIN, so the string is stable. One sign-up and
		// one later sign-in leave one REGISTER row and two SINGIN rows.
		assertEquals("[[G, T, C, REGISTER], [G, T, C, SINGIN], [G, T, C, SINGIN]]", rows.toString());
		String other = signUp(new Browser(), "Nos");
		// A user who signed up without a source gets no tracking rows.
		assertTrue(sql("SELECT * FROM TRACKING T, USERS U WHERE T.USER_ID = U.USER_ID AND U.EMAIL = ?", other).isEmpty());
	}

	@Test
	public void cartGoingIntoAndOutOfTheHttpSessionIsLogged() throws Exception {
		final List<String> lines = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) { lines.add(record.getMessage()); }
			public void flush() {}
			public void close() {}
		};
		Logger logger = Logger.getLogger("org.ei.util.EiHttpSessionAttributeListener");
		Browser browser = new Browser();
		browser.get("welcome.do");
		// The handler is added only after welcome.do, so only the cart's add and empty are
		// counted.
		logger.addHandler(handler);
		try {
			browser.post("cart.do", "itemId", "EV20001", "selectedOption", "1", "method", "Add to cart");
			browser.post("cart.do", "method", "Empty the cart");
		} finally {
			// Removed in finally, so the handler never stays on the shared logger after a failure.
			logger.removeHandler(handler);
		}
		// Adding to the cart puts one attribute into the HTTP session and emptying it removes that
		// attribute, one log line each.
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).startsWith(" attributeAdded "));
		assertTrue(lines.get(1).startsWith(" attributeRemoved "));
	}
}
