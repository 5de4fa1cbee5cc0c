/*
 * Stand-in for PhoneGap's Plugin base class (the host framework, outside code): the action entry
 * point, the callbacks that report a result, and the activity-result hook.
 */
package com.phonegap.api;

import android.content.Intent;

import org.json.JSONArray;

public abstract class Plugin {

	public PhonegapActivity ctx;

	public abstract PluginResult execute(String action, JSONArray args, String callbackId);

	public void success(PluginResult pluginResult, String callbackId) {
		System.out.println("Plugin success " + callbackId + " " + pluginResult.getMessage());
	}

	public void error(PluginResult pluginResult, String callbackId) {
		System.out.println("Plugin error " + callbackId + " " + pluginResult.getMessage());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	public void onDestroy() {
	}
}
