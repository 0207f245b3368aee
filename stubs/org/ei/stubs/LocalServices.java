package org.ei.stubs;

import java.net.InetSocketAddress;

import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.catalina.Lifecycle;
import org.apache.catalina.LifecycleEvent;
import org.apache.catalina.LifecycleListener;
import org.apache.catalina.core.StandardServer;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

/**
 * LOCAL SERVICES for running the store on one machine (see README): a Tomcat server listener that
 * starts, beside Tomcat, a real SMTP server (GreenMail, with POP3 to read what was sent) and one
 * HTTP server for the stand-ins of the session service, the site's controller and the card
 * gateway. Its attributes in server.xml give the ports.
 */
public class LocalServices implements LifecycleListener {

	private static GreenMail mail = null;
	private static HttpServer standIns = null;

	private int smtpPort = 3025;
	private int pop3Port = 3110;
	private int standInPort = 8091;

	public void setSmtpPort(int port) { smtpPort = port; }
	public void setPop3Port(int port) { pop3Port = port; }
	public void setStandInPort(int port) { standInPort = port; }

	/** The SMTP server, so that a test can read what the store sent. */
	public static GreenMail getMail() { return mail; }

	public void lifecycleEvent(LifecycleEvent event) {
		try {
			if (Lifecycle.AFTER_START_EVENT.equals(event.getType())) {
				DataSource pool = (DataSource) ((StandardServer) event.getLifecycle()).getGlobalNamingContext().lookup("jdbc/PPD_DBCP_POOL");
				mail = new GreenMail(new ServerSetup[] {new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
						new ServerSetup(pop3Port, "127.0.0.1", ServerSetup.PROTOCOL_POP3)});
				mail.start();
				standIns = HttpServer.create(new InetSocketAddress("127.0.0.1", standInPort), 0);
				SessionServiceStandIn sessions = new SessionServiceStandIn(pool);
				standIns.createContext("/sessionservice/servlet/SessionService", sessions);
				standIns.createContext("/controller/servlet/Controller", sessions);
				standIns.createContext("/payflowpro", new CardGatewayStandIn());
				standIns.start();
			} else if (Lifecycle.STOP_EVENT.equals(event.getType())) {
				if (standIns != null) standIns.stop(0);
				if (mail != null) mail.stop();
			}
		} catch (NamingException e) {
			throw new IllegalStateException(e);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
