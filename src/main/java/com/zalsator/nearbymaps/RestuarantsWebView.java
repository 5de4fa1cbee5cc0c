/*
 * Shows a restaurant place search in a WebView inside a window two thirds of the screen tall.
 * onCreate picks the start URL from location strings read as static fields of SpeechRecognizer2.
 * It then wires the minimize, restore and close buttons and loads that URL. Minimize slides the
 * page up and removes it from the layout, restore slides it back, and close ends the activity. All
 * setup happens in onCreate; the click listeners run only later, on the user's taps.
 */
package com.zalsator.nearbymaps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.threedpalfreev.R;

import org.ispeech.SpeechSynthesis;

public class RestuarantsWebView extends Activity {
	 
	/**
	 * Assigned only after the button listeners are registered; the listeners read it only when
	 * clicked, by which time onCreate has set it.
	 */
	WebView webview ;
	/**
	 * min and max swap visibility so only one of them shows at a time; max starts hidden.
	 */
	Button min,cls,max;
	EditText edt;
	Context _context;
	private static final String TAG = "iSpeech SDK Sample";
	SpeechSynthesis synthesis;
	/**
	 * Query text before encoding, set only in the nearby-location branch.
	 */
	String sitesource = null;
	/**
	 * Final URL passed to loadUrl at the end of onCreate.
	 */
	String sitesourcef = null;
	String tmp1 = "Here are the results for the IMDB dot com";
	String tmp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("In the webview slide");
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Full screen, hides the status bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,  
	           WindowManager.LayoutParams.FLAG_FULLSCREEN);  
				 
		 this.setProgressBarVisibility(true);
		setContentView(R.layout.webslide); 
		
		  // Height is in pixels: with 1280, integer division gives 1280/3 = 426, so the window is
		  // 1280 - 426 = 854 px tall.
		  Display display = getWindowManager().getDefaultDisplay(); 
	        int height = display.getHeight();  // deprecated
	        // Full width, two thirds of the screen height
	        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height - height/3);
	        
	        
	        System.out.println("USERLOCATION is" +SpeechRecognizer2.detusercurrlocation);
	        // The nearby location takes precedence over the current location. The built text goes
	        // into both q and oq, URL-encoded.
	        if(SpeechRecognizer2.usercurrlocationnearby != null)
	        {
	        // For example, a nearby value of Paris gives Restaurants Paris, which Uri.encode turns
	        // into Restaurants%20Paris for both q and oq.
	        sitesource="Restaurants "+SpeechRecognizer2.usercurrlocationnearby;
	       sitesourcef = "http://www.google.com/search?hl=en&gl=us&biw=320&bih=201&tbm=plcs&q="+Uri.encode(sitesource)+"&oq="+Uri.encode(sitesource)+"&gs_l=mobile-gws-serp.12..0l5.69191.76701.0.79104.10.8.0.0.0.0.778.1099.3-1j6-1.4.0...0.0.-_NUosBynBo&mvs=0";
	        }
	        else if(SpeechRecognizer2.usercurrlocation != null)
	        {
	        	
	        	// The current location is joined straight after the literal restaurants text in q.
	        	// Everything after # is a URL fragment, which stays on the client and is not sent
	        	// to the server.
	        	sitesourcef ="https://www.google.co.in/search?q=restaurants "+SpeechRecognizer2.usercurrlocation+"&hl=en&tbm=plcs&source=lnms&sa=X&ei=2-cxUfLmMIiErQeT54HgAQ&ved=0CBAQ_AUoBA&biw=1517&bih=714#hl=en&tbm=plcs&sclient=psy-ab&q=restaurants&oq=&gs_l=&pbx=1&bav=on.2,or.r_gc.r_pw.r_cp.r_qf.&fp=b018dad968a2ae74&biw=1517&bih=714&pf=p&pdl=300";
	        }else  if(SpeechRecognizer2.usercurrlocationnearby == null && SpeechRecognizer2.usercurrlocation == null)
	        {
	        // Reached when both location fields are null, so the query carries no place text.
	        sitesourcef = "http://www.google.com/search?q=Restaurants&hl=en&gl=us&biw=320&bih=401&tbm=plcs&source=univ&tbo=u&action=devloc";	
	        }
	              
	 // Any exception from the lookups and setup below is printed, and the activity stays open with
	 // whatever was set up before it.
	 try{ 	         
	    	
	    	min=(Button)findViewById(R.id.min);
	    	max=(Button)findViewById(R.id.max);
	    	cls=(Button)findViewById(R.id.close);
	    	edt=(EditText)findViewById(R.id.ed);
	    	// The page starts expanded, so only the minimize and close buttons show.
	    	max.setVisibility(View.GONE);
	    	
	    	min.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Moves from y offset 0 to minus the full display height, sliding the page up
					// and off screen over 500 ms.
					Animation animation = new TranslateAnimation(0,0, 0,-1*getWindowManager().getDefaultDisplay().getHeight());
	                 animation.setDuration(500);
	                 edt.setVisibility(View.INVISIBLE);
	                 max.setVisibility(View.VISIBLE);
	                 min.setVisibility(View.GONE);
	                 webview.startAnimation(animation);
	                 // GONE removes the WebView from the layout, while the edit field above is
	                 // only INVISIBLE and keeps its space.
	                 webview.setVisibility(View.GONE);
	             
				}
	    		
	    	});
	    	max.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Mirror of the minimize slide: it starts one display height above and ends at
					// offset 0.
					Animation animation = new TranslateAnimation(0,0, -1*getWindowManager().getDefaultDisplay().getHeight(), 0);
	                 animation.setDuration(500);
	                 min.setVisibility(View.VISIBLE);
	                 max.setVisibility(View.GONE);
	                 edt.setVisibility(View.VISIBLE);
	                 webview.startAnimation(animation);
	                 webview.setVisibility(View.VISIBLE);
				}
			});
	    	
	    	cls.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					 // Removes this activity from the back stack; the whole screen closes, not
					 // just the page.
					 RestuarantsWebView.this.finish();
	                   
				}
			});
	    	
	        webview = (WebView) findViewById(R.id.webView1);
	        // Settings are applied before the first loadUrl, so the first page already runs with
	        // JavaScript and DOM storage.
	        webview.getSettings().setPluginsEnabled(true);
	        webview.getSettings().setJavaScriptEnabled(true);
	    	webview.getSettings().setDomStorageEnabled(true);
	    	webview.getSettings().setBuiltInZoomControls(true);
	        webview.setWebViewClient(new WebViewClient(){
	        	
	        public void onPageStarted(WebView view, String url, Bitmap favicon) 
	        {
	              super.onPageStarted(view, url, favicon);
	        }

	      public void onPageFinished(WebView view, String url) 
	      {
	          super.onPageFinished(view, url);
	      }
	      // Empty override: load errors trigger no action in this activity.
	      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
	      {
	      }

		// Keeps every link inside this WebView
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		                 view.loadUrl(url);
		
		     // True tells the WebView that the host handled the navigation, so the WebView does
		     // not also process the URL itself.
		     return true;
		
		}
	        });
	   
	        // Loads whichever of the three URLs the branches above chose.
	        webview.loadUrl(sitesourcef);
	 }catch(Exception e)
	 {
		 e.printStackTrace();
	 }
    }
	
}
