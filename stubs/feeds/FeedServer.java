/*
 * Stand-in for the app's outside servers, which can't be had here: the tender feed
 * (www.feeds.example), the news feed (www.news.example), the services and courses feeds
 * (feeds.example) and the tips service (www.app-backend.example). stubs/hosts points those names at
 * this machine, and this server answers for them on port 80 from the files in stubs/data.
 */
package feeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedServer {
	static final Path DATA = Path.of("stubs", "data");

	public static void main(String[] args) throws IOException {
		start();
	}

	/** Starts the server once in this JVM; later calls return at once. */
	public static synchronized void start() throws IOException {
		if (System.getProperty("feeds.started") != null) return;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/TenderManagement/latestrss.php", e -> feed(e, "tenders"));
		server.createContext("/rss.php", e -> feed(e, "news"));
		server.createContext("/tendermanagement/rss.php", e -> {
			String name = query(e).get("feed");
			feed(e, Set.of("services", "courses").contains(name) ? name : null);
		});
		server.createContext("/tips/tip.php", e -> {
			List<String> tips = Files.readAllLines(DATA.resolve("tips.txt"), StandardCharsets.UTF_8);
			String tip = tips.get((int) (LocalDate.now().toEpochDay() % tips.size()));
			reply(e, 200, "application/json", "{\"story\": \"" + tip.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
		});
		server.start();
		System.setProperty("feeds.started", "true");
	}

	/**
	 * Answers with the feed kept in DATA/name.tsv as RSS: its first line names the elements of an
	 * item, each further line is an item, and only the items whose values match every query
	 * parameter named like one of their elements are listed.
	 */
	static void feed(HttpExchange e, String name) throws IOException {
		if (name == null) {
			reply(e, 404, "text/plain", "No such feed");
			return;
		}
		List<String> lines = Files.readAllLines(DATA.resolve(name + ".tsv"), StandardCharsets.UTF_8);
		String[] names = lines.get(0).split("\t");
		Map<String, String> query = query(e);
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>" + name + "</title>\n");
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t");
			StringBuilder item = new StringBuilder("<item>");
			for (int i = 0; i < names.length; i++) {
				String wanted = query.get(names[i]);
				if (wanted != null && !wanted.equals(values[i])) {
					item = null;
					break;
				}
				String text = values[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
				item.append("<").append(names[i]).append(">").append(text).append("</").append(names[i]).append(">");
			}
			if (item != null) rss.append(item).append("</item>\n");
		}
		reply(e, 200, "text/xml; charset=utf-8", rss.append("</channel></rss>\n").toString());
	}

	static Map<String, String> query(HttpExchange e) {
		Map<String, String> query = new HashMap<>();
		String raw = e.getRequestURI().getRawQuery();
		if (raw == null) return query;
		for (String pair : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	static void reply(HttpExchange e, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		e.getResponseHeaders().set("Content-Type", type);
		e.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(bytes);
		}
	}
}
