package org.ei.ppd.invite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.ei.ppd.user.UserDatabase;
import org.ei.ppd.util.PpdDatabase;
import org.ei.util.GUID;

/**
 * The INVITES table: the invites each user sent. An invite id travels as the whole query string
 * of the accept link, so it is made of URL-safe characters only.
 */
public class InviteDatabase extends PpdDatabase {

	/**
	 * A new invite with a new id, sent now, stored with no fields yet.
	 */
	public Invite createInvite() {
		Invite invite = new Invite();
		invite.setInviteId(new GUID().toString());
		invite.setSentDate(new Date());
		// The sent date is stored at creation, so an invite that is never saved still has one.
		update("INSERT INTO INVITES (INVITE_ID, SENT_DATE) VALUES (?,?)", new Object[] {invite.getInviteId(), invite.getSentDate()});
		return invite;
	}

	public void saveInvite(Invite invite) {
		// A loaded sender user wins over the raw sent-by id. To change the sender, set or clear
		// the user sender as well.
		String sender = (invite.getUserSender() != null) ? invite.getUserSender().getUserId() : invite.getSentById();
		update("UPDATE INVITES SET SENT_BY_ID = ?, NAME = ?, EMAIL = ?, NOTE = ?, CAMPAIGN = ?, SENT_DATE = ?, ACCEPTED_DATE = ?, EXPIRATION_DATE = ? WHERE INVITE_ID = ?",
				new Object[] {sender, invite.getName(), invite.getEmail(), invite.getNote(), invite.getCampaign(), invite.getSentDate(),
						invite.getAcceptedDate(), invite.getExpirationDate(), invite.getInviteId()});
	}

	/**
	 * The invite with this id and its sender, or null when there is none.
	 */
	public Invite findInviteByInviteId(String inviteId) {
		Invite invite = (Invite) queryFirst("SELECT * FROM INVITES WHERE INVITE_ID = ?", new Object[] {inviteId});
		// The sender is loaded by a second lookup and stays null when no user has that id.
		if (invite != null && invite.getSentById() != null) {
			invite.setUserSender(new UserDatabase().findUserById(invite.getSentById()));
		}
		return invite;
	}

	public int countInvitesByInviter(String userId) {
		// Loads every row only to count them. A failed query counts as 0.
		return query("SELECT * FROM INVITES WHERE SENT_BY_ID = ?", new Object[] {userId}).size();
	}

	protected Object readRow(ResultSet rs) throws SQLException {
		Invite invite = new Invite();
		invite.setInviteId(rs.getString("INVITE_ID"));
		invite.setSentById(rs.getString("SENT_BY_ID"));
		invite.setName(rs.getString("NAME"));
		invite.setEmail(rs.getString("EMAIL"));
		invite.setNote(rs.getString("NOTE"));
		invite.setCampaign(rs.getString("CAMPAIGN"));
		// getTimestamp gives null for empty columns, so unaccepted or unexpiring invites keep null
		// dates.
		invite.setSentDate(rs.getTimestamp("SENT_DATE"));
		invite.setAcceptedDate(rs.getTimestamp("ACCEPTED_DATE"));
		invite.setExpirationDate(rs.getTimestamp("EXPIRATION_DATE"));
		return invite;
	}
}
