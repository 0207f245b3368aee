package org.ei.util;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Copies a "source" request parameter into a browser-session cookie on the shared domain, so the
 * campaign source can be read later.
 */
public final class SourceTrackingFilter implements Filter {


    // ----------------------------------------------------- Instance Variables

    /**
     * The filter configuration object we are associated with.  If this value
     * is null, this filter instance is not currently configured.
     */
    private FilterConfig filterConfig = null;

     /**
     * The name of the cookie to use.
     */
    private static String cookieName =
        "SourceCode";

    private String getCookieName()
    {
        return cookieName;
    }
    private void setCookieName( String cookie)
    {
        cookieName = cookie;
    }

    private static final String DEFAULT_DOMAIN = ".store.example";

    private String cookiePath = "/";


    public String getCookiePath() {
        return cookiePath;
    }

    public void setCookiePath(String path) {
        cookiePath = path;
    }

       /**
     * The debugging detail level for this component.
     */
    private int debug = 1;

    // --------------------------------------------------------- Public Methods


    /**
     * Take this filter out of service.
     */
    public void destroy() {
        this.filterConfig = null;
    }


    /**
     * Place this filter into service.
     *
     * @param filterConfig The filter configuration object
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
    }


    /**
     * Stores the "source" request parameter, if present, in a session cookie.
     *
     * @param request The servlet request we are processing
     * @param response The servlet response we are creating
     * @param chain The filter chain we are processing
     *
     * @exception IOException if an input/output error occurs
     * @exception ServletException if a servlet error occurs
     */
    public void doFilter(ServletRequest request, ServletResponse response,
                         FilterChain chain)
        throws IOException, ServletException {

        String source = null;

        // Before init, or after destroy, the request is dropped: the chain is never called and the
        // response is left empty.
        if (filterConfig == null)
            return;

        if (request instanceof HttpServletRequest) {
            source = request.getParameter("source");
            filterConfig.getServletContext().log( "requestURI = " + ((HttpServletRequest) request).getRequestURI());
        }

        // Only a present "source" parameter sets the cookie. An empty value still sets an empty
        // cookie.
        if ((response instanceof HttpServletResponse) && (source != null)) {
            Cookie cookie = new Cookie(getCookieName(),source);
            // A negative max age makes this a session cookie that is not saved to disk.
            cookie.setMaxAge(-1); //expires at end of session
            cookie.setPath(getCookiePath());
            // A leading-dot domain shares the cookie with all subdomains of that host.
            cookie.setDomain(DEFAULT_DOMAIN);
            ((HttpServletResponse) response).addCookie(cookie);
            System.out.println("Set cookie value " + source);

        }
        // The cookie is added before the chain runs, so it is in place before any output commits
        // the response.
        chain.doFilter(request, response);

    }


    /**
     * Return a String representation of this object.
     */
    public String toString() {

        if (filterConfig == null)
            return("SourceTrackingFilter()");
        StringBuffer sb = new StringBuffer("SourceTrackingFilter(");
        sb.append(filterConfig);
        sb.append(")");
        return (sb.toString());

    }
    /**
     * Returns the first cookie named cookieName, or null if there is none or the request has no
     * cookies.
     */
    public static String getSourceCodeCookie(HttpServletRequest request) {
        String sourceCode = null;
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for(int i=0; i<cookies.length; i++) {
                Cookie cookie = cookies[i];
                if(cookie.getName().equals(SourceTrackingFilter.cookieName)) {
                    sourceCode = cookie.getValue();
                    break;                  
                }
            }
        }
        return (sourceCode);
    }

}
