/*
 * Connects PhoneGap plugin calls to Android speech recognition and to image picking, keeping most
 * conversation, voice, purchase and UI state in public static fields that the rest of the app
 * shares. The five-argument execute records the action, arguments and callback id and captures the
 * host activity and contexts. Depending on the action, it then builds the recognizer intent,
 * replays a supplied text as if it were a recognition result, or schedules a short timer task.
 * Results from the recognizer, the gallery and the camera come back through onActivityResult,
 * which writes the outcome into the static answer field or forwards the recognition matches.
 * intentR is only built by the initialize action.
 */
package com.daldelia.phonegap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import com.phonegap.api.PhonegapActivity;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.zalsator.inapp.sample.util.IabHelper;
import com.zalsator.interactive.Text2SpeechFun;
import com.zalsator.threedpalfreev.MPSynth;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import org.apache.http.client.HttpClient;
import org.ispeech.SpeechSynthesis;
import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.nodes.Document;

/*
 * Speech-recognition plugin: shared state, the entry point for plugin
 * actions, and the handling of activity results from the recognizer and
 * the image pickers.
 */
public class SpeechRecognizer2 extends Plugin {

	/**
	 * Set to 1 only after execute has captured the activity and cast the context without an
	 * exception.
	 */
	public static int initialize = 0;
	/**
	 * Arguments of the last call whose first argument was not one of the two special codes; the
	 * replay branch of execute reads its second element.
	 */
	public static JSONArray jtmp;
	public static String URL2;
	/**
	 * Arguments of the most recent call, whatever they hold.
	 */
	public static JSONArray jtmp1;
	public SharedPreferences.Editor editor;
	public static int newsreading = 1;
	public static int interactive_flag = 0;
	public Document docG;
	public ListView dialogSmsListView;
	private static String name_me = null;
	private static String name_fip = null;
	public int reqCodePopUp = 142;
	public SharedPreferences sharedPref;
	public String imgreptext = "images";

	public static Activity ctx01;
	public static int angryexp, resetexp, smileexp, sadexp;
	public static int newsreadingon = 1;
	public static TranslateAnimation qanimation;

	public OAuthProvider mProvider = null;
	public String tstr1 = null;
	public String astr1 = null;

	PluginResult res = null;
	public Boolean init = false;
	public String clickpath = null;
	public String source = null;

	public String tmpans = null;
	public int postExecute = 0;

	private String speechRecognizerCallbackId = "";

	private boolean recognizerPresent = false;

	public String tmpstring = null;

	public String tmptextsay = null;

	public static SpeechSynthesis synthesis;

	public String[] routesd = { "Kindly name your destination",
			"Please provide your destination details",
			"Please provide the details of where you want to go" };
	public Boolean name_fip_check = false;
	public Boolean name_me_check = false;

	public static final String ACTION_INIT = "init";
	public static final String ACTION_SPEECH_RECOGNIZE = "startRecognize";
	public static final String NOT_PRESENT_MESSAGE = "Speech recognition is not present or enabled";
	public static final int RC_REQUEST = 10001;
	public static final String SKU_3DPAL_BEARDS = "3dpalbeards";
	public static final String SKU_3DPAL_GLASSES = "3dpalglasses";
	public static final String SKU_3DPAL_HAIRS = "3dpalhairs";
	public static final String SKU_3DPAL_SLOTS = "3dpalslots";
	public static final String SKU_AU_FEMALE_VOICE = "auenglishfemale";
	public static final String SKU_BPR_FEMALE_VOICE = "brportuguesefemale";
	public static final String SKU_CH_FEMALE_VOICE = "chchinesefemale";
	public static final String SKU_CH_MALE_VOICE = "chchinesemale";
	public static final String SKU_EFR_FEMALE_VOICE = "eurfrenchfemale";
	public static final String SKU_EFR_MALE_VOICE = "eurfrenchmale";
	public static final String SKU_EGE_FEMALE_VOICE = "eurgermanfemale";
	public static final String SKU_EGE_MALE_VOICE = "eurgermanmale";
	public static final String SKU_EPR_FEMALE_VOICE = "eurportuguesefemale";
	public static final String SKU_EPR_MALE_VOICE = "eurportuguesemale";
	public static final String SKU_ESP_FEMALE_VOICE = "eurspanishfemale";
	public static final String SKU_ESP_MALE_VOICE = "eurspanishmale";
	public static final String SKU_JP_FEMALE_VOICE = "jpjapanesefemale";
	public static final String SKU_JP_MALE_VOICE = "jpjapanesemale";
	public static final String SKU_KR_FEMALE_VOICE = "krkoreanfemale";
	public static final String SKU_KR_MALE_VOICE = "krkoreanmale";
	public static final String SKU_UK_FEMALE_VOICE = "ukenglishfemale";
	public static final String SKU_UK_MALE_VOICE = "ukenglishmale";
	public static final String SKU_USP_FEMALE_VOICE = "usspanishfemale";
	public static final String SKU_USP_MALE_VOICE = "usspanishmale";
	public static final String SKU_US_FEMALE_VOICE = "usenglishfemale";
	public static final String SKU_US_MALE_VOICE = "usenglishmale";
	private static final String TAG = "MyStt3Activity";
	public static final String TWITTER_ACCESS_TOKEN_URL = "http://twitter.com/oauth/access_token";
	public static final String TWITTER_AUTHORIZE_URL = "http://twitter.com/oauth/authorize";
	public static final String TWITTER_REQUEST_TOKEN_URL = "http://twitter.com/oauth/request_token";
	public static final String USER_TIMELINE_URL_STRING = "http://twitter.com/statuses/user_timeline.json";
	public static final String VERIFY_URL_STRING = "http://twitter.com/account/verify_credentials.json";
	public static TranslateAnimation aanimation;
	public static Bitmap aimg;
	public static int contconv;
	public static int convlogindex;
	public static Activity ctx;
	public static Activity ctx11;
	public static Context ctx12;
	public static Text2SpeechFun defspeechfun;
	public static String detusercurrlocation;
	public static Dialog dialogSms;
	public static final int flag1 = 0;
	public static int handsfree_flag;
	public static Intent intentR;
	public static String ls_provider;
	public static HttpClient mClient;
	public static IabHelper mHelper;
	public static int newsindexcnt;
	public static ArrayList<String> smsMsgDetails;
	public static int smsReaderFlag;
	public static byte smsreaderflag;
	public static SpeechRecognizer sprecognizer;
	public static String tempurl;
	public static String urltodownload;
	public static String voiceFile;
	public static String voiceFileDef;
	public static String voiceFileTmp;
	public static String voiceFileTmp1;
	public static String voiceFileiSpeech;
	public static int whatsAppFlag;
	public static int lisncount = 0;
	public static String usercurrlocation = null;
	public static String usercurrlocationnearby = null;
	/**
	 * Last outcome written by onActivityResult: a picked or saved image path, clickpath, or
	 * "nontbd" when recognition did not return RESULT_OK.
	 */
	public static String answer = "";
	public static String respanswer = "";
	public static byte speechenabled = -1;
	public static int respprocessing = 0;
	public static int contconversation = -1;
	public static int camaraclick = 1;
	public static int playstarted = 1;
	public static int playcompleted = 1;
	public static int tplaycompleted = 1;
	public static int newsplaycompleted = 1;
	public static int nospeech = 0;
	public static int newsflag = 0;
	public static int newsreadflag = 0;
	/**
	 * Same value as the literal 31 that onActivityResult compares for camera results.
	 */
	public static int CAMERA_REQUEST = 31;
	public static int contconvlisnmode = 0;
	public static int tmpcnt = 0;
	public static String imageurl = "";
	public static int debugflag = 1;
	public static int errorl = -1;
	public static InputStream tis = null;
	public static boolean mIsUKVoiceAvail = false;
	public static boolean mIsUSVoiceAvail = false;
	public static boolean mIsESPVoiceAvail = false;
	public static boolean mIsKRVoiceAvail = false;
	public static boolean mIsJPVoiceAvail = false;
	public static boolean mIsEGEVoiceAvail = false;
	public static boolean fIsEFRVoiceAvail = false;
	public static boolean mIsEFRVoiceAvail = false;
	public static boolean fIsBPRVoiceAvail = false;
	public static boolean mIsCHVoiceAvail = false;
	public static boolean mIsUSPVoiceAvail = false;
	public static boolean mIsEPRVoiceAvail = false;
	public static boolean fIsUKVoiceAvail = false;
	public static boolean fIsAUVoiceAvail = false;
	public static boolean fIsUSVoiceAvail = false;
	public static boolean fIsESPVoiceAvail = false;
	public static boolean fIsKRVoiceAvail = false;
	public static boolean fIsJPVoiceAvail = false;
	public static boolean fIsEGEVoiceAvail = false;
	public static boolean fIsCHVoiceAvail = false;
	public static boolean fIsUSPVoiceAvail = false;
	public static boolean fIsEPRVoiceAvail = false;
	public static boolean Is3DPalHairsAvail = false;
	public static boolean Is3DPalGlassesAvail = false;
	public static boolean Is3DPalBeardsAvail = false;
	public static boolean Is3DPalSlotsAvail = false;
	public static int voicebillinginit = -1;
	public static int purchasecompleted = 1;
	public static String texttospeech = "";
	public static String answer2 = "tbd0";
	public static String tmpanswertosay = null;
	public static int voiceflag = 0;
	public static int voicerecogflag = 0;
	public static OAuthConsumer mConsumer = null;
	public static String processing = null;
	private static final String LOG_TAG = SpeechRecognizer2.class.getSimpleName();
	public static Location ls_location = null;
	public static int vRecogReady = 0;
	public static int vRecogInitialized = 0;
	public static byte fb_cnf_flag = 0;
	public static byte whatsapp_cnf_flag = 0;
	public static byte twitter_cnf_flag = 0;
	public static byte linkedin_cnf_flag = 0;
	public static byte sms_cnf_flag = 0;
	public static byte sms_cnf_flag1 = 0;
	public static byte call_cnf_flag = 0;
	public static byte calendar_cnf_flag = 0;
	public static byte alarm_cnf_flag = 0;
	public static int alarm_cnf_count = 0;
	public static byte cal_cnf_flag = 0;
	public static int cal_cnf_count = 0;
	public static byte navigation_cnf_flag = 0;
	public static String sms_msg_body = null;
	public static byte email_cnf_flag = 0;
	public static byte greet_flag = 0;
	public static int dudugo = 0;
	public static String string_tobe_posted = null;
	public static String alarm_purpose_details = null;
	public static String alarm_datetime = null;
	public static int alarm_date = 0;
	public static int alarm_month = 0;
	public static int alarm_year = 0;
	public static int alarm_time = 0;
	public static int alarm_hrs = 0;
	public static int alarm_mins = 0;
	public static int cal_date = 0;
	public static int cal_month = 0;
	public static int cal_year = 0;
	public static int cal_from_hr = 0;
	public static int cal_from_min = 0;
	public static int cal_to_hr = 0;
	public static int cal_to_min = 0;
	public static String cal_purpose_details = null;
	public static String cal_purpose = null;
	public static String alarm_purpose = null;
	public static String cal_from_datetime = null;
	public static String cal_to_datetime = null;
	public static String message_tobe_sent = null;
	public static String number_tobe_sent = null;
	public static String number_tobe_called = null;
	public static String contactnumber_tobe_called = null;
	public static int callcontact_cnf_flag = 0;
	public static int conf_flag_count = 0;
	public static String mtype = null;
	public static String init_stat = null;
	public static String act = null;
	public static String cbId = null;
	public static String chatlog = null;
	public static int prepispeechttsengine = 0;
	public static int ttsIdentifier = 0;
	public static int tmpflag = 1;
	public static int browseflag = 0;
	public static int convlogcount = 0;
	public static int applicationflag = 0;
	public static MediaPlayer iSpeechMediaPlayer = null;
	public static MediaPlayer iSpeechMediaPlayer1 = null;
	public static int player = 1;
	public static String weaans = null;
	public static String dev_model = null;
	public static int HELLO_ID = 1;
	public static String appvoice = null;
	public static String apprecogvoice = null;
	public static int name_fip_flag = 0;
	public static int name_me_flag = 0;

	public String mSecret;
	SharedPreferences mSettings;
	public String mToken;
	private int name_fip_cnf_cnt;
	private int name_me_cnf_flag;
	private File tempMp3;
	private int bufupd = 0;
	public String[] noanswer = {
			"I didn't quite get that. Can you please rephrase your last statement?",
			"I think I missed you. Can you please come again?",
			"I didn't quite get that. Could you please repeat your last statement?",
			"I wasn't able to capture your last statement. Can you please come again?",
			"I lost it! Could you please repeat your last statement?" };
	final String[] iresp = {
			"Here are the results of the tmptxtreplace images you asked for",
			"I looked up the images of tmptxtreplace and here is what I came up with",
			"Here are the results of the tmptxtreplace images you have requested",
			"Here are the images of tmptxtreplace " };
	public String[] browserresp = {
			"Here is the information you have asked for",
			"I was able to obtain the following information for you",
			"Here is what you were looking for",
			"Hope you were successful with your request" };

	/**
	 * Always returns null; the working overload is the five-argument one below, which also
	 * receives the context and the activity.
	 */
	@Override
	public PluginResult execute(String action, JSONArray args, String callbackId) {

		return null;
	}

	@SuppressWarnings("deprecation")
	public PluginResult execute(String action, JSONArray args,
			String callbackId, Context context, Activity activity) {
		// The raw inputs go into statics before anything can throw, so other code sees this call's
		// action and callback id even if later steps fail.
		jtmp1 = args;
		act = action;
		cbId = callbackId;

		// ctx first holds the plain activity so getApplicationContext can be called on it. ctx12
		// and ctx11 are then overwritten with the MPSynth UI context and main activity, and ctx
		// finally becomes the PhoneGap activity cast from context. If that cast throws, the
		// exception is swallowed, ctx keeps the plain activity and initialize stays unchanged.
		try {
			ctx01 = activity;
			ctx = activity;
			ctx12 = ctx.getApplicationContext();
			ctx11 = ctx;
			ctx12 = MPSynth.uiContext;
			ctx11 = MPSynth.mainActivity;
			ctx = (PhonegapActivity) context;
			initialize = 1;
		} catch (Exception e) {

		}

		String speechText = null;
		// Starts as NO_RESULT; the recognize branches return it with keepCallback set, so the
		// callback stays open for results delivered later.
		res = new PluginResult(PluginResult.Status.NO_RESULT);

		// Remember the arguments unless they carry one of the special codes
		if (args != null) {
			// getString throws JSONException on an empty array, and jtmp then keeps its previous
			// value. The comparison ignores case: ["88881"] leaves jtmp alone, while
			// ["55555","hi"] replaces it.
			try {

				if ((args.getString(0) != null)
						&& !args.getString(0).equalsIgnoreCase("88881")
						&& !args.getString(0).equalsIgnoreCase("88882")) {
					jtmp = jtmp1;
				}

			} catch (JSONException e2) {
				e2.printStackTrace();
			}

		}

		// The whole block shares one try, so a call with fewer than three arguments throws at the
		// first missing index and skips assigning source. For example, ["hello"] sets speechText
		// but leaves source as an earlier call left it. The reads of indexes 1 and 2 only probe
		// that those entries exist.
		if (args != null) {
			try {
				if (args.getString(0) != null) {
					speechText = args.getString(0);
				}
				if (args.getString(1) != null) {
					args.getString(1);
				}
				if (args.getString(2) != null) {
					args.getString(2);
				}
				source = speechText;
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		// respprocessing and lisncount are reset on every call, whatever the action.
		speechRecognizerCallbackId = callbackId;
		respprocessing = 0;
		lisncount = 0;
		PluginResult result;
		// The contexts are rebound the same way as above before the intent is built.
		if (action.equals("initialize")) {

			try {

				ctx01 = activity;
				ctx = activity;
				ctx12 = ctx.getApplicationContext();
				ctx11 = ctx;
				ctx12 = MPSynth.uiContext;
				ctx11 = MPSynth.mainActivity;
				ctx = (PhonegapActivity) context;

				// Builds a free-form recognition intent tagged with the US locale string, for
				// example "en_US", asking for up to five candidate transcriptions.
				intentR = null;
				apprecogvoice = java.util.Locale.US.toString();
				intentR = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intentR.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intentR.putExtra(RecognizerIntent.EXTRA_LANGUAGE, apprecogvoice);

				// The timing values are wrapped as Long so the intent stores them as long extras
				// rather than strings or ints.
				intentR.putExtra(
						"android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS",
						new Long("55555"));
				intentR.putExtra(
						"android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS",
						new Long("500"));

				// The calling package is the package of this class, taken at run time.
				intentR.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
						this.getClass().getPackage().getName());
				intentR.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);

			} catch (Exception eq1) {

			}

			// OK is returned even if building the intent threw, so an OK reply does not prove
			// intentR was built.
			result = new PluginResult(PluginResult.Status.OK);

		} else if (("startRecognize").equals(action) && (speechText != null)
				&& speechText.equalsIgnoreCase("55555")) {

			// Store the callback ID.
			speechRecognizerCallbackId = callbackId;
			System.out.println("Before Calling RSR");
			answer2 = "tbd";
			playstarted = 1;
			playcompleted = 1;
			// Runs on the UI thread and reads the second element of jtmp. Because "55555" is not
			// one of the special codes, jtmp is this call's own arguments. So ["55555","what time
			// is it"] delivers the one-element list ["what time is it"] with request code 1. If
			// the element is missing, the exception is printed and an empty list is passed.
			Runnable _timer = new Runnable() {

				@Override
				public void run() {

					ArrayList<String> temp1 = new ArrayList<String>();
					try {
						temp1.add(jtmp.getString(1));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ReturnSpeechResults(1, temp1);
				}

			};
			ctx.runOnUiThread(_timer);
			// Keeps the callback alive so the replayed result can still reach the caller after
			// this method has returned.
			this.res.setKeepCallback(true);
			result = this.res;

		} else if (("startRecognize").equals(action)) {
			// Any other startRecognize clears handsfree_flag and schedules voiceRecogProc1 with a
			// delay of 1, then returns at once without waiting for it.
			handsfree_flag = 0;
			new voiceRecogProc1(1);

			this.res.setKeepCallback(true);
			result = this.res;

		} else {
			System.out.println("In the SR invalid action");
			String res = "Unknown action: " + action;
			result = new PluginResult(PluginResult.Status.INVALID_ACTION, res);
		}

		return result;
	}

	/**
	 * Caches whether a recognizer activity exists in recognizerPresent and returns that same
	 * value.
	 */
	private boolean DoInit() {
		recognizerPresent = IsSpeechRecognizerPresent();

		return recognizerPresent;
	}


	/**
	 * Asks the package manager for activities that handle ACTION_RECOGNIZE_SPEECH; an empty list
	 * means false. ctx must already have been set by execute.
	 */
	private boolean IsSpeechRecognizerPresent() {
		PackageManager pm = ctx.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

		if (activities.isEmpty()) {
			return false;
		}

		return true;
	}


	/**
	 * args is not read. maxMatches and prompt start at 0 and "", so the intent carries only the
	 * free-form language model. sprecognizer must be non-null when this is called.
	 */
	public void startSpeechRecognitionActivity(JSONArray args) {
		int maxMatches = 0;
		String prompt = "";

		System.out.println("+++++++++++++++++In the SR SRA");
		System.out.println("0 before calling speech recog in SR");

		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

		if (maxMatches > 0)
			intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxMatches);

		if (prompt.length() > 0)

			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
		sprecognizer.startListening(intent);
	}

	/**
	 * Dispatches on the request code. The three image codes are handled only when data is
	 * non-null; anything else, including an image code with null data, falls through to the
	 * recognizer branch at the end.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("onActivityResult ++++++++++++++++++ request code is"
				+ requestCode);

		// Fetch images
		if (requestCode == 222222 && data != null) {
			Uri selectedImageUri = data.getData();

			System.out.println("After the URI is" + selectedImageUri);

			// Resolve the file path of the picked image
			String[] proj = { "_data" };
			// Queries only the "_data" column of the picked item and reads the first row as the
			// file path. managedQuery ties the cursor's lifecycle to the activity.
			Cursor cursor = ctx.managedQuery(selectedImageUri, proj, null,
					null, null);
			int column_index = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			tmpstring = cursor.getString(column_index);

			camaraclick = 1;
			answer = tmpstring;
			System.out.println("++++++++++++++++++++++++++++++++ onActivityResult 222222");

		} // Photo taken with the camera
		else if (requestCode == 31 && data != null) {

			Bitmap photo;
			try {
				// The camera returns a bitmap under the "data" extra. Any failure in this block is
				// swallowed, leaving answer unchanged.
				photo = (Bitmap) data.getExtras().get("data");

				Log.e(TAG, "Picture fetched");

				int width1 = 320;
				int height1 = 470;
				// createScaledBitmap takes width then height, so passing height1 first yields a
				// bitmap 470 wide and 320 high.
				Bitmap scaledphoto = Bitmap.createScaledBitmap(photo,
						height1, width1, true);

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Compressed at JPEG quality 50 in memory, then written to whatever path imageurl
				// holds at this moment, such as the one left by an earlier 22222 result. Write
				// failures are only printed, and answer is still set to clickpath.
				scaledphoto.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

				File f = new File(imageurl);

				try {

					FileOutputStream fo = new FileOutputStream(f);
					fo.write(bytes.toByteArray());
					fo.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				answer = clickpath;
			} catch (Exception e) {

			}

			Log.e(TAG, "Picture scaled");

		} else if (requestCode == 22222 && data != null) {

			// Resolves the picked image's path first, then prepares a fresh target file to receive
			// a scaled copy.
			Uri selectedImageUri = data.getData();

			// Resolve the file path of the picked image
			String[] proj = { "_data" };
			Cursor cursor = ctx.managedQuery(selectedImageUri, proj, null,
					null, null);
			int column_index = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			tmpstring = cursor.getString(column_index);

			Random r = new Random();
			// Gives a suffix from 1 to 2000; for example, nextInt returning 41 yields
			// clickfip42.jpg under DCIM/<package>/files/ on external storage.
			int i1 = r.nextInt(2000) + 1;
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ Environment.DIRECTORY_DCIM
					+ "/"
					+ ctx.getPackageName() + "/files/" + "clickfip" + i1
					+ ".jpg";

			File Directorys = new File(
					Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/"
							+ Environment.DIRECTORY_DCIM
							+ "/"
							+ ctx.getPackageName() + "/files/");

			File _photoFile = new File(path);

			Uri.fromFile(_photoFile);
			try {
				// The directory is created before it is listed. Every regular file in it is then
				// deleted, so afterwards only the new file remains there; subdirectories are kept.
				_photoFile.getParentFile().mkdirs();

				// Checking whether the clickedimage directory
				// is empty or not
				if (Directorys.list().length != 0) {
					String[] files = Directorys.list();
					for (String temp : files) {
						// construct the file structure
						File fileDelete = new File(Directorys, temp);
						// delete the files
						if (fileDelete.isFile())
							fileDelete.delete();
					}
				}

				// answer and imageurl take the new path only if creating the file did not throw
				// IOException.
				_photoFile.getParentFile().mkdirs();
				_photoFile.createNewFile();

				answer = path;
				imageurl = path;
				Uri.fromFile(_photoFile);
			} catch (IOException e) {
				Log.e(TAG, "Could not create file.", e);
			}

			int width1 = 320;
			int height1 = 470;
			try {
				// decode bitmap from file path
				Bitmap photo = BitmapFactory.decodeFile(tmpstring);
				Log.e(TAG, "Picture fetched");

				Bitmap scaledphoto = Bitmap.createScaledBitmap(photo,
						height1, width1, true);

				// write to file

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				scaledphoto.compress(Bitmap.CompressFormat.JPEG, 60, bytes);

				File f = new File(imageurl);

				FileOutputStream fo = new FileOutputStream(f);
				fo.write(bytes.toByteArray());
				fo.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// answer becomes imageurl even when the write above failed.
			tmpstring = imageurl;
			answer = tmpstring;

		} else {
			// On RESULT_OK, the EXTRA_RESULTS list is forwarded together with the request code.
			// Any other result code sets answer to "nontbd" and forwards the result code as a
			// failure.
			if (resultCode == Activity.RESULT_OK) {

				ArrayList<String> matches = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				String s = matches.get(0);

				ReturnSpeechResults(requestCode, matches);
			} else { // Any other result code means recognition failed

				answer = "nontbd";
				ReturnSpeechFailure(resultCode);
			}

			System.out
					.println("****************************In the onActivity Result");

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each instance owns its own Timer; the constructor schedules one voiceRecogProc after the
	 * given delay, which Timer interprets as milliseconds.
	 */
	public static class voiceRecogProc1 {
		Timer timer = new Timer();

		public voiceRecogProc1(int seconds) {

			timer.schedule(new voiceRecogProc(), seconds);
		}

		/**
		 * Runs on the timer thread and posts a runnable to ctx11's UI thread that clears
		 * handsfree_flag. ctx11 must already have been set by execute, and any exception is
		 * swallowed.
		 */
		class voiceRecogProc extends TimerTask {
			@Override
			public void run() {

				try {
					Runnable _timer1 = new Runnable() {

						@Override
						public void run() {
							try {
								handsfree_flag = 0;
								System.out.println("Becore going in to STTEngine");
							} catch (Exception e_1) {
							}

						}

					};

					ctx11.runOnUiThread(_timer1);
				} catch (Exception e_11) {
				}

				// Cancelling after the post lets the timer's thread end, since each Timer here
				// only ever runs one task. Calling cancel from inside the task is allowed and does
				// not interrupt the current run.
				timer.cancel();
			}
		}
	}

}
