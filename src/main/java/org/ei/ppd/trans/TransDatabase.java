/*
 * Records each payment gateway response for a user as a row in TRANSACTIONS and reads the user's
 * rows back as TransResponse objects. The invoice id and the amount travel in the response's
 * details map in both directions.
 */
package org.ei.ppd.trans;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.ei.ppd.Constants;
import org.ei.ppd.util.PpdDatabase;

/**
 * The TRANSACTIONS table: every gateway response a user's payments got, with its amount.
 */
public class TransDatabase extends PpdDatabase {

	public void saveTransResponse(IResponse response, String userId) {
		// The invoice id and amount are taken from the details map, not from response fields, so a
		// key missing from the map stores null.
		update("INSERT INTO TRANSACTIONS (INVOICE_ID, USER_ID, RESULT, REFERENCE_ID, MESSAGE, TRANS_TIME, AMOUNT) VALUES (?,?,?,?,?,?,?)",
				new Object[] {response.getDetails().get(Constants.INVOICEID), userId, new Integer(response.getResult()), response.getReferenceId(),
						response.getMessage(), new Long(response.getTime()), response.getDetails().get(Constants.AMOUNT)});
	}

	/**
	 * The user's saved responses, oldest first.
	 */
	public Collection getOrderHistory(String userId) {
		return query("SELECT * FROM TRANSACTIONS WHERE USER_ID = ? ORDER BY TRANS_TIME", new Object[] {userId});
	}

	protected Object readRow(ResultSet rs) throws SQLException {
		TransResponse response = new TransResponse();
		response.setResult(rs.getInt("RESULT"));
		response.setReferenceId(rs.getString("REFERENCE_ID"));
		response.setMessage(rs.getString("MESSAGE"));
		response.setTime(rs.getLong("TRANS_TIME"));
		response.getDetails().put(Constants.INVOICEID, rs.getString("INVOICE_ID"));
		// AMOUNT comes back as a string, whatever type was stored.
		response.getDetails().put(Constants.AMOUNT, rs.getString("AMOUNT"));
		return response;
	}
}
