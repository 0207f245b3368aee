/*
 * Writes one row per tracked user event into the TRACKING table. Each of the three public methods
 * passes a fixed event label to one private routine. That routine finds the pooled DataSource
 * through JNDI and inserts a fresh UUID, the user id, the database time and three codes split from
 * the user's source string. Failures are logged, not rethrown, so callers carry on either way.
 */
package org.ei.ppd.events;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.UUID;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ei.ppd.user.User;

public class TrackingDatabase {
        private static Log log = LogFactory.getLog(TrackingDatabase.class);

        public void trackRegistration(User user) {
                trackingEvent(user, "REGISTER");
        }

        public void trackSignIn(User user) {
                trackingEvent(user, "SINGIN");
        }

        public void trackPurchase(User user) {
                trackingEvent(user, "PURCHASE");
        }

        /**
         * Every path ends in the finally block, so a connection taken from the pool is closed even
         * when no row is written or the insert throws.
         */
        private void trackingEvent(User user, String event) {
                log.info("Trackign Event " + event);
                Connection conn = null;
                PreparedStatement pstmt = null;

                try {
                        Context initCtx = new InitialContext();
                        // The pool must be bound under java:comp/env as jdbc/PPD_DBCP_POOL;
                        // otherwise a NamingException is logged and nothing is written.
                        Context envCtx = (Context) initCtx.lookup("java:comp/env");
                        DataSource ds = (DataSource) envCtx.lookup("jdbc/PPD_DBCP_POOL");

                        int idx = 1;

                        // The connection is opened before the user check, so a null user or a null
                        // source string still borrows and then closes one connection.
                        conn = ds.getConnection();

                        if (user == null || user.getSourceString() == null) {
                                if (user == null) {
                                        log.info("NO USER !!");
                                } else {
                                        log
                                                        .info(
                                                                        "NO USER Source Code !!");
                                }
                        } else {
                                // LASTUPDATE takes the database's SYSDATE instead of a bound
                                // value, so idx walks the six remaining placeholders in order.
                                pstmt = conn
                                                .prepareStatement("INSERT INTO TRACKING (UUID, USER_ID, LASTUPDATE, GROUP_TYPE, SOURCE_TYPE, SOURCE_CODE, EVENT) VALUES (?,?,SYSDATE,?,?,?,?)");

                                // This UUID is generated for each row and is not the id held by
                                // the Event.
                                pstmt.setString(idx++, UUID.randomUUID().toString());
                                pstmt.setString(idx++, user.getUserId());

                                // source string holds group type, source type and source code
                                String[] codes = user.getSourceString().split(":");

                                // String.split drops trailing empty parts, so "G1:S2" gives group
                                // G1, source type S2 and an empty source code, and "G1::" leaves
                                // only G1. Any missing part is stored as an empty string.
                                pstmt.setString(idx++, (codes != null && codes.length >= 1) ? codes[0]
                                                : "");
                                pstmt.setString(idx++, (codes != null && codes.length >= 2) ? codes[1]
                                                : "");
                                pstmt.setString(idx++, (codes != null && codes.length >= 3) ? codes[2]
                                                : "");
                                pstmt.setString(idx++, event);

                                pstmt.executeUpdate();

                        }

                } catch (SQLException e) {
                        log.error("trackingEvent ", e);
                } catch (NamingException e) {
                        log.error("trackingEvent ", e);
                } finally {
                        try {
                                if (pstmt != null)
                                        pstmt.close();
                                // try to close connection
                                if (conn != null)
                                        conn.close();
                        } catch (SQLException e) {
                                log.error("trackingEvent ", e);
                        }
                }
        }

}
