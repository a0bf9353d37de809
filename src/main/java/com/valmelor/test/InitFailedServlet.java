/*
 * A servlet whose init logs a severe message and then throws ServletException, so the container
 * does not put it into service and its request handlers are not reached through that instance. If
 * it did serve, doGet would write an HTML page showing the server's current time and local
 * hostname, and doPost would return an empty body.
 */
package com.valmelor.test;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InitFailedServlet extends HttpServlet{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(InitFailedServlet.class.getName());
	
	// Initialization always fails on purpose.
	public void init(ServletConfig config) throws ServletException{
		logger.severe("TestServlet JDOE init failed......");
		System.out.println("TestServlet JDOE init called......");
		// Throwing here marks the servlet unavailable to the container.
		throw new ServletException("TestServlet JDOE init failed......");
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException{
		logger.severe("TestServlet JDOE doGet called......");
		System.out.println("TestServlet JDOE doGet called......");  				

		PrintWriter out = response.getWriter();

		out.println("<head><title>LookupServlet</title></head>");
		out.println("<body bgcolor=\"#e5e5e5\" text=\"#000000\">");
		out.println("<h1>dnsjava JDOE test</h1>");
		
		logger.info("jdoe servlet doGet");
		out.println("<head><title>DNSServlet</title></head>");
		out.println("<body bgcolor=\"#e5e5e5\" text=\"#000000\">");
		out.println("<h1>DNS Test</h1>");

		logger.info("jdoe servlet sendAlarm");
		out.println("<table border=0>");

		String time = getNow();
		// The time string is inserted into the HTML unescaped.
		out.println("<tr><td><b>current time: </b></td><td>" +
				time + "</td></tr>");

		String host = getHost();
		out.println("<tr><td><b>hostname: </b></td><td>" +
				host + "</td></tr>");

		out.println("</table>");
		out.println("</body>");

		// Closing the writer ends the response body.
		out.close();
				
	}
	
	/**
	 * The empty override answers POST with an empty response instead of HttpServlet's default
	 * error reply.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException{
		
	}
	
	private String getNow() {
		Date now = new Date();
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe and
		// requests may run concurrently.
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
		return form.format(now);
	}

	private String getHost() {
		String host;
		try {
			host = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			logger.severe(e.getMessage());
			host = "Unknown";
		}
		return host;
	}
}
