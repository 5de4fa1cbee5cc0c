/*
 * Stand-in for PhoneGap's LOG (the host framework, outside code): hands on to android.util.Log.
 */
package com.phonegap.api;

import android.util.Log;

public class LOG {

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
