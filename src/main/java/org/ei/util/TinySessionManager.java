package org.ei.util;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.ei.ppd.Constants;
import org.ei.ppd.user.User;
import org.ei.ppd.util.PpdDatabase;

/**
 * Keeps one TinySession per browser in the TINY_SESSIONS table, found again through a cookie of
 * the same name. The signed-in user is stored in its '|' string form.
 */
public class TinySessionManager extends PpdDatabase {

	/**
	 * Returns the browser's session, touched now. A request that already holds one (a forward to
	 * another action) keeps it. A missing or expired session is replaced by a new one. A request
	 * carrying TINY_SESSION_LOGOUT ends its session instead and gets null.
	 */
	public TinySession manageSession(HttpServletRequest request, HttpServletResponse response) {
		// A session already on the request wins over the cookie, so a forward does not read the
		// table again.
		TinySession ts = (TinySession) request.getAttribute(Constants.TINY_SESSION_KEY);
		String sessionid = (ts != null) ? ts.getID() : getCookie(request);
		// Checked before the early return, so a forwarded request can still end its session.
		if (request.getAttribute(Constants.TINY_SESSION_LOGOUT) != null) {
			if (sessionid != null) {
				update("DELETE FROM TINY_SESSIONS WHERE SESSION_ID = ?", new Object[] {sessionid});
				// A max age of 0 tells the browser to drop the cookie.
				addCookie(request, response, sessionid, 0);
			}
			return null;
		}
		if (ts != null) {
			return ts;
		}
		long now = System.currentTimeMillis();
		if (sessionid != null) {
			ts = (TinySession) queryFirst("SELECT * FROM TINY_SESSIONS WHERE SESSION_ID = ?", new Object[] {sessionid});
		}
		// The expired row is deleted and a new session follows below, so an expired cookie gets a
		// new id.
		if (ts != null && ts.expired(now)) {
			log.info("TinySession expired " + sessionid);
			update("DELETE FROM TINY_SESSIONS WHERE SESSION_ID = ?", new Object[] {sessionid});
			ts = null;
		}
		if (ts == null) {
			ts = new TinySession(new GUID().toString(), now);
			// USER_DATA stays null, so a new session has no user.
			update("INSERT INTO TINY_SESSIONS (SESSION_ID, TOUCHED) VALUES (?,?)", new Object[] {ts.getID(), new Long(now)});
			// A max age of -1 keeps the cookie only until the browser closes.
			addCookie(request, response, ts.getID(), -1);
		} else {
			// The object and the row get the same time, so an updateSession later in the request
			// writes a matching TOUCHED.
			ts.setTouched(now);
			update("UPDATE TINY_SESSIONS SET TOUCHED = ? WHERE SESSION_ID = ?", new Object[] {new Long(now), ts.getID()});
		}
		return ts;
	}

	/**
	 * Stores the session's user, or no user, and touches the session.
	 */
	public void updateSession(TinySession ts) {
		// Written with toString; readRow turns it back with User.parseString.
		String userdata = (ts.getUser() != null) ? ts.getUser().toString() : null;
		update("UPDATE TINY_SESSIONS SET USER_DATA = ?, TOUCHED = ? WHERE SESSION_ID = ?",
				new Object[] {userdata, new Long(ts.getTouched()), ts.getID()});
	}

	protected Object readRow(ResultSet rs) throws SQLException {
		TinySession ts = new TinySession(rs.getString("SESSION_ID"), rs.getLong("TOUCHED"));
		String userdata = rs.getString("USER_DATA");
		if (userdata != null) {
			ts.setUser(User.parseString(userdata));
		}
		return ts;
	}

	private String getCookie(HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				// When several cookies share the name, the first one wins.
				if (cookies[i].getName().equals(Constants.TINY_SESSION_KEY)) {
					return cookies[i].getValue();
				}
			}
		}
		return null;
	}

	private void addCookie(HttpServletRequest request, HttpServletResponse response, String sessionid, int maxage) {
		Cookie cookie = new Cookie(Constants.TINY_SESSION_KEY, sessionid);
		// The trailing '/' scopes the cookie to this application's paths.
		cookie.setPath(request.getContextPath() + "/");
		cookie.setMaxAge(maxage);
		response.addCookie(cookie);
	}
}
