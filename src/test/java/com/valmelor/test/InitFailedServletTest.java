/*
 * Checks a servlet two ways. It deploys the servlet from src/main/webapp in embedded Jetty, where
 * a failing init must answer 500 and then 404. It also calls doGet directly on a mocked response
 * whose writer captures the page.
 */
package com.valmelor.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class InitFailedServletTest{

	// Job 1: the container loads the servlet from web.xml, init throws, and it stays out of service.
	@Test
	public void deployedServletFailsInitAndLeavesService() throws Exception{
		// Port 0 lets the system choose a free port, which is read back from the first connector.
		Server server = new Server(0);
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		try {
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			URL url = new URL("http://localhost:" + port + "/InitFailedServlet");
			assertEquals(500, ((HttpURLConnection) url.openConnection()).getResponseCode());
			// The request order matters: the first request triggers the failing init, and the
			// repeat gets 404 once the servlet is out of service.
			assertEquals(404, ((HttpURLConnection) url.openConnection()).getResponseCode());
		} finally {
			// Stopping in finally releases the port even when an assertion fails.
			server.stop();
		}
	}

	// Job 2: doGet called directly writes the page with the time and the host name.
	@Test
	public void doGetWritesTimeAndHost() throws Exception{
		StringWriter page = new StringWriter();
		HttpServletResponse response = mock(HttpServletResponse.class);
		when(response.getWriter()).thenReturn(new PrintWriter(page));

		// The request is null, so this test holds only while doGet never touches it.
		new InitFailedServlet().doGet(null, response);

		String html = page.toString();
		assertTrue(html, html.contains("<h1>DNS Test</h1>"));
		// (?s) lets .* cross line breaks, and \S+ accepts the month as digits or letters.
		assertTrue(html, html.matches("(?s).*current time: </b></td><td>\\d{4}-\\S+-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}</td>.*"));
		assertTrue(html, html.contains("hostname: </b></td><td>" + InetAddress.getLocalHost().getHostName() + "</td>"));
	}
}
