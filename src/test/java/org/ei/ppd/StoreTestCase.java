package org.ei.ppd;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;

import org.apache.catalina.startup.Catalina;
import org.ei.stubs.LocalServices;
import org.junit.BeforeClass;

import com.icegreen.greenmail.util.GreenMailUtil;

/**
 * Starts the store once, as the README's start command does (Tomcat with host/conf, an empty
 * database, GreenMail and the stand-ins), and talks to it over HTTP as a browser would.
 */
public abstract class StoreTestCase {

	protected static final String STORE = "http://localhost:8080/ppd/";
	protected static final String STAND_INS = "http://localhost:8091";
	private static final String DB_URL = "jdbc:h2:./target/db/ppd;MODE=Oracle;AUTO_SERVER=TRUE";
	private static boolean started = false;
	private static int unique = 0;
	/** A value longer than any column of the store's tables holds. */
	protected static final String LONG = String.format("%300s", "").replace(' ', 'x');

	@BeforeClass
	public static void startStore() throws Exception {
		if (started) {
			return;
		}
		// Each run starts on an empty database. This is the same folder as DB_URL.
		deleteTree(new File("target/db"));
		String base = new File("host").getAbsolutePath();
		// Both base and home point at the host folder, so Tomcat reads host/conf.
		System.setProperty("catalina.base", base);
		System.setProperty("catalina.home", base);
		Catalina catalina = new Catalina();
		catalina.load();
		catalina.start();
		started = true;
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		file.delete();
	}

	/** A new e-mail address on each call. */
	protected static String newEmail(String name) {
		// The counter keeps addresses distinct within the run, and nanoTime adds further spread.
		return name + (++unique) + "." + System.nanoTime() + "@users.example";
	}

	/** Signs up a new user in this browser with password pw and returns the user's e-mail. */
	protected static String signUp(Browser browser, String name) throws Exception {
		String email = newEmail(name);
		browser.post("saveuser.do", "action", "Create", "user.name", name, "user.email", email, "password", "pw",
				"passwordMatch", "pw", "submitButton.x", "Save");
		return email;
	}

	/** The text of the element with this id on a page, or null. */
	protected static String byId(String html, String id) {
		// The id goes into the pattern unquoted. Only the text before the first '<' is returned.
		Matcher m = Pattern.compile("id=\"" + id + "\">([^<]*)<").matcher(html);
		return m.find() ? m.group(1) : null;
	}

	/** The first match of group 1 of a pattern, or null. */
	protected static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		return m.find() ? m.group(1) : null;
	}

	/** The bodies of the mails sent to this address so far, oldest first. */
	protected static List<String> mailsTo(String address) throws Exception {
		List<String> bodies = new ArrayList<String>();
		Message[] messages = LocalServices.getMail().getReceivedMessages();
		for (int i = 0; i < messages.length; i++) {
			// Only the first To recipient is compared.
			if (address.equals(((InternetAddress) messages[i].getRecipients(Message.RecipientType.TO)[0]).getAddress())) {
				bodies.add(messages[i].getSubject() + "\n" + GreenMailUtil.getBody(messages[i]));
			}
		}
		return bodies;
	}

	/** Runs SQL on the store's database: the rows of a query as lists of strings, or the update count. */
	protected static List<List<String>> sql(String statement, Object... values) throws Exception {
		// AUTO_SERVER lets the test open the database while the store also has it open.
		Connection conn = DriverManager.getConnection(DB_URL, "sa", "");
		try {
			PreparedStatement pstmt = conn.prepareStatement(statement);
			for (int i = 0; i < values.length; i++) {
				pstmt.setObject(i + 1, values[i]);
			}
			List<List<String>> rows = new ArrayList<List<String>>();
			// For an update, the result is a single row holding the update count, such as [["1"]].
			if (!pstmt.execute()) {
				rows.add(java.util.Collections.singletonList(String.valueOf(pstmt.getUpdateCount())));
				return rows;
			}
			ResultSet rs = pstmt.getResultSet();
			while (rs.next()) {
				List<String> row = new ArrayList<String>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.add(rs.getString(i));
				}
				rows.add(row);
			}
			return rows;
		} finally {
			conn.close();
		}
	}

	/**
	 * Keeps the cookies it is sent, whatever their domain, the way a browser on the store's own
	 * host name does, and sends them back.
	 */
	protected static class Browser {
		public final Map<String, String> cookies = new LinkedHashMap<String, String>();
		public final Map<String, String> headers = new HashMap<String, String>();
		public List<String> setCookies;
		public int status;

		public String get(String path) throws Exception {
			return send(path, null);
		}

		public String post(String path, String... pairs) throws Exception {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < pairs.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			return send(path, body.toString());
		}

		private String send(String path, String body) throws Exception {
			HttpURLConnection conn = (HttpURLConnection) new URL(path.startsWith("http") ? path : STORE + path).openConnection();
			// Redirects are not followed, so cookies set on a redirect response are still captured
			// here.
			conn.setInstanceFollowRedirects(false);
			StringBuilder cookie = new StringBuilder();
			for (Map.Entry<String, String> c : cookies.entrySet()) {
				// Cookies go back in the order they were first received.
				cookie.append(cookie.length() == 0 ? "" : "; ").append(c.getKey()).append('=').append(c.getValue());
			}
			if (cookie.length() > 0) {
				conn.setRequestProperty("Cookie", cookie.toString());
			}
			for (Map.Entry<String, String> h : headers.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			status = conn.getResponseCode();
			setCookies = conn.getHeaderFields().get("Set-Cookie");
			for (int i = 0; setCookies != null && i < setCookies.size(); i++) {
				String header = setCookies.get(i);
				String pair = header.split(";")[0];
				String name = pair.substring(0, pair.indexOf('='));
				// A cookie expired this way is dropped instead of being stored.
				if (header.contains("Expires=Thu, 01-Jan-1970") || header.contains("Max-Age=0")) {
					cookies.remove(name);
				} else {
					cookies.put(name, pair.substring(pair.indexOf('=') + 1));
				}
			}
			// For status 400 or above, the error body is read rather than letting getInputStream
			// throw.
			InputStream in = (status < 400) ? conn.getInputStream() : conn.getErrorStream();
			// The delimiter \A reads the whole stream as one token. An empty body gives "".
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String html = scanner.hasNext() ? scanner.next() : "";
			in.close();
			return html;
		}
	}
}
