/*
 * Extends the Struts controller servlet with startup work. After the framework initializes, init
 * checks that the pooled DataSource can hand out a connection, copies four init parameters into
 * system properties, publishes the item catalog, and loads a DES key and IV from a classpath
 * resource into servlet context attributes. Any failure is logged and rethrown as
 * UnavailableException, so the servlet does not come into service. The start time is recorded only
 * after every step has succeeded.
 */
package org.ei.ppd;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.SQLException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.sql.DataSource;

import org.apache.struts.action.ActionServlet;
import org.ei.ppd.cart.ItemCatalog;

public class PpdBaseActionServlet extends ActionServlet { 

  public PpdBaseActionServlet() {}
  
  public void init() throws ServletException {
    // Runs first so the Struts configuration is loaded before the application's own setup begins.
    super.init();
    Connection conn = null;
    ObjectInputStream keyfile = null;
    try {
	  log.info("HELLO WORLD");
      Context initCtx = new InitialContext();
      Context envCtx = (Context)initCtx.lookup(Constants.DEFAULT_CONTEXT);
      DataSource ds = (DataSource)envCtx.lookup(Constants.PPD_DBCP_POOL);
      // The connection does no work here. Getting one makes startup fail with the database message
      // when the pool cannot supply a connection, and the finally block closes it.
      conn = ds.getConnection();

      // If an init parameter is missing, getInitParameter returns null. System.setProperty rejects
      // null with a NullPointerException, which ends init through the generic catch.
      System.setProperty(Constants.PPD_STORE_HOSTNAME, getInitParameter(Constants.PPD_STORE_HOSTNAME));
      System.setProperty(Constants.PPD_SESSIONSERVICE_HOSTNAME, getInitParameter(Constants.PPD_SESSIONSERVICE_HOSTNAME));
      System.setProperty(Constants.PPD_PAYFLOWPRO_URL, getInitParameter(Constants.PPD_PAYFLOWPRO_URL));
      System.setProperty(Constants.PPD_STORE_PROTOCOL, getInitParameter(Constants.PPD_STORE_PROTOCOL));
      getServletContext().setAttribute(Constants.CATALOG_KEY,ItemCatalog.getInstance());

      // The resource must hold two serialized byte arrays in this order: the DES key material,
      // then the IV. A missing resource also ends init through the generic catch.
      keyfile = new ObjectInputStream(getClass().getClassLoader().getResourceAsStream("key"));
      DESKeySpec ks = new DESKeySpec((byte[])keyfile.readObject());
      SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
      SecretKey skey = kf.generateSecret(ks);
      IvParameterSpec ivs = new IvParameterSpec((byte[])keyfile.readObject());
      getServletContext().setAttribute("SKEY", skey);
      getServletContext().setAttribute("IVS", ivs);
    }
    catch (NamingException ne) {
      log.error(ne.getMessage());
      throw new UnavailableException("Service is currently unavailable");
    }
    catch (SQLException sqle) {
      log.error(sqle.getMessage());
      throw new UnavailableException(Constants.PPD_DBCP_POOL + ": A Database connection is currently unavailable");
    }
    catch (Exception ex) {
      log.error("init() ", ex);
      throw new UnavailableException(ex.getMessage());
    }
    finally {
      try {
        if (keyfile != null ) {
          keyfile.close(); 
        }
      }
      catch (IOException ioe) {
        log.error("init ",ioe);
      }   
      try {
        if (conn != null && !conn.isClosed()) conn.close();
      }
      catch (SQLException e) {
        log.error("init ",e);
      }
    }
    getServletContext().setAttribute(Constants.SERVLET_STARTTIME_KEY,new Long(System.currentTimeMillis()));
  }

}
