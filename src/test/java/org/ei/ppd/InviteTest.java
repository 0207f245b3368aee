package org.ei.ppd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/** Invites, invite links, accepting an invite, support requests and ending a day pass's session. */
public class InviteTest extends StoreTestCase {

	private static String invite(Browser browser, String email) throws Exception {
		return browser.post("invite.do", "invite.name", "Friend", "invite.email", email, "invite.note", "Hi, friend!", "submitButton.x", "1");
	}

	/** The invite id in the last invite mail to this address. */
	private static String inviteId(String email) throws Exception {
		// Takes the last mail in the list, so when one address has had several invites the newest
		// link is used.
		return find(mailsTo(email).get(mailsTo(email).size() - 1), "http://localhost:8080/ppd/accept.do\\?([-0-9a-f]+)");
	}

	/** Follows the invite link in a new browser and signs up there; returns the page that follows. */
	private static String acceptInvite(Browser browser, String friend) throws Exception {
		String id = inviteId(friend);
		String html = browser.get("accept.do?" + id);
		// The accept page must prefill the invite id and the invited address, and the sign-up then
		// posts the same id as user.acceptedInvite.
		assertTrue(html.contains("name=\"user.acceptedInvite\" value=\"" + id + "\""));
		assertTrue(html.contains("name=\"user.email\" value=\"" + friend + "\""));
		return browser.post("saveinviteuser.do", "action", "Create", "user.acceptedInvite", id, "user.name", "Friend",
				"user.email", friend, "password", "pw", "passwordMatch", "pw", "submitButton.x", "Save");
	}

	/** The active session the session service reports for a day pass, or null. */
	private static String activeSession(String token) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(STAND_INS + "/sessionservice/servlet/SessionService?rt=c&et=" + token).openConnection();
		// Reading the response code sends the request before the header is read. With no SESSIONID
		// header the result is null.
		conn.getResponseCode();
		return conn.getHeaderField("SESSIONID");
	}

	@Test
	public void inviteIsSavedAndMailedWithItsLink() throws Exception {
		Browser browser = new Browser();
		signUp(browser, "Ivy");
		String friend = newEmail("friend");
		assertTrue(invite(browser, friend).contains("Your invite has been sent."));
		String mail = mailsTo(friend).get(0);
		// mailsTo puts the subject on the first line, before the body.
		assertTrue(mail.split("\n")[0].endsWith("Invite from Ivy"));
		assertTrue(mail.contains("Hi friend"));
		// The saved row is looked up by the id from the mailed link together with the address.
		assertEquals(1, sql("SELECT * FROM INVITES WHERE INVITE_ID = ? AND EMAIL = ?", inviteId(friend), friend).size());
		assertTrue(mail.contains("/ppd/terms.do") && new Browser().get("terms.do").contains("<h1>Terms and Conditions</h1>"));
		assertTrue(mail.contains("/ppd/privacy.do") && new Browser().get("privacy.do").contains("<h1>Privacy Policy</h1>"));
		String unsaved = newEmail("friend");
		// LONG is 300 characters, more than any column holds, so the save fails and nothing is
		// mailed.
		assertTrue(browser.post("invite.do", "invite.name", LONG, "invite.email", unsaved, "submitButton.x", "1")
				.contains("This could not be saved."));
		assertTrue(mailsTo(unsaved).isEmpty());
		String fromNoSender = newEmail("friend");
		// A browser with no signed-in user can still send an invite that mails an accept link.
		invite(new Browser(), fromNoSender);
		assertTrue(mailsTo(fromNoSender).get(0).contains("/ppd/accept.do?"));
	}

	@Test
	public void sixthInviteIsRefusedExceptFromAnInternalAddress() throws Exception {
		Browser browser = new Browser();
		signUp(browser, "Max");
		for (int i = 0; i < 5; i++) {
			assertTrue(invite(browser, newEmail("f")).contains("Your invite has been sent."));
		}
		String last = newEmail("f");
		// After five invites have been sent, the sixth is refused and no mail goes out.
		assertTrue(invite(browser, last).contains("You have already sent 5 invites."));
		assertTrue(mailsTo(last).isEmpty());
		Browser staff = new Browser();
		staff.post("saveuser.do", "action", "Create", "user.name", "Staff", "user.email", "staff" + System.nanoTime() + "@publisher.example",
				"password", "pw", "passwordMatch", "pw", "submitButton.x", "Save");
		// A sender at publisher.example is not held to five: all six invites go through.
		for (int i = 0; i < 6; i++) {
			assertTrue(invite(staff, newEmail("g")).contains("Your invite has been sent."));
		}
	}

	@Test
	public void inviteLinkIsRefusedWhenUnknownUsedOrExpired() throws Exception {
		Browser browser = new Browser();
		signUp(browser, "Val");
		assertTrue(browser.get("accept.do?no-such-invite").contains("This invite is not valid."));
		// An unknown id and a link with no id are both refused.
		assertTrue(browser.get("accept.do").contains("This invite is not valid."));
		String friend = newEmail("late");
		invite(browser, friend);
		String id = inviteId(friend);
		// Moves the expiry one minute (60000 ms) into the past.
		sql("UPDATE INVITES SET EXPIRATION_DATE = ? WHERE INVITE_ID = ?", new java.sql.Timestamp(System.currentTimeMillis() - 60000), id);
		assertTrue(new Browser().get("accept.do?" + id).contains("This invite has expired."));
	}

	@Test
	public void acceptedInviteSignsUpGivesAMailedDayPassAndIsUsedUp() throws Exception {
		Browser sender = new Browser();
		signUp(sender, "Ned");
		String friend = newEmail("new");
		invite(sender, friend);
		String id = inviteId(friend);
		Browser browser = new Browser();
		String token = byId(acceptInvite(browser, friend), "token");
		assertNotNull(token);
		// Index 1, because the friend's first mail is the invite and the second carries the day
		// pass.
		assertTrue(mailsTo(friend).get(1).contains("SYSTEM_ENTRY_TOKEN=" + token));
		assertNotNull(sql("SELECT ACCEPTED_DATE FROM INVITES WHERE INVITE_ID = ?", id).get(0).get(0));
		// With ACCEPTED_DATE set, the same link is refused as already used.
		assertTrue(new Browser().get("accept.do?" + id).contains("This invite has already been used."));
		assertTrue(browser.get("myaccount.do").contains("<td>Not used yet</td><td>1 Day   </td>"));
	}

	@Test
	public void supportRequestNeedsANoteAndMailsSupport() throws Exception {
		Browser browser = new Browser();
		String email = signUp(browser, "Sid");
		assertTrue(browser.get("showsupport.do?tokenId=t1").contains("name=\"tokenId\" value=\"t1\""));
		assertTrue(browser.post("support.do", "tokenId", "t1", "note", "").contains("Note is required."));
		// Counting first makes get(before) the first mail this request sent, whatever earlier
		// tests sent to support.
		int before = mailsTo("support@store.example").size();
		assertTrue(browser.post("support.do", "tokenId", "t1", "note", "It will not open").contains("Your request has been sent to support."));
		String mail = mailsTo("support@store.example").get(before);
		assertTrue(mail.contains("E-mail :" + email));
		assertTrue(mail.contains("It will not open"));
	}

	@Test
	public void endingADayPassSessionIsForItsOwnerOnly() throws Exception {
		Browser owner = new Browser();
		signUp(owner, "Ola");
		String friend = newEmail("pass");
		invite(owner, friend);
		Browser browser = new Browser();
		String token = byId(acceptInvite(browser, friend), "token");
		new Browser().get(STAND_INS + "/controller/servlet/Controller?SYSTEM_ENTRY_TOKEN=" + token);
		assertNotNull(activeSession(token));
		// Just started, the pass shows almost its whole day left.
		assertTrue(browser.get("myaccount.do").contains("<td>In use</td><td> 23 Hrs 59 Mins"));
		// The inviter's account does not hold the pass, so both the confirm and the end are
		// refused and the session stays.
		assertTrue(owner.get("endtoken.do?action=Confirm&tokenId=" + token).contains("This day pass belongs to another account."));
		assertTrue(owner.post("endtoken.do", "action", "End", "tokenId", token, "submitButton.x", "1").contains("This day pass belongs to another account."));
		assertNotNull(activeSession(token));
		String html = browser.get("endtoken.do?action=Confirm&tokenId=" + token);
		assertTrue(html.contains("<h1>End the session on day pass " + token + "</h1>"));
		// The holder's end leads back to My account, and the session service then reports no
		// session.
		assertTrue(browser.post("endtoken.do", "action", "End", "tokenId", token, "submitButton.x", "1").contains("<h1>My account</h1>"));
		assertNull(activeSession(token));
		// A token that names no pass cannot be ended.
		assertTrue(browser.post("endtoken.do", "action", "End", "tokenId", "no-such-pass", "submitButton.x", "1")
				.contains("The session on this day pass could not be ended."));
	}
}
