/*
 * Shows a Google search for a phrase taken from the launching intent's "sstring" extra, in a
 * WebView that fills the full width and two thirds of the screen height. onCreate picks the search
 * URL, or the Google home page when there is no phrase, and calls SpeechRecognizer2.speechfun. It
 * then wires the minimise, restore and close buttons and finally configures the WebView and loads
 * the chosen URL. The button listeners read the webview field only when clicked, after onCreate
 * has assigned it. Setup exceptions are printed and otherwise ignored.
 */
package com.zalsator.googlesearch;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.threedpalfreev.R;

import org.ispeech.SpeechSynthesis;

public class GoogleSearchWebView extends Activity{
    private static final String TAG = "iSpeech SDK Sample";
	Context _context;
	WebView webview;
	/**
	 * Raw search phrase from the "sstring" extra; null when the intent carries no such extra.
	 */
	String sitesource=null;
	/**
	 * URL loaded into the WebView at the end of onCreate.
	 */
	String sitesourcef=null;
    SpeechSynthesis synthesis;
	/**
	 * Reply text; onCreate overwrites it with SpeechRecognizer2.respanswer whichever URL branch
	 * runs.
	 */
	String tmp1="Here are the search results";
	String tmp=null;
	Button min,max,cls;
	EditText edt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("In the webview slide");
		// Window features must be requested before setContentView, so this call and the fullscreen
		// flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        setProgressBarVisibility(true); 
        setContentView(R.layout.webslide);
        
        // The window takes the full width and two thirds of the screen height
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        // For example, a height of 1920 gives 1920 - 640 = 1280; with integer division, 800 gives
        // 800 - 266 = 534.
        int lytheight = height-(height/3);
         this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,lytheight);
        sitesource = getIntent().getStringExtra("sstring");
        
		System.out.println("the site source is"+sitesource);
		if(sitesource!=null){
			System.out.println("the site source lenght is"+sitesource.trim().length());
			System.out.println("the site source lenght is"+sitesource.length());
		}

		// A null, empty or whitespace-only phrase falls through to the home page; trim is used
		// only for this test, and the untrimmed phrase is what gets encoded.
		if(sitesource!=null && sitesource.trim().length()>=1 ){
			// Uri.encode percent-escapes the phrase so spaces and symbols survive in the query,
			// e.g. "star wars" becomes q=star%20wars.
			sitesourcef = "https://www.google.co.in/webhp?source=search_app#hl=en&output=search&sclient=psy-ab&q="+Uri.encode(sitesource);
			tmp1 = "Here are the results for the" + sitesource + "in the google search";
		
		} else {
			sitesourcef = "http://google.com";
		}
	    // This assignment replaces the reply built in the branch above, so tmp1 ends up equal to
	    // the static reply text SpeechRecognizer2 holds.
	    tmp1 = SpeechRecognizer2.respanswer;
  
        try {
        	
        	min = (Button) findViewById(R.id.min);
    		max = (Button) findViewById(R.id.max);
    		cls = (Button) findViewById(R.id.close);
    		edt = (EditText) findViewById(R.id.ed);
    		// The restore button starts hidden; each click below hides the pressed button and
    		// shows the other one.
    		max.setVisibility(View.GONE);
    		min.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View arg0) {
    				// Slide the page up and out of sight
    				TranslateAnimation anim = new TranslateAnimation(0,0,0,-(getWindowManager().getDefaultDisplay().getHeight()));
    		        anim.setDuration(500);
    	    		webview.startAnimation(anim);
                    // INVISIBLE rather than GONE keeps the edit box's layout space, so the other
                    // controls do not shift.
                    edt.setVisibility(View.INVISIBLE);
                    max.setVisibility(View.VISIBLE);
    	    		min.setVisibility(View.GONE);
    	    		webview.setVisibility(View.GONE);
                    
    			}

    			
    		});
    		
    		System.out.println("Before calling the speech fun");
    		SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
    		// This call has no try of its own, so an exception here goes straight to the outer
    		// catch before the WebView below is configured.
    		speechrecog.speechfun();
    	    
            
            max.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View arg0) {
    				// Slide the page back down into view
    				TranslateAnimation anim = new TranslateAnimation(0,0,-(getWindowManager().getDefaultDisplay().getHeight()),0);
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
    				finish();
    			}
    		});
 
      
        webview = (WebView) findViewById(R.id.webView1);
        WebSettings settings = webview.getSettings();
        // These settings apply to every page shown in this WebView, including links followed
        // through the client below.
        settings.setPluginsEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        webview.setWebViewClient(new WebViewClient(){
              // Keep followed links inside this WebView
              public boolean shouldOverrideUrlLoading(WebView view, String url){
                 view.loadUrl(url);
                // Returning true marks the URL as handled, because loadUrl above has already
                // loaded it in this view.
                return true;
             }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
            }

            // The empty body means this client takes no action of its own when a page fails to
            // load.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                            String description, String failingUrl) {
    }
           
         });
            // Loads either the encoded search URL or the home page chosen at the start of
            // onCreate.
            webview.loadUrl(sitesourcef);
         
	} catch (Exception e) {
		// A setup failure is only printed; the activity stays open with whatever was set up before
		// the exception.
		e.printStackTrace();
		}

         
	}
}
