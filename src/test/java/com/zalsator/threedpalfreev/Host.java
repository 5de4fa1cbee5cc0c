package com.zalsator.threedpalfreev;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host: launches MPSynth under Robolectric and speaks the utterances given in
 * -Dsay, separated by "|", one after another; -Dcontacts holds the phone's contacts, none when missing (see
 * AppHarness.contacts). It prints what the app says, shows, starts, sends and loads;
 * the app's own tracing and errors go to target/app-trace.log.
 * Run: mvn -q test -Dtest=Host -Dsay="hello|how are you"
 * Options: -Dmusic="/music/Yesterday.mp3;…" music files in the media store; -Dapps="package=Label;…"
 * installed apps; -Dphoto=FILE a picture that answers the camera and the gallery (made when missing).
 * -Dlocation="lat,lon" gives the phone a location fix, and -Daddress="…" the geocoder's address for it.
 * -Dsmsmode=on turns the SMS reader on (preference smsmodef); -Dsms="number:text;…" are SMS that arrive
 * after the start, before the utterances.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

	@Test
	public void run() throws Exception {
		PrintStream console = System.out;
		PrintStream trace = new PrintStream(new FileOutputStream("target/app-trace.log"), true);
		System.setOut(trace);
		System.setErr(trace);
		try {
			AppHarness.contacts(System.getProperty("contacts", ""));
			if (System.getProperty("smsmode") != null)
				RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putString("smsmodef", System.getProperty("smsmode")).commit();
			AppHarness app = AppHarness.start();
			for (String file : System.getProperty("music", "").split(";"))
				if (!file.isEmpty())
					app.addFile(file);
			for (String installed : System.getProperty("apps", "").split(";"))
				if (installed.contains("="))
					app.installApp(installed.split("=")[0], installed.split("=")[1]);
			app.photo = System.getProperty("photo");
			if (app.photo != null && !new File(app.photo).exists()) {
				try (FileOutputStream out = new FileOutputStream(app.photo)) {
					Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
				}
			}
			if (System.getProperty("location") != null) {
				String[] latLon = System.getProperty("location").split(",");
				app.setLocation(Double.parseDouble(latLon[0].trim()), Double.parseDouble(latLon[1].trim()), System.getProperty("address"));
			}
			for (String sms : System.getProperty("sms", "").split(";"))
				if (sms.contains(":"))
					app.receiveSms(sms.substring(0, sms.indexOf(':')).trim(), sms.substring(sms.indexOf(':') + 1));
			int printed = print(console, app, 0);
			for (String utterance : System.getProperty("say", "").split("\\|", -1)) {
				if (!app.isListening()) {
					// as the user does when the app has stopped listening: back to it, and its speak button
					console.println("(you tap the speak button)");
					app.activity.findViewById(R.id.button_Speech).performClick();
					app.settle();
				}
				if (!app.isListening()) {
					console.println("(the app is not listening)");
					break;
				}
				app.say(utterance.trim());
				printed = print(console, app, printed);
			}
			console.println(app.isListening() ? "(listening)" : "(not listening)");
		} finally {
			// System.err stays on the trace: Robolectric reports the resources that the app leaves
			// open (System.logW, CloseGuard) there when they are collected, after the run
			System.setOut(console);
		}
	}

	private static int print(PrintStream console, AppHarness app, int from) {
		for (int i = from; i < app.log.size(); i++)
			console.println(app.log.get(i));
		return app.log.size();
	}
}
