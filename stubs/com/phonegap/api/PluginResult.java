/*
 * Stand-in for PhoneGap's PluginResult (the host framework, outside code): a status, an optional
 * message, and whether the callback stays open.
 */
package com.phonegap.api;

public class PluginResult {

	public enum Status { NO_RESULT, OK, ERROR, INVALID_ACTION }

	private final Status status;
	private final String message;
	private boolean keepCallback = false;

	public PluginResult(Status status) {
		this(status, null);
	}

	public PluginResult(Status status, String message) {
		this.status = status;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setKeepCallback(boolean keepCallback) {
		this.keepCallback = keepCallback;
	}
}
