package com.zalsator.threedpalfreev;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.WebView;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the phone around the app under Robolectric: it starts the service stand-in and MPSynth,
 * readies the speech engines, answers the recognizer with the next utterance, waits for the app's
 * timers and tasks, and launches the app's own activities that it starts. It keeps what the app
 * says, shows, starts, sends and loads, in order, as "app says: …" style lines.
 */
public class AppHarness {

	public final List<String> log = new ArrayList<String>();
	public final List<Intent> started = new ArrayList<Intent>();
	public final List<Activity> launched = new ArrayList<Activity>();
	public MPSynth activity;
	/** A picture file that answers the camera and the gallery, or null to leave them open. */
	public String photo;
	private final Set<TextToSpeech> readyEngines = new HashSet<TextToSpeech>();
	private final Map<WebView, String> pages = new LinkedHashMap<WebView, String>();
	private final List<ShadowActivity.IntentForResult> listening = new ArrayList<ShadowActivity.IntentForResult>();
	private int spokenSeen = 0;
	private int imagesSeen = 0;
	private String shown = "";
	private int toastsSeen = 0;
	private Dialog dialog = null;

	/** Starts the service stand-in and the app, and waits until it listens. */
	public static AppHarness start() throws Exception {
		standin.WebServices.start();
		reset();
		RecordingTextToSpeech.ENGINES.clear();
		RecordingTextToSpeech.SPOKEN.clear();
		MediaStoreProvider.FILES.clear();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		Shadows.shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		AppHarness harness = new AppHarness();
		harness.activity = Robolectric.buildActivity(MPSynth.class).setup().get();
		harness.launched.add(harness.activity);
		harness.settle();
		return harness;
	}

	/** Clears what an earlier app in this class loader left in the app's statics. */
	static void reset() {
		com.zalsator.interactive.Text2SpeechFun.talkinstance = null;
		SpeechRecognizer2.synthesis = null;
		SpeechRecognizer2.handsfree_flag = 0;
		SpeechRecognizer2.contconv = 0;
		SpeechRecognizer2.newsreadflag = 0;
		SpeechRecognizer2.speechenabled = -1;
		SpeechRecognizer2.convlogcount = 0;
		MPSynth.aimglist.clear();
		SpeechRecognizer2.ls_location = null;
		SpeechRecognizer2.usercurrlocation = SpeechRecognizer2.usercurrlocationnearby = SpeechRecognizer2.detusercurrlocation = null;
		SpeechRecognizer2.navigation_cnf_flag = 0;
		HostGeocoder.ADDRESSES.clear();
		SpeechRecognizer2.sms_cnf_flag1 = 0;
		SpeechRecognizer2.email_cnf_flag = 0;
		SpeechRecognizer2.callcontact_cnf_flag = 0;
		SpeechRecognizer2.alarm_cnf_flag = 0;
		SpeechRecognizer2.alarm_purpose_details = null;
		SpeechRecognizer2.cal_cnf_flag = 0;
		SpeechRecognizer2.cal_purpose = null;
		SpeechRecognizer2.cal_purpose_details = null;
		SpeechRecognizer2.twitter_cnf_flag = SpeechRecognizer2.linkedin_cnf_flag = SpeechRecognizer2.fb_cnf_flag = 0;
		SpeechRecognizer2.string_tobe_posted = null;
		com.raltaria.storage.Storeusers.indexofimg = 1;
		MPSynth.mpPingLimit = 30;
		com.zalsator.smsreader.SMSBroadcastReceiver.waitflag = com.zalsator.smsreader.SMSBroadcastReceiver.idx = 0;
		com.zalsator.smsreader.SMSBroadcastReceiver.smsFromList.clear();
		com.zalsator.smsreader.SMSBroadcastReceiver.smsMsgList.clear();
		com.zalsator.smsreader.Text2SpeechSmsFun.smstalkinstance = null;
	}

	/** Puts a music file (.mp3) or a picture into the host's media store. */
	public void addFile(String path) {
		MediaStoreProvider.FILES.add(path);
		if (path.endsWith(".mp3"))
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Installs another app with a launcher activity and the given label. */
	public void installApp(String packageName, String label) throws Exception {
		ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		packages.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	/**
	 * Gives the phone a network fix and the geocoder's address for it (none when null). The
	 * address's comma-separated parts are read from the end as country, state, city and district.
	 */
	public void setLocation(double latitude, double longitude, String addressLine) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		HostGeocoder.ADDRESSES.clear();
		if (addressLine == null)
			return;
		Address address = new Address(Locale.getDefault());
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		address.setAddressLine(0, addressLine);
		String[] parts = addressLine.split("\\s*,\\s*");
		int n = parts.length;
		address.setCountryName(parts[n - 1]);
		if (n > 1) address.setAdminArea(parts[n - 2]);
		if (n > 2) address.setLocality(parts[n - 3]);
		if (n > 3) address.setSubLocality(parts[n - 4]);
		HostGeocoder.ADDRESSES.add(address);
	}

	/**
	 * Puts contacts into the host's contacts provider: "Name words number email", separated by
	 * ";", where the number (digits) and the email (has @) may each be left out.
	 */
	public static void contacts(String list) {
		HostContacts provider = Robolectric.buildContentProvider(HostContacts.class).create("com.android.contacts").get();
		for (String entry : list.split(";")) {
			String name = entry.trim(), number = null, email = null;
			if (name.isEmpty())
				continue;
			if (name.matches(".* \\S+@\\S+")) {
				email = name.substring(name.lastIndexOf(' ') + 1);
				name = name.substring(0, name.lastIndexOf(' '));
			}
			if (name.matches(".* \\+?[0-9]+")) {
				number = name.substring(name.lastIndexOf(' ') + 1);
				name = name.substring(0, name.lastIndexOf(' '));
			}
			provider.contacts.add(new String[] { name, number, email });
		}
	}

	/**
	 * An SMS arrives from the number: its text in a GSM SMS-DELIVER PDU (UCS-2), broadcast as
	 * SMS_RECEIVED to the app's receiver.
	 */
	public void receiveSms(String number, String text) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0, 4, (byte) number.length(), (byte) 0x81 });
		semiOctets(pdu, number.length() % 2 == 0 ? number : number + "F");
		pdu.write(new byte[] { 0, 8 });
		semiOctets(pdu, new SimpleDateFormat("yyMMddHHmmss00").format(new Date()));
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.write(body);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		log.add("(SMS from " + number + ": " + text + ")");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		settle();
	}

	/** Digits as swapped semi-octets, two a byte. */
	private static void semiOctets(ByteArrayOutputStream out, String digits) {
		for (int i = 0; i < digits.length(); i += 2)
			out.write(Integer.parseInt(digits.substring(i + 1, i + 2) + digits.charAt(i), 16));
	}

	/** Answers the recognizer with the utterance and waits for the app to finish its turn. */
	public void say(String utterance) throws Exception {
		settle();
		if (listening.isEmpty())
			throw new AssertionError("The app is not listening when \"" + utterance + "\" is said");
		ShadowActivity.IntentForResult request = listening.get(listening.size() - 1);
		listening.removeIf(each -> each.requestCode == request.requestCode);
		log.add("you: " + utterance);
		Intent data = new Intent();
		data.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(utterance)));
		Shadows.shadowOf(recognizerOwner(request.requestCode)).callOnActivityResult(request.requestCode, Activity.RESULT_OK, data);
		settle();
	}

	/** Whether the app has asked the recognizer to listen since the last utterance. */
	public boolean isListening() {
		return !listening.isEmpty();
	}

	/** All the texts spoken so far, in order. */
	public List<String> spoken() {
		return new ArrayList<String>(RecordingTextToSpeech.SPOKEN);
	}

	public String lastSpoken() {
		List<String> all = RecordingTextToSpeech.SPOKEN;
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	/** The last activity that was started with the given class name, or null. */
	public Intent startedIntent(String className) {
		for (int i = started.size() - 1; i >= 0; i--) {
			Intent intent = started.get(i);
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(className))
				return intent;
		}
		return null;
	}

	/** The last launched activity of the given class, or null. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T launchedActivity(Class<T> type) {
		for (int i = launched.size() - 1; i >= 0; i--)
			if (type.isInstance(launched.get(i)))
				return (T) launched.get(i);
		return null;
	}

	private Activity recognizerOwner(int requestCode) {
		if ((requestCode == 142 || requestCode == SpeechRecognizer2.CAMERA_REQUEST || requestCode == 22222)
				&& SpeechRecognizer2.ctx11 != null)
			return SpeechRecognizer2.ctx11;
		for (int i = launched.size() - 1; i >= 0; i--)
			if (!launched.get(i).isFinishing())
				return launched.get(i);
		return activity;
	}

	/** Runs the app until its looper, tasks and timers are quiet. */
	public void settle() throws Exception {
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		while (quiet < 4 && System.currentTimeMillis() < end) {
			boolean busy = readyEngines();
			// One message at a time, delayed ones too: as on the phone, a started activity is up
			// before the next message (an utterance's end comes long after the screen it starts).
			ShadowLooper looper = ShadowLooper.shadowMainLooper();
			long until = looper.getLastScheduledTaskTime().toMillis();
			for (long next; !looper.isIdle() || ((next = looper.getNextScheduledTaskTime().toMillis()) > 0 && next <= until);) {
				if (looper.isIdle())
					ShadowSystemClock.advanceBy(Duration.ofMillis(looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis()));
				looper.runOneTask();
				busy |= collectStarted();
			}
			busy |= collectStarted();
			collectShown();
			ThreadPoolExecutor pool = (ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
			busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			busy |= !ShadowLooper.shadowMainLooper().isIdle();
			for (Thread thread : Thread.getAllStackTraces().keySet())
				busy |= thread.getName().matches("Thread-\\d+"); // a plain thread that the app started
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(busy ? 20 : 60);
		}
		collectShown();
	}

	private boolean readyEngines() {
		boolean any = false;
		for (TextToSpeech engine : new ArrayList<TextToSpeech>(RecordingTextToSpeech.ENGINES)) {
			if (readyEngines.add(engine)) {
				Shadows.shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
				any = true;
			}
		}
		return any;
	}

	private boolean collectStarted() {
		boolean any = false;
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		ShadowActivity.IntentForResult forResult;
		while ((forResult = Shadows.shadowOf(activity).getNextStartedActivityForResult()) != null) {
			if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(forResult.intent.getAction()))
				listening.add(forResult);
			else if (photo != null)
				answerPicture(forResult);
		}
		Intent intent;
		while ((intent = app.getNextStartedActivity()) != null) {
			any = true;
			if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(intent.getAction()))
				continue;
			started.add(intent);
			log.add("app starts: " + intent.toUri(0) + offered(intent));
			launch(intent);
		}
		ShadowSmsManager sms = Shadows.shadowOf(SmsManager.getDefault());
		if (sms.getLastSentTextMessageParams() != null) {
			log.add("app sends: SMS to " + sms.getLastSentTextMessageParams().getDestinationAddress() + ": "
					+ sms.getLastSentTextMessageParams().getText());
			sms.clearLastSentTextMessageParams();
			any = true;
		}
		return any;
	}

	/** The camera answers with the picture as a bitmap, the gallery with its media store row. */
	private void answerPicture(ShadowActivity.IntentForResult request) {
		Intent data = new Intent();
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
			data.putExtra("data", BitmapFactory.decodeFile(photo));
		} else if (Intent.ACTION_PICK.equals(request.intent.getAction())) {
			addFile(photo);
			data.setData(Uri.parse("content://media/external/images/media/" + MediaStoreProvider.FILES.size()));
		} else {
			return;
		}
		log.add("you: (picture " + photo + ")");
		Shadows.shadowOf(recognizerOwner(request.requestCode)).callOnActivityResult(request.requestCode, Activity.RESULT_OK, data);
		log.add("app saves: " + SpeechRecognizer2.answer);
	}

	/** For a chooser, the intent that it offers, with the addresses it carries. */
	private static String offered(Intent chooser) {
		Intent offered = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		if (offered == null)
			return "";
		String[] to = offered.getStringArrayExtra(Intent.EXTRA_EMAIL);
		return " offering " + offered.toUri(0) + (to == null ? "" : " to " + Arrays.toString(to));
	}

	/** Launches an activity of the app itself; other apps' intents are only recorded. */
	private void launch(Intent intent) {
		if (intent.getComponent() == null && Intent.ACTION_VIEW.equals(intent.getAction())
				&& String.valueOf(intent.getDataString()).contains("oauth_token="))
			browse(intent.getDataString());
		if (intent.getComponent() == null)
			return;
		Class<?> type;
		try {
			type = Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			return;
		}
		if (!Activity.class.isAssignableFrom(type))
			return;
		@SuppressWarnings("unchecked")
		Activity launchedActivity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
		launched.add(launchedActivity);
	}

	/**
	 * The browser, for OAuth sign-in links: it opens the page, and a redirect to a URI that one of the
	 * app's activities filters goes to that activity's onNewIntent as a VIEW intent.
	 */
	private void browse(String url) {
		log.add("web page: " + url);
		try {
			HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
			page.setInstanceFollowRedirects(false);
			String location = page.getHeaderField("Location");
			if (location == null)
				return;
			Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
			ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
			Activity running = target == null ? null : launchedActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class));
			if (running != null)
				ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(running, back);
		} catch (Exception e) {
			log.add("(the browser failed: " + e + ")");
		}
	}

	private void collectShown() {
		List<String> spoken = RecordingTextToSpeech.SPOKEN;
		for (; spokenSeen < spoken.size(); spokenSeen++)
			log.add("app says: " + spoken.get(spokenSeen));
		if (MPSynth.answer != null && !shown.contentEquals(MPSynth.answer.getText())) {
			shown = MPSynth.answer.getText().toString();
			log.add("app shows: " + shown);
		}
		for (; imagesSeen < MPSynth.aimglist.size(); imagesSeen++)
			if (MPSynth.aimglist.get(imagesSeen) != null)
				log.add("app shows: image " + MPSynth.aimglist.get(imagesSeen).getWidth() + "x" + MPSynth.aimglist.get(imagesSeen).getHeight());
		List<Toast> toasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++)
			log.add("app shows: " + ReflectionHelpers.getField(Shadows.shadowOf(toasts.get(toastsSeen)), "text"));
		Dialog latestDialog = ShadowDialog.getLatestDialog();
		if (latestDialog != null && latestDialog != dialog) {
			dialog = latestDialog;
			showList(dialog.getWindow().getDecorView());
		}
		for (Activity each : launched)
			findPages(each.getWindow().getDecorView());
	}

	private void findPages(View view) {
		if (view instanceof WebView) {
			String url = Shadows.shadowOf((WebView) view).getLastLoadedUrl();
			if (url != null && !url.equals(pages.get(view))) {
				pages.put((WebView) view, url);
				log.add("web page: " + url);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				findPages(((ViewGroup) view).getChildAt(i));
		}
	}

	/** Logs the rows of a list in a dialog, one line each, as its adapter draws them. */
	private void showList(View view) {
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getCount(); i++)
				log.add("app shows: " + text(list.getAdapter().getView(i, null, list)).replace('\n', ' '));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				showList(((ViewGroup) view).getChildAt(i));
		}
	}

	private static String text(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts.append(texts.length() > 0 ? " " : "").append(text(((ViewGroup) view).getChildAt(i)));
		return texts.toString();
	}

	/** The web pages loaded so far, in order. */
	public List<String> pages() {
		return new ArrayList<String>(pages.values());
	}
}
