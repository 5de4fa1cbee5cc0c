/*
 * Follows spoken posts to social services. The first utterance opens ContactsDisplay with the post
 * type, the service and the text, sets a confirmation flag and reads the text back. "yes" posts
 * and "no" clears the flag and the pending text. fetch reads what a service endpoint returns
 * afterwards, so the tests see that the post arrived.
 */
package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.Linkedin.LITestActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialPostTest {

	@Test
	public void twitterSignsInThenPostsTheSpokenText() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("post on twitter having a great day");
		Intent asked = app.startedIntent(ContactsDisplay.class.getName());
		assertEquals("social", asked.getStringExtra("mtype"));
		assertEquals("twitter", asked.getStringExtra("socialmedia"));
		assertEquals("having a great day", asked.getStringExtra("msg_details"));
		// The flag is 2 while the post waits for confirmation, and "no" returns it to 0.
		assertEquals(2, SpeechRecognizer2.twitter_cnf_flag);
		assertTrue(app.lastSpoken().contains("having a great day"));
		app.say("yes");
		assertEquals("Message has been posted", app.lastSpoken());
		assertTrue(fetch("https://api.twitter.com/1.1/statuses/user_timeline.json").contains("\"having a great day\""));
		// After sign-in, the user token is kept in shared preferences.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
				.contains("user_token"));
		assertTrue(app.isListening());
	}

	@Test
	public void linkedinCallbackPostsAndShowsTheMembersName() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("share good news to linkedin");
		app.say("yes");
		TextView name = (TextView) app.launchedActivity(LITestActivity.class).findViewById(R.id.tv);
		assertEquals("Lovelace, Ada", name.getText().toString());
		assertTrue(fetch("http://api.linkedin.com/v1/people/~/person-activities").contains("<body>good news</body>"));
	}

	@Test
	public void facebookReportsTheSignIn() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("post on facebook off to the beach");
		app.say("yes");
		assertTrue(app.log.contains("app shows: FB Login Successful"));
		assertTrue(app.isListening());
	}

	@Test
	public void noCancelsThePost() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("tweet not this one on twitter");
		app.say("no");
		assertEquals(0, SpeechRecognizer2.twitter_cnf_flag);
		assertNull(SpeechRecognizer2.string_tobe_posted);
		assertTrue(app.lastSpoken().contains("cancelled"));
		assertTrue(app.isListening());
	}

	private static String fetch(String url) throws Exception {
		// try-with-resources closes the stream. readAllBytes loads the whole body, which is
		// decoded as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
