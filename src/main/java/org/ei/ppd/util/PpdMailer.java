/*
 * Builds plain-text emails for Day Pass invites, token confirmations, support requests and
 * password resets, and hands each one to the private sendEmail method. sendEmail looks up a
 * JavaMail Session over JNDI on every call. It sets the support address as sender and blind-copies
 * the archive address on every message. Store links come from the ppd.store.protocol and
 * ppd.store.hostname system properties. User-written notes have ASCII punctuation stripped before
 * they go into a body.
 */
package org.ei.ppd.util;

import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ei.ppd.invite.Invite;
import org.ei.ppd.user.User;

/**
 * Has only static members, so callers use it without an instance.
 */
public final class PpdMailer {

	private static Log log = LogFactory.getLog(PpdMailer.class);

	//jndi name of the mail session resource
	private final static String DEFAULT_MAIL_SESSION = "mail/Session";

	private final static String DEFAULT_CONTENT_TYPE = "text/plain";

	/**
	 * Serves as the From address of every outgoing mail and as the To address of support requests.
	 */
	private static final String CUSTOMER_SUPPORT_EMAIL = "support@store.example";
	
	/**
	 * Added as the sole BCC recipient on each message sendEmail builds.
	 */
	private static final String BCC_EMAIL = "archive@store.example";
	
	private static final String DAYPASS_URL = "http://www.store.example";
	
	/**
	 * Matches one US-ASCII punctuation character, so replaceAll with it deletes them all: a note
	 * "Hi, it's great!" becomes "Hi its great".
	 */
	private static Pattern punctuation = Pattern.compile("\\p{Punct}");

	/** 
	 * convienience method to send an invite email thru the mailer
	 * 
	 * @param   aninvite -  The invite to send
	 */	
	public static void sendInviteEmail (Invite aninvite) {
		// Ends in a space so the optional sender clause reads "...Invite from Name".
		String subject = "Engineering Village Day Pass Invite ";
		// The sender is optional: without one, the subject and the footer leave out its name.
		if (aninvite.getUserSender() != null)
			subject = subject.concat("from ").concat(aninvite.getUserSender().getName());
		StringBuffer msgString = new StringBuffer();

		try {
			// The note is optional; when present it heads the body, with its punctuation removed.
			if (aninvite.getNote() != null) {
				msgString.append("\n\n").append(punctuation.matcher(aninvite.getNote()).replaceAll(""));
			}
			msgString.append("\n\nI thought you might be interested this free pass to Engineering Village.");
			msgString.append("\nEngineeering Village is a premium web research tool that helps engineering professionals find the information they need for their work.  Its comprehensive coverage can help you find millions of articles from scholarly journals, magazines and conferences.");
			msgString.append("\n\nBy clicking on the following link and registering, you will receive free access to Engineering Village for 24 hours - a $49.95 value.  You'll even be able to pass a free day of access on to up to 5 friends of yours. It could be just the source you were looking for to find the \"Information you need to succeed\".");
			msgString.append("\n\n").append(System.getProperty("ppd.store.protocol")) 
				.append("://")
				.append(System.getProperty("ppd.store.hostname")) 
				.append("/ppd/accept.do?").append(aninvite.getInviteId());
			msgString.append("\n\nTo learn more about Engineering Village Day Pass, visit ").append(DAYPASS_URL).append(".");
			if (aninvite.getUserSender() != null) {
				msgString.append("\n\n").append(aninvite.getUserSender().getName());
			}
			msgString.append("\n____________________________________________________");
			// The footer naming the sender and their address appears only when a sender exists.
			if (aninvite.getUserSender() != null)
				msgString.append("\nThis e-mail has been sent to you at the request of ").append(aninvite.getUserSender().getName()).append("(").append(aninvite.getUserSender().getEmail() ).append(") from Example Publishing, 1 Example Plaza, Anytown, USA. This e-mail address was used only for sending this message and will not be rented, sold or used for promotional purposes.\n\n");
			msgString.append("\n");
			msgString.append("Copyright 2006 Example Publishing Inc. All rights reserved. Please read the Engineering Village Day Pass Terms and Conditions, ").append(DAYPASS_URL).append("/ppd/terms.do ,").append(" and Privacy Policy ").append(DAYPASS_URL).append("/ppd/privacy.do .");
			// sendEmail logs and swallows its own failures, so the catch below mainly covers
			// errors raised while the body is assembled.
			sendEmail (aninvite.getEmail(), subject, msgString.toString());
		} catch (Exception e) {
			log.error("sendInviteEmail ", e);
			return;
		}
	}

	/** 
	 * convienience method to send an email thru the mailer
	 * 
	 * @param   user -  The user who token will be sent to
	 * @param   authToken -  The Token to activate 
	 */	
	public static void sendTokenEmail (User user, IAuthentication authToken) {
		// The body starts with the same text as the subject, so it opens with that heading.
		String msgString = "Engineering Village Day Pass Confirmation";
		String subject = "Engineering Village Day Pass Confirmation";
		
		// The entry link is the token's auth URL with SYSTEM_ENTRY_TOKEN set to its auth string.
		msgString = msgString.concat("\n\rGo to Engineering Village: ").concat(authToken.getAuthURL()).concat("?SYSTEM_ENTRY_TOKEN=").concat(authToken.getAuthString());
		msgString = msgString.concat("\n\r\n\rThis Day Pass will expire ");
		// The trimmed length is followed directly by "(s)", so a value "1 day" reads "1 day(s)",
		// followed by the creation date in its toString form.
		msgString = msgString.concat(authToken.getAuthLength().trim()).concat("(s) from the time your transaction was confirmed:").concat(authToken.getCreationDate().toString());
		msgString =  msgString.concat("\n\rGo to My Account: ").concat(System.getProperty("ppd.store.protocol")).concat("://").concat(System.getProperty("ppd.store.hostname")).concat("/ppd/myaccount.do");
		msgString =  msgString.concat("\n\r\n\rThank you.");
		msgString = msgString.concat("\n\n____________________________________________________");
		msgString =  msgString.concat("\n\nSent from Engineering Village Day Pass ").concat(DAYPASS_URL).concat(".");
		msgString = msgString.concat("\n\n");
		
		// Only the send is inside this try; a null from the token or a property lookup makes a
		// concat call above throw to the caller instead.
		try {
			sendEmail (user.getEmail(), subject, msgString);
		} catch (Exception e) {
			// Dropped without logging; sendEmail already logs its own failures.
			return;
		}
	}

	/** 
	 * convienience method to send an email thru the mailer
	 * 
	 * @param   user -  The user requesting help
	 * @param   authToken -  The Token to activate 
	 */	
	public static void sendSupportEmail (User user, IAuthentication authToken, String supportNote) {
		String msgString = "Support Request\n\r";
		String subject = "Support Request";
		
		// The user and token blocks are each optional; a null argument leaves its block out.
		if (user != null) {
			msgString = msgString.concat("\n\rUser :").concat(user.getName());
			msgString = msgString.concat("\n\rUser Id:").concat(user.getUserId());
			msgString = msgString.concat("\n\rE-mail :").concat(user.getEmail());
			msgString = msgString.concat("\n\r\n\r.");

		}
		if (authToken != null) {
			msgString = msgString.concat("\n\rToken URL:").concat(authToken.getAuthURL());
			msgString = msgString.concat("\n\rToken Id:").concat(authToken.getAuthString());
			msgString = msgString.concat("\n\rToken Created On:").concat(authToken.getCreationDate().toString());
			msgString = msgString.concat("\n\rToken Length:").concat(authToken.getAuthLength());
			msgString = msgString.concat("\n\r\n\rToken WILL EXPIRE IF NOT USED BY:").concat(authToken.getExpirationDate().toString());
		}
			msgString = msgString.concat("\n\n____________________________________________________");
			msgString =  msgString.concat("\n\nSent from Engineering Village Day Pass ").concat(DAYPASS_URL).concat(".");
			msgString = msgString.concat("\n\n");
		
		try {
			// Placed inside the try because a null supportNote makes matcher throw; the catch then
			// returns and no support mail is sent.
			msgString = msgString.concat(punctuation.matcher(supportNote).replaceAll(""));
			sendEmail (CUSTOMER_SUPPORT_EMAIL, subject, msgString);
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * Sends one plain-text message to a single recipient. Every failure, from the JNDI lookup to
	 * Transport.send, is caught and logged here, so callers never see an exception from it.
	 */
	private static void sendEmail (String useremail, String subject, String msgString) {
		try {
			// Obtain our environment naming context
			Context initCtx = new InitialContext();
			// The session is resolved in the component environment, so mail/Session has to be
			// bound for this application or a naming exception is logged below.
			Context envCtx = (Context) initCtx.lookup("java:comp/env");

			// Lookup the javamail resource manager
			Session mailsession = (Session)envCtx.lookup(DEFAULT_MAIL_SESSION);

			// Create message with a From: address E-mail ID
			Message message = new MimeMessage(mailsession);
			message.setFrom( new InternetAddress(CUSTOMER_SUPPORT_EMAIL) );

			// Create the To: addresses
			InternetAddress[] to = new InternetAddress[1];
			// A malformed address makes InternetAddress throw AddressException, which the general
			// handler below logs.
			to[0] = new InternetAddress(useremail);

			InternetAddress[] bcc = new InternetAddress[1];
			bcc[0] = new InternetAddress(BCC_EMAIL);

			// Assign the message recipients.
			message.setRecipients(Message.RecipientType.TO, to);
			message.setRecipients(Message.RecipientType.BCC, bcc);
			message.setSubject( subject );

			// Setting the content with the text/plain type makes the string the whole body, with
			// no multipart wrapper.
			message.setContent(msgString, DEFAULT_CONTENT_TYPE);

			// Send this E-mail message
			Transport.send(message);
		} catch (ClassCastException e) {
			// Reached when the object bound under mail/Session is not a javax.mail.Session, so the
			// cast fails.
			log.error("No mailer available ", e);
		} catch (Exception e) {
			log.error("General Exception ", e);
		}
	}

	/** 
	 * email link to change password
	 * 
	 * @param   useremail -  The address of the user that doesn't have a pwd
	 * @param   linkid The UID that was put in a temp file for this user  
	 */	
	public static void sendNewPasswordEmail (String useremail, String linkid) {
		String subject = "Forgotten Password Request\n\r";
		StringBuffer msgString = new StringBuffer();

		msgString.append("\n\nFollow this link to set a new password.");
		// The link passes linkid as the requestid parameter, e.g.
		// .../ppd/mynewpwd.do?requestid=abc.
		msgString.append("\n\n")
			.append(System.getProperty("ppd.store.protocol"))
			.append("://").append(System.getProperty("ppd.store.hostname"))
			.append("/ppd/mynewpwd.do?requestid=").append(linkid);
		msgString.append("\n\n____________________________________________________");
		msgString.append("\n\nSent from Engineering Village Day Pass ").append(DAYPASS_URL).append(".");
		msgString.append("\n\n");

		// No try is needed here, because sendEmail handles its own failures.
		sendEmail (useremail, subject, msgString.toString());
	}
}
