package org.ei.session;

/**
 * STAND-IN for the session system's day-pass token, which is not to be had here. It only holds
 * the values the store reads (see README, "Stand-ins"). Times are in milliseconds; a start time
 * of -1 means the token was never used.
 */
public class EntryToken {

	private String tokenID;
	private String accountID;
	private int status;
	private long createTime;
	private long startTime;
	private long sessionLength;
	private long expireTime;

	public EntryToken(String tokenID, String accountID, int status, long createTime, long startTime, long sessionLength, long expireTime) {
		this.tokenID = tokenID;
		this.accountID = accountID;
		this.status = status;
		this.createTime = createTime;
		this.startTime = startTime;
		this.sessionLength = sessionLength;
		this.expireTime = expireTime;
	}

	public String getTokenID() { return tokenID; }
	public String getAccountID() { return accountID; }
	public int getStatus() { return status; }
	public long getCreateTime() { return createTime; }
	public long getStartTime() { return startTime; }
	public long getSessionLength() { return sessionLength; }
	public long getExpireTime() { return expireTime; }
}
