package com.twitter;

import android.net.Uri;

/**
 * The OAuth callback that the Twitter sign-in returns to; an activity with an intent filter for it
 * completes the sign-in.
 */
public class OAUTH {
	public static final Uri CALLBACK_URI = Uri.parse("x-oauthflow-twitter://callback");
}
