/*
 * Opens a search given by the launching Intent in a WebView whose window is two thirds of the
 * screen tall. onCreate reads the search text and a category from the Intent extras and chooses
 * either a places search URL or a plain web search URL. It then sets up the minimize, restore and
 * close buttons and loads the result, keeping all navigation inside the WebView. Minimize slides
 * the page out of view, restore brings it back, and close finishes the activity.
 */
package com.zalsator.nearbymaps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

public class SearchWebView extends Activity {
	 
	/**
	 * Assigned after the listeners are set; they read it only on a click, once onCreate has
	 * finished.
	 */
	WebView webview ;
	/**
	 * max is hidden at start and swaps visibility with min on each tap.
	 */
	Button min,cls,max;
	EditText edt;
	Context _context;
	private static final String TAG = "iSpeech SDK Sample";
	SpeechSynthesis synthesis;
	/**
	 * Raw search text from the search extra; it may be null when the extra is absent.
	 */
	String sitesource = null;
	/**
	 * URL built from the category and search text, then loaded at the end of onCreate.
	 */
	String sitesourcef = null;
	String tmp1 = "Here are the results for the IMDB dot com";
	String tmp = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("In the webview slide");
		// Needs to come before setContentView, since features cannot be requested once content is
		// set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Full screen, hides the status bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,  
	           WindowManager.LayoutParams.FLAG_FULLSCREEN);  
				 
		 this.setProgressBarVisibility(true);
		setContentView(R.layout.webslide); 
		
		  // For example, a 1920 px display gives 1920 - 640 = 1280 px of window height.
		  Display display = getWindowManager().getDefaultDisplay(); 
	        int height = display.getHeight();  // deprecated
	        // Full width, two thirds of the screen height
	        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height - height/3);
	        
	         sitesource=getIntent().getStringExtra("search");
	         // Compared case-insensitively below, so plcs or PLCS both choose the places branch; a
	         // null or empty category goes to plain web search.
	         String catgory=getIntent().getStringExtra("category");	
	         System.out.println("USERLOCATION is" +SpeechRecognizer2.detusercurrlocation);
	         System.out.println("The Requested details in SearchWV is" + sitesource);
	         // Places search for the "plcs" category, plain web search otherwise
	         if(catgory != null && catgory.length() > 0 && catgory.equalsIgnoreCase("plcs"))
	         {
	        	 // Non-empty text is placed as given into q both before and after the #. For
	        	 // example, cafe gives q=cafe in both spots.
	        	 if(sitesource != null && sitesource.length() > 0)
	        	 {
		        	 sitesourcef = "https://www.google.co.in/search?q="+sitesource+"&hl=en&tbm=plcs&source=lnms&sa=X&ei=2-cxUfLmMIiErQeT54HgAQ&ved=0CBAQ_AUoBA&biw=1517&bih=714#hl=en&tbm=plcs&sclient=psy-ab&q="+sitesource+"&oq=&gs_l=&pbx=1&bav=on.2,or.r_gc.r_pw.r_cp.r_qf.&fp=b018dad968a2ae74&biw=1517&bih=714&pf=p&pdl=300";
	        	 }
		        	else
		        	 {
		        		 // This branch is reached when the search extra is missing or empty, so q is
		        		 // left empty for a search around the device.
		        		 sitesourcef = "http://www.google.com/search?q=&hl=en&gl=us&biw=320&bih=401&tbm=plcs&source=univ&tbo=u&action=devloc";	
		        	 }
	        	 
	         }else
	         {
	        	 // Same null-or-empty check as the places branch; here the text goes only into the
	        	 // fragment after #q=.
	        	 if(sitesource != null && sitesource.length() > 0)
	        	 {
	        	  sitesourcef = "https://www.google.co.in/?gws_rd=cr#q="+sitesource;
	        	 }
		        	else
		        	 {
		        		 // With no search text, only the search home page loads.
		        		 sitesourcef = "http://www.google.com";	
		        	 }
	         }
	              
	 try{ 	         
	    	
	    	min=(Button)findViewById(R.id.min);
	    	max=(Button)findViewById(R.id.max);
	    	cls=(Button)findViewById(R.id.close);
	    	edt=(EditText)findViewById(R.id.ed);
	    	// Starts expanded, so only the minimize and close buttons show.
	    	max.setVisibility(View.GONE);
	    	
	    	min.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Slides from offset 0 up by one full display height over 500 ms.
					Animation animation = new TranslateAnimation(0,0, 0,-1*getWindowManager().getDefaultDisplay().getHeight());
	                 animation.setDuration(500);
	                 edt.setVisibility(View.INVISIBLE);
	                 max.setVisibility(View.VISIBLE);
	                 min.setVisibility(View.GONE);
	                 webview.startAnimation(animation);
	                 // GONE frees the WebView's space, while the INVISIBLE edit field keeps its
	                 // place.
	                 webview.setVisibility(View.GONE);
	             
				}
	    		
	    	});
	    	max.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reverse of the minimize slide: it starts one display height above and ends
					// in place.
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
					 // Ends the activity itself, so the page and all its state are discarded.
					 SearchWebView.this.finish();
	                   
				}
			});
	    	
	        webview = (WebView) findViewById(R.id.webView1);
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
	      // Empty override, so load errors produce no reaction here.
	      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
	      {
	      }

		// Keeps every link inside this WebView
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		                 view.loadUrl(url);
		
		     // Returning true means the host has handled the URL, so the WebView does not handle
		     // it a second time.
		     return true;
		
		}
	        });
	   
	        // An exception anywhere above this point skips the load and is only printed.
	        webview.loadUrl(sitesourcef);
	 }catch(Exception e)
	 {
		 e.printStackTrace();
	 }
    }
	
}
