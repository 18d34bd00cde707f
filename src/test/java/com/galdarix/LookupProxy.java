package com.galdarix;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Serves the tests' answer pages on 127.0.0.1 as the JVM's HTTP proxy, so requests for the lookup
 * service's address arrive here and nothing leaves this machine.
 */
public class LookupProxy {

	/**
	 * Every request gets the status and body set last through answer, so each test must call
	 * answer before triggering its request.
	 */
	private static int status = 200;
	private static String body = "";
	public static URI lastRequest;
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		// Safe to call from several test classes: later calls keep the first server and its proxy
		// settings.
		if (server != null) {
			return;
		}
		// Port 0 lets the system pick a free port, which is then published as http.proxyPort.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			lastRequest = exchange.getRequestURI();
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		// Only plain http requests follow these properties; https URLs would bypass this proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public static void answer(int answerStatus, String answerBody) {
		status = answerStatus;
		body = answerBody;
	}
}
