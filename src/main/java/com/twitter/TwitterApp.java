package com.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.daldelia.phonegap.SpeechRecognizer2;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Signs in to Twitter and posts, with twitter4j, for TwitterPost. The tokens are kept in
 * "MyPrefsFile": the request token through SpeechRecognizer2.saveRequestInformation1, the access
 * token as user_token and user_secret. authorize() opens the authorization URL in the browser with
 * OAUTH.CALLBACK_URI as the callback; the activity that filters that URI (MPSynth) hands it to
 * complete(), which gets the access token and then calls the listener.
 */
public class TwitterApp {

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	/** The sign-in that waits for the browser to come back to the callback. */
	private static TwitterApp pending = null;

	private final Activity activity;
	private final SharedPreferences mSettings;
	private final Twitter mTwitter;
	private TwDialogListener mListener;
	private String username = "";

	public TwitterApp(Activity activity, String consumerKey, String secretKey) {
		this.activity = activity;
		mSettings = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		mTwitter = new TwitterFactory().getInstance();
		mTwitter.setOAuthConsumer(consumerKey, secretKey);
		if (hasAccessToken())
			mTwitter.setOAuthAccessToken(new AccessToken(mSettings.getString("user_token", null),
					mSettings.getString("user_secret", null)));
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		return mSettings.contains("user_token") && mSettings.contains("user_secret");
	}

	public String getUsername() {
		return username;
	}

	public void updateStatus(String status) throws TwitterException {
		mTwitter.updateStatus(status);
	}

	/** Asks for a request token off the UI thread, then opens the authorization URL. */
	public void authorize() {
		pending = this;
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... none) {
				try {
					RequestToken token = mTwitter.getOAuthRequestToken(OAUTH.CALLBACK_URI.toString());
					SpeechRecognizer2.saveRequestInformation1(mSettings, token.getToken(), token.getTokenSecret());
					return token.getAuthorizationURL();
				} catch (TwitterException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String url) {
				if (url == null)
					mListener.onError("No request token");
				else
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		}.execute();
	}

	/** Finishes the pending sign-in with the callback URI that the browser was sent back to. */
	public static void complete(Uri callback) {
		final TwitterApp app = pending;
		final String verifier = callback.getQueryParameter("oauth_verifier");
		pending = null;
		if (app == null)
			return;
		new AsyncTask<Void, Void, AccessToken>() {
			@Override
			protected AccessToken doInBackground(Void... none) {
				try {
					return app.mTwitter.getOAuthAccessToken(new RequestToken(app.mSettings.getString("request_token", null),
							app.mSettings.getString("request_secret", null)), verifier);
				} catch (TwitterException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(AccessToken token) {
				SpeechRecognizer2.saveRequestInformation1(app.mSettings, null, null);
				if (token == null) {
					app.mListener.onError("No access token");
					return;
				}
				app.mSettings.edit().putString("user_token", token.getToken())
						.putString("user_secret", token.getTokenSecret()).commit();
				app.username = token.getScreenName() == null ? "" : token.getScreenName();
				app.mListener.onComplete(app.username);
			}
		}.execute();
	}
}
