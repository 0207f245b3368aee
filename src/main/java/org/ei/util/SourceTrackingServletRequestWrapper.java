/*
 * Wraps an HTTP request so that each overridden accessor prints a trace line to standard output
 * and then returns what the wrapped request returns, so results are unchanged. Methods that are
 * not overridden pass through the base wrapper without tracing.
 */
package org.ei.util;

import java.io.BufferedReader;
import java.io.IOException;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class SourceTrackingServletRequestWrapper extends HttpServletRequestWrapper {

    protected static final String info =
    "SourceTrackingServletRequestWrapper";

    /**
     * The base class keeps the wrapped request; getRequest() returns it, and each override casts
     * it back to HttpServletRequest.
     */
    public SourceTrackingServletRequestWrapper(HttpServletRequest request) {
        super(request);
        System.out.println("SourceTrackingServletRequestWrapperconstructor gets called");
    }
   /**
    * The debugging detail level for this component.
     */
    private int debug = 0;

    /**
    * Set the debugging detail level for this component.
    *
    * @param debug The new debugging detail level
    */
    public void setDebugLevel(int debug) {
    this.debug = debug;
    }

    public String getHeader(String name)
    {
        System.out.println("SourceTrackingServletRequestWrapper getHeader gets called "+name);
        return ((HttpServletRequest) getRequest()).getHeader(name);
    }
    public String getPathTranslated()
    {
        System.out.println("SourceTrackingServletRequestWrapper getPathTranslated gets called");
        return ((HttpServletRequest) getRequest()).getPathTranslated();
    }

    public String getQueryString()
    {
        System.out.println("SourceTrackingServletRequestWrapper getQueryString gets called");
        return ((HttpServletRequest) getRequest()).getQueryString();
    }

    public String getRemoteUser()
    {
        System.out.println("SourceTrackingServletRequestWrapper getRemoteUser gets called");
        return ((HttpServletRequest) getRequest()).getRemoteUser();
    }

    public String getRequestedSessionId()
    {
        System.out.println("SourceTrackingServletRequestWrapper getRequestedSessionId gets called");
        return ((HttpServletRequest) getRequest()).getRequestedSessionId();
    }

    public String getRequestURI()
    {
        System.out.println("SourceTrackingServletRequestWrapper getRequestURI gets called");
        return ((HttpServletRequest) getRequest()).getRequestURI();
    }
    public StringBuffer getRequestURL()
    {
        // The wrapped request's URL is fetched twice, once for the trace line and once for the
        // return value.
        System.out.println("SourceTrackingServletRequestWrapper getRequestURL gets called "+((HttpServletRequest) getRequest()).getRequestURL().toString());
        return ((HttpServletRequest) getRequest()).getRequestURL();
    }
    /**
     * Like getRequestURL, getPathInfo and getAttribute, this also prints the delegated value, so
     * the wrapped request is queried twice per call.
     */
    public String getServletPath()
    {
        System.out.println("SourceTrackingServletRequestWrapper getServletPath gets called");
        System.out.println(((HttpServletRequest) getRequest()).getServletPath());
        return ((HttpServletRequest) getRequest()).getServletPath();
    }
    /**
     * Only the call is traced; the wrapped request's own reader is returned, so reading it
     * consumes the same body the wrapped request would read.
     */
    public BufferedReader getReader()throws IOException
    {
        System.out.println("SourceTrackingServletRequestWrapper getReader gets called");
        return ((HttpServletRequest) getRequest()).getReader();
    }
    /**
     * The same applies to the byte stream: it is handed over as is, and reading it here consumes
     * it.
     */
    public ServletInputStream getInputStream()throws IOException
    {
        System.out.println("SourceTrackingServletRequestWrapper getInputStream gets called");
        return ((HttpServletRequest) getRequest()).getInputStream();
    }
    public String getRealPath(String path)
    {
        System.out.println("SourceTrackingServletRequestWrapper getRealPath gets called "+path);
        return ((HttpServletRequest) getRequest()).getRealPath(path);
    }
    public String getPathInfo(){
    System.out.println("SourceTrackingServletRequestWrapper getPathInfo gets called "+((HttpServletRequest) getRequest()).getPathInfo());
        return ((HttpServletRequest) getRequest()).getPathInfo();
    }
    /**
     * The value is printed through string concatenation, which shows a null as "null" and
     * otherwise calls the value's toString.
     */
    public Object getAttribute(String name){
        System.out.println("SourceTrackingServletRequestWrapper getAttribute gets called "+ name);
        System.out.println("SourceTrackingServletRequestWrapper getAttribute gets called "+ ((HttpServletRequest) getRequest()).getAttribute(name));
        return ((HttpServletRequest) getRequest()).getAttribute(name);
    }
    /**
     * Only the name is traced; the value goes straight to the wrapped request.
     */
    public void setAttribute(String name,Object o){
        System.out.println("SourceTrackingServletRequestWrapper setAttribute gets called "+name);
        ((HttpServletRequest) getRequest()).setAttribute(name,o);
    }
}
