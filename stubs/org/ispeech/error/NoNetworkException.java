/*
 * Stand-in for iSpeech's NoNetworkException (a cloud TTS service, outside code).
 */
package org.ispeech.error;

public class NoNetworkException extends Exception {

	public NoNetworkException(String message) {
		super(message);
	}
}
