// Local stand-in for the outside hosts the app calls (the S3 data feed, the feedback service, the Graph and Twitter APIs, the Twitter and YouTube image hosts): one in-process HTTP/HTTPS server.
package stubs.server;

import com.evdavia.calcio.utils.MCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Listens on 127.0.0.1:80 and :443 (the hosts file maps the app's hosts there) and answers by Host.
 * The feed serves stubs/feed/<bucket>/<key>.json, under the objects that tests put or remove.
 */
public class LocalServer {

	static final String REMOVED = "\0removed";

	/**
	 * State shared by every copy of these classes (Robolectric loads one per sandbox), so it holds
	 * JDK types only and lives in the system properties.
	 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> all() {
		return (Map<String, Object>) System.getProperties().computeIfAbsent("stubs.server", k -> new ConcurrentHashMap<String, Object>());
	}

	@SuppressWarnings("unchecked")
	static <T> T state(String name, Supplier<T> make) {
		return (T) all().computeIfAbsent(name, k -> make.get());
	}

	/** Starts the server unless it runs already. */
	public static synchronized void start() {
		Map<String, HttpServer> servers = state("servers", ConcurrentHashMap::new);
		if (!servers.isEmpty())
			return;
		try {
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
				keys.load(in, password);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(keyManagers.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			servers.put("https", https);
			servers.put("http", HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
			for (HttpServer server : servers.values()) {
				server.createContext("/", LocalServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread thread = new Thread(r, "stub-server");
					thread.setDaemon(true);
					return thread;
				}));
				server.start();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops answering, as an unreachable store; start() brings the server back. */
	public static synchronized void stop() {
		Map<String, HttpServer> servers = state("servers", ConcurrentHashMap::new);
		for (HttpServer server : servers.values())
			server.stop(0);
		servers.clear();
	}

	/** Forgets the feed overlay, the records, comments, tokens and statuses. */
	public static void reset() {
		for (Map.Entry<String, Object> entry : all().entrySet())
			if (entry.getValue() instanceof Collection)
				((Collection<?>) entry.getValue()).clear();
			else if (entry.getValue() instanceof Map && !"servers".equals(entry.getKey()))
				((Map<?, ?>) entry.getValue()).clear();
	}

	static Map<String, String> feed() {
		return state("feed", ConcurrentHashMap::new);
	}

	/** Stores feed object bucket/key (readable JSON) over the folder's. */
	public static void put(String bucket, String key, String json) {
		feed().put(bucket + "/" + key, json);
	}

	/** Makes feed object bucket/key missing, even where the folder has it. */
	public static void remove(String bucket, String key) {
		feed().put(bucket + "/" + key, REMOVED);
	}

	/** The messages sent to the feedback service, each its query's parameters (app, name, email, message). */
	public static List<Map<String, String>> feedback() {
		return state("feedback", CopyOnWriteArrayList::new);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = params(ex);
			if (host.equals("graph.facebook.com"))
				GraphApi.handle(ex, path, params);
			else if (host.equals("api.twitter.com"))
				TwitterApi.handle(ex, path, params);
			else if (host.equals("www.feedback.example") && path.equals("/m/wrt/feedback/send.php")) {
				feedback().add(params);
				send(ex, 200, "text/plain", "OK");
			} else if (host.equals("pbs.twimg.com") || host.equals("img.youtube.com"))
				image(ex);
			else if (host.endsWith(".s3.amazonaws.com"))
				feed(ex, host.substring(0, host.indexOf('.')), path.substring(1));
			else
				send(ex, 404, "text/plain", "Not found");
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/** The query's, the form body's and the OAuth header's parameters, decoded. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		String query = ex.getRequestURI().getRawQuery(), auth = ex.getRequestHeaders().getFirst("Authorization");
		String all = query + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8) + "&"
				+ (auth == null ? "" : auth.replaceFirst("^OAuth ", "").replaceAll("\"\\s*,\\s*", "&").replace("\"", ""));
		for (String pair : all.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				params.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
		return params;
	}

	static void feed(HttpExchange ex, String bucket, String path) throws IOException {
		if (path.matches(".*\\.(png|jpe?g|gif)")) {
			image(ex);
			return;
		}
		String key = path.replaceFirst("\\.xml$", ""), json = feed().get(bucket + "/" + key);
		File file = new File("stubs/feed/" + bucket + "/" + key + ".json");
		if (json == null && file.isFile())
			json = new String(Files.readAllBytes(file.toPath()), UTF_8);
		if (json == null || json.equals(REMOVED))
			send(ex, 403, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>AccessDenied</Code><Message>Access Denied</Message></Error>");
		else
			send(ex, 200, "text/plain", MCrypt.bytesToHex(new MCrypt().encrypt(json)));
	}

	/** A plain grey placeholder picture. */
	static void image(HttpExchange ex) throws IOException {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 32 * 32; i++)
			image.setRGB(i % 32, i / 32, 0x9e9e9e);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// One request a connection: a stopped loader's late abort never reaches a connection reused by another.
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	/** A JSON string. */
	static String q(String s) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : (s == null ? "" : s).toCharArray())
			out.append(c == '"' || c == '\\' ? "\\" + c : c < 32 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return out.append('"').toString();
	}
}
