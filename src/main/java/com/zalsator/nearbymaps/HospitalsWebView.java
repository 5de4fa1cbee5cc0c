/*
 * Shows a shortened fullscreen window whose WebView loads a search for hospitals. When
 * SpeechRecognizer2's static usercurrlocationnearby field is set, that location is added to the
 * query. onCreate builds the URL, finds the buttons and edit field, wires the slide-out,
 * slide-back and close buttons, configures the WebView and loads the page. It makes no speech call
 * and keeps the default Back behaviour.
 */
package com.zalsator.nearbymaps;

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

import org.ispeech.SpeechSynthesis;

public class HospitalsWebView extends Activity {
	private static final String TAG = "iSpeech SDK Sample";
	Context _context;
	Button min, max, cls;
	SpeechSynthesis synthesis;
	WebView webview;
	String sitesource = null;
	String sitesourcef=null;
	String tmp1 = "Here are the results for the IMDB dot com";
	String tmp = null;
	EditText edt;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("In the webview slide");
		// requestWindowFeature is called before setContentView because Android refuses feature
		// requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
				setProgressBarVisibility(true);
		setContentView(R.layout.webslide);
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();

		// The window covers two thirds of the screen height
		getWindow().setLayout(LayoutParams.FILL_PARENT, height - (height / 3));
		System.out.println("111 In the webview slide");
		// With a location, "Hospitals " plus that location fills both q and oq, URL-encoded;
		// without one, a fixed "Hospitals" query is used.
		if(SpeechRecognizer2.usercurrlocationnearby!=null)
		{
			// Only null is tested. "Pune" yields "Hospitals Pune", encoded as Hospitals%20Pune,
			// while an empty location yields "Hospitals " with a trailing space.
			sitesource   = "Hospitals "+SpeechRecognizer2.usercurrlocationnearby;
			sitesourcef = "http://www.google.com/search?hl=en&gl=us&biw=320&bih=201&tbm=plcs&q="+Uri.encode(sitesource)+"&oq="+Uri.encode(sitesource)+"&gs_l=mobile-gws-serp.12..0l5.69191.76701.0.79104.10.8.0.0.0.0.778.1099.3-1j6-1.4.0...0.0.-_NUosBynBo&mvs=0";
		}
		else
		{
			sitesourcef = "http://www.google.com/search?hl=en&gl=us&biw=320&bih=157&tbm=plcs&q=Hospitals&oq=Hospitals&gs_l=mobile-gws-serp.12..0l5.12623.22259.0.24695.9.6.1.0.0.0.761.1928.5-2j1.5.0...0.0.0D-7sY2Ij3c&mvs=0";
		}
		// An exception anywhere in this block, for example a view id missing from the layout,
		// stops the remaining setup and the page load, and is only printed.
		try {
			min = (Button) findViewById(R.id.min);
			max = (Button) findViewById(R.id.max);
			cls = (Button) findViewById(R.id.close);
			edt = (EditText)findViewById(R.id.ed);
			// max starts hidden, and each click hides the pressed button and shows the other.
			max.setVisibility(View.GONE);
			min.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Slides the page up by one screen height over 500 ms, then sets the WebView
					// to GONE. The edit field becomes INVISIBLE and keeps its space.
					TranslateAnimation animation = new TranslateAnimation(0,0,0,-getWindowManager().getDefaultDisplay().getHeight());
					animation.setDuration(500);
		        	edt.setVisibility(View.INVISIBLE);
					max.setVisibility(View.VISIBLE);
					min.setVisibility(View.GONE);
		        	webview.startAnimation(animation);
		        	webview.setVisibility(View.GONE);
				}
			});
			max.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The slide back runs from one screen height above to zero, and the edit field
					// and WebView become visible again.
					TranslateAnimation animation = new TranslateAnimation(0,0,-getWindowManager().getDefaultDisplay().getHeight(),0);
					animation.setDuration(500);
					webview.startAnimation(animation);
					min.setVisibility(View.VISIBLE);
					max.setVisibility(View.GONE);
		        	edt.setVisibility(View.VISIBLE);
		        	// startAnimation is called a second time on the same animation, so it starts
		        	// again from its beginning after the visibility changes.
		        	webview.startAnimation(animation);
		        	webview.setVisibility(View.VISIBLE);
				}
			});
			// Cancel
			cls.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					HospitalsWebView.this.finish();
				}
			});
			// The listeners above reach webview through this field, and they run only after
			// onCreate has returned and this assignment is done.
			webview = (WebView) findViewById(R.id.webView1);
			webview.getSettings().setPluginsEnabled(true); 
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setDomStorageEnabled(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.setWebViewClient(new WebViewClient() {
				public void onPageStarted(WebView view, String url,Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					
				}
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}
			
				public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
				}
				// Navigations that the page starts load in this WebView, and returning true keeps
				// them from going to another app.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			// Loads either the location query or the fixed hospitals search, as chosen above.
			webview.loadUrl(sitesourcef);

		} catch (Exception e) {
			e.printStackTrace();
		}
}
}
