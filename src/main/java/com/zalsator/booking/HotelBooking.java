/*
 * Shows a web page in a window two thirds of the screen tall, loading a search for the "sstring"
 * intent extra, or a fixed booking site when that extra is missing or blank. After the window is
 * set up, min slides the web view up and hides it, max slides it back, and close finishes the
 * activity. Between these steps, SpeechRecognizer2's static texttospeech field is set from
 * respanswer and speechfun is called. All view setup shares one try block, so any exception prints
 * its trace and skips the steps after it, including the page load.
 */
package com.zalsator.booking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.threedpalfreev.R;

import org.ispeech.SpeechSynthesis;

public class HotelBooking extends Activity {
	private final static String TAG = "iSpeech SDK Sample";
	/**
	 * Starts hidden; it appears once min has collapsed the page, and clicking it restores the
	 * page.
	 */
	Button max;
	SpeechSynthesis synthesis;
	Button min;
	Button cls; // closes the activity
	EditText edt;
	Context _context;
	/**
	 * Null when the launching intent carries no "sstring" extra.
	 */
	String sitesource = null;
	/**
	 * The URL passed to loadUrl, set on every path below, so it is never null there.
	 */
	String sitesourcef = null;
	String tmp1 = "Here are the results";
	String tmp = null;
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("In the webview slide");
		// for the show the transtion eefect
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title feature and fullscreen flags are applied before setContentView, since
		// window features must be requested before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setProgressBarVisibility(true); // showing transition bar

		setContentView(R.layout.webslide);

		// the window takes two thirds of the display height
		Display display = getWindowManager().getDefaultDisplay();
		int displayheight = display.getHeight();

		// Integer division sets the height: a 1920 px display gives
		// 1920 - 640 = 1280, and 1000 px gives 1000 - 333 = 667.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, displayheight - displayheight / 3);

		sitesource = getIntent().getStringExtra("sstring");
		
		try {
			// A blank extra such as "  " trims to length 0 and takes the fixed-site branch.
			if (sitesource != null && sitesource.trim().length() >= 1) {
				// Uri.encode escapes the query, so "Rome hotels" is sent as "Rome%20hotels" in the
				// q parameter.
				sitesourcef = "https://www.google.co.in/webhp?source=search_app#hl=en&tbo=d&sclient=psy-ab&q="
						+ Uri.encode(sitesource) + "&";
				tmp1 = "Here are the results for the" + sitesource;
			} else {
				sitesourcef = "http://booking.com";
			}
		} catch (Exception e) {
			// An exception while building the search URL still leaves a page to load.
			sitesourcef = "http://booking.com";
		}
		
		try {

			 // to resize and for the button clicks
			 min = (Button) findViewById(R.id.min);
			 max = (Button) findViewById(R.id.max);
			 cls = (Button) findViewById(R.id.close);
			 edt = (EditText) findViewById(R.id.ed);
			 // max starts hidden; the min and max handlers each hide the clicked button and show
			 // the other.
			 max.setVisibility(View.GONE);
			 min.setOnClickListener(new View.OnClickListener() {
			 	@Override
			 	public void onClick(View v) {
			
			 		// Moves the page upward by the full display height over 500 ms, then sets it
			 		// to GONE so it takes no layout space; the text field becomes INVISIBLE and
			 		// keeps its space.
			 		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
			 				-getWindowManager().getDefaultDisplay().getHeight());
			 		anim.setDuration(500);
			 		webview.startAnimation(anim);
			 		edt.setVisibility(View.INVISIBLE);
			 		max.setVisibility(View.VISIBLE);
			 		edt.setVisibility(View.INVISIBLE);
			 		max.setVisibility(View.VISIBLE);
			 		min.setVisibility(View.GONE);
			 		webview.setVisibility(View.GONE);
			
			 	}
			 });
			
			
			 SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			 // texttospeech is set from respanswer before speechfun runs; both are static fields
			 // shared by every SpeechRecognizer2.
			 SpeechRecognizer2.texttospeech = SpeechRecognizer2.respanswer;
			
			 // a failing speech engine leaves the page to be set up and loaded below
			 try {
			 	speechrecog.speechfun();
			 } catch (Exception e) {
			 	e.printStackTrace();
			 }
			
			 max.setOnClickListener(new View.OnClickListener() {
			 	@Override
			 	public void onClick(View v) {
			 		// Starts one display height above its place and slides down over 500 ms, then
			 		// shows the page, the text field and min again.
			 		TranslateAnimation anim = new TranslateAnimation(0, 0,
			 				-getWindowManager().getDefaultDisplay().getHeight(), 0);
			 		anim.setDuration(500);
			 		webview.startAnimation(anim);
			 		min.setVisibility(View.VISIBLE);
			 		max.setVisibility(View.GONE);
			 		edt.setVisibility(View.VISIBLE);
			 		webview.setVisibility(View.VISIBLE);
			
			 	}
			 });
			
			 cls.setOnClickListener(new View.OnClickListener() {
			 	@Override
			 	public void onClick(View v) {
			 		// finish() closes only this activity; the screen beneath it on the back stack
			 		// shows again.
			 		finish();
			
			 	}
			 });

			webview = (WebView) findViewById(R.id.webView1);
			webview.getSettings().setPluginsEnabled(true);
			// DOM storage lets pages keep local state, and built-in zoom gives pinch and on-screen
			// zoom controls.
			webview.getSettings().setDomStorageEnabled(true);
			webview.getSettings().setBuiltInZoomControls(true);

			webview.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Reloading the link in this view and returning true keeps every navigation
					// inside the WebView rather than passing it to another app.
					view.loadUrl(url);
					return true;
				}
			});

			// This is skipped if any earlier step in the try threw, leaving the window without a
			// page.
			webview.loadUrl(sitesourcef);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
