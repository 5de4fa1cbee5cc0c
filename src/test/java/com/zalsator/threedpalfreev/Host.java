package com.zalsator.threedpalfreev;

import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's host: launches MPSynth under Robolectric and speaks the utterances given in
 * -Dsay, separated by "|", one after another; -Dcontacts holds the phone's contacts (see
 * AppHarness.contacts). It prints what the app says, shows, starts, sends and loads;
 * the app's own tracing and errors go to target/app-trace.log.
 * Run: mvn -q test -Dtest=Host -Dsay="hello|how are you"
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

	@Test
	public void run() throws Exception {
		PrintStream console = System.out;
		PrintStream errors = System.err;
		PrintStream trace = new PrintStream(new FileOutputStream("target/app-trace.log"), true);
		System.setOut(trace);
		System.setErr(trace);
		try {
			if (System.getProperty("contacts") != null)
				AppHarness.contacts(System.getProperty("contacts"));
			AppHarness app = AppHarness.start();
			int printed = print(console, app, 0);
			for (String utterance : System.getProperty("say", "").split("\\|", -1)) {
				if (!app.isListening()) {
					console.println("(the app is not listening)");
					break;
				}
				app.say(utterance.trim());
				printed = print(console, app, printed);
			}
			console.println(app.isListening() ? "(listening)" : "(not listening)");
		} finally {
			System.setOut(console);
			System.setErr(errors);
		}
	}

	private static int print(PrintStream console, AppHarness app, int from) {
		for (int i = from; i < app.log.size(); i++)
			console.println(app.log.get(i));
		return app.log.size();
	}
}
