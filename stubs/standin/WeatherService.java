/*
 * Stand-in for the weather forecast service (api.worldweatheronline.com/free/v1/weather.ashx and
 * free.worldweatheronline.com/feed/weather.ashx), part of the WebServices stand-in. It looks the
 * place in q ("city", "city,country" or "lat,lon") up in stubs/data/weather.csv and answers the
 * <data><weather>…</weather></data> XML for num_of_days days, dated from today; a place that is not
 * there gets the service's error body. Each day's weatherIconUrl points at /images/ on this server,
 * which serves the placeholder icon stubs/data/weather-icon.png for a code the data file holds.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeatherService implements WebServices.Service {

	static final String ICONS = "http://api.worldweatheronline.com/images/";
	private static final String[] POINTS = { "N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW",
			"W", "WNW", "NW", "NNW" };

	@Override
	public void handle(HttpExchange exchange, Map<String, String> params) throws IOException {
		String path = exchange.getRequestURI().getPath();
		List<String[]> rows = rows();
		if (path.startsWith("/images/")) {
			for (String[] row : rows)
				if (path.equals("/images/" + row[5] + ".png")) {
					WebServices.reply(exchange, 200, "image/png", WebServices.data("weather-icon.png"));
					return;
				}
			WebServices.reply(exchange, 404, "text/plain", "No such icon: " + path);
			return;
		}
		List<String[]> days = new ArrayList<String[]>();
		String place = null;
		for (String[] row : rows)
			if ((place == null || place.equals(row[0])) && matches(row, params.getOrDefault("q", ""))) {
				place = row[0];
				days.add(row);
			}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><data>");
		if (days.isEmpty()) {
			xml.append("<error><msg>Unable to find any matching weather location to the query submitted!</msg></error>");
		} else {
			xml.append("<request><type>City</type><query>").append(days.get(0)[0]).append(", ").append(days.get(0)[1])
					.append("</query></request>");
			int count = 1;
			try {
				count = Integer.parseInt(params.getOrDefault("num_of_days", "1").trim());
			} catch (NumberFormatException e) {
			}
			for (int i = 0; i < days.size() && i < count; i++)
				day(xml, days.get(i));
		}
		WebServices.reply(exchange, 200, "application/xml", xml.append("</data>").toString());
	}

	/** A place name matches the city (and the country when one is given); "lat,lon" the city within a degree. */
	private static boolean matches(String[] row, String q) {
		String[] parts = q.split(",");
		try {
			if (parts.length == 2)
				return Math.hypot(Double.parseDouble(parts[0].trim()) - Double.parseDouble(row[2]),
						Double.parseDouble(parts[1].trim()) - Double.parseDouble(row[3])) < 1.0;
		} catch (NumberFormatException e) {
		}
		return parts[0].trim().equalsIgnoreCase(row[0]) && (parts.length < 2 || parts[1].trim().equalsIgnoreCase(row[1]));
	}

	private static void day(StringBuilder xml, String[] row) {
		int kmph = Integer.parseInt(row[9]);
		String point = POINTS[(int) Math.round(Integer.parseInt(row[10]) / 22.5) % 16];
		xml.append("<weather><date>").append(LocalDate.now().plusDays(Integer.parseInt(row[4])))
				.append("</date><tempMaxC>").append(row[7]).append("</tempMaxC><tempMaxF>").append(fahrenheit(row[7]))
				.append("</tempMaxF><tempMinC>").append(row[8]).append("</tempMinC><tempMinF>").append(fahrenheit(row[8]))
				.append("</tempMinF><windspeedMiles>").append(Math.round(kmph / 1.609344))
				.append("</windspeedMiles><windspeedKmph>").append(kmph).append("</windspeedKmph><winddirection>")
				.append(point).append("</winddirection><winddir16Point>").append(point)
				.append("</winddir16Point><winddirDegree>").append(row[10]).append("</winddirDegree><weatherCode>")
				.append(row[5]).append("</weatherCode><weatherIconUrl>").append(ICONS).append(row[5])
				.append(".png</weatherIconUrl><weatherDesc>").append(row[6]).append("</weatherDesc><precipMM>")
				.append(row[11]).append("</precipMM></weather>");
	}

	private static long fahrenheit(String celsius) {
		return Math.round(Integer.parseInt(celsius) * 9 / 5.0 + 32);
	}

	private static List<String[]> rows() throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : new String(WebServices.data("weather.csv"), StandardCharsets.UTF_8).split("\n"))
			if (!line.isBlank() && !line.startsWith("#"))
				rows.add(line.trim().split(","));
		return rows;
	}
}
