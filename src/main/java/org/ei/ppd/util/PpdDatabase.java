package org.ei.ppd.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ei.ppd.Constants;

/**
 * Base of the *Database classes. Each call takes a pooled connection from JNDI and closes it again,
 * as TrackingDatabase does. Values always go in as statement parameters. A failed update is thrown
 * on to the caller: the save actions catch it and show errors.save.failed, elsewhere (checkout,
 * day-pass tokens) it ends the request. A failed query is only logged and finds nothing.
 */
public abstract class PpdDatabase {
	protected static Log log = LogFactory.getLog(PpdDatabase.class);

	/**
	 * Turns the current row of a query on this class's table into its object.
	 */
	protected abstract Object readRow(ResultSet rs) throws SQLException;

	protected int update(String sql, Object[] values) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		int result = 0;
		try {
			conn = getConnection();
			pstmt = prepare(conn, sql, values);
			result = pstmt.executeUpdate();
		} catch (SQLException e) {
			// Checked exceptions are wrapped so callers need not declare them. The message carries
			// the SQL.
			throw new RuntimeException("update " + sql, e);
		} catch (NamingException e) {
			throw new RuntimeException("update " + sql, e);
		} finally {
			// Runs on failure too, so a failed update still gives its pooled connection back.
			close(conn, pstmt, null);
		}
		return result;
	}

	protected List query(String sql, Object[] values) {
		List results = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			pstmt = prepare(conn, sql, values);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				results.add(readRow(rs));
			}
		} catch (SQLException e) {
			// Logged and swallowed. The rows read before the failure are still returned, so a list
			// can be partial.
			log.error("query " + sql, e);
		} catch (NamingException e) {
			log.error("query " + sql, e);
		} finally {
			close(conn, pstmt, rs);
		}
		return results;
	}

	/**
	 * The first object a query finds, or null when it finds none.
	 */
	protected Object queryFirst(String sql, Object[] values) {
		List results = query(sql, values);
		// With several matches, only the first in the order the SQL gives. Without ORDER BY, that
		// order is up to the database.
		return results.isEmpty() ? null : results.get(0);
	}

	private Connection getConnection() throws NamingException, SQLException {
		// The JNDI lookup is repeated on every call.
		Context initCtx = new InitialContext();
		Context envCtx = (Context) initCtx.lookup(Constants.DEFAULT_CONTEXT);
		DataSource ds = (DataSource) envCtx.lookup(Constants.PPD_DBCP_POOL);
		return ds.getConnection();
	}

	private PreparedStatement prepare(Connection conn, String sql, Object[] values) throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			Object value = values[i];
			// A java.util.Date is sent as a Timestamp so that its time of day is stored too.
			if (value instanceof Date) {
				value = new Timestamp(((Date) value).getTime());
			}
			// JDBC parameter indexes start at 1.
			pstmt.setObject(i + 1, value);
		}
		return pstmt;
	}

	private void close(Connection conn, PreparedStatement pstmt, ResultSet rs) {
		try {
			// Closed in the reverse of the order they were opened.
			if (rs != null)
				rs.close();
			if (pstmt != null)
				pstmt.close();
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			log.error("close ", e);
		}
	}
}
