/*
 * Searches the IMDb mobile site for a title given in the "sstring" extra and shows the results in
 * a WebView sized to the full width and two thirds of the screen height. onCreate chooses a search
 * URL or the IMDb home page. It gives SpeechRecognizer2's shared reply text to a new
 * SpeechRecognizer2 and calls speechfun, catching any failure there so the page still loads. It
 * then wires the minimise, restore and close buttons and finally configures and loads the WebView.
 * prepareTTSEngine separately sets up an iSpeech synthesis instance with a logging listener and
 * applies SpeechRecognizer2's voice setting.
 */
package com.zalsator.imdb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.Toast;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.threedpalfreev.R;

import org.ispeech.SpeechSynthesis;
import org.ispeech.SpeechSynthesisEvent;
import org.ispeech.error.InvalidApiKeyException;

public class IMDBWebView extends Activity{
    /**
     * Log tag used by the playback callbacks in prepareTTSEngine.
     */
    private static final String TAG = "iSpeech SDK Sample";
	Context _context;
	WebView webview;
	String sitesource=null;
	String sitesourcef=null;
    /**
     * Holds the iSpeech instance obtained in prepareTTSEngine; unset until that method runs.
     */
    SpeechSynthesis synthesis;
    /**
     * Replaced by a phrase naming the title when a search is made; the speaker is given
     * SpeechRecognizer2.respanswer, not this field.
     */
    String tmp1="Here are the results for the IMDB dot com";
	String tmp=null;
	Button min,max,cls;
	EditText edt;
	
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("In the webview slide");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        setProgressBarVisibility(true); 
        setContentView(R.layout.webslide);
        
        // The window takes the full width and two thirds of the screen height
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        // For example, a display 960 pixels high gives 960 - 320 = 640.
        int lytheight = height-(height/3);
         this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,lytheight);
        sitesource = getIntent().getStringExtra("sstring");
        
		System.out.println("the site source is"+sitesource);
		if(sitesource!=null){
			System.out.println("the site source lenght is"+sitesource.trim().length());
			System.out.println("the site source lenght is"+sitesource.length());
		}

		if(sitesource!=null && sitesource.trim().length()>=1 && !sitesource.equalsIgnoreCase("imdb")){
			sitesourcef = "http://m.imdb.com/find?q="+Uri.encode(sitesource)+"&s=all";
			tmp1 = "Here are the results for the" + sitesource + "in the IMDB dot com";
		
		} else {
			sitesourcef = "http://m.imdb.com";
		}
        
        try {
        	
        	min = (Button) findViewById(R.id.min);
    		max = (Button) findViewById(R.id.max);
    		cls = (Button) findViewById(R.id.close);
    		edt = (EditText) findViewById(R.id.ed);
    		// The restore button starts hidden; each click hides the pressed button and shows the
    		// other one.
    		max.setVisibility(View.GONE);
    		min.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View arg0) {
    				// Slide the page up and out of sight
    				TranslateAnimation anim = new TranslateAnimation(0,0,0,-(getWindowManager().getDefaultDisplay().getHeight()));
    		        anim.setDuration(500);
    		        webview.startAnimation(anim);
    		        
                    // INVISIBLE rather than GONE keeps the edit box's layout space while the page
                    // is hidden.
                    edt.setVisibility(View.INVISIBLE);
                    max.setVisibility(View.VISIBLE);
    	    		min.setVisibility(View.GONE);
    	    		webview.setVisibility(View.GONE);
    			}
    		
    			
    		});
    		SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
    		// respanswer is a static field read through the instance, so the spoken text is
    		// whatever SpeechRecognizer2 last stored there, not tmp1.
    		speechrecog.texttospeech = speechrecog.respanswer;
	        // a failing speech engine leaves the page to be set up and loaded below
	        try {
	        	speechrecog.speechfun();
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
            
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
 
      
        // The WebView is looked up only here, after the listeners are set; those listeners read
        // the field at click time, when it is already assigned.
        webview = (WebView) findViewById(R.id.webView1);
        WebSettings settings = webview.getSettings();
        // These settings apply to every page in this WebView, including links followed through the
        // client below.
        settings.setPluginsEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
       
        webview.setWebViewClient(new WebViewClient(){
              // Keep followed links inside this WebView
              public boolean shouldOverrideUrlLoading(WebView view, String url){
                 view.loadUrl(url);
                // Returning true marks the URL as handled, because loadUrl above already loads it
                // in this view.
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

            // The empty body means this client takes no action when a page fails to load.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                            String description, String failingUrl) {
    }
           
         });
            // Loads the search URL or the IMDb home page chosen at the start of onCreate.
            webview.loadUrl(sitesourcef);
       
         
	} catch (Exception e) {
		// A setup failure is only printed; the activity stays open with whatever parts were
		// already set up.
		e.printStackTrace();
		}

         
	}
	
	/**
	 * Gets the SpeechSynthesis instance for this activity and registers a listener that logs each
	 * playback event under TAG. It then sets the voice on SpeechRecognizer2's static synthesis
	 * from SpeechRecognizer2.appvoice. An InvalidApiKeyException is logged and shown as a long
	 * toast, and because the exception jumps past the voice step, no voice is set in that case.
	 */
	private void prepareTTSEngine() {
        try {
              synthesis = SpeechSynthesis.getInstance(this);
            
              // The listener only logs; none of its callbacks changes the state of this activity.
              synthesis.setSpeechSynthesisEvent(new SpeechSynthesisEvent() {
                     @Override
                     public void onPlaySuccessful() {
                           Log.i(TAG, "onPlaySuccessful");
                     }

                     @Override
                     public void onPlayStopped() {
                           Log.i(TAG, "onPlayStopped");
                     }

                     @Override
                     public void onPlayFailed(Exception e) {
                           // Failed playback is logged at error level and its stack trace printed;
                           // the other events are logged at info level.
                           Log.e(TAG, "onPlayFailed");
                           e.printStackTrace();
                     }

                     @Override
                     public void onPlayStart() {
                           Log.i(TAG, "onPlayStart");                
                     }

                     @Override
                     public void onPlayCanceled() {
                           Log.i(TAG, "onPlayCanceled");
                     }
              });
        
              System.out.println("The app voice is "+SpeechRecognizer2.appvoice);
              // The voice is applied to SpeechRecognizer2's shared synthesis object, not to the
              // instance stored in this class's synthesis field.
              SpeechRecognizer2.synthesis.setVoiceType(SpeechRecognizer2.appvoice); 
              
        } catch (InvalidApiKeyException e) {
              Log.e(TAG, "Invalid API key\n" + e.getStackTrace());
              Toast.makeText(_context, "ERROR: Invalid API key", Toast.LENGTH_LONG).show();
        }
  }

}
