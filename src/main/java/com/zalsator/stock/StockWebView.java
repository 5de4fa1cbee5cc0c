/*
 * Shows a finance web page for the query passed in the "sstring" extra, inside a full-screen,
 * title-less window cut to two thirds of the display height. onCreate does all the work in order:
 * it picks the URL, speaks the shared response text from SpeechRecognizer2, wires the min, max and
 * close buttons, configures the WebView and loads the page. The min and max handlers slide the
 * page out and back and swap which of the two buttons is visible, while close finishes the
 * activity.
 */
package com.zalsator.stock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

public class StockWebView extends Activity
{
	WebView webview;
	String sitesource = null;
	String sitesourcef = null;
	Context _context;
	String tmp1 = "Here are the results";
	String tmp=null;
	SpeechSynthesis synthesis;
	Button cls,min,max;
	EditText edt;
	private static final String TAG = "iSpeech SDK Sample";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		System.out.println("In the webview slide");
		// Window features must be requested before setContentView, or Android throws when the
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//hides the title
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setProgressBarVisibility(true);
		setContentView(R.layout.webslide);
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight(); 
		// Height minus a third by integer division: a 1000-pixel display gives 1000 - 333 = 667
		// pixels.
		getWindow().setLayout(LayoutParams.FILL_PARENT, 
		    (height-(height/3)));
		sitesource=this.getIntent().getStringExtra("sstring");
		// A missing extra or the word stock falls back to a fixed default query.
		if(sitesource==null || sitesource.equalsIgnoreCase("stock"))
		{
			sitesource="google";
		}
		// A blank or whitespace-only query opens the general mobile finance page; anything else is
		// appended as the q parameter, so abc becomes q=abc.
		if(sitesource!=null && sitesource.trim().length()<1)
		{
			sitesourcef="http://www.google.com/m/finance";
			
		}
		else
		{
			sitesourcef="http://www.google.com/finance?q="+sitesource;
			tmp1 = "Here are the results for the"+sitesource;
		}
		tmp1=SpeechRecognizer2.respanswer;
		
		// Any failure during view lookup or setup is only printed; the activity stays open with
		// whatever had been set up by then.
		try
		{
			min=(Button)findViewById(R.id.min);
			max=(Button)findViewById(R.id.max);
			cls=(Button)findViewById(R.id.close);
			edt=(EditText)findViewById(R.id.ed);
			max.setVisibility(View.GONE);
			min.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Moves the page from its place to one full display height above it over 500
					// ms and then hides it; the max handler runs the reverse movement.
					TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -(getWindowManager().getDefaultDisplay().getHeight()));
					ta.setDuration(500);
					webview.startAnimation(ta);
					edt.setVisibility(View.INVISIBLE);
					max.setVisibility(View.VISIBLE);
					min.setVisibility(View.GONE);
					webview.setVisibility(View.GONE);
				}
			});
			// Copies the recognizer's shared response text into its speech text and speaks it as
			// the page opens.
			SpeechRecognizer2 sp = new  SpeechRecognizer2();
			sp.texttospeech = sp.respanswer;
			sp.speechfun();
			max.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) 
				{
					TranslateAnimation ta = new TranslateAnimation(0, 0, -(getWindowManager().getDefaultDisplay().getHeight()),0);
					ta.setDuration(500);
					webview.startAnimation(ta);
					min.setVisibility(View.VISIBLE);
					max.setVisibility(View.GONE);
					edt.setVisibility(View.VISIBLE);
					webview.startAnimation(ta);
					webview.setVisibility(View.VISIBLE);
				}
			});
	cls.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) 
				{
					finish();
					
				}
			});
			// The click handlers read webview from the field only when clicked, so it just has to
			// be assigned before the first click.
			webview  = (WebView) findViewById(R.id.webView1);
			
			
			webview.getSettings().setPluginsEnabled(true);
			
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setDomStorageEnabled(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.setWebViewClient(new WebViewClient()
		    {    
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				public void onPageFinished(WebView view, String url) 
				{
					super.onPageFinished(view, url);
				}

				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) 
				{
				}

				// Loading each link here and returning true keeps navigation inside this WebView
				// instead of handing links to another app.
				public boolean shouldOverrideUrlLoading(WebView view, String url) 
				{   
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
	
	
};
