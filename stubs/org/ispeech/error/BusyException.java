/*
 * Stand-in for iSpeech's BusyException (a cloud TTS service, outside code).
 */
package org.ispeech.error;

public class BusyException extends Exception {

	public BusyException(String message) {
		super(message);
	}
}
