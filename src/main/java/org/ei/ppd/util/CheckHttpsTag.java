package org.ei.ppd.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.config.ModuleConfig;

/**
 * 
 * A tag for making sure the page is requested over HTTPS; otherwise the
 * request is forwarded to an error page.
 * 
 *  
 */

public final class CheckHttpsTag extends TagSupport {

	private final String FORWARD_PAGE = "/pages/errors/httpserror.jsp";

	private String page = FORWARD_PAGE;

	/**
	 * Returns the page
	 */
	public String getPage() {
		return page;
	}

	/**
	 * Sets the page
	 */
	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * Process the start tag.
	 */
	public int doStartTag() throws JspException {
		return (SKIP_BODY);
	}

	/**
	 * Process the end tag.
	 * 
	 * @throws JspException
	 *             if a JSP error occurs
	 */
	public int doEndTag() throws JspException {

		boolean valid = false;
		
		String httpsHeader = ((HttpServletRequest) pageContext.getRequest()).getHeader("Front-End-HTTPS");

		String storeProtocol = System.getProperty("ppd.store.protocol");
		// The page passes when the system property ppd.store.protocol is "http", which turns the
		// check off, or when the Front-End-HTTPS header is "on". Both comparisons ignore case, and
		// a missing header or property simply does not match.
		valid = "http".equalsIgnoreCase( storeProtocol ) ||
				"on".equalsIgnoreCase( httpsHeader );

		if (valid) {
			return (EVAL_PAGE);
		}

		// Locate our ModuleConfig and prepare to use it
		ModuleConfig config = (ModuleConfig) pageContext.getRequest()
				.getAttribute("org.apache.struts.action.MODULE");

		// Forward control to the specified global forward
		try {
			// The forward path is the current Struts module prefix followed by the configured
			// page.
			pageContext.forward(config.getPrefix() + getPage());
			return (SKIP_PAGE);

		}
		// Don't swallow servlet exceptions
		catch (Exception e) {
			throw new JspException(e.toString());
		}
	}

	/**
	 * Release all allocated resources.
	 */
	public void release() {
		super.release();
		// Restores the default error page so a pooled tag instance does not keep a page set by an
		// earlier use.
		this.page = FORWARD_PAGE;

	}
}
