/*
 * Declares read access to an authorization: its string, URL and int status, creation, activation
 * and expiration dates, and time remaining and length as strings.
 */
package org.ei.ppd.util;

import java.util.Date;

/**
 * Interface to share across objects.
 *	
 *
 */

public interface IAuthentication {

	public final static int ACTIVE    = 1;

	public final static int INACTIVE  = 2;

	public final static int EXPIRED   = 4;

	public String getAuthString();

	public String getAuthURL();

	public int getAuthStatus();

	public Date getCreationDate();

	public Date getActivationDate();

	public Date getExpirationDate();

	public String getTimeRemaining();

	public String getAuthLength();
}
