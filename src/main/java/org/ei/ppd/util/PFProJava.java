/*
 * Sends one card sale to the gateway and turns the reply into a TransResponse. prepareSubmission
 * must run first, because it keeps the request and builds the form fields. submitTransaction then
 * posts them with the request id as a header, and reads and parses the reply. The instance holds
 * the state of one request at a time.
 */
package org.ei.ppd.util;

import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ei.ppd.Constants;
import org.ei.ppd.cc.CC;
import org.ei.ppd.trans.IRequest;
import org.ei.ppd.trans.IResponse;
import org.ei.ppd.trans.TransResponse;

/**
 * Gateway for a name/value-pair card processor at the URL in the system property
 * ppd.payflowpro.url. A sale is posted as form fields and the reply is read as NAME=value pairs
 * joined by '&'. A gateway that cannot be reached gives the negative result -1.
 */
public class PFProJava implements IGateway {

	private static Log log = LogFactory.getLog(PFProJava.class);

	private static final int CONNECT_FAILED = -1;
	private static final int TIMEOUT_MSEC = 30000;

	private IRequest m_request = null;
	private NameValuePair[] m_pairs = null;

	public void prepareSubmission(IRequest request) {
		CC cc = request.getPaymentInfo();
		m_request = request;
		// This is sale type S with tender C. The card number, expiry, security code and billing
		// street and zip come from the payment info, and the invoice number is the request id.
		m_pairs = new NameValuePair[] {
				new NameValuePair("TRXTYPE", "S"),
				new NameValuePair("TENDER", "C"),
				new NameValuePair("ACCT", cc.getCcnum()),
				new NameValuePair("EXPDATE", cc.getExpdate()),
				new NameValuePair("CVV2", cc.getSecCode()),
				new NameValuePair("AMT", request.getAmount()),
				new NameValuePair("STREET", cc.getBillingAddress().getAddress()),
				new NameValuePair("ZIP", cc.getBillingAddress().getCleanZip()),
				new NameValuePair("INVNUM", request.getId()),
				new NameValuePair("CUSTIP", (String) request.getClientInfo().get(Constants.CLIENT_IP))};
	}

	public IResponse submitTransaction() {
		TransResponse response = new TransResponse();
		Map details = response.getDetails();
		// Put in before the post, so the saved transaction has them even when the call fails.
		details.put(Constants.AMOUNT, m_request.getAmount());
		details.put(Constants.INVOICEID, m_request.getId());
		PostMethod post = new PostMethod(System.getProperty(Constants.PPD_PAYFLOWPRO_URL));
		try {
			post.setRequestHeader("X-VPS-REQUEST-ID", m_request.getId());
			post.setRequestBody(m_pairs);
			HttpClient client = new HttpClient();
			client.getHttpConnectionManager().getParams().setConnectionTimeout(TIMEOUT_MSEC);
			client.getHttpConnectionManager().getParams().setSoTimeout(TIMEOUT_MSEC);
			client.executeMethod(post);
			String raw = post.getResponseBodyAsString();
			details.put(Constants.RAWRESPONSE, raw);
			// For example, "RESULT=0&PNREF=V1&RESPMSG=Approved" gives three entries. Only the
			// first '=' splits a token, so a value may itself hold '='. A token with no name
			// before '=' is dropped.
			for (StringTokenizer pairs = new StringTokenizer(raw.trim(), "&"); pairs.hasMoreTokens();) {
				String pair = pairs.nextToken();
				int eq = pair.indexOf('=');
				if (eq > 0) {
					details.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
			// If the reply has no RESULT pair, parseInt throws, and the catch turns this into the
			// -1 result, the same as a failed connection.
			response.setResult(Integer.parseInt((String) details.get(Constants.RESULT)));
			response.setReferenceId((String) details.get(Constants.PNREF));
			response.setMessage((String) details.get(Constants.RESPMSG));
		} catch (Exception e) {
			log.error("submitTransaction", e);
			response.setResult(CONNECT_FAILED);
			response.setMessage("Failed to connect to host");
		} finally {
			post.releaseConnection();
		}
		// Set on success and on failure alike, after the connection is released.
		response.setTime(System.currentTimeMillis());
		return response;
	}
}
