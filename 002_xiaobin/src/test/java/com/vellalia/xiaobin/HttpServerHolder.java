/*
 * Runs one JDK HttpServer on a loopback port and answers each request with its own body and status
 * 200; stop() shuts it down.
 */
package com.vellalia.xiaobin;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * A local HTTP server on 127.0.0.1 that answers each POST with its own body.
 */
class HttpServerHolder {
	private static HttpServer server;

	static String startEcho() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			byte[] body = in.readAllBytes();
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/post";
	}

	static void stop() {
		if (server != null) {
			// A delay of 0 closes the server at once, and clearing the field makes a second stop()
			// do nothing.
			server.stop(0);
			server = null;
		}
	}
}
