package com.zalsator.threedpalfreev;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.phonegap.DroidGap;
import com.twitter.OAUTH;
import com.twitter.TwitterApp;
import com.zalsator.interactive.Text2SpeechInter1;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

/**
 * The launcher: shows the avatar and the conversation log, chooses the speech engine, greets, and
 * starts listening. Recognizer results come back here and go on to the speech plugin.
 */
public class MPSynth extends DroidGap {

	public static Context uiContext;
	public static Activity mainActivity;
	public static Activity a1;
	public static TextView question;
	public static TextView answer;
	public static View convlogques;
	public static View convlogans;
	public static View dummyTextLayoutAarr;
	public static ImageView answerimg;
	public static ArrayList<String> qlist = new ArrayList<String>();
	public static ArrayList<String> alist = new ArrayList<String>();
	public static ArrayList<Bitmap> aimglist = new ArrayList<Bitmap>();
	public static int imgflag = 0;
	public static int leadBoltCount = 0;
	public static int greetf = 1;

	SpeechRecognizer2 speechRecognizer;

	static {
		System.loadLibrary("avatarengine");
	}

	public static native void nativetalkfuns();

	public static native void nativepreparespeechfuns();

	public static native void nativespeechvoicepath();

	public static native void nativeExpressions();

	public static native void nativespeechcancelfuns();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mpmain);
		uiContext = getApplicationContext();
		mainActivity = this;
		a1 = this;
		question = (TextView) findViewById(R.id.Ques);
		answer = (TextView) findViewById(R.id.Ans);
		convlogques = findViewById(R.id.TextLayoutQ);
		convlogans = findViewById(R.id.TextLayoutA);
		dummyTextLayoutAarr = findViewById(R.id.dummyTextLayoutAarr);
		answerimg = (ImageView) findViewById(R.id.AnsImg);
		SpeechRecognizer2.qanimation = new TranslateAnimation(0, 0, -50, 0);
		SpeechRecognizer2.qanimation.setDuration(300);
		SpeechRecognizer2.aanimation = new TranslateAnimation(0, 0, 50, 0);
		SpeechRecognizer2.aanimation.setDuration(300);

		speechRecognizer = new SpeechRecognizer2();
		speechRecognizer.execute("initialize", new JSONArray(Arrays.asList("", "", "")), "initialize", this, this);

		// 3 speaks through the platform engine; a chosen voice speaks through iSpeech
		SharedPreferences prefs = getSharedPreferences("MyPrefsFile", 0);
		SpeechRecognizer2.appvoice = prefs.getString("applicationvoice", null);
		if (SpeechRecognizer2.appvoice == null || SpeechRecognizer2.appvoice.length() < 1) {
			SpeechRecognizer2.ttsIdentifier = 3;
		} else {
			SpeechRecognizer2.ttsIdentifier = 11;
			speechRecognizer.prepareTTSEngine();
		}

		new Text2SpeechInter1(uiContext, this).Text2SpeechInter11("greet");
		speechRecognizer.execute("startRecognize", new JSONArray(Arrays.asList("", "", "")), "startRecognize", this, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		speechRecognizer.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The browser comes back here to OAUTH.CALLBACK_URI when the Twitter sign-in is done.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getData() != null && intent.getData().toString().startsWith(OAUTH.CALLBACK_URI.toString()))
			TwitterApp.complete(intent.getData());
	}

	/**
	 * Shows the reply that is about to be spoken in the conversation log, on the UI thread.
	 */
	public static void showAnswer(final SpeechRecognizer2 sr) {
		if (mainActivity == null || answer == null || SpeechRecognizer2.answer == null)
			return;
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// read when shown: a handler on another thread may since have set its HTML form
				String text = SpeechRecognizer2.answer;
				if (text == null)
					return;
				answer.setText(Html.fromHtml(text));
				alist.add(text);
				sr.conversationlogcontrol();
			}
		});
	}
}
