/*
 * Stand-in for the mesh-pose server, which makes an avatar face from a photo. It answers
 * /mp_api/req.php, ping.php, delivery.php and canreq.php in the plain-text formats that
 * MPServerRequest parses. Accounts ("user key") come from stubs/data/meshpose-users.txt; a wrong
 * key gets "ERROR : 2". A request queues a job for the sent image; each ping moves it one step on
 * (1 waiting, 2 creating, 3 finished); the delivery is the face built from that image (a square
 * PNG cut from its middle), in single-line base64; a cancel drops the job.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class MeshPose implements WebServices.Service {

	private static final int FACE_SIZE = 256;
	private final Map<String, Job> jobs = Collections.synchronizedMap(new HashMap<String, Job>());
	private final AtomicInteger nextJob = new AtomicInteger(1);

	private static class Job {
		final BufferedImage photo;
		int status = 1;

		Job(BufferedImage photo) {
			this.photo = photo;
		}
	}

	@Override
	public void handle(HttpExchange exchange, Map<String, String> params) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, byte[]> form = form(exchange);
		if (!accountKnown(text(form, "id"), text(form, "key"))) {
			answer(exchange, path, "ERROR : 2");
			return;
		}
		Job job = jobs.get(text(form, "jobid"));
		if (path.endsWith("/req.php")) {
			BufferedImage photo = form.containsKey("img") ? ImageIO.read(new ByteArrayInputStream(form.get("img"))) : null;
			if (photo == null) {
				answer(exchange, path, "ERROR : 3");
				return;
			}
			String id = String.valueOf(nextJob.getAndIncrement());
			jobs.put(id, new Job(photo));
			answer(exchange, path, "Job ID : " + id);
		} else if (job == null) {
			answer(exchange, path, "ERROR : 4");
		} else if (path.endsWith("/ping.php")) {
			job.status = Math.min(job.status + 1, 3);
			answer(exchange, path, "STATUS : " + job.status);
		} else if (path.endsWith("/delivery.php")) {
			answer(exchange, path, job.status == 3 ? Base64.getEncoder().encodeToString(face(job.photo)) : "ERROR : 4");
		} else if (path.endsWith("/canreq.php")) {
			jobs.remove(text(form, "jobid"));
			answer(exchange, path, "CanReq : success");
		} else {
			WebServices.reply(exchange, 404, "text/plain", "No such mesh-pose call: " + path);
		}
	}

	/** An error on a delivery is an HTTP error, since its body is read as base64. */
	private static void answer(HttpExchange exchange, String path, String body) throws IOException {
		int status = path.endsWith("/delivery.php") && body.startsWith("ERROR") ? 403 : 200;
		WebServices.reply(exchange, status, "text/plain", body);
	}

	private static boolean accountKnown(String user, String key) throws IOException {
		for (String line : new String(WebServices.data("meshpose-users.txt"), StandardCharsets.UTF_8).split("\n")) {
			String[] account = line.trim().split("\\s+");
			if (!line.startsWith("#") && account.length == 2 && account[0].equals(user) && account[1].equals(key))
				return true;
		}
		return false;
	}

	/** The face: the largest centred square of the photo, scaled to FACE_SIZE, as PNG. */
	private static byte[] face(BufferedImage photo) throws IOException {
		int side = Math.min(photo.getWidth(), photo.getHeight());
		BufferedImage face = new BufferedImage(FACE_SIZE, FACE_SIZE, BufferedImage.TYPE_INT_RGB);
		face.createGraphics().drawImage(photo, 0, 0, FACE_SIZE, FACE_SIZE, (photo.getWidth() - side) / 2,
				(photo.getHeight() - side) / 2, (photo.getWidth() + side) / 2, (photo.getHeight() + side) / 2, null);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(face, "png", png);
		return png.toByteArray();
	}

	private static String text(Map<String, byte[]> form, String name) {
		return form.containsKey(name) ? new String(form.get(name), StandardCharsets.UTF_8) : null;
	}

	/** The fields of a multipart/form-data body, by name. */
	private static Map<String, byte[]> form(HttpExchange exchange) throws IOException {
		Map<String, byte[]> form = new HashMap<String, byte[]>();
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		int at = type.indexOf("boundary=");
		if (at < 0)
			return form;
		// ISO-8859-1 maps each byte to one char, so binary parts come back unchanged
		String body = new String(WebServices.body(exchange), StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote("--" + type.substring(at + 9).trim()))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head)
				continue;
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			form.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
		}
		return form;
	}
}
