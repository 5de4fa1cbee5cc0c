/*
 * Drives the assistant's main screen through AppHarness. Each test starts the app, feeds it
 * recognized text, either with say or with a replayed execute call, and then checks the question
 * and answer views, the last text spoken and that listening has started again. Static fields of
 * SpeechRecognizer2 and MPSynth carry the app's state into the assertions, so each check reads
 * them only after the utterance has been handled.
 */
package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.speech.RecognizerIntent;
import android.text.Html;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MPSynthTest {

	@Test
	public void startGreetsAndListens() throws Exception {
		AppHarness app = AppHarness.start();
		// The harness starts with no voice saved in preferences, and the test pins the identifier
		// the app picks in that case; aChosenVoiceSpeaksThroughISpeech expects 11 once a voice is
		// stored.
		assertEquals(3, SpeechRecognizer2.ttsIdentifier);
		assertTrue(app.lastSpoken().contains("Personal Assistant"));
		assertTrue(app.isListening());
	}

	@Test
	public void listeningAsksTheRecognizerWithRequest142() throws Exception {
		AppHarness app = AppHarness.start();
		new SpeechRecognizer2().voiceRecognizer();
		// getNextStartedActivityForResult takes the next recorded request from the shadow's queue.
		// The not-null check comes first so that a missing request fails here and not as a
		// NullPointerException on the lines below.
		ShadowActivity.IntentForResult request = Shadows.shadowOf(app.activity).getNextStartedActivityForResult();
		assertNotNull(request);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		assertEquals(142, request.requestCode);
	}

	@Test
	public void helloIsAnsweredAndListeningStartsAgain() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("hello");
		assertEquals("hello", MPSynth.question.getText().toString());
		// Once the reply is spoken, the greeting is no longer the last text, so the answer
		// replaced it.
		assertFalse(app.lastSpoken().contains("Personal Assistant"));
		assertEquals(SpeechRecognizer2.answer, app.lastSpoken());
		// The answer field holds HTML and the view shows it rendered, so the expected text goes
		// through Html.fromHtml first.
		assertEquals(Html.fromHtml(SpeechRecognizer2.answer).toString(), MPSynth.answer.getText().toString());
		assertTrue(app.isListening());
	}

	@Test
	public void emptyRecognitionGetsANoAnswerLine() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("");
		// An empty result must be answered with any one of the noanswer lines, so the check tests
		// membership in that array and not a fixed string.
		assertTrue(Arrays.asList(new SpeechRecognizer2().noanswer).contains(app.lastSpoken()));
		assertTrue(app.isListening());
	}

	@Test
	public void requestRowsMatchWholeWordsOnly() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("what is photosynthesis");
		assertTrue(app.lastSpoken(), app.lastSpoken().startsWith("Photosynthesis is how plants"));
		app.say("how to prevent a cold");
		// No request word occurs whole in the second utterance, so the confirmation dialogue
		// tracked by cal_cnf_flag must not start and the flag stays 0.
		assertEquals(0, SpeechRecognizer2.cal_cnf_flag);
	}

	@Test
	public void replayedTextTakesTheSamePath() throws Exception {
		AppHarness app = AppHarness.start();
		// execute with "startRecognize" and a JSON array whose second item is the text takes the
		// same path as a spoken result. settle runs the posted work before the checks.
		new SpeechRecognizer2().execute("startRecognize", new JSONArray(Arrays.asList("55555", "how are you")),
				"replay", app.activity, app.activity);
		app.settle();
		assertEquals("how are you", MPSynth.question.getText().toString());
		assertEquals(SpeechRecognizer2.answer, app.lastSpoken());
		assertTrue(app.isListening());
	}

	@Test
	public void aChosenVoiceSpeaksThroughISpeech() throws Exception {
		// The voice is saved under "applicationvoice" before start so the app picks it up at
		// launch. commit writes synchronously.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
				.putString("applicationvoice", "usenglishfemale").commit();
		AppHarness app = AppHarness.start();
		assertEquals(11, SpeechRecognizer2.ttsIdentifier);
		assertEquals("usenglishfemale", SpeechRecognizer2.synthesis.getVoiceType());
		app.say("hello");
		assertEquals(SpeechRecognizer2.answer, app.lastSpoken());
		assertTrue(app.isListening());
	}
}
