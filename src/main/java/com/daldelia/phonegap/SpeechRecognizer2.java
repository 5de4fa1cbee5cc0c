/*
 * Connects PhoneGap plugin calls to Android speech recognition and to image picking, keeping most
 * conversation, voice, purchase and UI state in public static fields that the rest of the app
 * shares. The five-argument execute records the action, arguments and callback id and captures the
 * host activity and contexts. Depending on the action, it then builds the recognizer intent,
 * replays a supplied text as if it were a recognition result, or schedules a short timer task.
 * Results from the recognizer, the gallery and the camera come back through onActivityResult,
 * which writes the outcome into the static answer field or forwards the recognition matches.
 * intentR is built by the initialize action and by voiceRecognizer.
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
import android.graphics.Color;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.AlarmClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import com.phonegap.api.PhonegapActivity;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.zalsator.calenderEvents.CalenderEventsActivity;
import com.zalsator.inapp.sample.util.IabHelper;
import com.zalsator.connections.ConnectionsSettingsMode;
import com.zalsator.interactive.CameraClick;
import com.zalsator.interactive.NameTheApp;
import com.zalsator.interactive.NameUser;
import com.zalsator.interactive.Text2SpeechAlarm;
import com.zalsator.interactive.Text2SpeechCal1;
import com.zalsator.interactive.Text2SpeechFun;
import com.zalsator.interactive.Text2SpeechEmail1;
import com.zalsator.interactive.Text2SpeechInter1;
import com.zalsator.playmusic.PlayAudioActivity;
import com.zalsator.interactive.Text2SpeechSms1;
import com.zalsator.threedpalfreev.ContactsDisplay;
import com.zalsator.threedpalfreev.MPSynth;
import com.zalsator.weather.WeatherforecastActivity1;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import org.apache.http.client.HttpClient;
import org.ispeech.SpeechSynthesis;
import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.nodes.Document;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.location.Address;
import android.location.Geocoder;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;
import com.twitter.OAUTH;
import com.twitter.TwitterPost;
import com.facebook.android.FBlogin;
import com.zalsator.Linkedin.LITestActivity;
import com.zalsator.newsreader.NewsRead;
import com.zalsator.newsreader.GoogleReaderActivity;
import com.zalsator.imdb.NewsWebView;
import com.zalsator.threedpalfreev.R;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.ispeech.SpeechSynthesisEvent;
import org.json.JSONObject;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.AsyncTask;
import android.provider.MediaStore;
import com.phonegap.api.LOG;
import com.zalsator.googlesearch.GoogleSearchWebView;
import com.zalsator.amazon.AmazonWebView;
import com.zalsator.booking.FlightBooking;
import com.zalsator.booking.HotelBooking;
import com.zalsator.gotowebsites.AnyWebSiteWebView;
import com.zalsator.imdb.IMDBWebView;
import com.zalsator.myebay.EbayWebView;
import com.zalsator.navigation.MyNavigationdemoActivity1;
import com.zalsator.navigation.WhereIsActivity;
import com.zalsator.nearbymaps.ATMWebView;
import com.zalsator.nearbymaps.GeneralCategWebView;
import com.zalsator.nearbymaps.HospitalsWebView;
import com.zalsator.nearbymaps.RestuarantsWebView;
import com.zalsator.nearbymaps.SchoolsWebView;
import com.zalsator.stock.StockWebView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.ispeech.error.BusyException;
import org.ispeech.error.NoNetworkException;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import android.app.ProgressDialog;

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
	 * The answer that speechfun shows. onActivityResult leaves a picked or saved image path here,
	 * or "nontbd" when recognition did not return RESULT_OK.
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
	/** "post/tweet/share [words] on|to twitter|facebook|linkedin [words]" */
	static final Pattern SOCIAL_REQUEST = Pattern.compile("(?:post|tweet|share)\\b(.*?)\\b(?:on |to )?(twitter|facebook|linkedin)\\b(.*)");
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
			result = new PluginResult(PluginResult.Status.INVALID_ACTION, "Unknown action: " + action);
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
		else if (requestCode == CAMERA_REQUEST && data != null) {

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
				// Compressed at JPEG quality 50 in memory, then written to a fresh photo file, as a
				// 22222 result is. Write failures are only printed, and answer is still set to its
				// path.
				scaledphoto.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

				newPhotoFile();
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
				answer = imageurl;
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

			newPhotoFile();

			int width1 = 320;
			int height1 = 470;
			try {
				// decode bitmap from file path
				Bitmap photo = BitmapFactory.decodeFile(tmpstring);
				if (photo == null)
					throw new FileNotFoundException("Cannot decode " + tmpstring);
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
	 * Makes a fresh photo file under DCIM/<package>/files/ on external storage, after deleting the
	 * files there, and leaves its path in answer and imageurl.
	 */
	private void newPhotoFile() {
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
		} catch (IOException e) {
			Log.e(TAG, "Could not create file.", e);
		}
	}

	/**
	 * Each instance owns its own Timer; the constructor schedules one voiceRecogProc after the
	 * given delay, which Timer interprets as milliseconds.
	 */
	public static class voiceRecogProc1 {
		Timer timer = new Timer();

		public voiceRecogProc1(int millis) {

			timer.schedule(new voiceRecogProc(), millis);
		}

		/**
		 * Runs on the timer thread and posts a runnable to ctx11's UI thread that clears
		 * handsfree_flag and, outside continuous conversation, starts the recognizer through
		 * voiceRecognizer. ctx11 must already have been set by execute, and any exception is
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
								if (handsfree_flag == 0 && contconv == 0) {
									new SpeechRecognizer2().voiceRecognizer();
								}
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



		public void voiceRecognizer()
		{
			intentR = new Intent("android.speech.action.RECOGNIZE_SPEECH");
			intentR.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
			apprecogvoice = Locale.US.toString();
			intentR.putExtra("android.speech.extra.LANGUAGE", apprecogvoice);
			intentR.putExtra("calling_package", getClass().getPackage().getName());
			intentR.putExtra("android.speech.extra.MAX_RESULTS", 5);
			try
			{
				ctx11.startActivityForResult(intentR, reqCodePopUp);
			}
			catch (Exception e)
			{
				// switch to MPSynth's activity for later calls
				ctx11 = MPSynth.a1;
				System.out.println("Exception is" + e.getMessage());
			}
		}

		public void conversationlogcontrol()
		{
			if (answer.length() < 95)
			{
				MPSynth.dummyTextLayoutAarr.setVisibility(View.INVISIBLE);
			}
			else if (answer.length() >= 95 && answer.length() < 130)
			{
				MPSynth.dummyTextLayoutAarr.setVisibility(View.GONE);
			}
			else if (answer.length() > 130)
			{
				MPSynth.dummyTextLayoutAarr.setVisibility(View.GONE);
			}
		}
		
	/**
	 * The dispatcher: shows the first recognition result as the question and hands it to the
	 * handler that its words call for. An open dialogue takes the utterance before a new request.
	 */
	public void ReturnSpeechResults(int requestCode, ArrayList<String> matches) {
		String text = "";
		if (matches != null && matches.size() > 0 && matches.get(0) != null)
			text = matches.get(0).trim().toLowerCase();
		System.out.println("ReturnSpeechResults request code " + requestCode + " text is " + text);
		final String shown = text;
		ctx11.runOnUiThread(new Runnable() {
			public void run() {
				MPSynth.question.setText(shown);
				MPSynth.qlist.add(shown);
			}
		});

		boolean yes = text.equals("yes") || text.equals("yup") || text.equals("confirm");
		boolean no = text.equals("no") || text.equals("cancel");
		boolean skip = no || text.equals("skip");
		Matcher social = SOCIAL_REQUEST.matcher(text);
		boolean socialcnf = twitter_cnf_flag == 2 || linkedin_cnf_flag == 2 || fb_cnf_flag == 2;
		if (text.length() < 1) {
			answer = noanswer[new Random().nextInt(noanswer.length)];
			texttospeech = answer;
			speechfun();
		} else if (sms_cnf_flag1 != 0) {
			texttospeech = null;
			new Text2SpeechSms1(ctx12, ctx11).Text2SpeechSms11("sms", text, text);
			speakIfSilent();
		} else if (email_cnf_flag != 0) {
			texttospeech = null;
			new Text2SpeechEmail1(ctx12, ctx11).Text2SpeechEmail11("email", text, text);
			speakIfSilent();
		} else if (alarm_cnf_flag == 1 || (alarm_cnf_flag == 2 && !yes && !no)) {
			new Text2SpeechAlarm(ctx12, ctx11).Text2SpeechAlarm11(text);
		} else if (alarm_cnf_flag == 2 && yes) {
			Intent alarm = new Intent(AlarmClock.ACTION_SET_ALARM);
			alarm.putExtra(AlarmClock.EXTRA_HOUR, alarm_hrs);
			alarm.putExtra(AlarmClock.EXTRA_MINUTES, alarm_mins);
			alarm.putExtra(AlarmClock.EXTRA_MESSAGE, alarm_purpose_details);
			ctx11.startActivity(alarm);
			alarm_cnf_flag = 0;
			alarm_purpose_details = null;
			alarm_purpose = null;
			answer = "Your reminder is set for " + String.format("%02d:%02d", alarm_hrs, alarm_mins);
			texttospeech = answer;
			speechfun();
		} else if (cal_cnf_flag == 1 || (cal_cnf_flag == 2 && !yes && !no)) {
			new Text2SpeechCal1(ctx12, ctx11).Text2SpeechCal11(text);
		} else if (cal_cnf_flag == 2 && yes) {
			Intent event = new Intent(ctx11, CalenderEventsActivity.class);
			event.putExtra("msg", cal_purpose);
			event.putExtra("beginTime", new GregorianCalendar(cal_year, cal_month, cal_date, cal_from_hr, cal_from_min).getTimeInMillis());
			event.putExtra("endTime", new GregorianCalendar(cal_year, cal_month, cal_date, cal_to_hr, cal_to_min).getTimeInMillis());
			cal_cnf_flag = 0;
			cal_purpose = null;
			cal_purpose_details = null;
			ctx11.startActivity(event);
		} else if ((alarm_cnf_flag == 2 || cal_cnf_flag == 2) && no) {
			alarm_cnf_flag = 0;
			alarm_purpose_details = null;
			alarm_purpose = null;
			cal_cnf_flag = 0;
			cal_purpose = null;
			cal_purpose_details = null;
			answer = "Okay, it is cancelled";
			texttospeech = answer;
			speechfun();
		} else if (callcontact_cnf_flag == 2 && yes) {
			callcontact_cnf_flag = 0;
			ctx11.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactnumber_tobe_called)));
			contactnumber_tobe_called = null;
		} else if (callcontact_cnf_flag == 2 && skip) {
			callcontact_cnf_flag = 0;
			contactnumber_tobe_called = null;
			answer = "Call has been cancelled";
			respanswer = answer;
			texttospeech = answer;
			speechfun();
		} else if (socialcnf && yes) {
			if (twitter_cnf_flag == 2) {
				new TwitterPost(ctx12, ctx11).twpost("social", "twitter", string_tobe_posted);
			} else {
				Intent in = new Intent(ctx11, linkedin_cnf_flag == 2 ? LITestActivity.class : FBlogin.class);
				in.putExtra("msg_details", string_tobe_posted);
				ctx11.startActivity(in);
				answer = "Please login into the " + (linkedin_cnf_flag == 2 ? "linkedin" : "facebook");
				texttospeech = answer;
				speechfun();
			}
			twitter_cnf_flag = linkedin_cnf_flag = fb_cnf_flag = 0;
		} else if (socialcnf && skip) {
			twitter_cnf_flag = linkedin_cnf_flag = fb_cnf_flag = 0;
			string_tobe_posted = null;
			answer = "Okay, the post is cancelled";
			texttospeech = answer;
			speechfun();
		} else if (navigation_cnf_flag == 1) {
			// the destination that the last turn asked for
			navigation_cnf_flag = 0;
			navigatefun(null, text);
		} else if (text.contains("alarm") || text.contains("wake me") || text.contains("remind")) {
			new Text2SpeechAlarm(ctx12, ctx11).Text2SpeechAlarm11(text);
		} else if (text.matches(".*\\b(calendar|meeting|appointment|schedule|event|task)s?\\b.*")) {
			new Text2SpeechCal1(ctx12, ctx11).Text2SpeechCal11(text);
		} else if (text.matches(".*\\b(email|mail)\\b.*")) {
			texttospeech = null;
			new Text2SpeechEmail1(ctx12, ctx11).Text2SpeechEmail11("email", null, null);
			speakIfSilent();
		} else if (text.matches(".*\\b(sms|message)\\b.*")) {
			texttospeech = null;
			new Text2SpeechSms1(ctx12, ctx11).Text2SpeechSms11("sms", null, null);
			speakIfSilent();
		} else if (text.startsWith("call ") && !text.matches("call (me|yourself) .*")) {
			Intent intent = new Intent(ctx11, ContactsDisplay.class);
			intent.putExtra("mtype", "call");
			intent.putExtra("contact_tobe_called", text.substring(5).trim());
			ctx11.startActivity(intent);
		} else if (social.matches()) {
			Intent in = new Intent(ctx11, ContactsDisplay.class);
			in.putExtra("mtype", "social");
			in.putExtra("socialmedia", social.group(2));
			in.putExtra("msg_details", (social.group(1) + " " + social.group(3)).trim().replaceAll("\\s+", " "));
			ctx11.startActivity(in);
		} else if (text.contains("weather")) {
			// weather [in/at/for PLACE]; with no place, where the user is
			Matcher place = Pattern.compile("weather.*?\\b(?:in|at|for)\\s+(.+)").matcher(text);
			String location = place.find() ? place.group(1) : null;
			if (location == null) {
				find_Location();
				location = usercurrlocation;
			}
			if (location != null)
				new WeatherforecastActivity1(ctx12, ctx11).weatherforecast(location);
			else {
				answer = "We are unable to find your current location Try again.";
				texttospeech = answer;
				speechfun();
			}
		} else if (text.matches(".*\\bshow\\b.*\\bnews\\b.*")) {
			Intent newsIntent = new Intent(ctx11, NewsWebView.class);
			newsIntent.putExtra("categ", newsCategory(text));
			ctx11.startActivity(newsIntent);
		} else if (text.matches(".*\\bnews\\b.*")) {
			// spoken by the search screen when the category is not a feed
			answer = browserresp[new Random().nextInt(browserresp.length)];
			respanswer = answer;
			texttospeech = answer;
			new GoogleReaderActivity(ctx12, ctx11).GoogleReaderActivity1(text, newsCategory(text));
		} else if (text.matches(".*\\b(navigate|directions|take me)\\b.*")) {
			Matcher route = Pattern.compile("(?:\\bfrom (.+?) )?\\bto (.+)").matcher(text);
			if (route.find()) {
				navigatefun(route.group(1), route.group(2));
			} else {
				navigation_cnf_flag = 1;
				answer = routesd[new Random().nextInt(routesd.length)];
				texttospeech = answer;
				speechfun();
			}
		} else if (text.startsWith("where am i")) {
			find_Location();
			answer = detusercurrlocation != null ? detusercurrlocation : "Please check your gprs settings";
			texttospeech = answer;
			speechfun();
		} else if (text.startsWith("where is ")) {
			webscreenfun(WhereIsActivity.class, "location", text.substring(9));
		} else if (text.contains("wifi") || text.contains("wi-fi") || text.contains("bluetooth")
				|| text.contains("airplane") || text.contains("flight mode")) {
			String type = text.contains("bluetooth") ? "bluetooth"
					: (text.contains("wifi") || text.contains("wi-fi")) ? "wifi" : "airplane";
			String onoff = text.matches(".*\\bon\\b.*") ? "on" : text.matches(".*\\boff\\b.*") ? "off" : "flip";
			new ConnectionsSettingsMode(ctx12, ctx11).ConnectionsSettings(type, onoff);
			answer = onoff.equals("flip") ? "Switching " + type : "Turning " + type + " " + onoff;
			texttospeech = answer;
			speechfun();
		} else if (text.matches(".*\\bnear ?(me|by)\\b.*")) {
			String place = text.replaceFirst("\\s*\\bnear ?(me|by)\\b.*", "");
			find_Location();
			gennearbyfun(place);
			webscreenfun(place.contains("atm") ? ATMWebView.class : place.contains("hospital") ? HospitalsWebView.class
					: place.contains("restaurant") ? RestuarantsWebView.class : place.contains("school") ? SchoolsWebView.class
					: GeneralCategWebView.class, "gensearch", place);
		} else if (text.matches(".*\\b(amazon|ebay|stock|imdb|movie|flight|hotel)s?\\b.*")) {
			// the words after the site's name; a flight or hotel search takes the whole request
			String site = text.replaceFirst(".*?\\b(amazon|ebay|stock|imdb|movie|flight|hotel)s?\\b.*", "$1");
			String words = text.replaceFirst(".*?\\b(amazon|ebay|stock|imdb|movie)s?\\b( price| quote)?( of| for)?\\s*", "");
			webscreenfun(site.equals("amazon") ? AmazonWebView.class : site.equals("ebay") ? EbayWebView.class
					: site.equals("stock") ? StockWebView.class : site.equals("flight") ? FlightBooking.class
					: site.equals("hotel") ? HotelBooking.class : IMDBWebView.class, "sstring", words);
		} else if (text.matches("(open|launch|go to) .*(\\.|website).*")) {
			webscreenfun(AnyWebSiteWebView.class, "sstring",
					text.replaceFirst("^(open|launch|go to) (the )?", "").replaceFirst(" ?website$", "").replace(" ", ""));
		} else if (text.matches("(open|launch|go to) .+")) {
			openApp(text.replaceFirst("^(open|launch|go to)\\s+(the\\s+)?", ""));
		} else if (text.startsWith("play ")) {
			String song = text.substring(5).trim();
			if (playoryoutube(song) == 1) {
				Intent intent = new Intent(ctx11, PlayAudioActivity.class);
				intent.putExtra("song", song);
				ctx11.startActivity(intent);
				answer = "Here I go";
			} else {
				answer = "I'm sorry. I couldn't find " + song + " on your device";
			}
			texttospeech = answer;
			speechfun();
		} else if (text.matches(".*\\b(photo|camera|gallery)s?\\b.*")) {
			if (text.contains("gallery") || text.contains("choose") || text.contains("pick")) {
				ctx11.startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 22222);
			} else {
				new CameraClick().execute();
			}
		} else if (text.contains("my name is") || text.startsWith("call me ")) {
			new NameUser(ctx12, ctx11).NameUser1(text);
		} else if (text.contains("your name is") || text.startsWith("call yourself ")) {
			new NameTheApp(ctx12, ctx11).NametheApp1(text);
		} else if (text.startsWith("search ") || text.startsWith("google ")) {
			// search X / google X: the search page for X, which speaks texttospeech
			webscreenfun(GoogleSearchWebView.class, "sstring", text.substring(7).trim());
			texttospeech = answer;
		} else if (!new Text2SpeechInter1(ctx12, ctx11).Text2SpeechInter11(text)) {
			// anything else is answered from the web
			tstr1 = text;
			downloadAnswer1();
		}
	}

	/**
	 * Speaks respanswer after a dialogue handler that did not speak itself; the caller clears
	 * texttospeech before the handler runs, and a handler that speaks sets it.
	 */
	private void speakIfSilent() {
		if (texttospeech == null) {
			texttospeech = respanswer;
			speechfun();
		}
	}

	/** The category words of a news request: "read the sports news" gives "sports"; none gives null. */
	private String newsCategory(String text) {
		String categ = text.replaceAll("\\b(show|read|tell|give|get|me|the|some|latest|news|about|on|for|of)\\b", " ").trim();
		return categ.length() > 0 ? categ.replaceAll("\\s+", " ") : null;
	}

		  private void ReturnSpeechFailure(int returnCode)
		  {
		    PluginResult result = new PluginResult(PluginResult.Status.ERROR, Integer.toString(returnCode));
		    result.setKeepCallback(false);
		    this.error(result, speechRecognizerCallbackId);
		    speechRecognizerCallbackId = "";
		  }
		  
	public HttpParams getParams() 
	{
		HttpParams parameters = new BasicHttpParams();
		HttpProtocolParams.setUseExpectContinue(parameters, false);
		return parameters;
	}
	
	public void prepareTTSEngine()
	{
		try
		{
            synthesis = SpeechSynthesis.getInstance(ctx11);
            
            synthesis.setSpeechSynthesisEvent(new SpeechSynthesisEvent() 
            {
              public void onPlaySuccessful() 
              {
            	  try 
      			  {
            		  Runnable speechsyncancel = new Runnable()
         			  {
         					public void run() 
         					{
         						nativeOnClick("speechsynccancel");
         					}
         			  }; ctx11.runOnUiThread(speechsyncancel);
       			  }catch (Exception e)
            	  	{
       			  }
            	  
            	  if(newsreadflag > 0)
            	  {
            		  NewsRead nr = new NewsRead();
		    			nr.NewsOn();
            	  }		
            	  
            	  else if(handsfree_flag == 0 && contconv == 0)
            	  {
					  Runnable voiceRecogProc1 = new Runnable()
					  {
							public void run() 
							{
								try
						    	{
							      	new voiceRecogProc1(1);
								} 
								catch(Exception e)
								{
									e.printStackTrace();
								}
					        }
					  }; ctx11.runOnUiThread(voiceRecogProc1);
			      }   
              	
              }
              public void onPlayStopped() 
              {
                Log.i("PLAYSTOPPED", "onPlayStopped");
                answer2="nontbd";
              }
              public void onPlayFailed(Exception e) 
              {
                Log.e("PLAYFAILED", "onPlayFailed");
                answer2="nontbd";
                playstarted=-1;
                playcompleted=-1;
                answer2="nontbd";
              }

              public void onPlayStart() 
              {
            	  respprocessing = 1;
                playstarted=-1;
                
                MPSynth.nativetalkfuns();
                Log.i("MyStt3Activity", "SR2 at 7466 onPlayStart the answer is"+answer);
                
              }

              public void onPlayCanceled() 
              {
            	respprocessing = 1;
            	answer2="nontbd";
                Log.i("PLAYCANCELLED", "onPlayCanceled");
              }
            });
            
            synthesis.setVoiceType(appvoice);
		}
        catch(Exception e)
        {
        	answer2="nontbd";
        }
		
	}
	
	public void twpost()
	{
		HttpParams myParams = new BasicHttpParams();
	    HttpProtocolParams.setVersion(myParams, HttpVersion.HTTP_1_1);
	    HttpProtocolParams.setContentCharset(myParams, "ISO-8859-1");
	    HttpProtocolParams.setUseExpectContinue(myParams, false);
	    HttpConnectionParams.setTcpNoDelay(myParams, true);
	    HttpConnectionParams.setSocketBufferSize(myParams, 8192);

	    // Create and initialize scheme registry 
	    SchemeRegistry schemeRegistry = new SchemeRegistry();
	    schemeRegistry.register(
	            new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	    schemeRegistry.register(
	            new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

	    ClientConnectionManager cm = new ThreadSafeClientConnManager(myParams, schemeRegistry);

	    mClient = new DefaultHttpClient(cm, myParams);
	    mSettings = ctx.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		mConsumer = new CommonsHttpOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
		if(!mSettings.contains("user_token") || !mSettings.contains("user_secret"))
		{
			mProvider = new CommonsHttpOAuthProvider("https://twitter.com/oauth/request_token", "https://twitter.com/oauth/access_token",
					"https://twitter.com/oauth/authorize");
			mProvider.setOAuth10a(true);
			String authUrl;
			mSettings = ctx.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			try 
			{
				 authUrl = mProvider.retrieveRequestToken(mConsumer, OAUTH.CALLBACK_URI.toString());
				 saveRequestInformation1(mSettings, mConsumer.getToken(), mConsumer.getTokenSecret());
				 ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(authUrl)));
				 return;
			} 
			catch (OAuthMessageSignerException e)
			{
				e.printStackTrace();
			} 
			catch (OAuthNotAuthorizedException e)
			{
				e.printStackTrace();
			} 
			catch (OAuthExpectationFailedException e)
			{
				e.printStackTrace();
			} 
			catch (OAuthCommunicationException e)
			{
				e.printStackTrace();
			}
		}
		//Setting up the appToken and appSecret with Twitter4j 
		if(mSettings.contains("user_token") && mSettings.contains("user_secret"))
		{
			mToken = mSettings.getString("user_token", null);
			mSecret = mSettings.getString("user_secret", null);
			if (mToken != null && mSecret != null)
				mConsumer.setTokenWithSecret(mToken, mSecret);
			
			AccessToken a = new AccessToken(mToken,mSecret);
			Twitter twitter = new TwitterFactory().getInstance();
			twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
			twitter.setOAuthAccessToken(a);
			try 
			{
				int ulID = (int)twitter.getId();
			} catch (IllegalStateException e) 
			{
				e.printStackTrace();
			} catch (TwitterException e) 
			{
				e.printStackTrace();
			}
			
		}
		
		HttpGet verify_cred = new HttpGet("http://twitter.com/account/verify_credentials.json");
		System.out.println("Before the post");
		try
		{
			HttpPost status = new HttpPost("https://twitter.com/statuses/update.json");
			List<BasicNameValuePair> post = new LinkedList<BasicNameValuePair>();
			post.add(new BasicNameValuePair("status", "Test Messgae from App+++++++"));
			status.setEntity(new UrlEncodedFormEntity(post,"UTF-8"));			
			status.setParams(getParams()); 
			System.out.println("Before the Consumer sign");
			mConsumer.sign(status);
			System.out.println("Before the post fun");
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			String responseBody = mClient.execute(status, responseHandler);
			System.out.println("After post");
			new JSONObject(responseBody);
			System.out.println("After response");
		}
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		} 
		catch (OAuthMessageSignerException e)
		{
			e.printStackTrace();
		} 
		catch (OAuthExpectationFailedException e)
		{
			e.printStackTrace();
		} 
		catch (OAuthCommunicationException e) 
		{
			e.printStackTrace();
		} 
		catch (ClientProtocolException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	 }
	
	public void openApp(String app_name)
	{
		System.out.println("app name is "+app_name);
		int found=0;
		PackageManager packagemgr = ctx.getPackageManager();
		List<ApplicationInfo> apps=packagemgr.getInstalledApplications(PackageManager.GET_META_DATA);
		String app1 = "";
        String app3 = "";
    	  for (ApplicationInfo packageInfo : apps) 
    	   {
      	    if (packagemgr.getLaunchIntentForPackage(packageInfo.packageName)!=null && !packagemgr.getLaunchIntentForPackage(packageInfo.packageName).equals(""))
    		{
      		   System.out.println("PACKAGE 01 Name :"+packageInfo.packageName);	
    		   System.out.println("PACKAGE 02 Intent For Package :"+packagemgr.getLaunchIntentForPackage(packageInfo.packageName));
     		   System.out.println(" PACKAGE 03 Application Label :"+packagemgr.getApplicationLabel(packageInfo));
    		   System.out.println("PACKAGE 04 name is "+packagemgr.getLaunchIntentForPackage(packageInfo.packageName)); 
    		   System.out.println("PACKAGE 05app1 is "+packageInfo.packageName);
    		   app1 = packageInfo.packageName;
    		   if(app1!=null && (app1.toLowerCase().contains(app_name) || packagemgr.getApplicationLabel(packageInfo).toString().toLowerCase().contains(app_name)
        			   || packagemgr.getLaunchIntentForPackage(packageInfo.packageName).toString().toLowerCase().contains(app_name)))
    		   {
    			   System.out.println("PACKAGE 06 before launching "+packageInfo.packageName);
    				found=1;
    			try
    			{
    				Intent appIntent2 = packagemgr.getLaunchIntentForPackage(packageInfo.packageName);
    				app3 = appIntent2.toString();
    				Intent appIntent = ctx.getPackageManager().getLaunchIntentForPackage(app3);
    				appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
    				ctx.startActivity(appIntent);
    			}
    			catch (Exception e)
    			{
    			}
    			
    			try
    			{
					ctx.startActivity(packagemgr.getLaunchIntentForPackage(app1));
    			}
    			catch (Exception e)
    			{
    			}
    			break;
    		 }
    		   else 
    			   System.out.println("After the if condition");
    		}
    	}
    	
		if(found==1)
		{
				answer = "Here I go";
		}
		else
		{
			answer = "I'm sorry. Couldn't able to find the application with the name"+app_name;
		}
		texttospeech=answer;
		speechfun();
			
	}

	   
    public static void  saveRequestInformation1(SharedPreferences settings, String token, String secret) 
	{
		// null means to clear the old values
		SharedPreferences.Editor editor = settings.edit();
		if (token == null) 
		{
			editor.remove("request_token");
		} 
		else 
		{
			editor.putString("request_token", token);
		}
		if (secret == null) 
		{
			editor.remove("request_secret");
		} 
		else 
		{
			editor.putString("request_secret", secret);
		}
		editor.commit();
	}
	public void showSmsDialog()
	{
		 AlertDialog.Builder builder = new AlertDialog.Builder(ctx11);
		 
		//custom dialog
		dialogSms =new Dialog(ctx11);
		dialogSms.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialogSms.getWindow();
		Display display = ctx11.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		window.setLayout(width - (width /1/3), height -(height /1/4 ));
		window.setGravity(Gravity.BOTTOM);
		dialogSms.setContentView(R.layout.smslistmessages);
 	     
		
		dialogSmsListView = (ListView) dialogSms.findViewById(R.id.listView1);
		
		
        dialogSmsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id)
			{
			}
        });

        LayoutInflater inflater = ctx11.getLayoutInflater();
        View view = inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
        
        final TextView title = (TextView) view.findViewById(android.R.id.text1);
        final CheckedTextView Ctitle =  (CheckedTextView) view.findViewById(android.R.id.text1);
        
        String[] aSmsMsgDetails = new String[smsMsgDetails.size()];
        aSmsMsgDetails = smsMsgDetails.toArray(aSmsMsgDetails);
        title.setText("TESTING");
         
        
        Ctitle.setTextColor(Color.WHITE);
        
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(ctx11, android.R.layout.simple_list_item_1,android.R.id.text1, aSmsMsgDetails)
        {
                public View getView(int position, View convertView, ViewGroup parent) 
                {

                        TextView textView = (TextView) super.getView(position, convertView, parent);
                        textView.setTextColor(Color.WHITE);

                        return textView;
                }
        };
        
        dialogSmsListView.setAdapter( adapter);
        dialogSmsListView.setItemChecked(0, true);
        dialogSmsListView.setItemsCanFocus(true);
		
        title.setTextColor(Color.WHITE);
        Ctitle.setTextColor(Color.WHITE);
        dialogSms.show();
	}
	
	public void find_locationmap()
	{
		Geocoder geoCoder = new Geocoder(SpeechRecognizer2.ctx.getApplicationContext());

		try {
		  List<Address> addresses = geoCoder.getFromLocationName("Hyderabad", 5);

		  // Sometimes you need to pick one of the results. I just take the first one.
		  if (addresses != null) {
		        Address address = addresses.get(0);
		        double lng = address.getLongitude();
		        double lat = address.getLatitude();

		        int lat1 = (int) (lat*1E6);
		        
		        int long1 = (int) (lng*1E6);
		        System.out.println(	"------------------Latitude and Longitude is"+lat1+"And the "+long1);
		 }
		} catch (Exception e) {
		   e.printStackTrace();//Handle exception
		}
		
	}

	
	public void find_Location()
	{
			try {
				find_Location3();
				find_Location3();
				if(usercurrlocation == null || detusercurrlocation == null || usercurrlocation.length() < 1 || detusercurrlocation == null || detusercurrlocation.length() < 1 )
					find_Location3();
				
			} catch (Exception e) {
		}
	}


/*
 * Finds the device's position by trying location providers in turn, turns the first fix into a
 * place description through reverse geocoding, and stores the results in static fields that other
 * code can read. find_Location3 needs the static ctx12 and ctx to be set first. Its listeners
 * write ls_location and ls_provider, and it fills detusercurrlocation, usercurrlocation and
 * usercurrlocationnearby from the first returned Address. Because every field is static, one
 * result is shared by all instances, and a fix already held in ls_location makes later calls skip
 * the provider search. hasImageCaptureBug is an unrelated check of the build identity against a
 * fixed list.
 */
    /**
     * Tries GPS, network, passive, then the best enabled provider, stopping at the first that
     * yields a Location, then reverse-geocodes that Location into the static string fields.
     */
    public void find_Location3(){
    	// Use the LocationManager class to obtain GPS locations
		LocationManager mlocManager = null;
		LocationListener mlocListener;
		Log.d("Find Location", "in find_location");
		System.out.println("++++++++++++++++++++++++++++++++In Find location +++++++++++++++++");
		try
		{
			mlocManager = (LocationManager)ctx12.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		}
		catch (Exception e)
		{
			
		}	
		// This branch never reads a last-known GPS fix, so it can set ls_location only through the
		// listener callback, never synchronously here.
		if(ls_location == null){
			// get the GPS Location
			mlocListener = new LocationListener() 
			{ 
				@Override 
				public void onLocationChanged(Location mlocation) 
				{
					ls_location = mlocation;					
					((LocationManager)ctx12.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
				}
				@Override 
				public void onProviderEnabled(String provider) 
				{ 
				} 
				@Override 
				public void onProviderDisabled(String provider) 
				{
				} 
			    @Override
			    public void onStatusChanged(String provider, int status, Bundle extras) {
			    	ls_provider = provider;
			    }
			}; 
		    // Zero minimum time and zero minimum distance ask for every update the provider
		    // produces.
		    mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
		    if(ls_location == null)
		    	System.out.println("LOCATION GPS 1 is null");
		    else
		    	System.out.println("LOCATION GPS 1 is not null");
		}
		if(ls_location == null){
			// Fall back to the network provider
			 mlocListener = new LocationListener() 
		    { 
		        public void onLocationChanged(Location mlocation) 
		        {
		        	ls_location = mlocation;
		        	((LocationManager)ctx12.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		        } 
				@Override 
				public void onProviderEnabled(String provider) 
				{ 
					
				} 
				@Override 
				public void onProviderDisabled(String provider) 
				{
					
				} 
			    @Override
			    public void onStatusChanged(String provider, int status, Bundle extras) {
			    	ls_provider = provider;
			    }
		    }; 
		    // Unlike the GPS branch, the network branch also reads the cached last-known fix right
		    // away, so it can fill ls_location during this call.
		    mlocManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener);
		    ls_location = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		    	if(ls_location == null)
		    		System.out.println("LOCATION NP 0 is null");
		    	else
		    		System.out.println("LOCATION NP 0 is not null");      
		}
		if(ls_location == null){
			// Fall back to the passive provider
			 mlocListener = new LocationListener() 
		    { 
		        public void onLocationChanged(Location mlocation) 
		        {
		        	ls_location = mlocation;
		        	((LocationManager)ctx12.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		        } 
				@Override 
				public void onProviderEnabled(String provider) 
				{ 
					
				} 
				@Override 
				public void onProviderDisabled(String provider) 
				{
					
				} 
			    @Override
			    public void onStatusChanged(String provider, int status, Bundle extras) {
			    	ls_provider = provider;
			    }
		    }; 
		    mlocManager.requestLocationUpdates( LocationManager.PASSIVE_PROVIDER, 0, 0, mlocListener);
    	    // The passive provider returns fixes that other requesters already caused, so this
    	    // read costs no new positioning work.
    	    ls_location = mlocManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
	    	if(ls_location == null){
	    		System.out.println("LOCATION PASSIVE_PROVIDER 2 is null");
	    	}
	    	else{
	    		System.out.println("LOCATION PASSIVE_PROVIDER 2 is not null");
	    	}		    
		}
		if(ls_location == null){
		    // Fall back to the best enabled provider for the criteria
			System.out.println("LOCATION 2 is null");
		    // Last resort: fine accuracy, low power, cost allowed, no altitude or bearing, used to
		    // let the platform choose among enabled providers.
		    Criteria criteria = new Criteria();
		    criteria.setAccuracy(Criteria.ACCURACY_FINE);
		    criteria.setAltitudeRequired(false);
		    criteria.setBearingRequired(false);
		    criteria.setCostAllowed(true);
		    criteria.setPowerRequirement(Criteria.POWER_LOW);
	
		    //NETWORK_PROVIDER for quick, low precision results.
		    //GPS_PROVIDER for longer, more accurate results.
		    //PASSIVE_PROVIDER piggy-backs on location fixes obtained by other applications.
		    
		    ls_provider = mlocManager.getBestProvider(criteria, true);
		    // getBestProvider with enabledOnly true returns null when no enabled provider fits, in
		    // which case ls_location stays null and no geocoding happens.
		    if(ls_provider != null){
		    
		    	mlocListener = new LocationListener() 
			    { 
			        public void onLocationChanged(Location mlocation) 
			        {
			        	ls_location = mlocation;
			        	((LocationManager)ctx12.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
			        } 
					@Override 
					public void onProviderEnabled(String provider) 
					{ 
						
					} 
					@Override 
					public void onProviderDisabled(String provider) 
					{
						
					} 
				    @Override
				    public void onStatusChanged(String provider, int status, Bundle extras) {
				    	ls_provider = provider;
				    }
			    }; 
			    mlocManager.requestLocationUpdates( ls_provider, 0, 0, mlocListener);
			    ls_location = mlocManager.getLastKnownLocation(ls_provider);
		    }
		    if(ls_location == null)
		    	System.out.println("LOCATION WIFI 3 is null");
		    else
		    	System.out.println("LOCATION WIFI 3 is not null");
		}
		if(ls_location != null){ 
			String nearbyinfo = null;
		    Location mlocation = ls_location;
			List<Address> addresses = null;
			try { 
				System.out.println("The latitude  is" + mlocation.getLatitude() + "And longitude is" + mlocation.getLongitude());
				double lat = mlocation.getLatitude();
				double longi = mlocation.getLongitude();
				Geocoder gcd = new Geocoder(ctx.getApplicationContext(), Locale.getDefault());
				// At most one result is requested, so the list holds zero or one Address and reads
				// of index 1 or 2 below throw; each such read sits in a try whose catch abandons
				// the rest of that block.
				addresses = gcd.getFromLocation(lat, longi, 1);
			} catch (Exception e) {
				// Query the Google geocoding web service as a fallback
				double lat = mlocation.getLatitude();
				double longi = mlocation.getLongitude();
				// Only reached when the Geocoder step throws; the coordinates are put into a query
				// string and passed to parser_Json.getJSONfromURL, whose result is discarded, so
				// addresses stays null and nothing below runs.
				String strURL = "http://maps.googleapis.com/maps/api/geocode/json?address="+ lat+","+longi+"&sensor=true";
				try {
				parser_Json.getJSONfromURL(strURL);
				e.printStackTrace();
				}
				catch (Exception me) { 
					
				}
			 }
		// Builds currentLocation by appending fields in a fixed order, each separated by a space,
		// with the first present field starting the string.
		if (addresses != null && addresses.size() > 0) 
		{
			String currentLocation = null;
			// marker is never changed, so the feature name, when present, always starts the string
			// rather than being appended.
			int marker = 0;
			try
			{
				if(addresses.get(0).getFeatureName() != null)
				{
					if (marker != 0) currentLocation = currentLocation + " " + addresses.get(0).getFeatureName();
					else 
					currentLocation = addresses.get(0).getFeatureName();
					System.out.println("NEARBY Feature Name" + addresses.get(0).getFeatureName());	
				}
			}
			catch (Exception e)
			{	
			}
			try
			{				
				if(addresses.get(0).getPhone() != null)
				{
					if (currentLocation != null) currentLocation = currentLocation + " Ph " + addresses.get(0).getPhone();
					else 
					currentLocation = addresses.get(0).getPhone();
					System.out.println("NEARBY getPhone()" + addresses.get(0).getPhone());	
				}
			}
			catch (Exception e)
			{	
			}			
			try
			{
				// With a single-result list, get(1) throws here, so the index-2 check on the next
				// condition is never reached.
				if(addresses.get(1) !=null && addresses.get(1).getFeatureName() != null)
				{
					if (currentLocation != null) currentLocation = currentLocation + " Ph " + addresses.get(1).getFeatureName();
					else 
					currentLocation = addresses.get(0).getPhone();
					System.out.println("NEARBY getPhone()" + addresses.get(0).getFeatureName());
				}					
				if(addresses.get(2) !=null && addresses.get(2).getFeatureName() != null)
				{
					if (currentLocation != null) currentLocation = currentLocation + " Ph " + addresses.get(2).getFeatureName();
					else 
					currentLocation = addresses.get(2).getFeatureName();
					System.out.println("NEARBY getPhone()" + addresses.get(0).getFeatureName());	
				}
			}
			catch (Exception e)
			{	
			}
			try
			{
				if(addresses.get(0).getPremises() != null)
				{
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getPremises();
					else 
					currentLocation = addresses.get(0).getPremises();
					System.out.println("NEARBY getPremises()" + addresses.get(0).getPremises());
				}
				// Reached only after the premises of the first Address are handled; get(1) then
				// throws and ends this block.
				if(addresses.get(1) !=null && addresses.get(1).getPremises() != null)
				{
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(1).getPremises();
					else 
					currentLocation = addresses.get(1).getPremises();
					System.out.println("NEARBY getPremises()" + addresses.get(1).getPremises());
				}
			}
			catch (Exception e)
			{
			}
			if(addresses.get(0).getPostalCode() != null)
			{
				if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getPostalCode();
				else 
				currentLocation = addresses.get(0).getPostalCode();
				System.out.println("NEARBY getPostalCode()" + addresses.get(0).getPostalCode());
			}
			
			// An address line equal (ignoring case) to the feature name is skipped so the same
			// text is not repeated.
			if(addresses.get(0).getAddressLine(0) != null && !addresses.get(0).getAddressLine(0).equalsIgnoreCase(addresses.get(0).getFeatureName()))
			{
				if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getAddressLine(0);
				else 
				currentLocation = addresses.get(0).getAddressLine(0);
				System.out.println("NEARBY getAddressLine(0)" + addresses.get(0).getAddressLine(0));
			}
			if(addresses.get(0).getAddressLine(1) != null && !addresses.get(0).getAddressLine(1).equalsIgnoreCase(addresses.get(0).getFeatureName()))
			{
				if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getAddressLine(1);
				else 
				currentLocation = addresses.get(0).getAddressLine(1);
				System.out.println("NEARBY getAddressLine(1) " + addresses.get(0).getAddressLine(1));
			}
			if(addresses.get(0).getAddressLine(2) != null && !addresses.get(0).getAddressLine(2).equalsIgnoreCase(addresses.get(0).getFeatureName()))
			{
				if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getAddressLine(2);
				else 
				currentLocation = addresses.get(0).getAddressLine(2);
				System.out.println("NEARBY getAddressLine(0)" + addresses.get(0).getAddressLine(2));
			}
			System.out.println("CUrr Location is " + currentLocation);
			if(addresses.get(0).getSubLocality() != null)
			{
				// Appended only when not already a substring; for example "12 Hill Road Kothrud
				// Pune" already contains "Kothrud", so it is not added again. A null
				// currentLocation stays null here.
				if (currentLocation != null && !currentLocation.contains(addresses.get(0).getSubLocality()))
				{
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getSubLocality();
					else 
					currentLocation = addresses.get(0).getSubLocality();
				}
				// nearbyinfo takes the first non-null of sub-locality, locality, sub-admin area
				// and admin area, in that order.
				nearbyinfo =  addresses.get(0).getSubLocality();
				System.out.println(" NEARBY Sub Locality" + addresses.get(0).getSubLocality());	
			}
			if(addresses.get(0).getLocality() != null)
			{
				if (currentLocation != null && !currentLocation.contains(addresses.get(0).getLocality())){
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getLocality();
					else 
					currentLocation = addresses.get(0).getLocality();
				}
				if(nearbyinfo == null)
					nearbyinfo = addresses.get(0).getLocality();
				System.out.println("NEARBY Locality" + addresses.get(0).getLocality());
			}
			System.out.println("1 CUrr Location is " + currentLocation);
			// The sub-admin area is skipped when it equals the locality, which avoids a repeated
			// city name.
			if(addresses.get(0).getSubAdminArea() != null && !addresses.get(0).getSubAdminArea().equalsIgnoreCase(addresses.get(0).getLocality()))
			{
				if (currentLocation != null && !currentLocation.contains(addresses.get(0).getSubAdminArea())){
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getSubAdminArea();
					else 
					currentLocation = addresses.get(0).getLocality();
				}
				if(nearbyinfo == null)
					nearbyinfo = addresses.get(0).getSubAdminArea();
				System.out.println("NEARBY getSubAdminArea()" + addresses.get(0).getSubAdminArea());
			}
			System.out.println("11 CUrr Location is " + currentLocation);
			if(addresses.get(0).getAdminArea() != null)
			{
				if (currentLocation != null && !currentLocation.contains(addresses.get(0).getAdminArea())){
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getAdminArea();
					else 
					currentLocation = addresses.get(0).getLocality();
				}
				if(nearbyinfo == null)
					nearbyinfo = addresses.get(0).getAdminArea();
				System.out.println("NEARBY getAdminArea()" + addresses.get(0).getAdminArea());
			}
			System.out.println("111 CUrr Location is " + currentLocation);
			if(addresses.get(0).getUrl() != null)
			{
				if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getUrl();
				else 
				currentLocation = addresses.get(0).getUrl();
				System.out.println("NEARBY url" + addresses.get(0).getUrl());
			}
			detusercurrlocation = currentLocation;
			// counter records additions to usercurrlocationnearby and gates the admin-area append
			// below: it must stay under 2.
			int counter = 0;
			//Set Global variables
			if(addresses.get(0).getCountryName() != null && addresses.get(0).getCountryName().equalsIgnoreCase("india"))
			{
				// For India the short name prefers locality, then sub-admin area, then admin area,
				// and the nearby name is nearbyinfo; elsewhere nearbyinfo is used for both when
				// present, and counter starts at 1.
				if(addresses.get(0).getLocality() != null){
				usercurrlocation = addresses.get(0).getLocality();
			}else if (addresses.get(0).getSubAdminArea() != null){
				usercurrlocation = addresses.get(0).getSubAdminArea();
			}else 
				usercurrlocation = addresses.get(0).getAdminArea();			
			usercurrlocationnearby = nearbyinfo;
			}
			else
			{
				if(nearbyinfo != null){
					counter++;
					usercurrlocation = nearbyinfo;
					usercurrlocationnearby = nearbyinfo;
				}
				else if(addresses.get(0).getLocality() != null){
					usercurrlocation = addresses.get(0).getLocality();
				}
				else
					usercurrlocation = addresses.get(0).getAdminArea();						
			}
			System.out.println("Current location is" + usercurrlocation + "And usercurrlocationnearby is" + usercurrlocationnearby);
			try{
				// Sits in a try because usercurrlocationnearby can be null here. Example: nearby
				// "Kothrud" and locality "Pune" give "Kothrud Pune" and raise counter, and the
				// admin check then fails because the combined text no longer equals "Pune".
				if(addresses.get(0).getLocality() != null && !usercurrlocationnearby.equalsIgnoreCase(addresses.get(0).getLocality()))
				{
					counter++;
					if (usercurrlocationnearby != null) usercurrlocationnearby = usercurrlocationnearby + " " + addresses.get(0).getLocality();
					else 
					usercurrlocationnearby = addresses.get(0).getLocality();
				}
				// Example: nearby equals locality "Pune" in India, counter is 0, so the admin area
				// is appended, giving "Pune Maharashtra".
				if(counter < 2 && addresses.get(0).getAdminArea() != null && usercurrlocationnearby.equalsIgnoreCase(addresses.get(0).getLocality()))
				{
					if (usercurrlocationnearby != null) usercurrlocationnearby =  usercurrlocationnearby + " " + addresses.get(0).getAdminArea();
					else 
					usercurrlocationnearby = addresses.get(0).getAdminArea();
				}
			}
			catch (Exception e){
			}
		}
		}
		System.out.println("Location Manager set to false");
	    // The returned list is discarded; this call does not unregister any of the listeners added
	    // above.
	    mlocManager.getProviders(false);
	}

    /**
     * Helper method to find out if the device is known for image capture bug
     *
     * @return true if the device is in the list of known devices with the bug
     */
    public boolean hasImageCaptureBug()
    {
        // list of known devices that have the bug
        ArrayList<String> devices = new ArrayList<String>();
        // The list is rebuilt on each call; entries are brand/product/device triples joined by
        // slashes.
        devices.add("android-devphone1/dream_devphone/dream");
        devices.add("generic/sdk/generic");
        devices.add("vodafone/vfpioneer/sapphire");
        devices.add("tmobile/kila/dream");
        devices.add("verizon/voles/sholes");
        devices.add("google_ion/google_ion/sapphire");
        // Matching uses exact, case-sensitive string equality; for example an emulator reporting
        // brand "generic", product "sdk" and device "generic" forms "generic/sdk/generic" and
        // returns true.
        return devices.contains(android.os.Build.BRAND + "/" + android.os.Build.PRODUCT + "/" + android.os.Build.DEVICE);
    }

/*
 * Answers a spoken query by fetching either a Google results page, parsed with Jsoup, or a
 * DuckDuckGo JSON reply, using the text in tstr1. The work runs in AsyncTask background threads.
 * The chosen short answer goes into the static tmpanswertosay and texttospeech, and speechfun then
 * speaks it through one of two engines picked by ttsIdentifier. When no answer is found, a random
 * canned reply is stored and GoogleSearchWebView is started with the query. Most state is static
 * and shared with MPSynth and Text2SpeechFun, so tstr1, ctx, ctx11, ctx12, synthesis and the
 * animations must be set before the methods that read them run.
 */
	/**
	 * Scrapes a Google search result page for the query in tstr1 and speaks
	 * the extracted answer; falls back to opening a search view.
	 */
	private synchronized void downloadAnswer() {
		// All the work, including speechfun and startActivity, runs in doInBackground;
		// onPostExecute does nothing, and the returned bitmap is always null.
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

			@Override
			public Bitmap doInBackground(final Void... params) {
				Bitmap bitmap = null;

				// Only spaces are replaced, so "capital of france" becomes "capital+of+france"; no
				// other characters are URL-encoded.
				final String querystring = tstr1.replaceAll(" ", "+");
				System.out
						.println("Query String is" + querystring);
			
				System.out
						.println("Str1 String is" + tstr1);
		
				try {

					// A 10 second timeout applies; an IOException is caught at the bottom and ends
					// the task without speech or fallback.
					docG = Jsoup.connect(
							"https://www.google.co.in/search?q="
									+ querystring).timeout(10000).get();
							String title = docG.title();
							System.out.print("title is " + title);
					Elements newsHeadlines = docG
							.select("#knop div div span span b");
					System.out.println("newsHeadlines.text() is "
							+ newsHeadlines.text());
					System.out.println("newsHeadlines.text().length is "
							+ newsHeadlines.text().length());
					// The branch depends on whether the knowledge-panel headline text is empty.
					if ((newsHeadlines != null)
							&& (!newsHeadlines.text().equals(""))) {
						try {
							Elements s = docG
									.select("#rso ol li div table tbody tr td table tbody tr td ol li");
							answer = s.text();
							System.out.println("ENCYLO at if the answer is"
									+ answer);
							// The start offset goes just past the last "org " token: in
							// "en.wikipedia.org Paris is", lastIndexOf gives 13, and adding 4
							// gives 17, the "P".
							int tmpwikibpos = answer.lastIndexOf("org ");

							if (tmpwikibpos > 0) {
								System.out
										.println("-1 In the org scenario if");

								tmpwikibpos = tmpwikibpos + 4;
								if ((tmpwikibpos > 0)
										&& (tmpwikibpos <= answer.length())) {
									answer.substring(tmpwikibpos);
								}
							} else {
								System.out.println("-11 In the com scenario if");
								tmpwikibpos = answer.lastIndexOf("com ");
								System.out
										.println("-11 In the org scenario if");

								if (tmpwikibpos > 0) {
									System.out
											.println(" 333 In the com scenario if");

									tmpwikibpos = tmpwikibpos + 4;

									if ((tmpwikibpos >= 0)
											&& (tmpwikibpos < answer.length())) {
										answer.substring(tmpwikibpos);
									}
								} else {
									// With no domain marker the slice starts at 0.
									tmpwikibpos = 0;
								}
							}

							System.out.println("0 Answer is" + answer);

							if (tmpwikibpos < 0) {
								tmpwikibpos = 0;
							}
							System.out
									.println("0 Answer is before parsing"
											+ answer);
							// The end is cut at "Wikipedia"; when that word is absent, the end
							// becomes the full length, so the whole tail is kept.
							int tmpwikiepos = answer.indexOf("Wikipedia");
							if ((tmpwikiepos < 0) && (tmpwikiepos < 150)) {
								tmpwikiepos = answer.length();
							}
							// When both bounds are in range the answer becomes the slice between
							// them; for "en.wikipedia.org Paris is Wikipedia" that is start 17 up
							// to the index of "Wikipedia".
							if ((tmpwikiepos > 0)
									&& (tmpwikiepos <= answer.length())
									&& (tmpwikibpos >= 0)
									&& (tmpwikibpos < answer.length())) {
								answer = answer.substring(tmpwikibpos,
										tmpwikiepos);

								System.out
										.println("++++++++++++In the substring is"
												+ answer);
							}

							else if (answer.length() > 150) {
								System.out
										.println("1 Answer is before parsing"
												+ answer);
								// Otherwise, text over 150 characters is cut at a space: if the
								// last space in the first 150 characters is at 140, the end
								// becomes 139, and as an exclusive bound it keeps characters up to
								// index 138.
								String tmpansw = answer.substring(0, 150);

								int tmpwikiepos1 = tmpansw.lastIndexOf(" ") - 1;
								if ((tmpwikiepos1 >= 0)
										&& (tmpwikiepos1 < answer.length())
										&& (tmpwikibpos >= 0)
										&& (tmpwikibpos < answer.length())) {
									answer = answer.substring(tmpwikibpos,
											tmpwikiepos1);
								}

							}

							// The trimmed text is saved for speech before answer is overwritten
							// below with the headline plus description for display.
							tmpanswertosay = answer;

							System.out.println("1 Answer is " + answer);
							Elements descriptionof = docG
									.select("#knop div div div div");

							answer = newsHeadlines.text()
									+ descriptionof.text();
							System.out.println("2 Answer is " + answer);

						} catch (Exception e) {
							// Cleared so that this query goes to the fallback path below.
							tmpanswertosay = null;
							System.out.println("EXCEPTION at 11329");
							e.printStackTrace();
						}

					} else {
						try {

							// Image from the knowledge panel; its src is appended to the displayed
							// answer at the end of this branch.
							Elements imag = docG
									.select("#knop div div div div div a img");

							Elements descriptionof = docG
									.select("#knop div div div div");

							answer = newsHeadlines.text()
									+ descriptionof.text();

							System.out.println("ENCYLO at else the answer is"
									+ answer);
							// Here the search includes the dot, so for ".org " at index i the +4
							// lands on the space after "org" and the slice starts with that space.
							int tmpwikibpos = answer.lastIndexOf(".org ");
							String firstparse = null;

							if (tmpwikibpos > 0) {
								System.out
										.println("ENCYLO 2 In the org scenario if");

								tmpwikibpos = tmpwikibpos + 4;
								if ((tmpwikibpos > 0)
										&& (tmpwikibpos < answer.length())) {
									firstparse = answer.substring(tmpwikibpos);

								}
							} else {
								System.out
										.println("ENCYLO 0 In the com scenario if");
								tmpwikibpos = answer.lastIndexOf(".com ");
								System.out
										.println("ENCYLO 0 In the org scenario if");

								if (tmpwikibpos > 0) {
									System.out
											.println("ENCYLO 333 In the com scenario if");
									tmpwikibpos = tmpwikibpos + 4;
									if ((tmpwikibpos > 0)
											&& (tmpwikibpos < answer.length())) {
										firstparse = answer.substring(tmpwikibpos);

									}
									System.out.println("ENCLO FIRST PARSE 0 is"
											+ firstparse);
								} else {
									tmpwikibpos = 0;
								}
							}

							if (tmpwikibpos < 0) {
								tmpwikibpos = 0;
							}
							System.out.println("ENCYLO FIRST PARSE is"
									+ firstparse);
							System.out.println("ENCYLO after FIRST PARSE answer is"
									+ answer);

							// The end-offset rule is the same as in the first branch, applied to
							// the combined headline and description text.
							int tmpwikiepos = answer.indexOf("Wikipedia");
							if ((tmpwikiepos < 0) && (tmpwikiepos < 150)) {
								tmpwikiepos = answer.length();
							}
							if ((tmpwikiepos > 0)
									&& (tmpwikiepos <= answer.length())
									&& (tmpwikibpos >= 0)
									&& (tmpwikibpos < answer.length())) {
								answer = answer.substring(tmpwikibpos,
										tmpwikiepos);
								System.out
										.println("ENCYLO 111 in if Answer is"
												+ answer);
							}

							else if (answer.length() > 150) {
								System.out.println("In the else");
								String tmpansw = answer.substring(0, 150);
								System.out.println("In the else tmpansw is"
										+ tmpansw);
								int tmpwikiepos1 = tmpansw.lastIndexOf(" ") - 1;
								// This check needs tmpwikibpos > 0, so when no domain marker was
								// found (start 0) the 150-character cut is not applied.
								if ((tmpwikiepos1 > 0)
										&& (tmpwikiepos1 < answer.length())
										&& (tmpwikibpos > 0)
										&& (tmpwikibpos < answer.length())) {
									answer = answer.substring(tmpwikibpos,
											tmpwikiepos1);
								}
								System.out
										.println("ENCYLO 222 in if Answer is"
												+ answer);

							}

							// Speech gets the plain text; the displayed answer also carries a
							// marker line and the image URL.
							tmpanswertosay = answer;
							answer = answer + "<br/>"
									+ "++++++++++++++++"
									+ imag.attr("src");
						
						} catch (Exception e) {
							// Clearing both values sends this query to the fallback path below.
							answer = null;
							tmpanswertosay = null;
							System.out.println("Exception at 11419");
							e.printStackTrace();

						}
					}

					System.out
							.println("+++++++++++++++Answer is" + answer);
					System.out
							.println("+++++++++++++++++tmpanswertosay is"
									+ tmpanswertosay);

					// A non-empty spoken answer is spoken; anything else opens the search view
					// with the plus-joined query.
					if ((tmpanswertosay != null)
							&& (tmpanswertosay.length() > 0)) {
						System.out.println("ENCYLOPEDIA answer is" + answer
								+ "" + "And tmpanswertosay is"
								+ tmpanswertosay);
						texttospeech = tmpanswertosay;
						speechfun();
						
						System.out.println("1 Before Prepare TTS Engine for 9240");

						
						System.out
								.println("2 After the Prepare TTS Engine for 9244");
						System.out.println("In the Post Execute");
						postExecute = 1;
					}

					else {
						System.out.println("-----In the if");
						tmpstring = querystring;
						postExecute = 1;
						if ((tmpanswertosay == null)
								|| (tmpanswertosay.length() <= 0)) {
							Random RANDOM = new Random();
							answer = browserresp[RANDOM
									.nextInt(browserresp.length)];
							handsfree_flag = 1;
							tmpanswertosay = answer;
							respanswer = answer;
							texttospeech = answer;
							
					
							// The activity is started from the background thread using the static
							// ctx; the query is passed as the "sstring" extra.
							Intent intent = new Intent(ctx,
									GoogleSearchWebView.class);
							System.out
									.println("In the Google Serach  1");
							intent.putExtra("sstring", tmpstring);
							System.out
									.println("In the Google Serach  2");
							ctx.startActivity(intent);

						}
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(final Bitmap b) {
			}
		};
		task.execute();
	}

	/**
	 * Asks the DuckDuckGo instant-answer API for JSON over HTTP and uses its Abstract field as the
	 * answer, with the same fallback as the Google path.
	 */
	private synchronized void downloadAnswer1() {
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

			@Override
			public Bitmap doInBackground(final Void... params) {
				Bitmap bitmap = null;

				final String querystring = tstr1.replaceAll(" ", "+");
				StringBuilder builder = new StringBuilder();
				HttpClient client = new DefaultHttpClient();

				try {
					HttpGet httpGet = new HttpGet(
							"http://api.duckduckgo.com/?q="
									+ querystring + "&format=json");
					HttpResponse response = client.execute(httpGet);
					StatusLine statusLine = response.getStatusLine();
					int statusCode = statusLine.getStatusCode();
					// Lines are joined without newlines; on a non-200 status the builder stays
					// empty, so the JSON parse below throws and the catch clears tmpanswertosay.
					if (statusCode == 200) {
						HttpEntity entity = response.getEntity();
						InputStream content = entity.getContent();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(content));
						String line;
						while ((line = reader.readLine()) != null) {
							builder.append(line);
						}
					} else {
						LOG.e("e", "fail to implement ");
					}

					// getString throws if any of the four keys is missing; Definition and Heading
					// are only checked for presence and their values are not used.
					JSONObject jobject = new JSONObject(builder.toString());
					jobject.getString("Definition");
					jobject.getString("Heading");
					String imgs = jobject.getString("Image");
					String atxt = jobject.getString("Abstract");

					answer = null;
					// A non-empty Image URL means the abstract is spoken and the image is fetched
					// by downloadImg, which is launched from this worker thread.
					if (!imgs.equals("")) {
						answer = atxt;
						tmpanswertosay = answer;
						System.out.println("Answer is" + answer);
						System.out.println("Answer lenght is" + answer.length());

						if ((answer != null) && (answer.length() > 0)) {

							MPSynth.imgflag = 1;
							urltodownload = imgs;
							downloadImg();
						}

						else {

							// answer is cleared here but tmpanswertosay stays empty, so the
							// fallback path runs.
							answer = null;
							
						}

					} else {
						answer = atxt;
						tmpanswertosay = answer;
					}

				} catch (final Exception e) {
					// Any failure, including a JSON error, clears tmpanswertosay and so leads to
					// the fallback.
					postExecute = 1;
					tmpanswertosay = null;
					e.printStackTrace();
				}

				System.out
						.println("+++++++++++++++Answer is" + answer);
				System.out
						.println("+++++++++++++++++tmpanswertosay is"
								+ tmpanswertosay);

				if ((tmpanswertosay != null)
						&& (tmpanswertosay.length() >= 1)) {
					System.out
							.println("After the Prepare TTS Engine at 10460 genral condition the answer is"
									+ answer);

					texttospeech = tmpanswertosay;
					speechfun();

					System.out
							.println("1 Before Prepare TTS Engine for 9240");

					System.out
							.println("2 After the Prepare TTS Engine for 9244");
					System.out.println("In the Post Execute");
					postExecute = 1;
				}

				else {
					System.out.println("-----In the if");
					tmpstring = tstr1;
					postExecute = 1;

					// Unlike the Google path, this else always picks a canned reply and opens the
					// search view.
					Random RANDOM = new Random();
					answer = browserresp[RANDOM.nextInt(browserresp.length)];
					handsfree_flag = 1;
					tmpanswertosay = answer;
					respanswer = answer;
					texttospeech = answer;

					Intent intent = new Intent(ctx, GoogleSearchWebView.class);
					System.out
							.println("In the Google Serach  1");
					intent.putExtra("sstring", tmpstring);
					System.out
							.println("In the Google Serach  2");
					ctx.startActivity(intent);
				}

				return bitmap;
			}

			@Override
			protected void onPostExecute(final Bitmap b) {
			}
		};
		task.execute();
	}

	/**
	 * Downloads the image at urltodownload and shows it as the answer image.
	 */
	public synchronized void downloadImg() {
		// Reads the static urltodownload when the task runs, so a later assignment made before
		// that point changes which image loads.
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

			@Override
			public Bitmap doInBackground(final Void... params) {
				Bitmap bitmap = null;

				try {
					final URL url = new URL(urltodownload);
					// On a bad URL or an I/O error the bitmap stays null, and onPostExecute still
					// adds that null to the list.
					bitmap = BitmapFactory.decodeStream(url
							.openConnection().getInputStream());
				} catch (final MalformedURLException e) {
					e.printStackTrace();
				} catch (final IOException e) {
					e.printStackTrace();
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(final Bitmap result) {
				// Runs on the UI thread: it appends the image, bumps the counter and shows the
				// newest entry; for an empty list, count 0 becomes 1 and get(0) is shown.
				MPSynth.imgflag = 1;
				MPSynth.answerimg.setVisibility(View.VISIBLE);
				aimg = result;
				MPSynth.aimglist.add(aimg);
				convlogcount = convlogcount + 1;
				convlogindex = convlogcount;
				MPSynth.answerimg.setImageBitmap(MPSynth.aimglist
						.get(convlogindex - 1));
				aimg = null;
			}
		};
		task.execute();
	}

	public void gennearbyfun(String srchstring) {
		String[] resp = {
				"Hold on for a second, let me get a fix on your location",
				"Here are the results" };

		System.out
				.println("In the if condition of if");
		Random RANDOM = new Random();
		// Picks one of the two spoken replies at random and sends it to speechfun.
		answer = resp[RANDOM.nextInt(resp.length)];
		if (answer
				.equalsIgnoreCase("Here are the results for near by")) {
			answer = answer + " " + srchstring;
		}
		System.out
				.println("++++++++++++++++++++++ Answer is"
						+ answer);
		texttospeech = answer;
		speechfun();

	}

	/** Opens a web screen with its one extra; the screens speak respanswer. */
	public void webscreenfun(Class<?> screen, String extra, String value) {
		answer = browserresp[new Random().nextInt(browserresp.length)];
		respanswer = answer;
		Intent intent = new Intent(ctx, screen);
		intent.putExtra(extra, value);
		ctx.startActivity(intent);
	}

	/**
	 * Starts directions to the destination, from the source or else from the current location,
	 * and speaks a browserresp line, or "Please check your gprs settings" when there is no fix.
	 */
	public void navigatefun(String source, String destination) {
		answer = browserresp[new Random().nextInt(browserresp.length)];
		new MyNavigationdemoActivity1(ctx12, ctx11).MyNavigationdemoActivity11(source, destination);
		texttospeech = answer;
		speechfun();
	}

	public void speechfun() {
		MPSynth.showAnswer(this);

		// With speech off, the play markers become -1 and answer2 becomes "nontbd", so nothing is
		// spoken.
		if (speechenabled == 0) {
			playstarted = -1;
			playcompleted = -1;
			answer2 = "nontbd";
			newsplaycompleted = -1;
		} else {
			MPSynth.leadBoltCount++;
			if (ttsIdentifier == 3) {
				// The first call only constructs Text2SpeechFun with the two stored contexts;
				// later calls reuse defspeechfun and call say.
				if (Text2SpeechFun.talkinstance == null) {
					defspeechfun = new Text2SpeechFun(ctx12, ctx11);
				} else {
					defspeechfun.say();
				}
			} else {
				if (ttsIdentifier == 11) {
					try {
						// The three MPSynth preparation calls run in this order before synthesis
						// speaks texttospeech; busy and no-network errors are printed and the text
						// is dropped.
						MPSynth.nativespeechvoicepath();
						MPSynth.nativeExpressions();
						MPSynth.nativepreparespeechfuns();
						synthesis.speak(texttospeech);
					} catch (BusyException e) {
						e.printStackTrace();
					} catch (NoNetworkException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * Returns 1 if any audio file's display name, lowercased, contains searchMusicText, and 0
	 * otherwise, including when there are no rows. Only the names are lowercased, so "Song.mp3"
	 * matches "song" but not "Song".
	 */
	public int playoryoutube(String searchMusicText) {

		String[] proj = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.SIZE };

		// managedQuery hands the cursor's lifecycle to the activity, which is why it is not closed
		// here.
		Cursor musiccursor = ctx.managedQuery(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null, null,
				null);

		int music_column_index = musiccursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
		musiccursor.moveToFirst();

		for (int counter = 0; counter < musiccursor.getCount(); counter++) {
			if (musiccursor.getString(music_column_index).toLowerCase()
					.contains(searchMusicText)) {
				return 1;
			}

			musiccursor.moveToNext();
		}
		return 0;

	}

	public void playBeep() {
		new MediaPlayer();
	}

	/**
	 * Appends a fixed question, the current answer and a null image to the MPSynth conversation
	 * lists. Any exception there is ignored, and the two animations start in every case, so
	 * aanimation and qanimation must be set.
	 */
	public void setConversationLog() {

		try {
			MPSynth.question.setText("Few more messages");
			Bitmap img = null;
			MPSynth.answer.setText(answer);
			MPSynth.qlist.add("Few more messages");
			MPSynth.alist.add(answer);
			MPSynth.aimglist.add(img);

		} catch (Exception e) {
		}

		MPSynth.convlogans.startAnimation(aanimation);
		MPSynth.convlogques.startAnimation(qanimation);
	}

	/**
	 * These bodies live in native code, and the library that defines them must be loaded before
	 * any of them is called.
	 */
	public static native void nativeOnClick(final String event);

	private static native int nativeCreateAvatar(final Bitmap bitmap);

	public static native int nativeSetResourcePath(final String event);

/*
 * Holds shared static location state and helpers for a PhoneGap plugin: an AsyncTask that passes
 * the second entry of jtmp to ReturnSpeechResults, two one-shot Timer wrappers that post work to
 * ctx11's UI thread, and a reverse geocoder that fetches JSON over HTTP and turns Placemark
 * entries into Address objects. As a side effect, the geocoder builds place-name strings in the
 * static fields, which callers read after getFromLocation returns. Set ctx11 and jtmp before a
 * timer fires or the task runs.
 */
        /**
         * One-shot background task: an AsyncTask instance runs once, so temp1 holds at most one
         * element when it is handed on.
         */
        public class ProcessReq extends AsyncTask<String, Void, Boolean> {
       	 private ProgressDialog progress;
       	  private ArrayList<String> temp1=new ArrayList<String>();
       	 int spchstrm=0;

            @Override
            protected Boolean doInBackground(final String... args) {
           	  Boolean val=true;
           	  System.out.println("In the Aysn process");
           
           	  	// Index 1 is the second element; a JSONException is only printed, which leaves
           	  	// temp1 empty, but ReturnSpeechResults is still called with it.
           	  	try {
					System.out.println("Before temp1 add" + jtmp.getString(1));
					temp1.add(jtmp.getString(1));
					System.out.println("After temp1 add and temp1 size is"+temp1.size());
				} catch (JSONException e) {
					e.printStackTrace();
				}
           	  
           	  ReturnSpeechResults(1,temp1);
           	 
                return val;
            }

            @Override
            protected void onPostExecute(final Boolean success) {
           	 // Runs on the UI thread after doInBackground, whatever value that returned.
           	 tmpflag=-1;
            }
        }
        
		 public class Reminder1 {
		        Timer timer;

		        /**
		         * Timer.schedule takes milliseconds, so seconds is scaled; for example, 3 fires
		         * once after 3000 ms.
		         */
		        public Reminder1(int seconds) {
		            timer = new Timer();
		            timer.schedule(new RemindTask1(), seconds*1000);
		        }

		        class RemindTask1 extends TimerTask {
		             public void run() {
		            	 try {
		            		
		                     // Run the speech functions on the UI thread
		                     Runnable changeContent = new Runnable() {
		                         public void run() {
		                        	   
		                        	  // Both native calls run back to back on the UI thread, in
		                        	  // this order.
		                        	  MPSynth.nativepreparespeechfuns();
		                        	   MPSynth.nativetalkfuns();
		                             
		                         }
		                     };
		                     ctx11.runOnUiThread(changeContent);
		                 } catch (Exception e) {
		                 }
		            
		                 // Cancelling ends the Timer's own thread; the task is one-shot, so
		                 // nothing else would stop it.
		                 timer.cancel(); //Terminate the timer thread
		             }
		         }
		    }

        public static class ReverseGeocode {
      	
      	 /**
      	  * Reads the whole response into one string, parses its Placemark array and returns at
      	  * most maxResults addresses. A failed request leaves result empty, new JSONObject("")
      	  * then throws, and the caller gets an empty list instead of an exception.
      	  */
      	 public static List<Address> getFromLocation(final double latitude, final double longitude, final int maxResults) {
      		  String address = "http://maps.google.com/maps/geo?q=" +latitude +"," +longitude +"&output=json&sensor=false";
      		  String result = "";

      		  final List<Address> retList = new ArrayList<Address>();

      		  HttpEntity entity = null;
      		        HttpClient httpClient = new DefaultHttpClient();
      		        Log.d("ReverseGeocode", address);
      		        try {
      		         entity = httpClient.execute(new HttpGet(address)).getEntity();

      		  String line = "";
      		  final BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
      		  while ((line = rd.readLine()) != null) {
      		   result += line;
      		  }

      		  } catch (final IOException e) {
      		   e.printStackTrace();
      		        }
      		     
      		  final JSONObject json;
      		        JSONArray placemarks;
      		  try {
      		         json = new JSONObject(result);
      		         placemarks = json.getJSONArray("Placemark");
      		  } catch (final JSONException e) { 
      		   return retList;   
      		        }
      		        Log.d("ReverseGeocode", placemarks.length() + " result(s)");
      		         // Stops at whichever limit comes first; a maxResults of 0 returns an empty
      		         // list even when placemarks exist.
      		         for (int i = 0; i < placemarks.length() && i < maxResults; i++) {
      		   final Address addy = new Address(Locale.getDefault());
      		   // Any missing key throws a JSONException, which skips the rest of this placemark's
      		   // fields, yet the partly filled Address is still added below.
      		   try {
      		    JSONObject jsl = placemarks.getJSONObject(i);
      		    String address1 = jsl.getString("address");
      		    // Keeps only the text before the first comma, so "A, B, C" becomes "A".
      		    if (address1.contains(",")) {
      		     address1 = address1.split(",")[0]; 
      		    }
      		    
      		    addy.setAddressLine(0, address1);
      		    jsl = jsl.getJSONObject("AddressDetails").getJSONObject("Country");
      		    JSONObject country = jsl;
      		    jsl = jsl.getJSONObject("SubAdministrativeArea");
      		    addy.setSubAdminArea(jsl.getString("SubAdministrativeAreaName"));
      		  // org.json getString throws on a missing key rather than returning null, so this
      		  // branch runs whenever the key is present.
      		  if (jsl.getString("SubAdministrativeAreaName")!= null){
      		   if (detusercurrlocation != null)
      		   detusercurrlocation = detusercurrlocation + jsl.getString("SubAdministrativeAreaName");
      		  else
      		   detusercurrlocation = jsl.getString("SubAdministrativeAreaName");
      		  usercurrlocation = detusercurrlocation;
      		  }
      		  jsl = jsl.getJSONObject("Locality");
      		    addy.setLocality(jsl.getString("LocalityName"));
      		  
      		  if (jsl.getString("LocalityName")!= null){
      		   
      		  if (detusercurrlocation  != null)
      		  detusercurrlocation = detusercurrlocation + jsl.getString("LocalityName");
      		  else
      		   detusercurrlocation = jsl.getString("LocalityName");
      		  if (usercurrlocation == null)
      		  usercurrlocation = detusercurrlocation; 
      		  } 
      		  jsl = country.getJSONObject("AdministrativeArea");
      		  addy.setAdminArea(jsl.getString("AdministrativeAreaName"));
      		  
      		  if (jsl.getString("AdministrativeAreaName")!= null){
      		   if (detusercurrlocation != null)
      		   detusercurrlocation = detusercurrlocation + jsl.getString("AdministrativeAreaName");
      		  else
      		   detusercurrlocation = jsl.getString("AdministrativeAreaName");
      		  
      		  if (usercurrlocation == null)
      		  usercurrlocation = detusercurrlocation;
      		  }
      		  
      		  jsl = country;
      		    addy.setCountryName(jsl.getString("CountryName"));
      		    addy.setCountryCode(jsl.getString("CountryNameCode"));
      		    
      		  if (jsl.getString("CountryName")!= null){
      		   if (detusercurrlocation != null)
      		   detusercurrlocation = detusercurrlocation + jsl.getString("CountryName");
      		  else
      		   detusercurrlocation = jsl.getString("CountryName");
      		  
      		  }  
      		  // Captured after the country step and before the postal code is appended, so it
      		  // never includes the postal code.
      		  usercurrlocationnearby = detusercurrlocation;   
      		  jsl = jsl.getJSONObject("Locality");
      		    
      		    addy.setPostalCode(
      		      jsl.getJSONObject("PostalCode")
      		      .getString("PostalCodeNumber"));
      		  addy.setThoroughfare(
      		      jsl.getJSONObject("Thoroughfare")
      		      .getString("ThoroughfareName"));
      		       
      		  // Appends the postal code to detusercurrlocation only; neither usercurrlocation nor
      		  // usercurrlocationnearby receives it.
      		  if (jsl.getJSONObject("PostalCode").getString("PostalCodeNumber")!= null){
      		       if (detusercurrlocation != null)
      		       detusercurrlocation = detusercurrlocation + jsl.getJSONObject("PostalCode").getString("PostalCodeNumber");
      		  else
      		   detusercurrlocation = jsl.getJSONObject("PostalCode").getString("PostalCodeNumber");
      		  
      		  }
      		         
      		         
      		   } catch (final JSONException e) { e.printStackTrace(); }
      		   retList.add(addy);
      		     }
      		        return retList;
      		    }
        }

}
