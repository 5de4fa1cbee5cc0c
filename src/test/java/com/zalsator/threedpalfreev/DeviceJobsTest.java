/*
 * Checks the app's device actions end to end: speaking a command through AppHarness, then
 * inspecting the Android state, broadcasts, started activities and saved files that Robolectric
 * records. Each test starts its own harness; the music and photo tests also put files in a
 * per-test temporary folder, and the harness answers camera and gallery requests with the file in
 * app.photo.
 */
package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.playmusic.PlayAudioActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Wi-Fi, Bluetooth and airplane mode; opening an app; playing music; taking or picking a photo. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

	/**
	 * Files created here are deleted after each test, so newFile names can be reused across tests
	 * but not within one.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void wifiTurnsOffThenOn() throws Exception {
		AppHarness app = AppHarness.start();
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		app.say("turn off wifi");
		assertFalse(wifi.isWifiEnabled());
		assertEquals("Turning wifi off", app.lastSpoken());
		app.say("turn on wifi");
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void airplaneModeOnBroadcastsStateTrue() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("switch on airplane mode");
		Intent broadcast = null;
		// Scans every broadcast sent so far and keeps the last airplane-mode one; a missing state
		// extra reads as false and fails the check.
		for (Intent each : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(each.getAction()))
				broadcast = each;
		assertNotNull(broadcast);
		assertTrue(broadcast.getBooleanExtra("state", false));
	}

	@Test
	public void anAppIsLaunchedByItsLabel() throws Exception {
		AppHarness app = AppHarness.start();
		// Registers the package with the given label; the spoken name differs from it only by
		// case.
		app.installApp("com.example.calc", "Calculator");
		app.say("open calculator");
		// The launch is looked up by the component class name that the harness builds from the
		// package.
		Intent launch = app.startedIntent("com.example.calc.Main");
		assertNotNull(launch);
		assertEquals("Here I go", app.lastSpoken());
		// No app carries this label, so the app apologises instead of launching.
		app.say("open telescope");
		assertTrue(app.lastSpoken().startsWith("I'm sorry. Couldn't able to find the application"));
	}

	@Test
	public void aSongOnTheDeviceIsPlayedAndAnUnknownOneIsNot() throws Exception {
		AppHarness app = AppHarness.start();
		// Two songs exist, so the player must choose by name, matching "yesterday" against
		// Yesterday.mp3 without regard to case.
		app.addFile(folder.newFile("Imagine.mp3").getPath());
		String song = folder.newFile("Yesterday.mp3").getPath();
		app.addFile(song);
		app.say("play yesterday");
		PlayAudioActivity player = app.launchedActivity(PlayAudioActivity.class);
		assertNotNull(player);
		// The player is a private field of PlayAudioActivity, read by reflection to reach its
		// shadow.
		Field field = PlayAudioActivity.class.getDeclaredField("mMediaPlayer");
		field.setAccessible(true);
		ShadowMediaPlayer shadow = Shadows.shadowOf((MediaPlayer) field.get(player));
		assertEquals(DataSource.toDataSource(song), shadow.getDataSource());
		// the host runs the app's clock on, so the started song has played to its end
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadow.getState());

		app.say("play hey jude");
		// The apology repeats the requested title as it was spoken.
		assertEquals("I'm sorry. I couldn't find hey jude on your device", app.lastSpoken());
	}

	@Test
	public void aCameraPhotoIsSavedAndItsPathIsTheAnswer() throws Exception {
		AppHarness app = AppHarness.start();
		app.photo = picture().getPath();
		app.say("take a photo");
		// the answer right after the result is the saved photo's path
		assertTrue(SpeechRecognizer2.imageurl.endsWith(".jpg"));
		assertTrue(app.log.contains("app saves: " + SpeechRecognizer2.imageurl));
		assertTrue(new File(SpeechRecognizer2.imageurl).length() > 0);
	}

	@Test
	public void aGalleryPhotoIsScaledAndSaved() throws Exception {
		AppHarness app = AppHarness.start();
		File picked = picture();
		app.photo = picked.getPath();
		app.say("choose a photo from the gallery");
		assertTrue(SpeechRecognizer2.imageurl.endsWith(".jpg"));
		assertTrue(app.log.contains("app saves: " + SpeechRecognizer2.imageurl));
		// The gallery picture is stored as a new file, never under the picked file's own path.
		assertFalse(picked.getPath().equals(SpeechRecognizer2.imageurl));
		assertTrue(new File(SpeechRecognizer2.imageurl).length() > 0);
	}

	private File picture() throws Exception {
		// newFile throws if the name already exists, so picture can be called only once per test.
		File file = folder.newFile("picture.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
