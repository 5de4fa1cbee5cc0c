/*
 * Opens a title-less, fullscreen-flagged window two thirds of the screen tall and loads a maps
 * page for the "location" intent extra in a WebView. It also sets a randomly chosen reply in the
 * static fields of SpeechRecognizer2 and calls its speechfun. Those fields (processing, answer,
 * texttospeech, respanswer) are the state it shares with the speech code. All setup runs in
 * onCreate in a fixed order: window features before setContentView, then views and listeners, the
 * speech call, WebView settings and finally the page load. The min and max buttons slide the page
 * out and back; the close button and Back end the activity.
 */
package com.zalsator.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.threedpalfreev.R;

import java.util.Random;

import org.ispeech.SpeechSynthesis;

public class WhereIsActivity extends Activity {
	private static final String TAG = "iSpeech SDK Sample";
	Context _context;
	Button min, max, cls;
	SpeechSynthesis synthesis;
	WebView webview;
	String sitesource = null;
	String sitesourcef=null;
	String tmp1 = "Here are the results";
	String tmp = null;
	EditText edt;
	
	/**
	 * Openings for the reply; onCreate picks one at random and stores it in
	 * SpeechRecognizer2.answer.
	 */
	private static final String[] resp = {
			"Here is the one who have asked for ",
			"Here I go ",
			};

	private static final Random RANDOM = new Random();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("In the webview slide");
		System.out.println("1 In the if condition of if");
		
		SpeechRecognizer2.processing="done";
		// requestWindowFeature has to come before setContentView below, since Android refuses
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
				setProgressBarVisibility(true);
				System.out.println("In the just aftore random");
		setContentView(R.layout.webslide);
		// This local shadows the static RANDOM field, so each onCreate draws the index from a new
		// generator.
		Random RANDOM = new Random();
		System.out.println("In the if condition of if");
		// nextInt(resp.length) returns 0 to length-1, so the index always falls inside resp; with two
		// entries it is 0 or 1.
		SpeechRecognizer2.answer = resp[RANDOM.nextInt(resp.length)];
		// This copy is replaced by respanswer before speechfun is called, which leaves answer as
		// the only field still holding the random phrase.
		SpeechRecognizer2.texttospeech = SpeechRecognizer2.answer;
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();

		// The window covers two thirds of the screen height
		getWindow().setLayout(LayoutParams.FILL_PARENT, height - (height / 3));
		// getStringExtra gives null when the starting intent carries no "location" extra, and the
		// branch below handles that case.
		sitesource = getIntent().getStringExtra("location");
		
		if(sitesource!=null)
		{
			System.out.println("The Source is "+sitesource);
		}
		// Null, empty and blank-only locations fall back to the bare maps page; any other value is
		// appended untrimmed and URL-encoded, so "marks & spencer" stays one query.
		if (sitesource != null && sitesource.trim().length() >= 1) {
			sitesourcef = "https://maps.google.co.in/maps?q="
					+ Uri.encode(sitesource);
		} else {
			sitesourcef = "https://maps.google.co.in/maps";
		}
		SpeechRecognizer2.processing="done";
		// An exception anywhere in this block, for example a view id missing from the layout,
		// skips the rest of the setup, including the page load, and is only printed.
		try {
			min = (Button) findViewById(R.id.min);
			max = (Button) findViewById(R.id.max);
			cls = (Button) findViewById(R.id.close);
			edt = (EditText)findViewById(R.id.ed);
			// max starts hidden, and each click hides the pressed button and shows the other.
			max.setVisibility(View.GONE);
			min.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Moves the page up by one full screen height over 500 ms. The edit field
					// becomes INVISIBLE and keeps its space, while the WebView becomes GONE.
					TranslateAnimation animation = new TranslateAnimation(0,0,0,-getWindowManager().getDefaultDisplay().getHeight());
					animation.setDuration(500);
		        	edt.setVisibility(View.INVISIBLE);
					max.setVisibility(View.VISIBLE);
					min.setVisibility(View.GONE);
					webview.setVisibility(View.GONE);
		        	webview.startAnimation(animation);
				}
			});
			SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			
			SpeechRecognizer2.texttospeech = SpeechRecognizer2.respanswer;
			// a failing speech engine leaves the page to be set up and loaded below
			try {
				speechrecog.speechfun();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			max.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The reverse slide runs from one screen height above down to the resting
					// place, and the edit field and WebView are shown again.
					TranslateAnimation animation = new TranslateAnimation(0,0,-getWindowManager().getDefaultDisplay().getHeight(),0);
					animation.setDuration(500);
					min.setVisibility(View.VISIBLE);
					max.setVisibility(View.GONE);
		        	edt.setVisibility(View.VISIBLE);
		        	webview.startAnimation(animation);
		        	webview.setVisibility(View.VISIBLE);
				}
			});
			// Cancel
			cls.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					WhereIsActivity.this.finish();
				}
			});
			// The click listeners above reach webview through this field; clicks are handled only
			// after onCreate returns, and so after this assignment.
			webview = (WebView) findViewById(R.id.webView1);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setPluginsEnabled(true);
			webview.getSettings().setDomStorageEnabled(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.setWebViewClient(new WebViewClient() {
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}
			public void onReceivedError(WebView view,
					int errorCode, String description, String failingUrl) {
			}
			// Each navigation the page starts is loaded into this same WebView, and returning true
			// stops the system from handing the URL to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Loads the URL chosen above, either the encoded query or the bare maps page.
		webview.loadUrl(sitesourcef);
		} catch (Exception e) {
			e.printStackTrace();
		}
}
	/**
	 * Back closes the activity at once through finish, the same as the close button.
	 */
	@Override
	public void onBackPressed() {
		super.finish();
	}
}
