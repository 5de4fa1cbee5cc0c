/*
 * Shows Google Maps directions between the "source" and "destination" intent extras in a WebView
 * sized to two thirds of the display height. When both extras are missing, it launches a
 * google.navigation intent instead. On creation it picks a random reply from resp as
 * SpeechRecognizer2.answer and marks SpeechRecognizer2.processing as "done". It then sets
 * texttospeech from respanswer and calls speechfun. The min button slides the page up and out, max
 * slides it back, and close or Back finishes the activity.
 */
package com.zalsator.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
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

import java.util.Random;

import org.ispeech.SpeechSynthesis;

public class NavigationWebViewActivity extends Activity 
{

	private static final String TAG = "iSpeech SDK Sample";
	/**
	 * Spoken replies; one of them is chosen at random on each creation.
	 */
	private static final String[] resp = {"Here is the one who have asked for ","Here I go "}; 
	private static final Random RANDOM = new Random();
	WebView webview;
	 Context _context;
	
	Button min,max,cls;
	EditText edt;
	String source= null;
	String destination=null;
	LocationManager locationManager=null;
	Geocoder geocoder=null;
	 Address addresses=null;
	 double latitude=0;
	 double longitude=0;
	 String sitesource= null;
	 String sitesourcef= null;
	 String tmp1="Here are the results";
	 String tmp=null;
	 SpeechSynthesis synthesis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("In the webview slide");
		System.out.println("1 In the if condition of if");	
		SpeechRecognizer2.processing="done";
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setProgressBarVisibility(true);
		System.out.println("In the just aftore random");
		setContentView(R.layout.webslide);
		
		// This local generator shadows the static RANDOM, so a new one is made on every onCreate.
		Random RANDOM = new Random();
				
		 	System.out.println("In the if condition of if");
			// nextInt(resp.length) returns 0 to length-1, so with two phrases each is picked with
			// equal chance.
			SpeechRecognizer2.answer=resp[RANDOM.nextInt(resp.length)];
			SpeechRecognizer2.texttospeech=SpeechRecognizer2.answer;
		
		Display display = getWindowManager().getDefaultDisplay();
		 int height = display.getHeight();
		 // The height becomes two thirds of the display, e.g. 1200 - 400 = 800 pixels.
		 getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height - height/3);
		
		source=getIntent().getStringExtra("source");
    	destination=getIntent().getStringExtra("destination");
		
		if(source!=null)
		{
			System.out.println("The Source is "+source);
		}
		
		if(destination!=null)
		{
			System.out.println("The Destination is "+destination);
		}
		
		if(sitesource!=null)
		{
			
			System.out.println("The Source is "+sitesource);
			
		}
		
	
		// With only one of the two extras present, neither branch runs and sitesourcef keeps its
		// initial null for the load below.
		if((source!=null)&&(destination!=null))
		
		{
			sitesourcef="https://maps.google.com/maps?saddr="+Uri.encode(source)+"&daddr="+Uri.encode(destination);
		}
		
		else if((source==null)&&(destination==null))
		{
			// This sits before the try block, so an ActivityNotFoundException from startActivity
			// is not caught here; otherwise this activity goes on setting up after the navigation
			// app is started.
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("google.navigation:q=an+address+city"));
			startActivity(intent);
		}
		
		
		SpeechRecognizer2.processing="done";
		try
			{
			min = (Button)findViewById(R.id.min);
			max = (Button)findViewById(R.id.max);
			cls = (Button)findViewById(R.id.close);
			edt = (EditText)findViewById(R.id.ed);
			// max appears only after min collapses the page.
			max.setVisibility(View.GONE);
			min.setOnClickListener(new View.OnClickListener()
			{
						
					@Override
					public void onClick(View arg0) 
					{
						// Slides the page up by one display height over 500 ms; its visibility is
						// set to GONE before the animation starts.
						TranslateAnimation trans= new TranslateAnimation(0,0, 0, (-(getWindowManager().getDefaultDisplay().getHeight())));
						trans.setDuration(500);
						edt.setVisibility(View.INVISIBLE);
						max.setVisibility(View.VISIBLE);
						min.setVisibility(View.GONE);
						webview.setVisibility(View.GONE);
						webview.startAnimation(trans);
					}
			});
			
			
			// speaking the msg 
			SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			 // This replaces the random phrase set above, so speechfun receives respanswer while
			 // answer keeps the random phrase.
			 SpeechRecognizer2.texttospeech=SpeechRecognizer2.respanswer;
			 // a failing speech engine leaves the page to be set up and loaded below
			 try {
			 	speechrecog.speechfun();
			 } catch (Exception e) {
			 	e.printStackTrace();
			 }
			max.setOnClickListener(new View.OnClickListener()
			{	
					@Override
					public void onClick(View arg0) 
					{
						
							// Starts one display height above the view and slides back into place
							// over 500 ms.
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
			
			// JavaScript is turned on for pages loaded in this view, along with plugins, DOM
			// storage and zoom controls.
			webview.getSettings().setJavaScriptEnabled(true);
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

			 // Loading the URL in this view and returning true keeps every followed link inside
			 // the WebView.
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
	
	@Override
	public void onBackPressed() {
		
		// Back just finishes this activity.
		super.finish();
	
	}
	
}
