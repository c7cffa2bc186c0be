// Stand-in for the game's login verification server: not rebuilt. It answers LoginHttpTask's query with a status and userid computed from it.
// java stubs/java/server/LoginVerifyServer.java <port> <appVersion> <resVersion>
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class LoginVerifyServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String strPair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
				String[] pair = strPair.split("=", 2);
				query.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
			}
			int status = 0;
			String userid = "";
			if (!args[1].equals(query.get("version1")))
				status = -1;
			else if (!args[2].equals(query.get("version2")))
				status = -2;
			else if (!query.getOrDefault("token", "").isEmpty()) {
				status = 1;
				userid = query.getOrDefault("playerId", "");
			}
			byte[] body = ("{\"status\":" + status + ",\"userid\":\"" + userid + "\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("LoginVerifyServer on port " + args[0] + ", app version " + args[1] + ", resource version " + args[2]);
	}
}
