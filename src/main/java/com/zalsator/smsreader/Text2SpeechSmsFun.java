/*
 * Speaks the new-message prompt with the platform TextToSpeech engine and starts speech
 * recognition when it finishes. The two-argument constructor creates the engine. Its onInit calls
 * say, and the progress listener's onDone calls postSpeech, which shuts the engine down and calls
 * smsVoiceRecognizer. The recognition result goes to the activity held in smsactivity under
 * request code 111111. The engine, the activity and the recognizer intent are static and shared
 * with Text2SpeechTest.
 */
package com.zalsator.smsreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

public class Text2SpeechSmsFun extends Plugin implements TextToSpeech.OnInitListener {
	Context context;
	/**
	 * Must be set before smsVoiceRecognizer runs, because this activity receives the recognition
	 * result.
	 */
	public static Activity smsactivity;
	public static TextToSpeech smstalkinstance = null;
	TextToSpeech.OnInitListener listener;
	public static int voicestatus = 0;
	public static int talkflag = 0;
	
	public static Context contextPlugin;
	public static Intent smsVoiceRecognizer;
	public static String smsPackageName;

	
	
   public Text2SpeechSmsFun(){}

	public Text2SpeechSmsFun(Context acti){
		
	}
	
	
	public Text2SpeechSmsFun(Context appContext,Activity acti){
		
		context=appContext;
		smsactivity=acti;
		creatingTTS();
	}
    
    // speech initialization function..
    
	private void creatingTTS(){
		 
		try{
			// If construction throws, the engine stays null and no listener or parameters are set.
			smstalkinstance = new TextToSpeech(context, this);
		}
		 catch (Exception ex) {
		   smstalkinstance = null;
		   return;
	    }
		 
		 System.out.println("SMSREAD In the creatingTTS");
	
		 smstalkinstance.setOnUtteranceProgressListener(new UtteranceProgressListener() {
	            @Override
	            public void onStart(String utteranceId) {}

	            @Override
	            public void onDone(String utteranceId) {
	                postSpeech();
	            }

	            @Override
	            public void onError(String utteranceId) {
	                Log.e("Def TTS", "Error while trying to synthesize sample text"+ "and error is" + utteranceId);
	            }
	        });

	       params.put(TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, "true");
	       // The utterance ID is what makes the engine report progress, so without it onDone, and
	       // therefore recognition, never fires.
	       params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "end of wakeup message ID");
	}
	
	/**
	 * QUEUE_FLUSH drops anything already queued. A null engine or any other failure is only
	 * logged.
	 */
	public void say(){

		 System.out.println("SMSREAD In the say");
        try{
		String say = " 3D Pal Lite"+" New Message - Would you like to read";
			smstalkinstance.speak(say, TextToSpeech.QUEUE_FLUSH , params);
           
        }catch(Exception e){
        	 System.out.println("SMSREAD In the say exception");
        }
    }

	private void setTtsUtteranceProgressListener() {
		      }

	
	
private void preSpeech() {
}

/**
 * After each prompt the engine is stopped, shut down and cleared, so the next prompt needs a new
 * instance. Text2SpeechTest checks for null to decide this. The package name is stored before the
 * recognizer intent is built, because the intent uses it.
 */
private void postSpeech() {
	
	try{
	if(smstalkinstance != null)
	{
		smstalkinstance.stop();
		smstalkinstance.shutdown();
		smstalkinstance=null;
	}
	}catch(Exception ex)
	{
		
	}
	
	smsPackageName = getClass().getPackage().getName();
	smsVoiceRecognizer();
	
	System.out.println("DEBUG In the postSpeech fun");
		
}

public static void smsVoiceRecognizer(){
	
		// The intent is built once and cached, so the calling package and settings are fixed on
		// first use: free-form model, US English, up to five results.
		if(smsVoiceRecognizer == null){
		smsVoiceRecognizer = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		System.out.println("Before calling SPl INTENT -1");
		smsVoiceRecognizer.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		System.out.println("Before calling SPl INTENT 0");
		smsVoiceRecognizer.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.US.toString());
		smsVoiceRecognizer.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,smsPackageName);
		smsVoiceRecognizer.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
		}
	
	System.out.println("Before calling the voiceRecogProc1");
	
	SpeechRecognizer2.vRecogReady=1;
	
	
	System.out.println("DEBUG TSTest is ctx not null");
	
	 try {
		 // The result arrives in smsactivity.onActivityResult. A failed launch is only logged, and
		 // no prompt follows.
		 smsactivity.startActivityForResult(smsVoiceRecognizer, 111111);
		} catch (Exception e) {
	
		System.out.println("Exception is"+e.getMessage());
		}
	
  }

	public void onInit(int status) {
	           System.out.println("SMSREAD In the onInit");
	           say();
  }

    
	public void onUtteranceCompleted(String utteranceId) {
	 
	}
	
	
	@Override
	public void onDestroy(){
		
	try{
		
			if(smstalkinstance != null)
			{
				smstalkinstance.stop();
				smstalkinstance.shutdown();
				smstalkinstance=null;
			}
	}catch(Exception ee)
		{
			
	    }
	
	 System.out.println("TTSDEF in the onDestory");
 } 
	
	/**
	 * Only stores the plugin context in the static contextPlugin and returns null.
	 */
	public PluginResult execute(String arg0, JSONArray arg1, String arg2) {
		
		contextPlugin = ctx;
		
		return null;
	}
	
	/**
	 * Field initializers run before the constructor body, so this map already exists when
	 * creatingTTS fills it.
	 */
	public HashMap<String,String> params = new HashMap<String,String>();
	public HashMap<String,String> myHashRender = new HashMap<String,String>();
	
}
