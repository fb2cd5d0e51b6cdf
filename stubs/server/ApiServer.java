// Stand-in for the app's API server, which can't be had here: answers the login action.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.UUID;

public class ApiServer {

	static class Request {
		String action = "", login = "", pass = "", facebookToken = "";
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18024), 0);
		server.createContext("/api", exchange -> {
			Request request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody()), Request.class);
			boolean login = request.action.equals("login")
					&& (!request.login.isEmpty() && !request.pass.isEmpty() || !request.facebookToken.isEmpty());
			byte[] body = (login ? "{\"errCode\":\"0\",\"token\":\"" + UUID.randomUUID() + "\"}" : "{\"errCode\":\"1\"}").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
