/*
 * Posts a message to Twitter through TwitterApp and reports the outcome both as a toast and as
 * speech set through SpeechRecognizer2's static fields. twpost stores the message and builds a
 * TwitterApp with the login listener. If a token already exists it posts at once; otherwise it
 * speaks a login prompt and calls authorize, and the listener's onComplete posts the stored text.
 * postToTwitter runs updateStatus on a new thread and reports through mHandler, where 0 means
 * success and 1 failure.
 */
package com.twitter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.Toast;

import com.daldelia.phonegap.SpeechRecognizer2;

import org.ispeech.SpeechSynthesis;

public class TwitterPost {
	public SpeechSynthesis synthesis;
	 
	private static final String TAG = "iSpeech SDK Sample";
	private CheckBox mTwitterBtn;
	private String username = "";
	private boolean postToTwitter = false;
	String message_tobe_sent=null;

	private static final String twitter_consumer_key = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String twitter_secret_key = "YOUR_TWITTER_SECRET_KEY";

	private TwitterApp mTwitter;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs TwitterPost, so
	 * the toasts and speech run there and not on the posting thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			final String text = (msg.what == 0) ? "Posted to Twitter"
					: "Post to Twitter failed";
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			// said once updateStatus has succeeded (or failed), and listening starts again
			SpeechRecognizer2.answer = (msg.what == 0) ? "Message has been posted" : text;
			SpeechRecognizer2.texttospeech=SpeechRecognizer2.answer;
			new SpeechRecognizer2().speechfun();
		}
	};

	
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(final String value) {
			username = mTwitter.getUsername();
			// An empty username is shown as "No Name".
			username = (username.equals("")) ? "No Name" : username;

			postToTwitter = true;
			// Posts "review" when twpost was given a null message.
			if(message_tobe_sent==null){
				postToTwitter("review");	
				}
		else{
			postToTwitter(message_tobe_sent);	
		}
			Toast.makeText(context,
					"Connected to Twitter as " + username, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(final String value) {
			Toast.makeText(context, "Twitter connection failed",
					Toast.LENGTH_LONG).show();
		}
	};
	
	Context context;
	Activity macti1;
	
	public TwitterPost(Context context, Activity acti){
		System.out.println("In the constructor");
		this.context=context;
		macti1=acti;
		
	}
	
	SpeechRecognizer2 macti;
public void twpost(String cat,String mtype,String msg_details) {
	//here msg_details has the actual tweets sent.
	message_tobe_sent=msg_details;
	System.out.println("twpost Before calling the Twitter App");
		// A new TwitterApp is built on each call, using the Activity passed to the constructor.
		// The listener is set before any authorize call, so the login result reaches onComplete.
		mTwitter = new TwitterApp(macti1, twitter_consumer_key,
				twitter_secret_key);
		System.out.println("After calling the Twitter App");
	mTwitter.setListener(mTwLoginDialogListener);
	System.out.println("After setting the Dialog Listener");
		if (mTwitter.hasAccessToken()) {
			
			postToTwitter(message_tobe_sent);
		} else {
			// handsfree_flag is cleared and the login prompt is spoken before authorize opens the
			// login flow.
			SpeechRecognizer2.handsfree_flag=0;
			SpeechRecognizer2.answer="Please login into the twitter";
			SpeechRecognizer2.texttospeech=SpeechRecognizer2.answer;
			SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			speechrecog.speechfun();
				mTwitter.authorize();
		}
	
	System.out.println("In the MTwitter Access Token");

	}



	private void postReview(final String review) {
		System.out.println("In the PostReview");
		Toast.makeText(context, "Review posted",Toast.LENGTH_SHORT)
				.show();
	}


	private void postToTwitter(final String review) {
		
		new Thread() {
			@Override
			public void run() {
				// what stays 0 unless updateStatus throws, and any exception turns it into 1. The
				// message is sent in both cases, so the user always gets a result.
				int what = 0;

				try {
					mTwitter.updateStatus(review);
				} catch (final Exception ex) {
					what = 1;
				}

				mHandler.sendMessage(mHandler
						.obtainMessage(what));
			}
		}.start();
	}

}
