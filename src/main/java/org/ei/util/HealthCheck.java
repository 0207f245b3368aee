/*
 * Answers any HTTP request with a one-line plain-text status: ei-server-down when a file named
 * down exists, otherwise ei-server-up.
 */
package org.ei.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HealthCheck extends HttpServlet {
	
	private final static String UP = "ei-server-up";
	private final static String DOWN = "ei-server-down";
	public void init() throws ServletException {
		 
    }

	
	public void service(HttpServletRequest request,
			HttpServletResponse response)
	throws IOException, ServletException {
		response.setContentType("text/plain");
		
		PrintWriter out = response.getWriter();
		// A relative path, so the file is looked up in the JVM's working directory; creating or
		// deleting it flips the status without a restart.
		File downfile = new File("down");
		if (downfile.exists()) {
			out.println(DOWN);
		} else {
			out.println(UP);
		}
	
   }
}
