package org.ei.ppd.user;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.ei.ppd.util.PpdDatabase;
import org.ei.util.GUID;

/**
 * The USERS table: each user's profile, keyed by user id, and the digest of the password.
 */
public class UserDatabase extends PpdDatabase {

	/**
	 * True when a user has this e-mail address and this password digest.
	 */
	public boolean checkUserData(String email, String passwordDigest) {
		// Compares digests, so callers must digest the password first. A failed query counts as no
		// match.
		return queryFirst("SELECT * FROM USERS WHERE EMAIL = ? AND PASSWORD = ?", new Object[] {email, passwordDigest}) != null;
	}

	/**
	 * The user with this e-mail address, or null when there is none.
	 */
	public User findUser(String email) {
		// Sign-up refuses a taken e-mail. If duplicates did exist, this returns whichever row the
		// database gives first.
		return (User) queryFirst("SELECT * FROM USERS WHERE EMAIL = ?", new Object[] {email});
	}

	/**
	 * The user with this id, or null when there is none.
	 */
	public User findUserById(String userId) {
		return (User) queryFirst("SELECT * FROM USERS WHERE USER_ID = ?", new Object[] {userId});
	}

	/**
	 * A new user with a new id, stored with no profile yet.
	 */
	public User createUser() {
		User user = new User();
		user.setUserId(new GUID().toString());
		// Inserted now so that saveUser's update has a row to change.
		update("INSERT INTO USERS (USER_ID) VALUES (?)", new Object[] {user.getUserId()});
		return user;
	}

	public void saveUser(User user) {
		// PASSWORD is left out, so saving a profile never changes it. Only updateUserData sets it.
		update("UPDATE USERS SET NAME = ?, EMAIL = ?, COUNTRY = ?, COMPANY = ?, INDUSTRY = ?, ROLE = ?, NOTES = ?, OPTIN = ?, ACCEPTED_INVITE = ? WHERE USER_ID = ?",
				new Object[] {user.getName(), user.getEmail(), user.getCountry(), user.getCompany(), user.getIndustry(), user.getRole(),
						user.getNotes(), user.getOptIn(), user.getAcceptedInvite(), user.getUserId()});
	}

	public void updateUserData(String userId, String passwordDigest) {
		update("UPDATE USERS SET PASSWORD = ? WHERE USER_ID = ?", new Object[] {passwordDigest, userId});
	}

	/**
	 * PASSWORD is not read, so a loaded User never carries the digest.
	 */
	protected Object readRow(ResultSet rs) throws SQLException {
		User user = new User();
		user.setUserId(rs.getString("USER_ID"));
		user.setName(rs.getString("NAME"));
		user.setEmail(rs.getString("EMAIL"));
		user.setCountry(rs.getString("COUNTRY"));
		user.setCompany(rs.getString("COMPANY"));
		user.setIndustry(rs.getString("INDUSTRY"));
		user.setRole(rs.getString("ROLE"));
		user.setNotes(rs.getString("NOTES"));
		user.setOptIn(rs.getString("OPTIN"));
		user.setAcceptedInvite(rs.getString("ACCEPTED_INVITE"));
		return user;
	}
}
