package org.ei.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * STAND-IN for the card payment gateway (see README), a billing service that is not rebuilt here.
 * It reads the posted name/value pairs of a sale and answers RESULT, PNREF, RESPMSG and CVV2MATCH
 * as NAME=value pairs joined by '&'. It answers unpaid: every sale is declined (RESULT 12) unless a
 * test's own call to setApprovals(true) switches approvals on. With approvals on, a card number
 * failing the Luhn check gives 23, a past or malformed expiry 24, an amount that is not a positive
 * number 4, a security code that is not 3 or 4 digits 126 (CVV2MATCH N), and otherwise 0.
 */
public class CardGatewayStandIn implements HttpHandler {

	private static boolean approvals = false;
	private static final Random random = new Random();

	/** For tests only: lets sales be approved. */
	public static void setApprovals(boolean on) {
		approvals = on;
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map sale = readPairs(exchange.getRequestBody());
		String cvv2 = (String) sale.get("CVV2");
		String cvv2match = (cvv2 == null || cvv2.length() == 0) ? "X" : (cvv2.matches("\\d{3,4}") ? "Y" : "N");
		String result;
		String message;
		if (!approvals) {
			result = "12";
			message = "Declined";
		} else if (!luhn((String) sale.get("ACCT"))) {
			result = "23";
			message = "Invalid account number";
		} else if (!current((String) sale.get("EXPDATE"))) {
			result = "24";
			message = "Invalid expiration date";
		} else if (!positive((String) sale.get("AMT"))) {
			result = "4";
			message = "Invalid amount";
		} else if ("N".equals(cvv2match)) {
			result = "126";
			message = "Under review by Fraud Service";
		} else {
			result = "0";
			message = "Approved";
		}
		String pnref = "V" + Long.toHexString(random.nextLong() & 0xFFFFFFFFFFFL).toUpperCase();
		byte[] bytes = ("RESULT=" + result + "&PNREF=" + pnref + "&RESPMSG=" + message + "&CVV2MATCH=" + cvv2match).getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map readPairs(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		Map pairs = new HashMap();
		String[] fields = body.toString("UTF-8").split("&");
		for (int i = 0; i < fields.length; i++) {
			String[] pair = fields[i].split("=", 2);
			pairs.put(URLDecoder.decode(pair[0], "UTF-8"), (pair.length > 1) ? URLDecoder.decode(pair[1], "UTF-8") : "");
		}
		return pairs;
	}

	private static boolean luhn(String number) {
		if (number == null || !number.matches("\\d{12,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int digit = number.charAt(number.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				digit = (digit * 2 > 9) ? digit * 2 - 9 : digit * 2;
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}

	/** mmyy, not before this month */
	private static boolean current(String expdate) {
		if (expdate == null || !expdate.matches("(0[1-9]|1[0-2])\\d\\d")) {
			return false;
		}
		Calendar now = Calendar.getInstance();
		int month = Integer.parseInt(expdate.substring(0, 2));
		int year = 2000 + Integer.parseInt(expdate.substring(2));
		return year * 12 + month >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
	}

	private static boolean positive(String amount) {
		try {
			return Double.parseDouble(amount) > 0;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
