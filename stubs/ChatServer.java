// Stand-in for the chat service that com.wang.ai.utils.HttpUtils asks: `java stubs/ChatServer.java [port]`
// (8080 by default) answers GET /?msg=TEXT with {"result":0,"content":"REPLY"}, REPLY made from TEXT.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ChatServer
{
	public static void main(String[] args) throws IOException
	{
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange ->
		{
			String query = exchange.getRequestURI().getRawQuery();
			String msg = URLDecoder.decode(query == null ? "" : query.replaceFirst("^(.*&)?msg=([^&]*).*$", "$2"), StandardCharsets.UTF_8);
			String content = ("你说的是“" + msg + "”").replace("\\", "\\\\").replace("\"", "\\\"");
			byte[] body = ("{\"result\":0,\"content\":\"" + content + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
