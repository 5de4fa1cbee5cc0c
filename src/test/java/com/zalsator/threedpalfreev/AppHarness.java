package com.zalsator.threedpalfreev;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the phone around the app under Robolectric: it starts the service stand-in and MPSynth,
 * readies the speech engines, answers the recognizer with the next utterance, waits for the app's
 * timers and tasks, and launches the app's own activities that it starts. It keeps what the app
 * says, shows, starts and loads, in order, as "app says: …" style lines.
 */
public class AppHarness {

	public final List<String> log = new ArrayList<String>();
	public final List<Intent> started = new ArrayList<Intent>();
	public final List<Activity> launched = new ArrayList<Activity>();
	public MPSynth activity;
	private final Set<TextToSpeech> readyEngines = new HashSet<TextToSpeech>();
	private final Map<WebView, String> pages = new LinkedHashMap<WebView, String>();
	private final List<ShadowActivity.IntentForResult> listening = new ArrayList<ShadowActivity.IntentForResult>();
	private int spokenSeen = 0;
	private String shown = "";
	private CharSequence toast = null;

	/** Starts the service stand-in and the app, and waits until it listens. */
	public static AppHarness start() throws Exception {
		standin.WebServices.start();
		reset();
		RecordingTextToSpeech.ENGINES.clear();
		RecordingTextToSpeech.SPOKEN.clear();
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
		com.raltaria.storage.Storeusers.indexofimg = 1;
		MPSynth.mpPingLimit = 30;
	}

	/** Answers the recognizer with the utterance and waits for the app to finish its turn. */
	public void say(String utterance) throws Exception {
		settle();
		if (listening.isEmpty())
			throw new AssertionError("The app is not listening when \"" + utterance + "\" is said");
		ShadowActivity.IntentForResult request = listening.get(listening.size() - 1);
		listening.clear();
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
		if (requestCode == 142 && SpeechRecognizer2.ctx11 != null)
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
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
			busy |= collectStarted();
			collectShown();
			ThreadPoolExecutor pool = (ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
			busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			busy |= !ShadowLooper.shadowMainLooper().isIdle();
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
		}
		Intent intent;
		while ((intent = app.getNextStartedActivity()) != null) {
			any = true;
			if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(intent.getAction()))
				continue;
			started.add(intent);
			log.add("app starts: " + intent.toUri(0));
			launch(intent);
		}
		return any;
	}

	/** Launches an activity of the app itself; other apps' intents are only recorded. */
	private void launch(Intent intent) {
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

	private void collectShown() {
		List<String> spoken = RecordingTextToSpeech.SPOKEN;
		for (; spokenSeen < spoken.size(); spokenSeen++)
			log.add("app says: " + spoken.get(spokenSeen));
		if (MPSynth.answer != null && !shown.contentEquals(MPSynth.answer.getText())) {
			shown = MPSynth.answer.getText().toString();
			log.add("app shows: " + shown);
		}
		CharSequence latestToast = ShadowToast.getTextOfLatestToast();
		if (latestToast != null && latestToast != toast) {
			toast = latestToast;
			log.add("app shows: " + latestToast);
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

	/** The web pages loaded so far, in order. */
	public List<String> pages() {
		return new ArrayList<String>(pages.values());
	}
}
