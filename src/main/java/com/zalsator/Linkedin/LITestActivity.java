/*
 * Activity that signs in through LinkedIn's OAuth flow and posts one network update. onCreate asks
 * the OAuth service for a request token tied to the callback URL, keeps it in the static liToken
 * and opens the authorization page in a browser. When the callback arrives through onNewIntent,
 * the verifier from its query string and that same token are exchanged for an access token. A
 * client is then built, the message from the launching intent (or a fixed test text) is posted,
 * and the current user's name is shown.
 */
package com.zalsator.Linkedin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;
import com.google.code.linkedinapi.schema.Person;
import com.zalsator.threedpalfreev.R;

public class LITestActivity extends Activity {
public static final String APP_NAME = "LITest";
public final static String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
public final static String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
public final static String OAUTH_CALLBACK_SCHEME = "x-oauthflow-linkedin";
public final static String OAUTH_CALLBACK_HOST = "callback";
public final static String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME + "://" + OAUTH_CALLBACK_HOST;
/**
 * Static, so the token fetched in onCreate is still at hand when onNewIntent exchanges it;
 * onCreate must run before onNewIntent.
 */
public static LinkedInRequestToken liToken;
public final static LinkedInOAuthService oAuthService =
      LinkedInOAuthServiceFactory.getInstance()
           .createLinkedInOAuthService(CONSUMER_KEY, CONSUMER_SECRET);
// The client factory to create a client
public final static LinkedInApiClientFactory factory = LinkedInApiClientFactory.newInstance(CONSUMER_KEY, CONSUMER_SECRET);
LinkedInApiClient client;
String message_tobe_sent=null;
   @Override
   public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    // requestFeature has to come before setContentView, which would otherwise make it throw.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
     StrictMode.setThreadPolicy(policy);
     // The mask covers both flags, so FULLSCREEN is set and FORCE_NOT_FULLSCREEN is cleared.
     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
 	        WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    
        setContentView(R.layout.main);
        // Null when the launching intent has no msg_details extra; onNewIntent then posts its
        // fixed test text instead.
        this.message_tobe_sent=this.getIntent().getStringExtra("msg_details");
        tv=(TextView)findViewById(R.id.tv);
        // step 1 : ask for request token
        System.out.println("Before getOAuthReqToken");
         // A blocking network call on this thread, allowed by the permit-all policy set above.
         liToken = oAuthService.getOAuthRequestToken(OAUTH_CALLBACK_URL);
        System.out.println("Before starting the intent");
         Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(liToken.getAuthorizationUrl()));
         startActivity(i);
   }
   @Override
   protected void onNewIntent(Intent intent) {
	   System.out.println("In te New Intent");
	   // Expects the callback URI. An intent without data gives null here, and getQueryParameter
	   // on the next line throws.
	   final Uri uri = intent.getData();
    final String verifier = uri.getQueryParameter("oauth_verifier");
    System.out.println("The verifier is the "+verifier);
    // yay we logged in
    Toast.makeText(this, "In the NewIntent", Toast.LENGTH_LONG).show();
    // get the access tokens for linked in
    LinkedInAccessToken accessToken = oAuthService.getOAuthAccessToken(liToken, verifier);
    Toast.makeText(this, "In the getOAuthAccessToken", Toast.LENGTH_LONG).show();
    // get the client
    client=factory.createLinkedInApiClient(accessToken);
    Toast.makeText(this, "Before post", Toast.LENGTH_LONG).show();
    if(message_tobe_sent==null)
	client.postNetworkUpdate("In the Linked-In Android app test 00001");
  	else
  		client.postNetworkUpdate(message_tobe_sent);
  	
    // Fetched after the post; the label shows the last name, a comma and a space, then the first
    // name.
    Person p=client.getProfileForCurrentUser();
    
    tv.setText(p.getLastName()+", "+p.getFirstName());
    
   }
   
   
   
   /**
    * Set in onCreate from R.id.tv and read only in onNewIntent.
    */
   TextView tv=null;
   
}
