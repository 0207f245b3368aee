package org.ei.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.sql.DataSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * STAND-IN for the session system behind the day passes (see README), which is not to be had here.
 * On /controller/servlet/Controller?SYSTEM_ENTRY_TOKEN=t it opens a session for a usable day pass,
 * as the site would: the first use starts the pass (its START_TIME in ENTRY_TOKENS), and a pass
 * whose day has run out opens none. On /sessionservice/servlet/SessionService, ?rt=c&et=t answers
 * the open session of pass t in the SESSIONID header, and ?rt=l&si=s ends session s. Open sessions
 * are kept in memory.
 */
public class SessionServiceStandIn implements HttpHandler {

	private final DataSource pool;
	/** token id to its open session id */
	private final Map sessions = new HashMap();

	public SessionServiceStandIn(DataSource pool) {
		this.pool = pool;
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map params = new HashMap();
		String query = exchange.getRequestURI().getQuery();
		String[] pairs = (query != null) ? query.split("&") : new String[0];
		for (int i = 0; i < pairs.length; i++) {
			String[] pair = pairs[i].split("=", 2);
			params.put(pair[0], (pair.length > 1) ? pair[1] : "");
		}
		int status = 200;
		String body;
		synchronized (sessions) {
			if (exchange.getRequestURI().getPath().startsWith("/controller")) {
				String token = (String) params.get("SYSTEM_ENTRY_TOKEN");
				String session = openSession(token);
				if (session == null) {
					status = 403;
					body = "This day pass cannot be used.";
				} else {
					body = "Session " + session + " is open on day pass " + token + ".";
				}
			} else if ("c".equals(params.get("rt"))) {
				String session = (String) sessions.get(params.get("et"));
				if (session != null) {
					exchange.getResponseHeaders().set("SESSIONID", session);
				}
				body = (session != null) ? session : "";
			} else if ("l".equals(params.get("rt"))) {
				boolean ended = sessions.values().remove(params.get("si"));
				body = ended ? "ended" : "no such session";
			} else {
				status = 400;
				body = "unknown request";
			}
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * The session open on the token, a new one if the token can be used, or null.
	 */
	private String openSession(String token) {
		long now = System.currentTimeMillis();
		Connection conn = null;
		try {
			conn = pool.getConnection();
			PreparedStatement select = conn.prepareStatement("SELECT STATUS, START_TIME, SESSION_LENGTH, EXPIRE_TIME FROM ENTRY_TOKENS WHERE TOKEN_ID = ?");
			select.setString(1, token);
			ResultSet rs = select.executeQuery();
			if (!rs.next() || rs.getInt(1) != 1) {
				return null;
			}
			long start = rs.getLong(2);
			if (start == -1) {
				if (now > rs.getLong(4)) {
					return null;
				}
				PreparedStatement started = conn.prepareStatement("UPDATE ENTRY_TOKENS SET START_TIME = ? WHERE TOKEN_ID = ?");
				started.setLong(1, now);
				started.setString(2, token);
				started.executeUpdate();
			} else if (start + rs.getLong(3) < now) {
				sessions.remove(token);
				return null;
			}
		} catch (SQLException e) {
			return null;
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				// nothing more to do
			}
		}
		if (!sessions.containsKey(token)) {
			sessions.put(token, UUID.randomUUID().toString());
		}
		return (String) sessions.get(token);
	}
}
