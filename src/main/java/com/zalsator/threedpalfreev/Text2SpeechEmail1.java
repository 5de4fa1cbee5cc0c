/*
 * Runs a spoken SMS or call exchange. It speaks a prompt through the Android TextToSpeech engine,
 * starts the platform speech recognizer when an utterance finishes, and feeds the first recognized
 * phrase back into a three-state machine kept in SpeechRecognizer2's static sms_cnf_flag1: 0
 * starts an exchange, 1 collects the message and recipient, and 2 waits for yes or no. The loop
 * runs say11, then onUtteranceCompleted, then the activity's result, which must be passed to
 * onActivityResult, then ReturnSpeechResults1, then Text2SpeechSms11. It stops at any step that
 * speaks nothing, such as a confirmation or a cancellation. The pending message and recipient sit
 * in SpeechRecognizer2's static fields, so any other user of that class shares them; callContacts
 * matches a spoken name against the device contacts and dials the number or opens a text.
 */
package com.zalsator.threedpalfreev;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.ListView;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.ArrayList;
import java.util.HashMap;

public class Text2SpeechEmail1 implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener
{
	Context context;
   String lastReply=null;
   int responsePos=0;
   String text2say11; //spoken by onInit once the engine is ready
   String lastMessage = null;
   String lastContact = null;
   private ListView listView = null;
   SpeechRecognizer2 speechRecognizer;
   TextToSpeech.OnInitListener listener;
   Activity activity;
   SpeechRecognizer2 recognizer;
   private TextToSpeech talker1=null;
   String[] names=null;
   String[] numbers=null;
   String number_tobe_called=null,name_tobe_called=null;
   String msgBody;
   String mtype=null;
   String message_tobe_sent=null;
   /**
    * callContacts sets this to 1 when it starts a call or SMS intent for a matching contact.
    * Text2SpeechSms11 resets it to 0 at each call, and if it is still 0 afterwards, callContacts
    * opens the SMS app with no number.
    */
   public int number_found=0; 
   public int social_flag = 0;
   public String social_message = null;
   /**
    * One map is shared by say11 and say12, and both put the same utterance id "1" in it. The
    * engine reports completion to onUtteranceCompleted only for utterances that carry an id, so
    * every finished utterance restarts recognition the same way.
    */
   public HashMap<String,String> params = new HashMap<String,String>();
   
   Context appContext;
   
   
   	/**
   	 * The engine starts asynchronously: onInit runs later and speaks whatever text2say11 holds at
   	 * that moment. A Text2SpeechSms11 call made right after construction is therefore heard
   	 * through onInit. talker1 is null on every new instance, so each instance creates and owns its
   	 * own engine until onDestroy.
   	 */
   	public Text2SpeechEmail1(Context ctx, Activity act)
 	{
   		System.out.println("In the constructor");
   		 appContext = ctx;
   		 activity = act;
   		
   		//Create the text to speech engine only once
   		if(talker1==null)
   		{
   			System.out.println("b4 text 2 speach Text2Speech1");
   			talker1 = new TextToSpeech(ctx,this);
   			talker1.setOnUtteranceCompletedListener(this);
   			System.out.println("after text 2 speach Text2Speech1");
   			}

 
 	}
   	
   	/**
   	 * Advances the exchange by one reply: reply is the recognized phrase and contact is the
   	 * recipient candidate. mtype is stored only in state 0, and callContacts later uses it to
   	 * choose between a call and an SMS. In state 2 the conditions read reply's text, so reply must
   	 * not be null then.
   	 */
   	public void Text2SpeechSms11(String mtype,String reply,String contact)
   	{
   	System.out.println("11110000000000In the interactive of the Text2SpeechSms11");
   		text2say11 = "In the temp";
   		number_found = 0;
 /*******************************************************************************************************************	
  		 Confirmation for messages and call
  		 *******************************************************************************************************************/ 
   		
  		// If Condition: Checks if the flag is true and also the text message is equal to the phrase.
  		//Yes or Yup or Confirm present in the received message.
  		if ( ((SpeechRecognizer2.sms_cnf_flag1 == 2)) && ((reply.equalsIgnoreCase("yes")) ||(reply.equalsIgnoreCase("yup")) || (reply.equalsIgnoreCase("confirm"))) )
  		{
  			System.out.println("In the sms_cnf_flag - 2 and yes condition");
  			// ReturnSpeechResults1 handles yes and no in state 2 itself before it calls here, so
  			// these two branches act only when other code calls this method directly. Both flags
  			// and conf_flag_count return to 0 before callContacts runs, so the next reply starts a
  			// new exchange.
  			SpeechRecognizer2.sms_cnf_flag1 = 0;
  			SpeechRecognizer2.sms_cnf_flag = 0;
  			SpeechRecognizer2.conf_flag_count=0;
  			// The collected recipient becomes name_tobe_called, and callContacts compares it with
  			// each contact's display name.
  			name_tobe_called = SpeechRecognizer2.number_tobe_sent;
  			message_tobe_sent = SpeechRecognizer2.message_tobe_sent;
  			callContacts(); //Looks the name up in the contacts and calls or messages that number
		}
	
	
   		
   /*******************************************************************************************************************	
    		 Cancellation for messages and call
    		 *******************************************************************************************************************/    		 
   		else if( ((SpeechRecognizer2.sms_cnf_flag1 == 2)) && ((reply.equalsIgnoreCase("no")) ||(reply.equalsIgnoreCase("skip")) || (reply.equalsIgnoreCase("cancel"))) )
   		{
   			// A refusal resets the state without speaking, so no utterance completes and
   			// recognition is not started again. The stored message and recipient remain until
   			// state 0 clears them.
   			System.out.println("In the sms cnf flag is 2 for the no condition ");
   			SpeechRecognizer2.sms_cnf_flag1 = 0;
   			SpeechRecognizer2.sms_cnf_flag = 0;
   			SpeechRecognizer2.conf_flag_count=0;
   		
   		}
 /*******************************************************************************************************************	
  		 Collecting the message and the contact
  		 ******************************************************************************************************************/  		 
  		else
  		{	   		
   	// In state 2, a reply that is neither yes nor no skips both blocks below. Both fields are
   	// still set, so the confirmation is spoken again and the state stays 2: for example, "yes
   	// please" asks again, because every match compares the whole phrase.
   	System.out.println("00000   Before calling Text2Speech1");
   	System.out.println("After calling the Text2Speech1");

  		/*******************************************************************************************************************	
   		 Begining of the sms flag is 0
   		 *******************************************************************************************************************/ 
   		if(SpeechRecognizer2.sms_cnf_flag1 == 0)
   		{
   			
   			//Start of a new exchange: clear the pending number and message
   			SpeechRecognizer2.number_tobe_sent=null;
   			SpeechRecognizer2.message_tobe_sent=null;
   			System.out.println("In the Mtype if condition Text2Speech1");
   			this.mtype=mtype;
   			// message_tobe_sent was just cleared, so the reply always becomes the message here.
   			if( SpeechRecognizer2.message_tobe_sent == null)
   			{
   				SpeechRecognizer2.message_tobe_sent = reply;
   			}
   			
   			else
   			{
   				SpeechRecognizer2.number_tobe_sent = contact;
   			}
   			// Moving to state 1 makes the next block run in this same call. The message is already
   			// set, so that block copies contact into number_tobe_sent.
   			SpeechRecognizer2.sms_cnf_flag1 = 1;
   			SpeechRecognizer2.sms_cnf_flag = 1;
   			SpeechRecognizer2.sms_cnf_flag1 = 1;
   			System.out.println("number_tobe_sent" + SpeechRecognizer2.message_tobe_sent);
   			System.out.println("Message" + SpeechRecognizer2.number_tobe_sent);   			
   		}
   		
   		/*******************************************************************************************************************	
   		 END of the sms flag is 0
   		 *******************************************************************************************************************/   		
   		
   		/*******************************************************************************************************************	
   		 Begining of the sms flag is 1
   		 *******************************************************************************************************************/ 
   		if(SpeechRecognizer2.sms_cnf_flag1 == 1) 
   		{
	   		// Fills at most one field per call, the message first. Called in state 1 with only the
	   		// message set, the contact argument becomes the recipient.
	   		if(SpeechRecognizer2.message_tobe_sent == null)
	   		{
	   			SpeechRecognizer2.message_tobe_sent = reply;
	   			System.out.println("In the SMS CNF Flag is 1 for mesg Text2Speech1");
	   			
	   		}
	   		else if(SpeechRecognizer2.number_tobe_sent == null)
	   		{
	   			SpeechRecognizer2.number_tobe_sent = contact;
	   			System.out.println("In the SMS CNF Flag is 1 for contact Text2Speech1");
	   				   		
	   		}
   		}
   		/*******************************************************************************************************************	
   		 END of the sms flag is 1
   		 *******************************************************************************************************************/ 
   	
   	/*******************************************************************************************************************	
   		 Start of the SMS message body and number checking Condition for events
   		 *******************************************************************************************************************/   		

    	System.out.println("In the text2speechsms1 if condition end < Message is"+SpeechRecognizer2.message_tobe_sent+
    			"> And <number is"+SpeechRecognizer2.number_tobe_sent+">");
    	try
    	{
   		// Picks the next prompt from whichever fields are still empty. For example, "hello" heard
   		// in state 0 fills both the message and the recipient, so the confirmation branch runs.
   		// Both fields are empty only when reply and contact were null, and that branch only sets
   		// text2say11, which is heard only if onInit runs after this.
   		if((SpeechRecognizer2.number_tobe_sent ==null)&&(SpeechRecognizer2.message_tobe_sent == null))
   		{
   			System.out.println("00000000000000in message and contact null condition Text2Speech1");
   			text2say11 = "Sure,What do you want the message to say?";
   			SpeechRecognizer2.sms_cnf_flag1 = 1;
   			SpeechRecognizer2.sms_cnf_flag = 1;
   		}
   		else if((SpeechRecognizer2.message_tobe_sent!=null)&&(SpeechRecognizer2.number_tobe_sent!=null))
   		{
   			System.out.println("Str lenght of first string"+SpeechRecognizer2.number_tobe_sent.length());
   			System.out.println("Str lenght of second string"+SpeechRecognizer2.message_tobe_sent.length());
  			System.out.println("++++++----11111   In the speech recognizer flag = 2>>>>" + SpeechRecognizer2.message_tobe_sent+">>second string>>"+SpeechRecognizer2.number_tobe_sent);
  			
  			// The prompt reads the message, then the recipient. say11 queues it behind any speech
  			// still playing, and its completion starts recognition for the yes or no answer.
  			text2say11 = "I'm about to send this SMS" + SpeechRecognizer2.message_tobe_sent;
  			text2say11=text2say11+"to "+SpeechRecognizer2.number_tobe_sent+"Please confirm. ";
  			say11(text2say11);
  			// State 2 makes the next reply be checked for yes, yup, confirm, no, skip or cancel,
  			// ignoring case.
  			SpeechRecognizer2.sms_cnf_flag1 = 2;
  			SpeechRecognizer2.sms_cnf_flag = 2;
  			System.out.println("In the speech recognizer flag = 2 Text2Speech1");	
   		}
   		else if(SpeechRecognizer2.number_tobe_sent == null)
   		{
   			System.out.println("2222222 In the contact is null condition Text2Speech1");
   			// Reached when the message is set but there is no recipient. The state stays 1, so the
   			// next reply fills the recipient.
   			text2say11 = "To whom do you want to send the message. Say cancel to skip ";
  			say11(text2say11);			
			SpeechRecognizer2.sms_cnf_flag1 = 1;
			SpeechRecognizer2.sms_cnf_flag = 1;
   		}
   		else if(SpeechRecognizer2.message_tobe_sent == null)
   		{
   			System.out.println("333333   In the message is null condition Text2Speech1");
   			// Reached when a recipient is set but there is no message. The state stays 1 for the
   			// next reply.
   			text2say11 = "Sure tell me, What do you want the message to say ";
  			say11(text2say11);
   			SpeechRecognizer2.sms_cnf_flag1 = 1;
   			SpeechRecognizer2.sms_cnf_flag = 1;
   		}
    	}
    	catch(NullPointerException e)
    	{
    		// A NullPointerException in this block is printed, and the method returns with
    		// whatever flags it had already written.
    		e.printStackTrace();
    	}
    	/*******************************************************************************************************************	
   		 End of the SMS message body and number checking Condition for events
   		 *******************************************************************************************************************/ 			
  		System.out.println("444444   In the speech recognizer before calling the say texttospeech1");

		
		System.out.println("In the Contact Display1 after Setting the flag");
		

  		}
   		
   	}
 	
   		/**
   		 * QUEUE_ADD plays the text after any speech already queued. Its completion then starts a
   		 * new recognition through onUtteranceCompleted.
   		 */
   		public void say11(String text)
   		{
   		System.out.println("Before calling the text2say111 ");
   		
		params.put("utteranceId", String.valueOf(1));
		talker1.speak(text, TextToSpeech.QUEUE_ADD, params);
		
		System.out.println("In the ++++++++++talker1 Speak text2say1 ");
		System.out.println("Before the SpeechRecognier in text2say1");
		System.out.println("After the Speech Recognizer");
   		}
   		
   		public void say12(String text)
   		{
   		System.out.println("Before calling the text2say111 ");
   		
		params.put("utteranceId", String.valueOf(1));
		// QUEUE_FLUSH drops anything still queued before speaking. This is the only difference
		// from say11.
		talker1.speak(text, TextToSpeech.QUEUE_FLUSH, params);
		
		System.out.println("In the ++++++++++talker1 Speak text2say1 ");
		System.out.println("Before the SpeechRecognier in text2say1");
		System.out.println("After the Speech Recognizer");
   		}
   		
   		@Override
   		public void onInit(int status)
   		{
   			// Speaks text2say11 as soon as the engine calls back, whatever the status, which is
   			// only logged. If no prompt has been set yet, this passes null.
   			say12(text2say11);
   			System.out.println("In the onInit Function and status is "+" "+status);
   			talker1.setOnUtteranceCompletedListener(this);
   			System.out.println("In the onInit+++++++++++++talker1 Speak Text2Speech1  "); 
   		}
   	
   		@Override
   		public void onUtteranceCompleted(String utteranceId)
   		{
   			System.out.println("++++++++++++++++++In the OnUtterence Completed Text2Speech1");
   			// Each finished utterance opens the recognizer with request code 42 and asks for a
   			// single free-form result. The result goes to the activity and continues the exchange
   			// only when the activity hands it to onActivityResult here.
   			Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
   			i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
   			i.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
   			i.putExtra(RecognizerIntent.EXTRA_PROMPT, "prompt");
   			System.out.println("Before calling the startActivity for Result");
   			activity.startActivityForResult(i, 42);
   			
   		}
   		/**
   		 * Stops speech and releases the engine. talker1 keeps its reference, so say11 and say12
   		 * must not be called after this.
   		 */
   		public void onDestroy() {
   		    if ( talker1 != null ) {
   		        talker1.stop();
   		        talker1.shutdown();
   		    }
   		    
   		}
  	
   		public void onActivityResult(int requestCode, int resultCode, Intent data)
   		{
   		// requestCode and resultCode are not checked. Any result with a non-empty match list is
   		// handled.
   		System.out.println("In the onActivity Result at Text2SpeechSMS1");
   		// Recognition was cancelled or returned nothing
   		if (data == null)
   		{
   			return;
   		}
   		{
   			final ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
   			if (matches == null || matches.isEmpty())
   			{
   				return;
   			}
   			ReturnSpeechResults1(requestCode, matches); 
   		}   			
   		}
   		private void ReturnSpeechResults1( int RequestCode, ArrayList<String> matches)
   		{
   			System.out.println("Begin of Return Speech Results");
   			// Only the first match is used, and t and str1 hold the same phrase.
   			String t = matches.get(0);
   			String str1 = t;
   			
	    	{

   			 	System.out.println("In the ReturnSpeechResults1 TexttoSpeech1");
   			 	
/**********************************************Handle the result***********************************************************/

   				if ( ((SpeechRecognizer2.sms_cnf_flag1 == 2)) && ((t.equalsIgnoreCase("yes")) ||(t.equalsIgnoreCase("yup")) || (t.equalsIgnoreCase("confirm"))) )
   				{
   					System.out.println("In the sms_cnf_flag - 2 and yes condition");
   					SpeechRecognizer2.sms_cnf_flag1 = 0;
   					SpeechRecognizer2.sms_cnf_flag = 0;
   					SpeechRecognizer2.conf_flag_count=0;
   					// Confirmation here opens ContactsDisplay with the collected contact and
   					// message. Only the message is cleared; the contact stays until the next
   					// exchange starts.
   					Intent intent = new Intent();
   					intent.setClass(appContext, ContactsDisplay.class);
   					intent.putExtra("mtype","sms");
   					intent.putExtra("contact_tobe_called",SpeechRecognizer2.number_tobe_sent);
   					intent.putExtra("message_tobe_sent", SpeechRecognizer2.message_tobe_sent);
   					SpeechRecognizer2.message_tobe_sent = null;
   					appContext.startActivity(intent);	
   				}
   				else if( ((SpeechRecognizer2.sms_cnf_flag1 == 2)) && ((t.equalsIgnoreCase("no")) ||(t.equalsIgnoreCase("skip")) || (t.equalsIgnoreCase("cancel"))) )
   				{
   					// As in Text2SpeechSms11, a cancel resets the state without speaking, which
   					// ends the recognition loop.
   					System.out.println("In the sms cnf flag is 2 for the no condition ");
   					SpeechRecognizer2.sms_cnf_flag1 = 0;
   					SpeechRecognizer2.sms_cnf_flag = 0;
   					SpeechRecognizer2.conf_flag_count=0;
   				
   				}
   				else 
   				{
   					{
   						System.out.println("Before calling the Text2SpeechSms11");
   	    			// The reply is also passed as the contact, which fills number_tobe_sent once
   	    			// the message is set.
   	    			Text2SpeechSms11("sms", str1, str1);
   	    				System.out.println("After the Text2SpeechSms11 call ");	
   				
   					}
   						
   				}
   				
    							
   			}
 	
   	}

   	/**
   	 * Walks every contact and, for each one with a phone number, every number it has.
   	 * name_tobe_called and mtype must be non-null; the yes branch and state 0 of Text2SpeechSms11
   	 * set them. A match needs the whole display name ignoring case: "john smith" matches "John
   	 * Smith" but not "John".
   	 */
   	void callContacts()
   	{
		ContentResolver cr = appContext.getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
				null, null, null, null);
		
		// Both arrays are sized by the total contact count, which bounds i because i advances at
		// most once per contact.
		names = new String[cur.getCount()];
		numbers = new String[cur.getCount()];
		
		int i=0;
		
		System.out.println("In the Call Contact Display "+cur.getCount());
		

		if (cur.getCount() > 0) 
		{
			while (cur.moveToNext()) 
			{
				
				String id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cur
						.getString(cur
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				// i advances only after a contact that has a phone number, so a contact without
				// one leaves its name in names[i] for the next contact to overwrite.
				names[i] = name;
				
				// HAS_PHONE_NUMBER is read as a string and parsed, so a value above 0 means the
				// contact has at least one number.
				if (Integer
						.parseInt(cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0)
				{
					// Phone rows for this contact are selected by CONTACT_ID, with the id passed
					// as a bound argument.
					Cursor pCur = cr
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { id },
									null);

					System.out.println("The namess are ----------->"+names[i]+":"+name_tobe_called);
					while (pCur.moveToNext()) 
					{
						String phoneNo = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));		

							numbers[i] = phoneNo;

						// The name check runs inside the phone loop, so a matching contact with
						// two numbers starts two calls or two SMS intents.
						if(names[i].compareToIgnoreCase(name_tobe_called)==0)
						{
							
							if(mtype.compareToIgnoreCase("call") == 0)
							{
								try 
								{
									// ACTION_CALL dials at once and needs the CALL_PHONE
									// permission. If it fails, the error is logged and
									// number_found stays 0, so the fallback SMS screen still
									// opens.
									Intent callIntent = new Intent(Intent.ACTION_CALL);
									callIntent.setData(Uri.parse("tel:"+numbers[i]));
									System.out.println("before calling the number");
									appContext.startActivity(callIntent);
									number_found = 1;
								} 
								catch (Exception e) 
								{
									Log.e("helloandroid dialing example",	"Call failed", e);
								}
							}
							else if(mtype.compareToIgnoreCase("sms") == 0)
							{
								// When this phrase finishes, onUtteranceCompleted starts
								// recognition again.
								say11("Your message has been sent");									
								Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
								Uri.parse("sms:" + numbers[i]));
								smsIntent.putExtra("sms_body", message_tobe_sent);
								number_found = 1;
								appContext.startActivity(smsIntent);
							}
						}
					}
					i++;
					pCur.close();
					
				}
			
		    }	
		}
		// With no matching contact, the messaging app opens with the message filled in.
		if( number_found == 0)
		{
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
			sendIntent.setData(Uri.parse("sms:"));
			sendIntent.putExtra("sms_body", message_tobe_sent);
			appContext.startActivity(sendIntent);
		}

   	}
   	
	/**
	 * The dialog cannot be dismissed without a choice. Yes speaks msgBody through say11, so
	 * recognition follows when it ends; No ends the whole process with System.exit(0).
	 */
	void showAlertDialog(Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		// set title
		alertDialogBuilder.setTitle("you want to read the message ?");

		// set dialog message
		alertDialogBuilder
				.setMessage("Click yes to read")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) 
							{
								
								say11(msgBody);
								
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int id) 
							{
								System.exit(0);
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

}
