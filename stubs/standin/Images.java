/*
 * Stand-in for the image servers: a request for .../NAME gets stubs/data/images/NAME as a PNG,
 * or 404 when there is no such image.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class Images implements WebServices.Service {

	@Override
	public void handle(HttpExchange exchange, Map<String, String> params) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] image;
		try {
			image = WebServices.data("images/" + path.substring(path.lastIndexOf('/') + 1));
		} catch (IOException e) {
			WebServices.reply(exchange, 404, "text/plain", "No such image: " + path);
			return;
		}
		WebServices.reply(exchange, 200, "image/png", image);
	}
}
