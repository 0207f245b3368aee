/*
 * Guards a JSP page on sign-in: at the end tag it reads the TinySession stored as request
 * attribute "TINY_SESSION", and if that holds a user with a non-null id it exposes the id as
 * request attribute "signedinuser" and renders the page; otherwise it forwards to the module
 * prefix plus page.
 */
package org.ei.ppd.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.config.ModuleConfig;
import org.ei.util.TinySession;

public final class CheckLogonTag extends TagSupport {

	private final String LOGON_PAGE = "/pages/signin.jsp";

	private String name = "signedinuser";
	private String page = LOGON_PAGE;

	public String getName() {
		return (name);
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getPage() {
		return (page);
	}

	public void setPage(String page) {
		this.page = page;
	}
	

	public int doStartTag() throws JspException {
		return (SKIP_BODY);
	}


	public int doEndTag() throws JspException {

		boolean valid = false;
        TinySession ts = (TinySession)pageContext.getRequest().getAttribute("TINY_SESSION");
		if ((null != ts) && (ts.getUser() != null) && (null != ts.getUser().getUserId())) {
			pageContext.getRequest().setAttribute("signedinuser", ts.getUser().getUserId());
			valid = true;
		}

		if (valid) {
			return (EVAL_PAGE);
		}

		// Locate our ModuleConfig and prepare to use it
		ModuleConfig config =
			(ModuleConfig) pageContext.getRequest().getAttribute("org.apache.struts.action.MODULE");
					

		// Forward control to the specified global forward
		try {
			// Any failure here, including a missing module config, is rethrown as a JspException
			// carrying only the cause's toString text.
			pageContext.forward(config.getPrefix() + page);
			return (SKIP_PAGE);
                                                                  
		// Don't swallow servlet exceptions
		} catch (Exception e) {
			throw new JspException(e.toString());
		}
	}


	/**
	 * Restores both attributes to their defaults, so the next use starts without values set
	 * earlier.
	 */
	public void release() {
		super.release();
		this.name = "signedinuser";
		this.page = LOGON_PAGE;

	}
}
