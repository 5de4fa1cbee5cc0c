package com.zalsator.threedpalfreev;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.phonegap.DroidGap;
import com.raltaria.storage.Storeusers;
import com.twitter.OAUTH;
import com.twitter.TwitterApp;
import com.zalsator.interactive.Text2SpeechInter1;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

/**
 * The launcher: shows the avatar and the conversation log, chooses the speech engine, greets, and
 * starts listening. Recognizer results come back here and go on to the speech plugin; a photo
 * taken or picked becomes a new face for the avatar through the mesh-pose server.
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
	/** A face job that is not finished after this many pings, one every mpPingWait ms, is given up. */
	public static int mpPingLimit = 30;
	public static int mpPingWait = 1000;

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
		findViewById(R.id.button_Speech).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speechRecognizer.execute("startRecognize", new JSONArray(Arrays.asList("", "", "")), "startRecognize",
						MPSynth.this, MPSynth.this);
			}
		});

		// the newest saved face goes to the engine
		Storeusers slots = new Storeusers(this);
		String face = slots.selection(slots.checkupdatedindex()).split("\\$\\$\\$\\$\\$")[0];
		if (face.length() > 0) {
			int ret = SpeechRecognizer2.nativeSetResourcePath(face);
			System.out.println("Face " + face + " handed to the engine: " + ret);
		}

		// 3 speaks through the platform engine; a chosen voice speaks through iSpeech
		SharedPreferences prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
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
		// the plugin leaves the saved photo's path in answer
		if ((requestCode == SpeechRecognizer2.CAMERA_REQUEST || requestCode == 22222) && data != null)
			new FaceFromPhoto().execute(SpeechRecognizer2.answer);
	}

	/**
	 * Sends the photo to the mesh-pose server, waits for its face, stores it as a new slot and hands
	 * it to the engine; then says how it went.
	 */
	class FaceFromPhoto extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... photo) {
			try {
				File file = new File(photo[0]);
				byte[] img = new byte[(int) file.length()];
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				in.readFully(img);
				in.close();
				MPServerRequest mp = new MPServerRequest(getString(R.string.mp_server), getString(R.string.mp_user),
						getString(R.string.mp_key));
				int ret = mp.mpRequest("1", img);
				System.out.println("Face request for " + photo[0] + " returned " + ret);
				if (ret != MPServerRequest.MPWEB_API_OK)
					return "Sorry, the face server did not take the photo";
				int status = MPServerRequest.MPWEB_API_STATUS_WAITING;
				for (int ping = 0; ping < mpPingLimit && (status == MPServerRequest.MPWEB_API_STATUS_WAITING
						|| status == MPServerRequest.MPWEB_API_STATUS_CREATING); ping++) {
					Thread.sleep(mpPingWait);
					status = mp.mpPing();
				}
				if (status != MPServerRequest.MPWEB_API_STATUS_FINISHED) {
					System.out.println("Face job given up at status " + status + ", cancel returned " + mp.mpCancel());
					return "Sorry, the face was not ready in time, so I gave it up";
				}
				String face = getFilesDir() + "/face" + System.currentTimeMillis() + ".png";
				if (mp.mpDelivery(face) != MPServerRequest.MPWEB_API_OK)
					return "Sorry, I could not fetch the new face";
				new Storeusers(MPSynth.this).insertionnor(face);
				ret = SpeechRecognizer2.nativeSetResourcePath(face);
				System.out.println("Face " + face + " handed to the engine: " + ret);
				return "Here is your new face";
			} catch (Exception e) {
				e.printStackTrace();
				return "Sorry, I could not read the photo";
			}
		}

		@Override
		protected void onPostExecute(String said) {
			SpeechRecognizer2.answer = said;
			SpeechRecognizer2.texttospeech = said;
			new SpeechRecognizer2().speechfun();
		}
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
