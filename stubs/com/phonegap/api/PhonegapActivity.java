/*
 * Stand-in for PhoneGap's PhonegapActivity (the host framework, outside code): the plain
 * activity type that plugins are handed.
 */
package com.phonegap.api;

import android.app.Activity;

public abstract class PhonegapActivity extends Activity {
}
