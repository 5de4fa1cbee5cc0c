/*
 * Covers the reader for incoming SMS. smsFromAnn stores two contacts, turns on the "smsmodef"
 * preference, starts the app and delivers an SMS from the first contact's number. The prompt
 * activity must then show the sender's name and speak the question. A "yes", in any case, reads
 * and shows the message and closes the prompt; a "no" closes it, and a later SMS opens a fresh
 * one.
 */
package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.zalsator.smsreader.Text2SpeechTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsReaderTest {

	private static final String PROMPT = "New Message - Would you like to read";

	/** The app with Ann in the contacts and the SMS reader on, when an SMS from her arrives. */
	private static AppHarness smsFromAnn() throws Exception {
		AppHarness.contacts("Ann Lee 5551234;Bob 5559876");
		// The preference is written before start so the app starts with the reader on. Mode 0 is
		// MODE_PRIVATE.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putString("smsmodef", "on").commit();
		AppHarness app = AppHarness.start();
		app.receiveSms("5551234", "running late");
		return app;
	}

	@Test
	public void smsFromAContactOpensThePromptAndSpeaksIt() throws Exception {
		AppHarness app = smsFromAnn();
		assertTrue(app.log.contains("app shows: Ann Lee"));
		// The prompt stays open until it is answered.
		assertFalse(app.launchedActivity(Text2SpeechTest.class).isFinishing());
		assertTrue(app.lastSpoken().endsWith(PROMPT));
	}

	@Test
	public void yesReadsTheSenderAndShowsTheMessage() throws Exception {
		AppHarness app = smsFromAnn();
		app.say("yes");
		assertTrue(app.launchedActivity(Text2SpeechTest.class).isFinishing());
		assertTrue(app.spoken().contains("Few more messages"));
		assertTrue(app.log.contains("app shows: Few more messages from Ann Lee"));
		assertTrue(app.log.contains("app shows: Message from:Ann Lee  Message :running late"));
	}

	@Test
	public void aCapitalisedYesReadsTheMessageToo() throws Exception {
		AppHarness app = smsFromAnn();
		app.say("Yes");
		assertTrue(app.log.contains("app shows: Message from:Ann Lee  Message :running late"));
	}

	@Test
	public void noClosesThePromptAndTheNextSmsPromptsAgain() throws Exception {
		AppHarness app = smsFromAnn();
		app.say("no");
		Text2SpeechTest prompt = app.launchedActivity(Text2SpeechTest.class);
		assertTrue(prompt.isFinishing());
		app.receiveSms("5559876", "call me");
		// After the second SMS, launchedActivity must return a new instance, not the finished
		// prompt.
		assertNotSame(prompt, app.launchedActivity(Text2SpeechTest.class));
		assertTrue(app.lastSpoken().endsWith(PROMPT));
	}
}
