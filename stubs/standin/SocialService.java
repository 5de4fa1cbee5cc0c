/*
 * Stand-in for the Twitter and LinkedIn services (outside servers, not reachable here): the OAuth
 * 1.0a sign-in that twitter4j and linkedin-j call, and their post and profile endpoints. It is a
 * plain sign-in: it grants a token to any request, and its authorization page sends the browser
 * straight back to the callback that the request token was asked with. It keeps the posts that it
 * is sent and answers with them (a GET of the post endpoint lists them). The signed-in member is
 * the one in stubs/data/member.properties.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class SocialService implements WebServices.Service {

	static final SocialService TWITTER = new SocialService("twitter");
	static final SocialService LINKEDIN = new SocialService("linkedin");

	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final String site;
	/** Request token to the callback it was asked with, and to the verifier its sign-in gave. */
	private final Map<String, String> callbacks = new HashMap<String, String>();
	private final Map<String, String> verifiers = new HashMap<String, String>();
	private final List<String> posts = new ArrayList<String>();

	private SocialService(String site) {
		this.site = site;
	}

	@Override
	public synchronized void handle(HttpExchange exchange, Map<String, String> params) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null)
			for (Matcher m = OAUTH_PARAM.matcher(authorization); m.find();)
				params.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
		Properties member = new Properties();
		member.load(new ByteArrayInputStream(WebServices.data("member.properties")));
		String token = params.get("oauth_token");
		boolean get = "GET".equals(exchange.getRequestMethod());

		if (path.endsWith("/request_token") || path.endsWith("/requestToken")) {
			String granted = site + "-request-" + UUID.randomUUID();
			callbacks.put(granted, params.get("oauth_callback"));
			WebServices.reply(exchange, 200, "application/x-www-form-urlencoded",
					"oauth_token=" + granted + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
		} else if (path.endsWith("/authorize")) {
			if (callbacks.get(token) == null) {
				WebServices.reply(exchange, 401, "text/plain", "Unknown request token: " + token);
				return;
			}
			verifiers.put(token, UUID.randomUUID().toString());
			exchange.getResponseHeaders().set("Location",
					callbacks.get(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifiers.get(token));
			WebServices.reply(exchange, 302, "text/plain", "");
		} else if (path.endsWith("/access_token") || path.endsWith("/accessToken")) {
			if (verifiers.get(token) == null || !verifiers.remove(token).equals(params.get("oauth_verifier"))) {
				WebServices.reply(exchange, 401, "text/plain", "Not authorized: " + token);
				return;
			}
			callbacks.remove(token);
			WebServices.reply(exchange, 200, "application/x-www-form-urlencoded", "oauth_token=" + site + "-access-"
					+ UUID.randomUUID() + "&oauth_token_secret=" + UUID.randomUUID() + "&user_id="
					+ member.getProperty("id") + "&screen_name=" + member.getProperty("screen-name"));
		} else if (path.endsWith("/statuses/update.json")) {
			// Any post is taken without checking the access token or signature, unlike Twitter,
			// which refuses an unauthenticated update. The id sent back is the post's place in the
			// list plus one.
			WebServices.reply(exchange, 200, "application/json", status(post(params.get("status")), member));
		} else if (path.endsWith("/statuses/user_timeline.json")) {
			StringBuilder timeline = new StringBuilder();
			for (int i = posts.size() - 1; i >= 0; i--)
				timeline.append(timeline.length() == 0 ? "" : ",").append(status(i, member));
			WebServices.reply(exchange, 200, "application/json", "[" + timeline + "]");
		} else if (path.endsWith("/person-activities") && get) {
			StringBuilder activities = new StringBuilder("<activities total=\"" + posts.size() + "\">");
			for (String text : posts)
				activities.append("<activity><body>").append(xml(text)).append("</body></activity>");
			WebServices.reply(exchange, 200, "application/xml", activities + "</activities>");
		} else if (path.endsWith("/person-activities")) {
			String body;
			try {
				body = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(WebServices.body(exchange)))
						.getElementsByTagName("body").item(0).getTextContent();
			} catch (Exception e) {
				WebServices.reply(exchange, 400, "text/plain", "No activity body: " + e);
				return;
			}
			post(body);
			WebServices.reply(exchange, 201, "application/xml", "");
		} else if (path.startsWith("/v1/people/~")) {
			WebServices.reply(exchange, 200, "application/xml", "<person><id>" + xml(member.getProperty("id"))
					+ "</id><first-name>" + xml(member.getProperty("first-name")) + "</first-name><last-name>"
					+ xml(member.getProperty("last-name")) + "</last-name></person>");
		} else {
			WebServices.reply(exchange, 404, "text/plain", "No such " + site + " endpoint: " + path);
		}
	}

	/** Keeps a post and returns its index. */
	private int post(String text) {
		posts.add(text);
		System.out.println("Service stand-in: " + site + " post " + posts.size() + ": \"" + text + "\"");
		return posts.size() - 1;
	}

	private String status(int index, Properties member) {
		return "{\"id\":" + (index + 1) + ",\"text\":\"" + json(posts.get(index)) + "\",\"user\":{\"id\":"
				+ member.getProperty("id") + ",\"screen_name\":\"" + json(member.getProperty("screen-name"))
				+ "\",\"name\":\"" + json(member.getProperty("first-name") + " " + member.getProperty("last-name")) + "\"}}";
	}

	private static String json(String text) {
		return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static String xml(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;");
	}
}
