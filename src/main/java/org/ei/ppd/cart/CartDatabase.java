package org.ei.ppd.cart;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.ei.ppd.util.PpdDatabase;

/**
 * The CARTS table: the cart total kept for a tiny session while its visitor signs in.
 */
public class CartDatabase extends PpdDatabase {

	public void saveCart(String tinySessionId, Double total) {
		// Deleting first keeps at most one row per session, so saving twice replaces the total.
		deleteCart(tinySessionId);
		update("INSERT INTO CARTS (SESSION_ID, TOTAL) VALUES (?,?)", new Object[] {tinySessionId, total});
	}

	/**
	 * The kept total, or 0.0 when none is kept.
	 */
	public Double findCart(String tinySessionId) {
		Double total = (Double) queryFirst("SELECT * FROM CARTS WHERE SESSION_ID = ?", new Object[] {tinySessionId});
		// To callers, a kept total of 0.0 looks the same as no kept cart.
		return (total != null) ? total : new Double(0.0);
	}

	public void deleteCart(String tinySessionId) {
		update("DELETE FROM CARTS WHERE SESSION_ID = ?", new Object[] {tinySessionId});
	}

	protected Object readRow(ResultSet rs) throws SQLException {
		return new Double(rs.getDouble("TOTAL"));
	}
}
