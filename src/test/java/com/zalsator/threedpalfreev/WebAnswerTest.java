/*
 * Tests spoken answers to questions. A topic with a known abstract is spoken from it, and its
 * image is added to MPSynth.aimglist and shown. An unknown question or a "search" command instead
 * opens the search web view, loads SEARCH followed by the encoded query, and speaks one of the
 * browserresp lines.
 */
package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.googlesearch.GoogleSearchWebView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebAnswerTest {

	/**
	 * The query is appended after "q=" with each space encoded as %20, for example "red fox"
	 * becomes "red%20fox".
	 */
	private static final String SEARCH = "https://www.google.co.in/webhp?source=search_app#hl=en&output=search&sclient=psy-ab&q=";

	@Test
	public void aKnownTopicIsSpokenFromItsAbstractAndItsImageShown() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("what is a red fox");
		assertTrue(app.lastSpoken(), app.lastSpoken().startsWith("The red fox is the largest of the true foxes"));
		// Exactly one image must be kept, and the test expects it to be 48 pixels wide.
		assertEquals(1, MPSynth.aimglist.size());
		Bitmap image = MPSynth.aimglist.get(0);
		assertNotNull(image);
		assertEquals(48, image.getWidth());
		assertEquals(View.VISIBLE, MPSynth.answerimg.getVisibility());
		assertTrue(app.isListening());
	}

	@Test
	public void anUnknownQuestionOpensTheSearchPageWithTheQuery() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("what is a quasar");
		assertEquals("what is a quasar", app.startedIntent(GoogleSearchWebView.class.getName()).getStringExtra("sstring"));
		// pages lists the loaded URLs in order, so the last one belongs to this query.
		assertEquals(SEARCH + "what%20is%20a%20quasar", app.pages().get(app.pages().size() - 1));
		assertTrue(Arrays.asList(new SpeechRecognizer2().browserresp).contains(app.lastSpoken()));
	}

	@Test
	public void searchRedFoxLoadsTheSearchPageForRedFox() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("search red fox");
		assertEquals(SEARCH + "red%20fox", app.pages().get(app.pages().size() - 1));
		assertTrue(Arrays.asList(new SpeechRecognizer2().browserresp).contains(app.lastSpoken()));
	}
}
