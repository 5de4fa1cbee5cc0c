/*
 * Stand-in for the web services that the app calls: the instant-answer, weather and news
 * services, images, the mesh-pose server, and the Twitter and LinkedIn sign-in and post
 * endpoints. None of them can be reached from here, so this one small server answers in their
 * place on 127.0.0.1 (or -Dstandin.address), port 80 for HTTP and 443 for HTTPS, routing each
 * request by its Host header and path. It answers from the data files in stubs/data and from what
 * it is sent.
 * stubs/hosts maps the services' host names to this machine (-Djdk.net.hosts.file), and the key
 * store that the build makes with keytool (-Dstandin.keystore, also the trust store) serves 443.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServices implements HttpHandler {

	/** One service: answers the requests that reach its host and path prefix. */
	public interface Service {
		void handle(HttpExchange exchange, Map<String, String> params) throws IOException;
	}

	private static final Map<String, Service> ROUTES = new LinkedHashMap<String, Service>();
	private static boolean started = false;

	static {
		register("api.duckduckgo.com/i/", new Images());
		register("api.duckduckgo.com/", new InstantAnswers());
		register("api.worldweatheronline.com/free/v1/weather.ashx", new WeatherService());
		register("free.worldweatheronline.com/feed/weather.ashx", new WeatherService());
		register("api.worldweatheronline.com/images/", new WeatherService());
		register("feeds.bbci.co.uk/", new NewsFeeds());
		register("www.nytimes.com/services/xml/rss/", new NewsFeeds());
		register("api.twitter.com/", SocialService.TWITTER);
		register("api.linkedin.com/", SocialService.LINKEDIN);
		register("www.linkedin.com/uas/oauth/authorize", SocialService.LINKEDIN);
		register("mpweb.meshpose.example/mp_api/", new MeshPose());
	}

	/** Routes "host/path-prefix" to a service; the first registered prefix that matches wins. */
	public static void register(String hostAndPathPrefix, Service service) {
		ROUTES.put(hostAndPathPrefix, service);
	}

	/** Starts both servers once; a server that another class loader already started is kept. */
	public static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		InetAddress loopback = InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1"));
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
			http.createContext("/", new WebServices());
			http.start();
			HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", new WebServices());
			https.start();
		} catch (BindException e) {
			System.out.println("Service stand-in already listening: " + e.getMessage());
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("standin.keystorePassword", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			String target = host + exchange.getRequestURI().getPath();
			System.out.println("Service stand-in: " + exchange.getRequestMethod() + " " + target);
			for (Map.Entry<String, Service> route : ROUTES.entrySet()) {
				if (target.startsWith(route.getKey())) {
					route.getValue().handle(exchange, params(exchange));
					return;
				}
			}
			reply(exchange, 404, "text/plain", "No such service: " + target);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain", String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	/** The query parameters and, for a form post, the form fields, decoded. */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		decode(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			decode(new String(body(exchange), StandardCharsets.UTF_8), params);
		return params;
	}

	private static void decode(String query, Map<String, String> params) {
		if (query == null || query.isEmpty())
			return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	public static byte[] body(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(out);
		return out.toByteArray();
	}

	/** A data file from stubs/data (or -Dstandin.data). */
	public static byte[] data(String name) throws IOException {
		return Files.readAllBytes(Paths.get(System.getProperty("standin.data", "stubs/data"), name));
	}

	public static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
