/*
 * Exercises the voice dialogues for texting, emailing and calling. talk loads three contacts into
 * the host's contacts, starts the app and says each utterance in turn. The tests then read the
 * harness's log, the intents it recorded as started and the confirmation flags of
 * SpeechRecognizer2, which must be back at 0 when a dialogue ends. The last test drives
 * Text2SpeechEmail1 directly and feeds it recognizer results through onActivityResult.
 */
package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesAndCallsTest {

	/** Cy has an email address but no phone number; Bob has a phone number but no email. */
	private static AppHarness talk(String... utterances) throws Exception {
		AppHarness.contacts("Ann Lee 5551234 ann@example.com;Cy cy@example.com;Bob 5559876");
		AppHarness app = AppHarness.start();
		for (String utterance : utterances)
			app.say(utterance);
		return app;
	}

	private static Intent lastStarted(AppHarness app) {
		// Returns the most recent recorded intent. If nothing was started, the index is -1 and the
		// call throws, which fails the test.
		return app.started.get(app.started.size() - 1);
	}

	@Test
	public void smsDialogueSendsTheMessageToTheContact() throws Exception {
		// The four turns are the command, the message text, the recipient and the confirmation.
		// "ann" matches the first contact, whose number becomes the SMS destination.
		AppHarness app = talk("send a message", "running late", "ann", "yes");
		assertTrue(app.log.contains("app sends: SMS to 5551234: running late"));
		assertEquals("Here I go", app.lastSpoken());
		assertEquals(0, SpeechRecognizer2.sms_cnf_flag1);
		assertTrue(app.isListening());
	}

	@Test
	public void emailDialogueOpensTheChooserToTheContactsAddress() throws Exception {
		AppHarness app = talk("send an email", "running late", "ann", "yes");
		assertEquals(Intent.ACTION_CHOOSER, lastStarted(app).getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT, so the address and the text are
		// checked on that inner intent.
		Intent email = lastStarted(app).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "ann@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("running late", email.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(0, SpeechRecognizer2.email_cnf_flag);
	}

	@Test
	public void callConfirmedDialsTheContactsNumber() throws Exception {
		AppHarness app = talk("call bob");
		// startedIntent finds the recorded intent for ContactsDisplay by class name. Its extras
		// carry the dialogue type and the name exactly as spoken, in lower case.
		Intent display = app.startedIntent(ContactsDisplay.class.getName());
		assertEquals("call", display.getStringExtra("mtype"));
		assertEquals("bob", display.getStringExtra("contact_tobe_called"));
		// The confirmation prompt ends with the number of the matching contact.
		assertTrue(app.lastSpoken().endsWith("5559876"));
		app.say("yes");
		assertEquals(Intent.ACTION_CALL, lastStarted(app).getAction());
		assertEquals("tel:5559876", lastStarted(app).getDataString());
		assertEquals(0, SpeechRecognizer2.callcontact_cnf_flag);
	}

	@Test
	public void cancelAtEachStageEndsTheDialogue() throws Exception {
		AppHarness app = talk();
		// Each row is one dialogue broken off at a different turn: cancel after the command,
		// cancel after the text, or "no" at the confirmation, for both SMS and email. One app runs
		// all six in sequence, so each dialogue must leave both flags at 0 for the next one.
		String[][] dialogues = { { "send a message", "cancel" }, { "send a message", "running late", "cancel" },
				{ "send a message", "running late", "ann", "no" }, { "send an email", "cancel" },
				{ "send an email", "running late", "cancel" }, { "send an email", "running late", "ann", "no" } };
		for (String[] dialogue : dialogues) {
			for (String utterance : dialogue)
				app.say(utterance);
			String turns = String.join("|", dialogue);
			assertEquals(turns, 0, SpeechRecognizer2.sms_cnf_flag1);
			assertEquals(turns, 0, SpeechRecognizer2.email_cnf_flag);
			assertTrue(turns, app.lastSpoken().contains("Cancelled"));
			assertTrue(turns, app.isListening());
		}
		app.say("call bob");
		app.say("no");
		assertEquals(0, SpeechRecognizer2.callcontact_cnf_flag);
		assertEquals("Call has been cancelled", app.lastSpoken());
		// After everything said, the log may hold no sent SMS, no chooser and no call.
		for (String line : app.log)
			assertFalse(line, line.startsWith("app sends:") || line.contains("CHOOSER") || line.contains("CALL"));
	}

	@Test
	public void unknownContactShowsTheListAndATapCalls() throws Exception {
		AppHarness app = talk("call zed");
		assertEquals("Unable to find the contact please select from the contact list", app.lastSpoken());
		ListView list = (ListView) app.launchedActivity(ContactsDisplay.class).findViewById(R.id.contactlist);
		// Only two of the three contacts have a phone number, and the one with only an email is
		// left out. The list therefore holds two entries, and the entry at index 1 is the contact
		// whose number is dialled below.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Bob", list.getAdapter().getItem(1));
		// performItemClick needs the row view. settle runs the click's work before the last intent
		// is read.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		app.settle();
		assertEquals("tel:5559876", lastStarted(app).getDataString());
	}

	@Test
	public void recipientsWithoutAMatchGetTheAppsWithTheMessage() throws Exception {
		// "zed" matches no contact, so the SMS goes out as a bare "sms:" intent with the text in
		// sms_body. The email recipient has no address, so EXTRA_EMAIL is absent while the text
		// still arrives.
		AppHarness app = talk("send a message", "running late", "zed", "yes");
		assertEquals("sms:", lastStarted(app).getDataString());
		assertEquals("running late", lastStarted(app).getStringExtra("sms_body"));
		app.say("send an email");
		app.say("running late");
		app.say("bob");
		app.say("yes");
		Intent email = lastStarted(app).getParcelableExtra(Intent.EXTRA_INTENT);
		assertNull(email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("running late", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The recognizer answers the exchange itself, as for its request 42. */
	private static void reply(Text2SpeechEmail1 sms, String utterance) {
		// Builds the result that a recognizer returns, with the utterance as the only entry of
		// EXTRA_RESULTS.
		Intent data = new Intent();
		data.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(utterance)));
		sms.onActivityResult(42, Activity.RESULT_OK, data);
	}

	@Test
	public void smsExchangeKeepsTheSpokenRecipientAndSendsTheDictatedText() throws Exception {
		AppHarness app = talk();
		// Each case pairs the spoken recipient with the expected data string. A full contact name
		// maps to that contact's number, and an unknown name gives a bare "sms:".
		String[][] cases = { { "Ann Lee", "sms:5551234" }, { "zed", "sms:" } };
		for (String[] each : cases) {
			Text2SpeechEmail1 sms = new Text2SpeechEmail1(app.activity, app.activity);
			// Starts the SMS exchange with no reply yet. The two replies that follow supply the
			// message first and then the recipient.
			sms.Text2SpeechSms11("sms", null, null);
			reply(sms, "running late");
			reply(sms, each[0]);
			// The prompt joins its parts without spaces. The test pins it exactly, with the
			// recipient as spoken.
			assertEquals("I'm about to send this SMSrunning lateto " + each[0] + "Please confirm. ", app.lastSpoken());
			// Passing "yes" as the second argument confirms the send. settle then lets the send
			// intent be recorded.
			sms.Text2SpeechSms11("sms", "yes", null);
			app.settle();
			assertEquals(each[1], lastStarted(app).getDataString());
			assertEquals("running late", lastStarted(app).getStringExtra("sms_body"));
		}
	}
}
