package org.ei.ppd.token;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodRetryHandler;
import org.apache.commons.httpclient.NoHttpResponseException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ei.ppd.cart.ItemCatalog;
import org.ei.ppd.cart.ItemDetails;
import org.ei.ppd.util.IAuthentication;
import org.ei.session.EntryToken;

/**
 * Token authorization implementation
 */
public class TokenAuth implements IAuthentication {

	/**
	 * Connection timeout in milliseconds for both session-service calls. A slow host makes the
	 * call fail quickly, and that failure is treated as having no active session.
	 */
	private static final Integer HTTP_CONNECTION_TIMEOUT_MSEC = new Integer(250);
	public static final String GET_ACTIVE_SESSION_PATH = "/sessionservice/servlet/SessionService?rt=c&et=";


	public static final String END_ACTIVE_SESSION_PATH = "/sessionservice/servlet/SessionService?rt=l&si=";
	public static final String SERVERURL;
	public static final String SESSIONSERVICEURL;
	static {
		// Both URLs are fixed once, at class load. The server URL comes from catalog item
		// "EV20001" and the session-service host from the system property
		// "ppd.sessionservice.hostname", so later changes to either have no effect.
		ItemDetails det = ItemCatalog.getInstance().getItemDetails("EV20001");
		SERVERURL = det.getItemURL();
		SESSIONSERVICEURL = new StringBuffer().append("http://").append(System.getProperty("ppd.sessionservice.hostname")).toString();
	}

	private static Log log = LogFactory.getLog(TokenAuth.class);

	private EntryToken token = null;

	/** Used for Calendar operations */
	private Calendar cal = Calendar.getInstance();

	private static final long DAYS_IN_YEAR = 365;
	private static final long HOURS_IN_DAY = 24;
	private static final long MINS_IN_HOUR = 60;
	private static final long SECS_IN_MIN = 60;
	private static final long MSECS_IN_SEC = 1000;

	/**
	 * Constructor
	 */
	public TokenAuth(EntryToken entryToken) {
		super();
		this.token = entryToken;
	}

	/**
	 * Returns true if the given account id is the token's owner.
	 *
	 * @param accountid - The account id to match.
	 * @return boolean - If the account is the token's owner.
	 */
	public boolean getIsOwner(String accountid) {
		return token.getAccountID().equals(accountid);
	}

	/**
	 * Returns true if the token status is 1, i.e. the token can be used.
	 */
	public boolean getIsUseable() {
		return (token.getStatus() == 1);
	}

	/**
	 * Returns the server URL for the authorization system.
	 *
	 * @return String - The authorization servlet URL.
	 */
	public String getAuthURL() {
		return SERVERURL.concat("/controller/servlet/Controller");
	}

	/**
	 * Returns the token string.
	 *
	 * @return String - The token id.
	 */
	public String getAuthString() {
		if (token != null) {
			return token.getTokenID();
		} else {
			return "";
		}
	}

	/**
	 * Returns the status for the auth system, computed from the token's
	 * start time and session length: -1 without a token, 2 if the token
	 * was never started, 4 if the session length has run out, otherwise 1.
	 *
	 * @return int - The auth current status.
	 */
	public int getAuthStatus() {
		int authstatus = -1;
		if (token != null) {
			if (token.getStartTime() == -1) {
				authstatus = INACTIVE;
			} else {
				// Example: a session length of 3,600,000 ms started 1,000,000 ms ago leaves
				// 2,600,000 ms, which is active. A remainder of exactly zero already counts as
				// expired.
				long remain = (token.getSessionLength() - (Calendar.getInstance().getTimeInMillis() - token.getStartTime()));
				if (remain <= 0) {
					authstatus = EXPIRED;
				} else {
					authstatus = ACTIVE;
				}
			}
		}

		return authstatus;
	}

	/**
	 * Ends the active session on this token through the session service,
	 * if one was active. Failures of the request are ignored.
	 *
	 * @return boolean - Always true.
	 */
	@SuppressWarnings("deprecation")
	public boolean killActiveSession() {
		// Every path returns true because failures are swallowed. A failed lookup yields an empty
		// id, which is taken to mean there is no session.
		boolean returnval = true;

		Reader areader = null;
		HttpClient httpclient = null;
		HttpMethod httpget = null;

		String activesession = getActiveSession();
		if (activesession == null || activesession.equals("")) {
			//
			// No active session found.   Nothing to do.
			//
			return returnval;
		}

		try {
			String surl = new StringBuffer(SESSIONSERVICEURL).append(END_ACTIVE_SESSION_PATH).append(activesession).toString();
			log.info(SESSIONSERVICEURL + END_ACTIVE_SESSION_PATH);
			httpget = new GetMethod(surl);
			httpget.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new TokenRetryHandler());
			httpclient = new HttpClient();
			httpclient.getHttpConnectionManager().getParams().setParameter(HttpConnectionManagerParams.CONNECTION_TIMEOUT, HTTP_CONNECTION_TIMEOUT_MSEC);
			// Execute the method.
			httpclient.executeMethod(httpget);

			// The body is read to the end and discarded. Only completing the request matters.
			areader = new InputStreamReader(httpget.getResponseBodyAsStream());
			while (true) {
				int intc = areader.read();
				if (intc == -1) {
					break;
				}
			}
		} catch (HttpException e) {
			//ignore
		} catch (ConnectException cex) {
			//ignore
		} catch (UnsupportedEncodingException uex) {
			//ignore
		} catch (IOException ioe) {
			//ignore
		} catch (Exception ex) {
			//ignore
		} finally {
			try {
				if (areader != null) { areader.close(); }
				if (httpget != null) { httpget.releaseConnection(); }
			} catch (Exception ex) {
				log.error("getActiveSession", ex);
			}
		}

		return returnval;
	}

	/**
	 * Returns the active session token, based on the token given to the
	 * Authentication instance.   The returned string is the session token id.
	 * If one does not exist, then an empty string is returned.
	 *
	 * @return String - The session token id string.
	 */
	public String getActiveSession() {
		String returnval = "";

		int status = getAuthStatus();
		// Only active tokens are sent to the session service. Inactive or expired tokens give an
		// empty string without any network call.
		if (status != ACTIVE) {
			return returnval;
		}

		Reader areader = null;
		HttpClient httpclient = null;
		HttpMethod httpget = null;

		String thistoken = getAuthString();
		if (thistoken != null) {
			try {
				String surl = new StringBuffer(SESSIONSERVICEURL).append(GET_ACTIVE_SESSION_PATH).append(thistoken).toString();
				log.info(SESSIONSERVICEURL + GET_ACTIVE_SESSION_PATH);
				httpget = new GetMethod(surl);
				httpget.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new TokenRetryHandler());
				httpclient = new HttpClient();
				httpclient.getHttpConnectionManager().getParams().setParameter(HttpConnectionManagerParams.CONNECTION_TIMEOUT, HTTP_CONNECTION_TIMEOUT_MSEC);
				// Execute the method.
				httpclient.executeMethod(httpget);

				// The body is drained and ignored. The session id is taken from the response
				// header instead.
				areader = new InputStreamReader(httpget.getResponseBodyAsStream());
				while (true) {
					int intc = areader.read();
					if (intc == -1) {
						break;
					}
				}

				//
				// The session id comes back in the SESSIONID response header.
				//
				if (httpget.getResponseHeader("SESSIONID") != null) {
					returnval = httpget.getResponseHeader("SESSIONID").getValue();
				}
			} catch (HttpException he) {
				//ignore
			} catch (ConnectException cex) {
				//ignore
			} catch (UnsupportedEncodingException uex) {
				//ignore
			} catch (IOException ioe) {
				//ignore
			} catch (Exception ex) {
				//ignore
			} finally {
				try {
					if (areader != null) { areader.close(); }
					if (httpget != null) { httpget.releaseConnection(); }
				} catch (Exception ex) {
					log.error("getActiveSession", ex);
				}
			}
		}

		return returnval;
	}

	/**
	 * Returns the date the authorization token was created.
	 *
	 * @return Date - The token's creation date.
	 */
	public Date getCreationDate() {
		if (token != null) {
			// With no token, the shared calendar keeps the time last set by any date getter, which
			// is the construction time at first.
			cal.setTimeInMillis(token.getCreateTime());
		}

		return cal.getTime();
	}

	/**
	 * Returns the date the authorization token was activated (in use).
	 *
	 * @return Date - The token's activation date.
	 */
	public Date getActivationDate() {
		if (token != null) {
			cal.setTimeInMillis(token.getStartTime());
		}

		return cal.getTime();
	}

	//
	// Returns the date the authorization token expires at. For an expired
	// session this is the start time plus the session length.
	//
	// @return Date - The token's expiration date.
	//
	public Date getExpirationDate() {
		long expiration = token.getExpireTime();
		// For an expired session, the start time plus the session length replaces the stored
		// expire time.
		if (getAuthStatus() == EXPIRED) {
			expiration = (token.getStartTime() + token.getSessionLength());
		}

		if (token != null) {
			cal.setTimeInMillis(expiration);
		}

		return cal.getTime();
	}

	/**
	 * Returns the time remaining on the token.
	 *
	 * @return String - The time remaining
	 */
	public String getTimeRemaining() {
		// This goes negative once the session has run out, and every part of the resulting string
		// is then empty.
		long remain = (token.getSessionLength() - (Calendar.getInstance().getTimeInMillis() - token.getStartTime()));
		MsecToTimeString timestring = new MsecToTimeString(remain);
		return timestring.toString();
	}

	/**
	 * Returns the length of authorization token.
	 *
	 * @return String - The length string by token status w/ units.
	 */
	public String getAuthLength() {
		long length = token.getSessionLength();
		MsecToTimeString timestring = new MsecToTimeString(length);
		return timestring.toString();
	}

    /**
     * Class to hold value to translate msecs to string time
     **/
    private class MsecToTimeString {

        private long msecs = 0;
        private long seconds = 0;
        private long minutes = 0;
        private long hours = 0;
        private long days = 0;

        /**
         * Example: 90,061,000 ms gives 90,061 s, 1,501 min, 25 h and 1 day, which is shown as "1
         * Day 1 Hour 1 Min 1 Sec".
         */
        public MsecToTimeString(long msecval) {
            super();
            this.msecs = msecval;
            this.seconds = msecs/MSECS_IN_SEC;
            this.minutes = seconds/SECS_IN_MIN;
            this.hours = minutes/MINS_IN_HOUR;
            this.days = hours/HOURS_IN_DAY;
        }

        /**
         * Returns the # of days formatted for the current msecs.
         */
        public long getDays() {
            // Whole years are dropped, so 400 days is shown as 35.
            return(days%DAYS_IN_YEAR);
        }

        /**
         * Returns the # of hours formatted for the current msecs.
         */
        public long getHours() {
            return(hours%HOURS_IN_DAY);
        }

        /**
         * Returns the # of mins formatted for the current msecs.
         */
        public long getMinutes() {
            return(minutes%MINS_IN_HOUR);
        }

        /**
         * Returns the seconds formatted for the current msecs.
         */
        public long getSeconds() {
            return(seconds%SECS_IN_MIN);
        }

        /**
         * Returns the msecs formatted as a string.
         */
        public String toString() {
            // For each part, a value below 1 shows nothing, exactly 1 shows the singular text, and
            // 2 or more shows the plural. The choice texts contain braces, so MessageFormat
            // formats them again with the same arguments. The indices inside them must therefore
            // match the positions of day, hour, minute and second. Empty parts still leave their
            // separating spaces.
            double[] limits = {0,1,2};
            String[] daypart = {"","1 Day","{0,number} Day"};
            ChoiceFormat dayform = new ChoiceFormat(limits, daypart);

            String[] hrpart = {"","1 Hour","{1,number} Hrs"};
            ChoiceFormat hrform = new ChoiceFormat(limits, hrpart);

            String[] minpart = {"","1 Min","{2,number} Mins"};
            ChoiceFormat minform = new ChoiceFormat(limits, minpart);

            String[] secpart = {"","1 Sec","{3,number} Secs"};
            ChoiceFormat secform = new ChoiceFormat(limits, secpart);

            MessageFormat form = new MessageFormat("{0} {1} {2} {3}");
            form.setFormatByArgumentIndex(0, dayform);
            form.setFormatByArgumentIndex(1, hrform);
            form.setFormatByArgumentIndex(2, minform);
            form.setFormatByArgumentIndex(3, secform);

            Object[] timevalues = {new Long(getDays()), new Long(getHours()), new Long(getMinutes()), new Long(getSeconds())};
            return(form.format(timevalues));
        }
    }

    private static class TokenRetryHandler implements HttpMethodRetryHandler {

		public boolean retryMethod(HttpMethod method, IOException exception, int executionCount) {
			// Any non-negative execution count stops retrying at once. The checks below are
			// reached only for negative counts.
			if (executionCount >= 0) {
				return false;
			}

			if (exception instanceof NoHttpResponseException) {
				return true;
			} else if (!method.isRequestSent()) {
				return true;
			}

			return false;
		}

    }
}
