/*
 * Helper, not an Activity, that runs the same LinkedIn OAuth posting flow for a caller-supplied
 * Context and Activity. lipost rebuilds the static OAuth service and client factories, fetches a
 * request token for the callback URL into the static liToken, and opens its authorization URL in a
 * browser through the stored Activity. onNewIntent then trades the verifier from a callback intent
 * for an access token, builds the static client, posts the message saved by lipost and toasts the
 * user's name. Because the class extends nothing, the framework never calls onNewIntent, so code
 * holding this instance has to pass the callback intent in.
 */
package com.zalsator.Linkedin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;
import com.google.code.linkedinapi.schema.Person;
import com.daldelia.phonegap.SpeechRecognizer2;

public class LinkedinPost {
	
	
	 public static final String APP_NAME = "LITest";
	    public final static String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	    public final static String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	    public final static String OAUTH_CALLBACK_SCHEME = "x-oauthflow-linkedin";
	    public final static String OAUTH_CALLBACK_HOST = "callback";
	    public final static String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME + "://" + OAUTH_CALLBACK_HOST;
	     /**
	      * Reassigned on each lipost, so the service that issued liToken is the same one
	      * onNewIntent uses for the exchange.
	      */
	     public static LinkedInOAuthService oAuthService =
	         LinkedInOAuthServiceFactory.getInstance()
	            .createLinkedInOAuthService(CONSUMER_KEY, CONSUMER_SECRET);
	    // The client factory to create a client
	      public static LinkedInApiClientFactory factory = LinkedInApiClientFactory.newInstance(CONSUMER_KEY, CONSUMER_SECRET);
	      public static LinkedInApiClientFactory factory1 = null;
	      /**
	       * Null until lipost requests a token over the network.
	       */
	      public static LinkedInRequestToken liToken=null;
	      public static String authurl=null;
	      public static LinkedInApiClient client;
	      String message_tobe_sent=null;
	      Context c1;
	      Activity macti1;
	      /**
	       * c1 is used only for toasts; act is the Activity that starts the browser intent.
	       */
	      public LinkedinPost(Context c,Activity act){
	    	  System.out.println("In the linkedin constructor");
	    	  c1=c;
	    	  macti1=act;
	    	  
	      }
	      /**
	       * Each call replaces the static token, so a callback pairs only with the latest lipost,
	       * since its verifier belongs to that newest token.
	       */
	      public void lipost(String cat,String mtype,String msg_details){
	    	  System.out.println("In the lipost fun-0");
	    	  factory = LinkedInApiClientFactory.newInstance(CONSUMER_KEY, CONSUMER_SECRET);
	    	  factory1 = LinkedInApiClientFactory.newInstance(CONSUMER_KEY, CONSUMER_SECRET);
	    	  System.out.println("In the lipost");
	    	  // Kept per instance, so onNewIntent must run on this same object or it passes null
	    	  // to postNetworkUpdate.
	    	  message_tobe_sent=msg_details;
	    	  oAuthService =
	    	         LinkedInOAuthServiceFactory.getInstance()
	    	            .createLinkedInOAuthService(CONSUMER_KEY, CONSUMER_SECRET);
	    	  System.out.println("before the litoken");
	    	  // A blocking network call on the calling thread.
	    	  liToken=oAuthService.getOAuthRequestToken(OAUTH_CALLBACK_URL);
	    	  Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(liToken.getAuthorizationUrl()));
		         macti1.startActivity(i);
	      }
	      
	      /**
	       * Requires lipost to have run first on this instance, because liToken, oAuthService and
	       * message_tobe_sent all come from it.
	       */
	      protected void onNewIntent(Intent intent) {
	    	  	System.out.println("In the newIntent at LiPost");
	    	  	final Uri uri = intent.getData();
	    	 // An intent with no data makes this line throw.
	    	 final String verifier = uri.getQueryParameter("oauth_verifier");
	    	 System.out.println("In the NewIntent of linkedin");
	    	 // yay we logged in
	    	 Toast.makeText(c1, "In the NewIntent", Toast.LENGTH_LONG).show();
	    	 // get the access tokens for linked in
	    	 LinkedInAccessToken accessToken = oAuthService.getOAuthAccessToken(liToken, verifier);
	    	 Toast.makeText(c1, "In the getOAuthAccessToken", Toast.LENGTH_LONG).show();
	    	 // get the client
	    	  client=factory.createLinkedInApiClient(accessToken);
	    	 Toast.makeText(c1, "Before post", Toast.LENGTH_LONG).show();
	    	 // Unlike LITestActivity, there is no fallback text here: message_tobe_sent goes to
	    	 // the post as given.
	    	 client.postNetworkUpdate(message_tobe_sent);
	    	 	Person p=client.getProfileForCurrentUser();
	    	 	Toast.makeText(c1, p.getLastName()+", "+p.getFirstName(), Toast.LENGTH_LONG).show();
	    	 
	    	}
	      SpeechRecognizer2 macti;
	      TextView tv=null;
}
