/*
 * Stand-in for the news RSS feeds (feeds.bbci.co.uk and www.nytimes.com), part of the web
 * services stand-in (WebServices). It serves RSS 2.0 for the feed that the request names, built
 * from that feed's items in stubs/data/news.txt (feed | title | link | description); a feed that
 * the file lacks gets 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NewsFeeds implements WebServices.Service {

	@Override
	public void handle(HttpExchange exchange, Map<String, String> params) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "").toLowerCase();
		String feed = host + exchange.getRequestURI().getPath();
		StringBuilder items = new StringBuilder();
		for (String line : new String(WebServices.data("news.txt"), StandardCharsets.UTF_8).split("\n")) {
			String[] field = line.split("\\|");
			if (field.length == 4 && field[0].equals(feed))
				items.append("<item><title>").append(escape(field[1])).append("</title><link>").append(escape(field[2]))
						.append("</link><description>").append(escape(field[3])).append("</description></item>\n");
		}
		if (items.length() == 0) {
			WebServices.reply(exchange, 404, "text/plain", "No such feed: " + feed);
			return;
		}
		WebServices.reply(exchange, 200, "application/rss+xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\"><channel><title>" + escape(feed) + "</title><link>http://" + escape(feed)
				+ "</link>\n" + items + "</channel></rss>\n");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
