/*
 * Activity that shows a shopping site's mobile pages in a WebView sized to three quarters of the
 * screen height. It has buttons to slide the page out of view, slide it back and close. The page
 * is either the site's home page or a search for the phrase in the sstring extra. During setup it
 * passes SpeechRecognizer2.respanswer to SpeechRecognizer2 as text to speak and calls speechfun.
 * All setup runs inside one try block, so a failure prints its stack trace and leaves the later
 * views unwired.
 */
package com.zalsator.amazon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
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

public class AmazonWebView extends Activity
{

    Button min,max,cls;
    EditText edt;
    WebView webview;
    String sitesource=null,sitesourcef=null;
    String tmp1="Here are the results";
    private static final String TAG = "iSpeech SDK Sample";
    String tmp=null;
    SpeechSynthesis synthesis;
	Context _context;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        System.out.println("In the webview slide");
        // Title removal has to come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setProgressBarVisibility(true);
        setContentView(R.layout.webslide);
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        // Width fills the parent and height drops a quarter; for example, a 1280-pixel display
        // gives 1280 - 320 = 960.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height - height/4);
        this.sitesource = getIntent().getStringExtra("sstring");
        // Null, blank after trimming, or "amazon" in any case loads the home page. Anything else
        // is appended as is after k= in the search URL, so "usb cable" becomes k=usb cable.
        if(this.sitesource==null || this.sitesource.trim().length()<1 || this.sitesource.equalsIgnoreCase("amazon")){
            this.sitesourcef = "http://www.amazon.com/gp/aw/h.html";
        }else{
            this.sitesourcef = "http://www.amazon.com/gp/aw/s/ref=is_box_?k=" + sitesource;
       tmp1="Here are the results for the"+sitesource+"in the amazon";
        }
        // Overwrites both values set above, so tmp1 always ends up as respanswer whichever branch
        // ran.
        tmp1=SpeechRecognizer2.respanswer;
        
        
     try
     {

        min=(Button)findViewById(R.id.min);
        max=(Button)findViewById(R.id.max);
        cls=(Button)findViewById(R.id.close);
        edt=(EditText)findViewById(R.id.ed);
        max.setVisibility(View.GONE);
        // Collapse: slides the page up by one display height over 500 ms, then hides the page and
        // the edit box and shows max in place of min.
        min.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Animation animation = new TranslateAnimation(0,0,0,-getWindowManager().getDefaultDisplay().getHeight());
                animation.setDuration(500);
                webview.startAnimation(animation);
                edt.setVisibility(View.INVISIBLE);
                max.setVisibility(View.VISIBLE);
                min.setVisibility(View.GONE);
                webview.setVisibility(View.GONE);
               
                }
        });
        
        // texttospeech is a static field, and it is set before speechfun is called on this new
        // instance.
        SpeechRecognizer2 s=new SpeechRecognizer2();
		SpeechRecognizer2.texttospeech=SpeechRecognizer2.respanswer;
		s.speechfun();
        // Restore: the reverse slide, from one display height above down to zero, showing the
        // page, the edit box and min again.
        max.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Animation animation = new TranslateAnimation(0,0,-getWindowManager().getDefaultDisplay().getHeight(),0);
                animation.setDuration(500);
                webview.startAnimation(animation);
                min.setVisibility(View.VISIBLE);
                max.setVisibility(View.GONE);
                edt.setVisibility(View.VISIBLE);
                webview.setVisibility(View.VISIBLE);
                
                }
        });
        
        cls.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                }
        });
        
         // Assigned after the listeners above, which only read webview on click, once onCreate has
         // returned.
         webview=(WebView)findViewById(R.id.webView1);
         webview.getSettings().setPluginsEnabled(true);
         webview.getSettings().setDomStorageEnabled(true);
         webview.getSettings().setBuiltInZoomControls(true);
         webview.setWebViewClient(new WebViewClient()
         {
         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon)
         {
         super.onPageStarted(view, url, favicon);
         }

                            @Override
                            public void onPageFinished(WebView view, String url)
                            {
                                 super.onPageFinished(view, url);
                            }
 
                            // Loads every clicked link in this same WebView and returns true, so
                            // navigation never hands off to an external browser.
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url)
                            {
                                view.loadUrl(url);
                                return true;
                            }


             @Override
             public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
                            {
                // errors are ignored
                }
             


         });
         webview.loadUrl(this.sitesourcef);
       
     
     }
     catch(Exception e)
     {
    e.printStackTrace();
     }
    }
}
