/*
 * Shows the app's PhoneGap web interface from a bundled HTML page in a full-screen, non-zooming
 * view. It also completes LinkedIn sign-in when the browser returns to this activity with an OAuth
 * verifier in the intent's data URI. onNewIntent exchanges LITestActivity's request token for an
 * access token on a background thread, then posts the text that SpeechRecognizer2 queued.
 */
package com.zalsator.threedpalfreev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.schema.Person;
import com.phonegap.DroidGap;
import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.Linkedin.LITestActivity;

public class VoiceSearchActivity extends DroidGap {

	public static LinkedInAccessToken accessToken;
	final int GROUP_ID = 0;
	Context TJcontext;
	
	String TJappID = "YOUR_TAPJOY_APP_ID";
	String TJsecretKey = "YOUR_TAPJOY_SECRET_KEY";
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Gives the start page 30000 ms, or 30 seconds, to load before DroidGap treats the load as
		// timed out.
		setIntegerProperty("loadUrlTimeoutValue", 30000);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The mask includes FLAG_FORCE_NOT_FULLSCREEN but the value does not, so that flag is
		// cleared while FLAG_FULLSCREEN is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
		super.loadUrl("file:///android_asset/www/newer_version_fip/animated_FIP_13/tobedel3/animation131.html");
		
		appView.getSettings().setSupportZoom(false);
		
	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		System.out.println("In the New Intent 1 in laun");
		if (intent != null && intent.getData() != null)
		{
			 // The verifier comes from the redirect URI's oauth_verifier query parameter and is
			 // paired with the request token held by LITestActivity.
			 final String oauthVerifier = intent.getData().getQueryParameter("oauth_verifier");
			 System.out.println("0  In the New Intent in laun authurl is"+oauthVerifier);
			 System.out.println("0  In the New Intent in laun authurl is"+LITestActivity.liToken.getAuthorizationUrl());
			 // The token exchange and the post are network calls, so they run off the UI thread;
			 // the toasts are shown on it.
			 new Thread(new Runnable() {
			 public void run() {
			 // The token is held in a local variable that shadows the static accessToken field, so
			 // onNewIntent1 does not see it.
			 LinkedInAccessToken accessToken = LITestActivity.oAuthService.getOAuthAccessToken(LITestActivity.liToken, oauthVerifier);	
			 System.out.println("0000000000 In the NewIntent1 after accessing the token");
			 runOnUiThread(new Runnable() { public void run() { Toast.makeText(VoiceSearchActivity.this, "In the getOAuthAccessToken", Toast.LENGTH_LONG).show(); } });
	
			 LinkedInApiClient client = LITestActivity.factory.createLinkedInApiClient(accessToken);
			 runOnUiThread(new Runnable() { public void run() { Toast.makeText(VoiceSearchActivity.this, "Before post", Toast.LENGTH_LONG).show(); } });
			 client.postNetworkUpdate(SpeechRecognizer2.string_tobe_posted);
			 // The queued text is cleared only after the post returns. If the post throws, it
			 // stays set.
			 SpeechRecognizer2.string_tobe_posted = null;
			 }
			 }).start();
			 
		
		}
	}

	/**
	 * Reads the current user's profile using the static accessToken, which must already be set. It
	 * runs on the calling thread, as do its toasts.
	 */
	protected void onNewIntent1()
	{
		System.out.println("In the New Intent1 1 in laun"+" "+"----------");
			 System.out.println("0000000000 In the NewIntent1 after accessing the token");
			 Toast.makeText(this, "In the getOAuthAccessToken", Toast.LENGTH_LONG).show();
	
			 LinkedInApiClient client = LITestActivity.factory.createLinkedInApiClient(accessToken);
			 Toast.makeText(this, "Before post", Toast.LENGTH_LONG).show();
			 Person profile2 = client.getProfileForCurrentUser();
			 System.out.println(profile2.getId()+":"+profile2.getLastName()+":"+profile2.getId()+":"+profile2.getPictureUrl());
	}


	

}
