/*
 * Holds a session id, an optional User and a last-touched time in milliseconds; expired compares a
 * time supplied by the caller against that timestamp.
 */
package org.ei.util;

import org.ei.ppd.user.User;

public class TinySession { 
	private long expires = 1200000;//millisecs 20 minutes
	private User user = null;
	private String sessionID;
	private long touched;
	
	/**
	 * The check is strictly greater: with touched 0, time 1200000 is still live and 1200001 is
	 * expired.
	 */
	public boolean expired(long currentTime) {
		if (currentTime - touched > expires) {
			return true;
		}
		return false;		
	}
	
	public TinySession (String sessionID, long createTime) {
		this.sessionID = sessionID;
		touched = createTime;		
	}
	/**
	 * touched stays 0 until setTouched is called.
	 */
	public TinySession (String sessionID) {
		this.sessionID = sessionID;
	}

	public String getID() { return sessionID; }
	public void setUser (User auser) { user = auser; }
	public User getUser () { return user; }
	public void setTouched(long ttime) { touched = ttime; }
	public long getTouched() { return touched; }
 }
