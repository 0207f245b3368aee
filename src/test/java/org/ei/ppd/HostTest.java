/*
 * Checks the started store host over HTTP: the root page and the session row it writes, the health
 * check switched by a file named down in the working directory, when the visitor and source
 * cookies are set, and the catalog's prices.
 */
package org.ei.ppd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The started host: the servlet, the health check, the visitor and source cookies, and the catalog page. */
public class HostTest extends StoreTestCase {

	@Test
	public void startedServletServesTheStoreWithItsCatalog() throws Exception {
		Browser browser = new Browser();
		// The empty path asks for the store's root.
		String html = browser.get("");
		assertEquals(200, browser.status);
		assertTrue(html.contains("<h2>Day Pass</h2>"));
		// the pool answers: the visit's tiny session is a row
		assertEquals(1, sql("SELECT * FROM TINY_SESSIONS WHERE SESSION_ID = ?", browser.cookies.get("TINY_SESSION")).size());
	}

	@Test
	public void healthCheckAnswersDownWhileTheDownFileExists() throws Exception {
		Browser browser = new Browser();
		assertEquals("ei-server-up", browser.get("healthcheck").trim());
		// A relative path, so the file is made in the working directory. It is deleted in finally
		// so later checks and tests see the server up.
		File down = new File("down");
		assertTrue(down.createNewFile());
		try {
			assertEquals("ei-server-down", browser.get("healthcheck").trim());
		} finally {
			down.delete();
		}
		assertEquals("ei-server-up", browser.get("healthcheck").trim());
	}

	@Test
	public void visitorCookieIsGivenOnlyWhenMissing() throws Exception {
		Browser browser = new Browser();
		browser.get("welcome.do");
		String visitor = browser.cookies.get("visitorid");
		assertNotNull(visitor);
		browser.get("welcome.do");
		// setCookies holds only the last response's Set-Cookie headers, so this shows the second
		// visit did not set the cookie again.
		assertFalse(String.valueOf(browser.setCookies).contains("visitorid"));
		assertEquals(visitor, browser.cookies.get("visitorid"));
		Browser probe = new Browser();
		// A health check alone gets no visitor cookie.
		probe.get("healthcheck");
		assertNull(probe.cookies.get("visitorid"));
	}

	@Test
	public void sourceParameterSetsTheSourceCodeCookie() throws Exception {
		Browser browser = new Browser();
		browser.get("welcome.do?source=A:B:C");
		// The Browser stores the raw text after '=', so the quotes are part of the value.
		assertEquals("\"A:B:C\"", browser.cookies.get("SourceCode"));
	}

	@Test
	public void catalogPageListsItemsOptionsAndPrices() throws Exception {
		String html = new Browser().get("welcome.do");
		assertTrue(html.contains("value=\"EV20001\""));
		assertTrue(html.contains("One Day: 49.95"));
		assertTrue(html.contains("Two Days: 99.90"));
		// One Week is 7 × 49.95 = 349.65, and Two Days is 2 × 49.95 = 99.90.
		assertTrue(html.contains("One Week: 349.65"));
	}
}
