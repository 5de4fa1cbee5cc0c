/*
 * Stand-in for the instant-answer service (api.duckduckgo.com/?q=...&format=json). It looks the
 * q query up in stubs/data/instant-answers.txt and answers with the first topic whose words the
 * query holds: its Heading, Definition, Image and Abstract as JSON. Any other query gets the same
 * fields empty, as the real service gives.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

public class InstantAnswers implements WebServices.Service {

	@Override
	public void handle(HttpExchange exchange, Map<String, String> params) throws IOException {
		String query = " " + params.getOrDefault("q", "").toLowerCase().trim() + " ";
		String[] found = { "", "", "", "" };
		for (String line : new String(WebServices.data("instant-answers.txt"), StandardCharsets.UTF_8).split("\n")) {
			String[] topic = line.split("\\|", -1);
			if (!line.startsWith("#") && topic.length == 5 && query.contains(" " + topic[0] + " ")) {
				found = Arrays.copyOfRange(topic, 1, 5);
				break;
			}
		}
		WebServices.reply(exchange, 200, "application/x-javascript", "{\"Heading\":" + json(found[0])
				+ ",\"Definition\":" + json(found[1]) + ",\"Image\":" + json(found[2]) + ",\"Abstract\":" + json(found[3]) + "}");
	}

	private static String json(String text) {
		return "\"" + text.trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
