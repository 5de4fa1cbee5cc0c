/*
 * Shows a read-or-ignore screen for a new SMS, speaks the prompt, and then acts on a button tap or
 * a spoken answer. initVoice picks the engine. With no app voice set (identifier 3), it uses the
 * platform engine through Text2SpeechSmsFun. Otherwise (11) it uses the iSpeech SpeechSynthesis,
 * whose onPlaySuccessful starts recognition. Reading opens MPSynth. Ignore, Back, a non-yes answer
 * or a failed result clear SMSBroadcastReceiver's waitflag and smsflag, so the next SMS can prompt
 * again.
 */
package com.zalsator.smsreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.threedpalfreev.MPSynth;
import com.zalsator.threedpalfreev.R;

import org.ispeech.SpeechSynthesis;
import org.ispeech.SpeechSynthesisEvent;
import org.ispeech.error.BusyException;
import org.ispeech.error.NoNetworkException;
import org.json.JSONArray;

public class Text2SpeechTest extends Activity implements TextToSpeech.OnInitListener,View.OnClickListener{
	Context smsc;
	TextToSpeech talker;
	String text2say;
	String msgBody;
	public static  SpeechSynthesis smsSynthesis;
	boolean flag = false;
	public static Text2SpeechSmsFun defsmsspeechfun;
	public static Context smsC;
	public static  Activity smsA;
	public static String smsAppVoice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readsmscnf);
		 findViewById(R.id.readMessage).setOnClickListener(this);
	     findViewById(R.id.ignoreMessage).setOnClickListener(this);
	     smsC = getApplicationContext();
	     smsA = Text2SpeechTest.this;
		 SpeechRecognizer2.texttospeech = " 3D Pal Lite"+" New Message - Would you like to read";
		 
		 // The value 5 is overwritten by initVoice on the next call, before it is tested.
		 SpeechRecognizer2.ttsIdentifier = 5;
		 
		 JSONArray jsonArry1 = new JSONArray();
		 
		 initVoice();
		
		 if(SpeechRecognizer2.ttsIdentifier == 3){
			
		 
		 // smstalkinstance is static, so reading it through a null defsmsspeechfun does not throw.
		 // An engine that still exists is reused, because postSpeech clears it after each prompt.
		 if(defsmsspeechfun.smstalkinstance == null){
			 System.out.println("DEBUG DEF SPEECH is null");
			 defsmsspeechfun = new Text2SpeechSmsFun(Text2SpeechTest.this,Text2SpeechTest.this);
		 }else{
			 defsmsspeechfun.say();  
		 }
		 
		 }else{
			 // A static assignment, so it works even when defsmsspeechfun is null. It routes the
			 // recognition result back to this activity.
			 defsmsspeechfun.smsactivity = Text2SpeechTest.this;
			 // smsSynthesis is static, so the iSpeech instance set up for one prompt is reused by
			 // later ones.
			 if (smsSynthesis == null){
		            prepareTTSEngine();
		        } 
		        try {
		        	// A failed setup leaves no instance. Then nothing is spoken and the buttons answer.
		        	if (smsSynthesis != null)
		        		smsSynthesis.speak(SpeechRecognizer2.texttospeech);
				} catch (BusyException e) {
					e.printStackTrace();
				} catch (NoNetworkException e) {
					e.printStackTrace();
				}
		     }
		}
	
	 public void initVoice(){
		   
		SpeechRecognizer2.ttsIdentifier = 3;
		
		// "" or "defaulttts" keeps identifier 3 and sets appvoice to "defaulttts". Any other
		// non-empty value selects 11.
		if(SpeechRecognizer2.appvoice!=null && SpeechRecognizer2.appvoice.length()>=1  && !SpeechRecognizer2.appvoice.equalsIgnoreCase("defaulttts")){
            	SpeechRecognizer2.ttsIdentifier = 11;
           
		  }else{
			  SpeechRecognizer2.appvoice = "defaulttts";
		  }
	  }
	
	public void say(String sayt){
		talker.speak(sayt, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	public void onInit(int status){
		say(text2say);
	}
	
	@Override
	public void onDestroy(){
		if(talker != null){
			talker.stop();
			talker.shutdown();
		}
		super.onDestroy();
	}
	
	void showAlertDialog(Context context)
	 {
	  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	    context);

	  // set title
	  alertDialogBuilder.setTitle("you want to read the message ?");

	  // set dialog message
	  alertDialogBuilder
	   .setMessage("Click yes to read")
	   .setCancelable(false)
	   .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog,int id) {
	    	  say(msgBody);
	     }
	   })
	    .setNegativeButton("No",new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog,int id) {
	    	  System.exit(0);
	     }
	   });

	  // create alert dialog
	  AlertDialog alertDialog = alertDialogBuilder.create();

	  // show it
	  alertDialog.show();
	 }
	
	/**
	 * Read hands over to MPSynth and leaves the receiver flags unchanged. Ignore clears both flags
	 * before closing.
	 */
	public void onClick(View v) {
	    switch(v.getId()){
	    case R.id.readMessage:
	    	Intent nc = new Intent(Text2SpeechTest.this,MPSynth.class);
	    	nc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	nc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	startActivity(nc);
	    	finish();
	        break;
	    case R.id.ignoreMessage:
	    	SMSBroadcastReceiver.waitflag = 0;
    	 	SMSBroadcastReceiver.smsflag = 0;
	    	finish();
	        break;
	    
	    }
	 }
	
	public void prepareTTSEngine(){
        try{
       	System.out.println("READON begin of prepareTTSEngine");
       	 
		    // Any exception from here to the voice setting goes to the catch, which sets answer2
		    // to "nontbd".
		    smsSynthesis = SpeechSynthesis.getInstance(smsA);
		    
		    if(smsSynthesis == null){
		    	System.out.println("smsSynthesis is null");
		    }
		    else{
		    	System.out.println("smsSynthesis is not null");
		    }
		    
		    System.out.println("PLAY After getting the instance");
		    smsSynthesis.setSpeechSynthesisEvent(new SpeechSynthesisEvent() {

				@Override
				public void onPlaySuccessful() {
					
					System.out.println("iSpeech Play Completed");
					
					try{
						// smsVoiceRecognizer is static, so this call does not need a
						// defsmsspeechfun instance.
						defsmsspeechfun.smsVoiceRecognizer();
						  
					}catch(Exception e)
					{
						e.printStackTrace();
					}					
				}

				@Override
				public void onPlayStopped() {
		    	    Log.i("PLAYSTOPPED", "onPlayStopped");
		    	    
		    	    SpeechRecognizer2.answer2 = "nontbd";
				}

				@Override
				public void onPlayFailed(Exception e) {
		    	   Log.e("PLAYFAILED", "onPlayFailed"); 
				}

				@Override
				public void onPlayStart() {
					
				}

				@Override
				public void onPlayCanceled() {
		    	   Log.i("PLAYCANCELLED", "onPlayCanceled");  
				}
	    	   
		    });
		    smsSynthesis.setVoiceType("usenglishfemale");
		    System.out.println("PLAY In The PTTSE at SR2");
		    }
		    catch(Exception e1){
		    			SpeechRecognizer2.answer2 = "nontbd";
		    	
		    }
        }
	
	@Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    System.out.println("SMS reader onActivity Result");
	    try {
	    	// Only the top result is checked, by substring and ignoring case, so "Yes please" counts
	    	// as yes. A cancelled recognition can give null data, which lands in the catch below.
	    	String stringArrayListExtra1 = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0).toLowerCase();
	    	System.out.println("SMS Reader string is"+stringArrayListExtra1);
	    	// Any answer without "yes" or "yup" counts as no; "nope" or an empty result ends the
	    	// prompt.
	    	if(stringArrayListExtra1.contains("yes") || stringArrayListExtra1.contains("yup"))
	    	{
	    		Intent nc = new Intent(Text2SpeechTest.this,MPSynth.class);
	    		nc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	nc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	startActivity(nc);
		    	finish();
	    	}
	    	else{
	    		SMSBroadcastReceiver.waitflag = 0;
	    		SMSBroadcastReceiver.smsflag = 0;
	    		finish();
	    	}
	    	
	    } catch (Exception e) {
	    	SMSBroadcastReceiver.waitflag = 0;
	    	SMSBroadcastReceiver.smsflag = 0;
	    	// The shared engine is also cleared here, so the next prompt creates a new one.
	    	defsmsspeechfun.smstalkinstance= null;
	    	finish();
    	 	System.out.println("SMS reader onActivity Result Exception");
	    	   return;
	    }  
	  }
	
	public void onBackPressed() {
		// Back clears both flags before closing, in the same way as Ignore.
		SMSBroadcastReceiver.waitflag = 0;
	  SMSBroadcastReceiver.smsflag = 0;
	    finish();
	    super.onBackPressed();    
	    
	   }

}
