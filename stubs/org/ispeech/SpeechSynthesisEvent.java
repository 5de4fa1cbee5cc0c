/*
 * Stand-in for iSpeech's SpeechSynthesisEvent (a cloud TTS service, outside code): the playback
 * callbacks that SpeechSynthesis fires.
 */
package org.ispeech;

public abstract class SpeechSynthesisEvent {

	public void onPlayStart() {
	}

	public void onPlaySuccessful() {
	}

	public void onPlayStopped() {
	}

	public void onPlayFailed(Exception e) {
	}

	public void onPlayCanceled() {
	}
}
