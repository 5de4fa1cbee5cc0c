/*
 * Stand-in for iSpeech's InvalidApiKeyException (a cloud TTS service, outside code).
 */
package org.ispeech.error;

public class InvalidApiKeyException extends Exception {

	public InvalidApiKeyException(String message) {
		super(message);
	}
}
