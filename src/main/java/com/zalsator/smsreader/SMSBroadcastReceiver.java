/*
 * Handles each incoming SMS broadcast while the "smsmodef" preference is "on". It decodes the
 * message parts, looks up the sender's contact name, stores sender and text in static fields and
 * lists, and starts Text2SpeechTest to ask whether to read the message, unless a prompt is already
 * open. Text2SpeechTest clears the static waitflag and smsflag when that prompt ends. The
 * "applicationvoice" preference is copied into SpeechRecognizer2.appvoice, and the prompt chooses
 * its speech engine from it.
 */
package com.zalsator.smsreader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;
import android.view.Window;
import android.widget.Toast;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.threedpalfreev.R;

import java.util.ArrayList;

//---When an SMS message is received---
public class SMSBroadcastReceiver extends BroadcastReceiver{
	public Context context;
	/**
	 * smsFrom and smsMsg hold only the latest message, while the two lists append every message
	 * and are never cleared here.
	 */
	public static String smsFrom = null;
	public static String smsMsg = null;
	public static int smsflag = 0;
	public Intent intent;
	SharedPreferences preferencesset;
	/**
	 * waitflag 1 means a read prompt is already open. Text2SpeechTest sets it back to 0 on "no", on
	 * Ignore, on Back, or when recognition fails.
	 */
	public static int waitflag = 0;
	public static int readflag = 0;
	public static int idx = 0;
	public static NotificationManager nm;
	public static ArrayList<String> smsFromList = new ArrayList<String>();
    public static ArrayList<String> smsMsgList = new ArrayList<String>();
	Dialog dialogCG = null;
	@Override		
	    public void onReceive(Context context, Intent intent) {
			
			this.context = context;
			this.intent = intent;
		
			// Preferences are read again on each broadcast, so a change applies to the next SMS. A
			// missing "smsmodef" gives "", which counts as off.
			preferencesset = this.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	        String smsr = preferencesset.getString("smsmodef","");
	        
	        SpeechRecognizer2.appvoice = preferencesset.getString("applicationvoice","");
	        
	        if(smsr != null && smsr.equalsIgnoreCase("on")){
	        	
	        	  System.out.println("In the SMS Reader ");
	        	
	        	synchronized(intent){
		       
		        //---get the SMS message passed in---
		        Bundle bundle = intent.getExtras();        
		        SmsMessage[] msgs = null;
		        String str = "";
		        String msgText = "";
		        String PersonName = null;
		         
		        //---retrieve the SMS message received---
		        Object[] pdus = (Object[]) bundle.get("pdus");
		        msgs = new SmsMessage[pdus.length];
		                  
		        System.out.println("Messages length is "+ msgs.length);
		                 
		        for (int i=0; i<msgs.length; i++){
		              	  msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);  
		                
		                 // The lookup uses the first part's address on every pass, so the query
		                 // and the toast repeat once per part.
		                 Uri personUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,msgs[0].getOriginatingAddress());
		                 Cursor cur = context.getContentResolver().query(personUri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		                 
		                 if (cur.moveToFirst()) {
		                       int nameIdx = cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
		                       PersonName = cur.getString(nameIdx);
		                       Toast.makeText(context, PersonName, Toast.LENGTH_LONG).show();
		                    }               
		                 cur.close();
		                 
		                // With no matching contact, the raw sender address is what gets stored and
		                // reported.
		                if (PersonName == null){
		                	PersonName = msgs[i].getOriginatingAddress();
		                }
		                		                
		                 str = str + "Message From " + PersonName
		                        + "you want to read the message ";
		                         // Parts are joined with no separator, so the bodies "Hel" and
		                         // "lo" become "Hello".
		                         msgText = msgText + msgs[i].getMessageBody();
		              
		        }
		               
		        smsFrom = PersonName;
		        smsMsg = msgText;
		        smsFromList.add(PersonName);
		        smsMsgList.add(msgText);
		          
		        //---display the new SMS message---
		               
		        if(waitflag==0){
		               waitflag=1;
		               smsflag=1;
		               
						Intent smsreadintent = new Intent(context,Text2SpeechTest.class);
						smsreadintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// NEW_TASK is needed because a receiver's context is not an Activity.
						smsreadintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(smsreadintent);
						
		        }
		        
		        }
	        }
	        else{
	        	// When the reader is off, SpeechRecognizer2's smsreaderflag is cleared on every
	        	// SMS.
	        	SpeechRecognizer2.smsreaderflag = 0;
	        	System.out.println("SMS Reader is off");
	        }
	        
	    }
	
	/**
	 * Depends on context from an earlier onReceive. The show call is posted to
	 * SpeechRecognizer2.ctx11's UI thread, because a dialog must be shown from the UI thread.
	 */
	public void showSmsReaderDialog()
	{
    	
	// custom dialog
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		dialogCG = new Dialog(context);
		dialogCG.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCG.setContentView(R.layout.alertlay_cameragallery);
		
		
        Runnable runOptionsDialog = new Runnable()
        {
           public void run()
             {
	              try {
	            	  dialogCG.show();
	              } catch (Exception e) { e.printStackTrace();  } 
		         }
		  };
		
		  SpeechRecognizer2.ctx11.runOnUiThread(runOptionsDialog);
		
	}
	
	
}
