package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class MPSynthTest {

	@Test
	public void startGreetsAndListens() throws Exception {
		MPSynth activity = Robolectric.buildActivity(MPSynth.class).setup().get();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertNotNull(tts);
		Shadows.shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		Thread.sleep(50);
		ShadowLooper.idleMainLooper();
		System.out.println("SPOKEN " + Shadows.shadowOf(tts).getSpokenTextList());
		ShadowActivity.IntentForResult ifr = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(ifr);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ifr.intent.getAction());
		assertEquals(142, ifr.requestCode);
	}
}
