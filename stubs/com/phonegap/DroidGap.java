/*
 * Stand-in for PhoneGap's DroidGap (the host framework, outside code): an activity that shows a
 * web page in its WebView appView once loadUrl is called.
 */
package com.phonegap;

import android.webkit.WebView;

import com.phonegap.api.PhonegapActivity;

import java.util.HashMap;
import java.util.Map;

public class DroidGap extends PhonegapActivity {

	public WebView appView;
	protected final Map<String, Integer> integerProperties = new HashMap<String, Integer>();

	public void setIntegerProperty(String name, int value) {
		integerProperties.put(name, value);
	}

	public void loadUrl(String url) {
		if (appView == null) {
			appView = new WebView(this);
			appView.getSettings().setJavaScriptEnabled(true);
			setContentView(appView);
		}
		appView.loadUrl(url);
	}
}
