/*
 * Drives the avatar app under Robolectric and checks its behaviour through what it prints to
 * System.out, what it speaks and starts, and what it stores. Most tests boot the app with
 * AppHarness.start, act on it, then match the captured trace or query Storeusers, the preferences
 * or the activity's shadow. The helper traced copies System.out into the per-test trace buffer,
 * and photoTaken feeds a saved picture back through the camera result path, which the face tests
 * build on. The last tests call MPServerRequest and Storeusers directly, without starting the
 * activity.
 */
package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.raltaria.storage.Storeusers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

	/**
	 * JUnit makes a new test instance per method, so each test starts with an empty buffer; a test
	 * that traces twice must reset it between runs.
	 */
	private final ByteArrayOutputStream trace = new ByteArrayOutputStream();

	/** Tees the app's tracing (System.out) into trace while it runs. */
	private void traced(final ThrowingRunnable run) throws Exception {
		final PrintStream out = System.out;
		// Every byte still reaches the real console as well as the buffer; autoflush keeps both in
		// step with println.
		System.setOut(new PrintStream(new java.io.OutputStream() {
			public void write(int b) {
				out.write(b);
				trace.write(b);
			}
		}, true));
		try {
			run.run();
		} finally {
			// Restored in finally so that a failing action does not leave System.out redirected
			// for later tests.
			System.setOut(out);
		}
	}

	interface ThrowingRunnable {
		void run() throws Exception;
	}

	@Test
	public void aTouchAndADoubleTapReachTheEngineWithTheirCodes() throws Exception {
		AppHarness app = AppHarness.start();
		final MySurfaceView view = ((AvatarView) app.activity.findViewById(R.id.avatarview)).mGLview;
		final long t = SystemClock.uptimeMillis();
		traced(() -> {
			// Four events at the same point: a tap released after 60 ms, then a second tap
			// starting 160 ms after the first. They must yield five trace lines, the extra code 2
			// arriving between the second down and the second up.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 60, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 60, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(t + 160, t + 160, MotionEvent.ACTION_DOWN, 50, 60, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(t + 160, t + 220, MotionEvent.ACTION_UP, 50, 60, 0));
		});
		List<String> codes = new ArrayList<String>();
		Matcher touch = Pattern.compile("In touch 50.0And Y is60.0And isUp is(\\d)").matcher(trace.toString());
		while (touch.find())
			codes.add(touch.group(1));
		assertEquals("[0, 1, 0, 2, 1]", codes.toString());
	}

	@Test
	public void theTalkButtonStartsTheRecognizer() throws Exception {
		AppHarness app = AppHarness.start();
		((CustomButtonTalent) app.activity.findViewById(R.id.button_Speech)).performClick();
		ShadowActivity.IntentForResult request = null;
		// The recognizer request may be posted rather than started inline, so this polls up to 100
		// times, 20 ms apart, about two seconds in all, idling the main looper before each check.
		for (int i = 0; i < 100 && request == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
			request = Shadows.shadowOf(app.activity).getNextStartedActivityForResult();
		}
		assertNotNull(request);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
	}

	/** A photo that the plugin has saved, with its path left in answer, as the photo row does. */
	private static void photoTaken(AppHarness app) throws Exception {
		File photo = new File(app.activity.getFilesDir(), "photo.jpg");
		// A 120 by 80 black JPEG in the app's files directory, so the later width check can show
		// that the face was rescaled.
		ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		SpeechRecognizer2.answer = photo.getPath();
		// Delivers the camera result with an empty intent; the photo path travels through the
		// static answer, not the intent.
		Shadows.shadowOf(app.activity).callOnActivityResult(SpeechRecognizer2.CAMERA_REQUEST, Activity.RESULT_OK, new Intent());
		app.settle();
	}

	@Test
	public void aPhotoBecomesANewFaceThatTheNextStartHandsToTheEngine() throws Exception {
		final AppHarness app = AppHarness.start();
		traced(() -> photoTaken(app));
		Storeusers slots = new Storeusers(app.activity);
		// numberofrows returns a string; the default slot is row 1, so the new face must be row 2.
		assertEquals("2", slots.numberofrows());
		// A slot row's fields are joined by five dollar signs, and the first field is the face
		// image path.
		String face = slots.selection(2).split("\\$\\$\\$\\$\\$")[0];
		// 256 pixels wide, where the source photo was 120, shows the face was produced as a new
		// image, not the photo itself.
		assertEquals(256, ImageIO.read(new File(face)).getWidth());
		assertTrue(trace.toString().contains("Face " + face + " handed to the engine: 0"));
		assertEquals("Here is your new face", app.lastSpoken());

		trace.reset();
		// A fresh MPSynth start must read the stored slot and hand the same face path to the
		// engine again.
		traced(() -> Robolectric.buildActivity(MPSynth.class).setup());
		assertTrue(trace.toString().contains("Face " + face + " handed to the engine: 0"));
	}

	@Test
	public void aFaceJobNotFinishedInTimeIsCancelled() throws Exception {
		final AppHarness app = AppHarness.start();
		// A static limit allowing a single status check, so the job is still at status 2 when it
		// is given up.
		MPSynth.mpPingLimit = 1;
		traced(() -> photoTaken(app));
		assertTrue(trace.toString().contains("given up at status 2, cancel returned 0"));
		assertEquals("Sorry, the face was not ready in time, so I gave it up", app.lastSpoken());
		// A cancelled job adds no slot, leaving only the default row.
		assertEquals("1", new Storeusers(app.activity).numberofrows());
	}

	@Test
	public void aWrongKeyIsRefusedWith2() throws Exception {
		standin.WebServices.start();
		Context context = RuntimeEnvironment.getApplication();
		MPServerRequest mp = new MPServerRequest(context.getString(R.string.mp_server), context.getString(R.string.mp_user), "wrong");
		assertEquals(MPServerRequest.MPWEB_API_ERROR_AUTH, mp.mpRequest("1", new byte[] { 1, 2, 3 }));
	}

	@Test
	public void aUserIdInJapaneseReachesTheServerAsUtf8() throws Exception {
		final ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Port 0 lets the system pick a free port; the bind address can be overridden with the
		// standin.address property.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1")), 0), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().transferTo(sent);
			byte[] reply = "Job ID : 7".getBytes(StandardCharsets.UTF_8);
			// Replies with exactly the byte length of the body; mpRequest must read this reply as
			// success.
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		try {
			MPServerRequest mp = new MPServerRequest("http://" + server.getAddress().getAddress().getHostAddress() + ":"
					+ server.getAddress().getPort(), "\u5c71\u7530", "b7f3c2d9e41a");
			assertEquals(MPServerRequest.MPWEB_API_OK, mp.mpRequest("1", new byte[] { 1, 2, 3 }));
		} finally {
			server.stop(0);
		}
		// The user id must appear as a whole part body, between the blank line that ends the part
		// headers and the next CRLF, when the captured request is decoded as UTF-8.
		assertTrue(new String(sent.toByteArray(), StandardCharsets.UTF_8).contains("\r\n\r\n\u5c71\u7530\r\n"));
	}

	@Test
	public void slotsAreInsertedSelectedDeletedAndRenumbered() throws Exception {
		AppHarness.reset();
		Storeusers slots = new Storeusers(RuntimeEnvironment.getApplication());
		// Before any insertion slot 4 does not exist, and selection answers with an empty string.
		assertEquals("", slots.selection(4));
		slots.insertionnor("b.png");
		slots.insertionnor("c.png");
		slots.insertionnor("d.png");
		// Three inserts after the default row give the highest id 4.
		assertEquals(4, slots.checkupdatedindex());
		// A plain insertion stores the word null in the second field.
		assertTrue(slots.selection(4).startsWith("d.png$$$$$null"));
		slots.dellselected(2);
		// After slot 2 is deleted, renumbering from 2 closes the gap, so d.png moves from id 4 to
		// 3.
		slots.sortids(2);
		assertEquals("images/dan.png$$$$$c.png$$$$$d.png$$$$$", slots.allnormalimg());
		assertEquals(3, slots.checkupdatedindex());
		assertTrue(slots.selection(3).startsWith("d.png$$$$$"));
		// The upgrade rebuilds the table with only the default row.
		slots.onUpgrade(slots.getWritableDatabase(), 2, 3);
		assertEquals("1", slots.numberofrows());
	}

	@Test
	public void namesAreKeptAndConfirmed() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("call yourself max");
		assertTrue(app.lastSpoken().contains("max"));
		app.say("my name is ann");
		assertTrue(app.lastSpoken().contains("ann"));
		// Both names persist in the MyPrefsFile preferences under appname and username.
		assertEquals("max", app.activity.getSharedPreferences("MyPrefsFile", 0).getString("appname", null));
		assertEquals("ann", app.activity.getSharedPreferences("MyPrefsFile", 0).getString("username", null));
	}
}
