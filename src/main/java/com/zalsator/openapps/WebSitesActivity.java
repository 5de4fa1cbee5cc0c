/*
 * Loads a web page named by the "sstring" intent extra into a WebView with zoom and JavaScript
 * turned on, and closes the activity when Back is pressed.
 */
package com.zalsator.openapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.zalsator.threedpalfreev.R;

public class WebSitesActivity extends Activity {
	WebView Webpage;
	String sstr=null;
	String sstr1=null;
	String sstr2=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		
		sstr=intent.getStringExtra("sstring");
		
		setContentView(R.layout.mainw);
	
		Webpage=(WebView)findViewById(R.id.webView1);
	    Webpage.getSettings().setBuiltInZoomControls(true);
	    Webpage.getSettings().setSupportZoom(true);
	    Webpage.getSettings().setJavaScriptEnabled(true);	
	   
	    
	    if (sstr != null && sstr.indexOf(".com")==-1) {
		    Webpage.loadUrl("http://www."+sstr+".com/");
		            
	    }
	    else if (sstr != null)
	    {
	    	Webpage.loadUrl("http://www."+sstr);
	    }	    
	}
	
	@Override
	  public void onBackPressed() {
	    super.onBackPressed();
	    super.finish();
	   }
}
