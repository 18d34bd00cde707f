// Stand-in for the www.flvxz.com lookup service, which these machines cannot reach. Run it with
// `java stubs/FlvxzServer.java PORT` and point the client's http.proxyHost and http.proxyPort at
// 127.0.0.1 and PORT: requests for http://www.flvxz.com/getFlv.php?url=BASE64 then arrive here.
// It decodes the page address and answers a page of links made from that address.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class FlvxzServer {

	private static final String[][] QUALITIES = { { "普清", "normal" }, { "高清", "high" }, { "超清", "xhigh" } };
	private static final String[] MP4_SITES = { "youku.com", "tudou.com", "sina.com.cn", "sina.cn" };
	private static final int SEGMENTS = 2;

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", FlvxzServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		if (!"/getFlv.php".equals(uri.getPath())) {
			send(exchange, 404, "<html><body>not found</body></html>");
			return;
		}
		send(exchange, 200, "<html><body>" + links(address(uri.getRawQuery())) + "</body></html>");
	}

	/** The page address carried Base64-encoded in the url parameter, or "" when there is none. */
	private static String address(String query) {
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("url=")) {
				try {
					String base64 = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
					return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
				} catch (IllegalArgumentException e) {
					return "";
				}
			}
		}
		return "";
	}

	private static String links(String address) {
		StringBuilder page = new StringBuilder();
		if (address.contains("v.pptv.com")) {
			for (String[] quality : QUALITIES) {
				page.append("<span style=\"color:#c00\">").append(quality[0]).append("</span>");
			}
			for (String[] quality : QUALITIES) {
				for (int i = 1; i <= SEGMENTS; i++) {
					page.append(link(address + "/" + quality[1] + "/" + i + ".m3u8", i));
				}
			}
			return page.toString();
		}
		for (String site : MP4_SITES) {
			if (address.contains(site)) {
				page.append("<span style=\"color:#c00\">MP4</span>");
				for (int i = 1; i <= SEGMENTS; i++) {
					page.append(link(address + "/" + i + ".mp4", i));
				}
				return page.toString();
			}
		}
		return "<p>unknown site</p>";
	}

	private static String link(String href, int segment) {
		return "<a href=\"" + href + "\">第" + segment + "段</a>";
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
