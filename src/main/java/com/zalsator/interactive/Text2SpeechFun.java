package com.zalsator.interactive;

import android.app.Activity;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.newsreader.NewsRead;
import com.zalsator.smsreader.SMSBroadcastReceiver;
import com.zalsator.threedpalfreev.MPSynth;

import java.util.ArrayList;
import java.util.HashMap;

public class Text2SpeechFun implements TextToSpeech.OnInitListener {


	Context context;
	Activity activity;
	public static TextToSpeech talkinstance=null;
	public  HashMap<String, String> params = new HashMap();
	TextToSpeech.OnInitListener listener;
	public static  int voicestatus=0;
	public  HashMap<String, String> myHashRender = new HashMap();
	public static int talkflag=0;




public Text2SpeechFun(Context ctx)
{


}
	public Text2SpeechFun(Context ctx,Activity act) {
		this.context=ctx;
		this.activity=act;
		creatingTTS();
	}

	private void creatingTTS() {

		try {
			// Passing this as the init listener means onInit calls say(), so building this object
			// speaks SpeechRecognizer2.texttospeech as soon as the engine is ready. If creation
			// throws, talkinstance stays null and no listener or params are set. An engine that an
			// earlier instance left here is shut down first, so it binds and calls back no more.
			if(talkinstance!=null)
				talkinstance.shutdown();
			talkinstance = new TextToSpeech(context, this);
		}
		catch(Exception e){
			talkinstance=null;
			return;
		}
		// These callbacks arrive on a background thread, not the UI thread, which is why
		// postSpeech posts the recognizer restart with runOnUiThread.
		talkinstance.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {	
				MPSynth.nativetalkfuns();
			}

			@Override
			public void onDone(String utteranceId) {				
				postSpeech();			
			}

			@Override
			public void onError(String utteranceId) {
				Log.e("Def TTS", "Error while trying to synthesize sample text and error is"+utteranceId);	
			}
		});

		params.put(TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, "true");
		// Without an utterance ID in params, the progress callbacks are not delivered and
		// postSpeech never runs after an utterance.
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "end of wakeup message ID");	

	}
	public void say() {
		MPSynth.nativespeechvoicepath();
		MPSynth.nativepreparespeechfuns();
		try	{
			// QUEUE_FLUSH drops whatever is still playing or queued. Exceptions are swallowed so
			// that the expression update and greetf reset still run. An engine that failed to
			// start refuses the text and never reports its end, so listening restarts at once.
			if(talkinstance.speak(SpeechRecognizer2.texttospeech, TextToSpeech.QUEUE_FLUSH, params)!=TextToSpeech.SUCCESS)
				postSpeech();
		}
		catch(Exception e){
		}
		MPSynth.nativeExpressions();			
		MPSynth.greetf=0;
	}
	private void setTtsUtteranceProgressListener() {
	}
	private void preSpeech()
	{
	}
	private void postSpeech()
	{
		talkflag=1;
		Text2SpeechFun.voicestatus=0;
		MPSynth.nativespeechcancelfuns();
		try { 
			   if(SMSBroadcastReceiver.waitflag==1) {
				   if(SMSBroadcastReceiver.smsFromList!=null && SMSBroadcastReceiver.smsFromList.size()>0) {
					   smsReaderFun();
				   }}}  catch(Exception e) {}
		SMSBroadcastReceiver.waitflag=0;
				// News reading takes priority. Listening restarts only when neither hands-free nor
				// continuous conversation is active.
				if(SpeechRecognizer2.newsreadflag>0)
					{
						NewsRead nr=new NewsRead();
						nr.NewsOn();
					}
					else if(talkflag==1 && SpeechRecognizer2.handsfree_flag==0 && SpeechRecognizer2.contconv==0)
					{
					talkflag=0;
					// restart voice recognition on the UI thread once speaking has finished
					final Runnable runnable = new Runnable() {
					@Override
					public void run() {
					try {
						new SpeechRecognizer2.voiceRecogProc1(1);
						Text2SpeechFun.talkflag=0;
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
					};
					SpeechRecognizer2.ctx11.runOnUiThread(runnable);
					}
				
	}
	private void  smsReaderFun() {
		String tanswer = null;
		String fromListD="";
		SpeechRecognizer2.smsMsgDetails = null;
		SpeechRecognizer2.smsMsgDetails = new ArrayList<String>();
		SMSBroadcastReceiver.smsflag = 1;
		while (SMSBroadcastReceiver.idx < SMSBroadcastReceiver.smsFromList.size()) {
			try {
				if (SMSBroadcastReceiver.idx != SMSBroadcastReceiver.smsFromList.size())
					fromListD = ",";
				else
					fromListD = "and";
				if (tanswer == null) {
					tanswer = SMSBroadcastReceiver.smsFromList.get(SMSBroadcastReceiver.idx);

				} else {
					tanswer = tanswer + fromListD
							+ SMSBroadcastReceiver.smsFromList.get(SMSBroadcastReceiver.idx);
				}

				SpeechRecognizer2.smsMsgDetails.add("Message from:"
						+ SMSBroadcastReceiver.smsFromList.get(SMSBroadcastReceiver.idx)
						+ "\n Message :" + SMSBroadcastReceiver.smsMsgList.get(SMSBroadcastReceiver.idx));
			} catch (Exception e) {
				// On a read failure, idx jumps to the list size, so after the increment the loop
				// exits.
				SMSBroadcastReceiver.idx = SMSBroadcastReceiver.smsFromList.size();

			}
			SMSBroadcastReceiver.idx++;
		}
		if (tanswer != null) {
			final SpeechRecognizer2 sr = new SpeechRecognizer2();
			SpeechRecognizer2.handsfree_flag = 1;
			SpeechRecognizer2.answer = "Few more messages from " + tanswer;
			SpeechRecognizer2.texttospeech = "Few more messages";
			SMSBroadcastReceiver.waitflag = 0;
			SpeechRecognizer2.convlogcount++;
			SpeechRecognizer2.convlogindex = SpeechRecognizer2.convlogcount;
			System.out.println("DEBUG before showing smsDialogUpdateText");
			final Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						sr.setConversationLog();
						sr.showSmsDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			SpeechRecognizer2.ctx11.runOnUiThread(runnable);
			sr.speechfun();

		}
	}

	@Override
	public void onInit(int status) {
		say();
	}
	public void onUtteranceCompleted(String utteranceId) {	
	}
	/**
	 * This shuts down the shared static engine and clears it, which affects every instance.
	 */
	public void onDestroy() {
		try{	
			if(talkinstance!=null){ 
				talkinstance.stop();
				talkinstance.shutdown();
				talkinstance=null;
	 	     	}
		    }
		 catch(Exception e) {}

	}
}
