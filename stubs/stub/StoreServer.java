/*
 * Stand-in for the REST service that callers of RestUtilsClient talk to, for the tests and the
 * example only: an in-memory store by request path on the JDK's built-in HTTP server.
 * Run alone with: java stubs/stub/StoreServer.java PORT
 */
package stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StoreServer {
	private record Item(String contentType, byte[] body) {
	}

	private final Map<String, Item> items = new ConcurrentHashMap<>();
	private final HttpServer server;

	/**
	 * Binds 127.0.0.1 on the given port; 0 takes any free port.
	 */
	public StoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		StoreServer storeServer = new StoreServer(Integer.parseInt(args[0]));
		storeServer.start();
		System.out.println("Store stand-in listening on http://127.0.0.1:" + storeServer.getPort());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * PUT and POST store the body and answer it; GET answers what is stored; DELETE removes it
	 * and answers what it removed.
	 */
	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Item item;
		switch (exchange.getRequestMethod()) {
			case "PUT":
			case "POST":
				item = new Item(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
				items.put(path, item);
				break;
			case "GET":
				item = items.get(path);
				break;
			case "DELETE":
				item = items.remove(path);
				break;
			default:
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
		}
		if (item == null) {
			String message = "Nothing stored at " + path;
			String json = "[\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"]";
			respond(exchange, 404, "application/json", json.getBytes(StandardCharsets.UTF_8));
		} else {
			respond(exchange, 200, item.contentType(), item.body());
		}
	}

	private static void respond(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		if (contentType != null) {
			exchange.getResponseHeaders().set("Content-Type", contentType);
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
