/*
 * Shows eBay in a WebView that fills the width and two thirds of the display height. It loads a
 * search-results page when the "sstring" intent extra holds a term other than "ebay", and the home
 * page otherwise. Before the page loads, SpeechRecognizer2.respanswer is copied into
 * SpeechRecognizer2.texttospeech and speechfun is called. The min button slides the page up and
 * hides it, swapping itself for max; max slides it back; close finishes the activity. Everything
 * from the view lookups to the page load sits in one try block, so a failure there only prints a
 * stack trace.
 */
package com.zalsator.myebay;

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

public class EbayWebView extends Activity{

	private static final String TAG = "iSpeech SDK Sample";
	WebView webview;
	 Context _context;
	
	Button min,max,cls;
	EditText edt;
	String sitesource= null;
	String sitesourcef= null;
	String tmp1="Here are the results in the ebay source";
	String tmp=null;
	SpeechSynthesis synthesis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("In the webview slide");
		// Window features must be requested before setContentView below; if they are asked for
		// after content is set, Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setProgressBarVisibility(true);
		setContentView(R.layout.webslide);
		Display display = getWindowManager().getDefaultDisplay();
		 int height = display.getHeight();
		 // The height keeps two thirds of the display, e.g. 1200 - 1200/3 = 800 pixels.
		 getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height - height/3);
		
		sitesource=getIntent().getStringExtra("sstring");
    	System.out.println("the site source is"+sitesource);
    	
    	
    	// A null, blank or whitespace-only extra, or "ebay" in any letter case, leads to the home
    	// page. Any other text is URL-encoded into the _nkw query, e.g. "red shoes" becomes
    	// _nkw=red%20shoes.
    	if((sitesource!=null) && (sitesource.trim().length()>=1) && !(sitesource.equalsIgnoreCase("ebay")))
		{
			//search results for the requested item
			sitesourcef="https://www.ebay.com/sch/i.html?_trksid=p5197.m570.l1313&_nkw="+Uri.encode(sitesource)+"&_sacat=0";
			tmp1 = "Here are the results for the" + sitesource +"in the IMDB dot com";
		}
		else
		{
			//eBay home page
			sitesourcef = "https://www.ebay.com/";
		}
    	
		tmp1 = SpeechRecognizer2.respanswer;
		try
			{
			min = (Button)findViewById(R.id.min);
			max = (Button)findViewById(R.id.max);
			cls = (Button)findViewById(R.id.close);
			edt = (EditText)findViewById(R.id.ed);
			// Only one of min and max is shown at a time.
			max.setVisibility(View.GONE);
			// The listener reads the webview field when it is clicked, so it works even though
			// webview is only looked up further down.
			min.setOnClickListener(new View.OnClickListener()
			{
						
					@Override
					public void onClick(View arg0) 
					{
						// Animates from a y offset of 0 to minus the display height, so the page
						// slides up a full screen over 500 ms as it is hidden.
						TranslateAnimation trans= new TranslateAnimation(0,0, 0, (-(getWindowManager().getDefaultDisplay().getHeight())));
						trans.setDuration(500);
						edt.setVisibility(View.INVISIBLE);
						max.setVisibility(View.VISIBLE);
						min.setVisibility(View.GONE);
						webview.startAnimation(trans);
						webview.setVisibility(View.GONE);
					}
			});
			
			
			// speaking the msg 
			SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			 SpeechRecognizer2.texttospeech=SpeechRecognizer2.respanswer;
			 speechrecog.speechfun();
			max.setOnClickListener(new View.OnClickListener()
			{	
					@Override
					public void onClick(View arg0) 
					{
						
							// Mirror of the min animation: it starts one display height above the
							// view and ends at the view's own place.
							TranslateAnimation trans= new TranslateAnimation(0,0,(-(getWindowManager().getDefaultDisplay().getHeight())), 0) ;
					    	trans.setDuration(500);
					    	
					    	min.setVisibility(View.VISIBLE);
					    	max.setVisibility(View.GONE);
					    	 edt.setVisibility(View.VISIBLE);
					    	
					    	webview.startAnimation(trans);
							webview.setVisibility(View.VISIBLE);
					}
					
            });
			
			
			cls.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0) {
					
					finish();
				
				}
			});
			
			webview = (WebView)findViewById(R.id.webView1);
			webview.getSettings().setPluginsEnabled(true);
			webview.getSettings().setDomStorageEnabled(true);
	        webview.getSettings().setBuiltInZoomControls(true);
	        
	        												
			webview.setWebViewClient(new WebViewClient(){
			 @Override
		        public void onPageStarted(WebView view, String url,Bitmap favicon) 
		      {
				 super.onPageStarted(view, url, favicon);
		      }
			 public void onPageFinished(WebView view, String Url)
		    	{
				 
				 super.onPageFinished(view,Url);
				 }
			 public void onReceivedError(WebView view, int errorCode,String description,
			            String failingUrl) {
			    }

			 // Loading the URL here and returning true keeps every followed link inside this
			 // WebView rather than handing it to another app.
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
			        view.loadUrl(url);
			        return true;
			    }  

			});
			webview.loadUrl(sitesourcef);
		}
		
		catch(Exception e)
		{
		e.printStackTrace();
		}
	
	}
	
}
