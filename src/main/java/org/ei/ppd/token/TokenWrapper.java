package org.ei.ppd.token;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.ei.ppd.util.PpdDatabase;
import org.ei.session.EntryToken;
import org.ei.util.GUID;

/**
 * Makes day-pass tokens and keeps them in the ENTRY_TOKENS table, where the session system reads
 * them. A new token is usable, not yet started, and lasts one day from its start.
 */
public class TokenWrapper extends PpdDatabase {

	private static final int USEABLE = 1;
	private static final long NOT_STARTED = -1;
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms. Being long, it keeps 365 * ONE_DAY_MSEC =
	 * 31,536,000,000 from overflowing int.
	 */
	private static final long ONE_DAY_MSEC = 24L * 60 * 60 * 1000;
	/** An unused token can still be started up to a year after it was made. */
	private static final long UNUSED_LIFETIME_MSEC = 365 * ONE_DAY_MSEC;

	/**
	 * A token for a user who paid for it.
	 */
	public TokenAuth createAuthorization(String userId) {
		// A paid token is stored with a null CAMPAIGN.
		return createToken(userId, null);
	}

	/**
	 * A token for a user who accepted an invite, issued under the given campaign.
	 */
	public TokenAuth createInviteAuthorization(String userId, int campaign) {
		return createToken(userId, new Integer(campaign));
	}

	/**
	 * The token with this id, or null when there is none.
	 */
	public TokenAuth getToken(String tokenId) {
		return (TokenAuth) queryFirst("SELECT * FROM ENTRY_TOKENS WHERE TOKEN_ID = ?", new Object[] {tokenId});
	}

	/**
	 * The user's tokens, newest first.
	 */
	public Collection getAuthorizationHistory(String userId) {
		// Empty when the user has none or when the query fails.
		return query("SELECT * FROM ENTRY_TOKENS WHERE ACCOUNT_ID = ? ORDER BY CREATE_TIME DESC", new Object[] {userId});
	}

	private TokenAuth createToken(String userId, Integer campaign) {
		long now = System.currentTimeMillis();
		// The expiry counts from creation, not from start. A token made at t can be started until
		// t + 31,536,000,000 ms.
		EntryToken token = new EntryToken(new GUID().toString(), userId, USEABLE, now, NOT_STARTED, ONE_DAY_MSEC, now + UNUSED_LIFETIME_MSEC);
		// CAMPAIGN is written here but readRow never reads it back, so a loaded token carries no
		// campaign.
		update("INSERT INTO ENTRY_TOKENS (TOKEN_ID, ACCOUNT_ID, STATUS, CREATE_TIME, START_TIME, SESSION_LENGTH, EXPIRE_TIME, CAMPAIGN) VALUES (?,?,?,?,?,?,?,?)",
				new Object[] {token.getTokenID(), userId, new Integer(USEABLE), new Long(now), new Long(NOT_STARTED), new Long(ONE_DAY_MSEC),
						new Long(token.getExpireTime()), campaign});
		return new TokenAuth(token);
	}

	protected Object readRow(ResultSet rs) throws SQLException {
		return new TokenAuth(new EntryToken(rs.getString("TOKEN_ID"), rs.getString("ACCOUNT_ID"), rs.getInt("STATUS"), rs.getLong("CREATE_TIME"),
				rs.getLong("START_TIME"), rs.getLong("SESSION_LENGTH"), rs.getLong("EXPIRE_TIME")));
	}
}
