package org.ei.util;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;

import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.util.StringManager;
import org.apache.catalina.valves.ValveBase;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tomcat valve that gives each visitor a random UUID cookie if none is present. It is checked only
 * on page-like URIs.
 */
public class TrackingCookieValve 
	extends ValveBase {

    // ----------------------------------------------------- Instance Variables

    protected static Log log = LogFactory.getLog(TrackingCookieValve.class);
    
    /**
     * Descriptive information about this implementation.
     */
    private static final String info =
        "org.ei.util.TrackingCookieValve/1.0";


    /**
     * The domain the visitor cookie is set for.
     */
    private static final String DEFAULT_DOMAIN = ".store.example";

    protected static StringManager sm =
	StringManager.getManager("org.apache.catalina.valves");


    /**
     * Value is in seconds: 365 × 24 × 3600 = 31,536,000.
     */
    private int cookieAge = 31536000; // one year 
    
    private String cookieName = "visitorid";
    private String cookiePath = "/";


    /**
     * Return the maximum age in seconds for Returning Visitor Cookie. 
     */
    public int getCookieMaxAge() {
        return cookieAge;
    }

    /**
     * Sets the cookie maximum age in seconds; -1 keeps it
     * until the browser is closed.
     */
    public void setCookieMaxAge(int age) {
        this.cookieAge = age;
    }

    /**
     * Return the name of the Returning Visitor Cookie. 
     */
    public String getCookieName() {
        return cookieName;
    }

    /**
     * Sets the name of the Returning Visitor Cookie.
     */
    public void setCookieName(String name) {
        this.cookieName = name;
    }

    /**
     * Return the path of the Returning Visitor Cookie. 
     */
    public String getCookiePath() {
        return cookiePath;
    }

    /**
     * Sets the path of the Returning Visitor Cookie.
     */
    public void setCookiePath(String path) {
        this.cookiePath = path;
    }

    /**
     * The debugging detail level for this component.
     */
    protected int debug = 0;

    // ------------------------------------------------------------- Properties


    /**
     * Return descriptive information about this implementation.
     */
    public String getInfo() {
        return (info);
    }
    public void setDebug(int debug) {
	    this.debug = debug;
    }

    // --------------------------------------------------------- Public Methods


    public void invoke(Request request, Response response)
        throws IOException, ServletException {
	
        // A plain suffix test, so "/foo.shtml" and "/undo" also match, and a query string is not
        // part of the URI.
        if (request.getRequestURI().endsWith("/") ||
	    request.getRequestURI().endsWith("html") ||
	    request.getRequestURI().endsWith("htm") ||
	    request.getRequestURI().endsWith("do")) {

            boolean hascookie = false;
            Cookie[] cookies = request.getCookies();
            if (cookies != null) {
                for (int i = 0; i < cookies.length; ++i) {
                    Cookie c = cookies[i];
                    // The name match is case-sensitive. Any cookie with that name counts as
                    // already set, whatever its value.
                    if (c.getName().equals(getCookieName())) {
                        hascookie = true;
                        break;
                    }
                }
            }
            if (!hascookie) {
                // A new random UUID is issued only when the cookie is absent. Otherwise the
                // existing id is kept for the full max age.
                Cookie returnVisitorCookie = new Cookie(getCookieName(), UUID.randomUUID().toString());
                returnVisitorCookie.setMaxAge(getCookieMaxAge());
                returnVisitorCookie.setPath(getCookiePath());
                // Fixed shared domain, so the visitor id is the same across all subdomains.
                returnVisitorCookie.setDomain(DEFAULT_DOMAIN);
                response.addCookie(returnVisitorCookie);
            }
        }
        // Pass this request on to the next valve in our pipeline
        getNext().invoke(request, response);
    }
    /**
     * Return a String rendering of this object.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("TrackingCookieValve[");
        sb.append("container=");
        // Throws NullPointerException if the valve is not yet attached to a container.
        sb.append(container.getName());
        sb.append(']');
        return (sb.toString());
    }


}
