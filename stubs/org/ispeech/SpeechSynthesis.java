/*
 * Stand-in for iSpeech's SpeechSynthesis (a cloud TTS service, outside code that cannot be had
 * here). It speaks through the platform TextToSpeech and fires the SpeechSynthesisEvent callbacks:
 * onPlayStart when an utterance starts, then onPlaySuccessful when it is done.
 */
package org.ispeech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.ispeech.error.BusyException;
import org.ispeech.error.InvalidApiKeyException;
import org.ispeech.error.NoNetworkException;

public class SpeechSynthesis implements TextToSpeech.OnInitListener {

	private final TextToSpeech tts;
	private SpeechSynthesisEvent event;
	private String voiceType;
	private boolean ready = false;
	private String pending;
	private int utterances = 0;

	private SpeechSynthesis(Context context) {
		tts = new TextToSpeech(context, this);
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				if (event != null)
					event.onPlayStart();
			}

			@Override
			public void onDone(String utteranceId) {
				if (event != null)
					event.onPlaySuccessful();
			}

			@Override
			public void onError(String utteranceId) {
				if (event != null)
					event.onPlayFailed(new Exception("Synthesis failed for " + utteranceId));
			}

			@Override
			public void onStop(String utteranceId, boolean interrupted) {
				if (event != null)
					event.onPlayCanceled();
			}
		});
	}

	/**
	 * In this stub, InvalidApiKeyException comes only from a null context; no API key is read or
	 * checked, unlike iSpeech, whose getInstance rejects an app without a valid key.
	 */
	public static SpeechSynthesis getInstance(Context context) throws InvalidApiKeyException {
		if (context == null)
			throw new InvalidApiKeyException("No context to speak from");
		return new SpeechSynthesis(context);
	}

	public void setSpeechSynthesisEvent(SpeechSynthesisEvent event) {
		this.event = event;
	}

	public void setVoiceType(String voiceType) {
		this.voiceType = voiceType;
	}

	public String getVoiceType() {
		return voiceType;
	}

	@Override
	public void onInit(int status) {
		ready = status == TextToSpeech.SUCCESS;
		if (ready && pending != null) {
			String text = pending;
			pending = null;
			utter(text);
		}
	}

	/** Speaks the text, or keeps it until the engine is ready. */
	public void speak(String text) throws BusyException, NoNetworkException {
		if (text == null)
			throw new BusyException("Nothing to speak");
		if (ready)
			utter(text);
		else
			pending = text;
	}

	private void utter(String text) {
		if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "ispeech" + (++utterances)) != TextToSpeech.SUCCESS && event != null)
			event.onPlayFailed(new Exception("The engine refused the text"));
	}

	public void stop() {
		pending = null;
		tts.stop();
		if (event != null)
			event.onPlayStopped();
	}
}
