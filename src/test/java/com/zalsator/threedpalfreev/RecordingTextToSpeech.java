/*
 * Extends Robolectric's TextToSpeech shadow so that tests can see every engine and every spoken
 * text. The constructor hook adds each engine to ENGINES after the shadow's own setup, and speak
 * appends the text to SPOKEN before delegating. Both lists are static, so they keep every entry
 * until something clears them.
 */
package com.zalsator.threedpalfreev;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The host's speech engine: Robolectric's, which also keeps every engine that the app makes and
 * every text that it speaks, in order.
 */
@Implements(TextToSpeech.class)
public class RecordingTextToSpeech extends ShadowTextToSpeech {

	static final List<TextToSpeech> ENGINES = new ArrayList<TextToSpeech>();
	static final List<String> SPOKEN = new ArrayList<String>();

	@RealObject
	TextToSpeech engine;

	@Implementation
	@Override
	protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engineName,
			String packageName, boolean useFallback) {
		super.__constructor__(context, listener, engineName, packageName, useFallback);
		ENGINES.add(engine);
	}

	@Implementation
	@Override
	protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
		// String.valueOf records a null text as "null", so the list still gets one entry per call.
		SPOKEN.add(String.valueOf(text));
		return super.speak(text, queueMode, params, utteranceId);
	}
}
