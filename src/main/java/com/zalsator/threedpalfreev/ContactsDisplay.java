/*
 * Acts on a spoken request whose kind comes in the mtype extra, which must be set. For social it
 * sets the matching SpeechRecognizer2 confirmation flag and post text, then asks aloud for
 * confirmation. Otherwise it searches contacts for the contact_tobe_called text: a call match
 * stores the number in SpeechRecognizer2 and asks for confirmation, an sms match opens a messaging
 * app with the message, and no match or no name shows a contact list that dials the tapped entry.
 * onInit picks the spoken prompt from social_flag, number_found and mtype, and each finished
 * prompt restarts voice recognition.
 */
package com.zalsator.threedpalfreev;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.Arrays;
import java.util.Locale;

public class ContactsDisplay extends Activity implements AdapterView.OnItemClickListener,TextToSpeech.OnInitListener
{
    private ListView listView = null;
    private TextToSpeech talker = null;
    String[] names = null;
    String[] numbers = null;
    String number_tobe_called = null;
    String name_tobe_called = null;
    String mtype = null;
    String message_tobe_sent = null;
    /**
     * Set to 1 by callContacts when a name matches; onInit reads it to choose the prompt.
     */
    public int number_found = 0;
    public int social_flag = 0;
    public String social_message=null;
    public String social_media = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactlist);
        mtype = this.getIntent().getStringExtra("mtype");
        number_found = 0;
        
        // Each network name sets only its own confirmation flag; an unknown or missing name sets
        // none, but the post text is still stored.
        if(mtype.compareToIgnoreCase("social") == 0)
        {
        	social_media = this.getIntent().getStringExtra("socialmedia");
        	creatingTTS();
        	String message = this.getIntent().getStringExtra("msg_details");
        	System.out.println("Before calling social media");
            social_flag = 1;
            social_message = message;
            if (social_media != null)
            {
	            if(social_media.equalsIgnoreCase("facebook"))
	            {
	            	System.out.println("In the facbook cnf falg is 2 ");
	            	SpeechRecognizer2.fb_cnf_flag = 2;
	            }
	            if(social_media.equalsIgnoreCase("twitter"))
	            {
	            	System.out.println("In the twitter cnf falg is 2 ");
	            	SpeechRecognizer2.twitter_cnf_flag  = 2;
	            }
	            if(social_media.equalsIgnoreCase("linkedin"))
	            {
	            	System.out.println("In the linkedin cnf falg is 2 ");
	            	SpeechRecognizer2.linkedin_cnf_flag  = 2;
	            }
            }
            SpeechRecognizer2.string_tobe_posted = social_message;
            System.out.println("After calling social media");
        }
        else
        	
        {
	        // Both fields take the same extra: the spoken name serves as the presence test here
	        // and as the search text in callContacts.
	        number_tobe_called = this.getIntent().getStringExtra("contact_tobe_called");
	        name_tobe_called = this.getIntent().getStringExtra("contact_tobe_called");
	        if(mtype.compareToIgnoreCase("sms") == 0)
	        {
	        	message_tobe_sent = this.getIntent().getStringExtra("message_tobe_sent");
	        }
	        
	        System.out.println("In the Contact Display"+name_tobe_called);
	        
	        if(number_tobe_called != null)
	        {
	        	System.out.println("Before calling the displayContacts In the Contact Display"+number_tobe_called);
	        	callContacts();
	        	
	        }
	        else
	        {
	        	System.out.println("Before calling the callContacts In the Contact Display"+number_tobe_called);
	        	displayContacts();
	        	/*TTS*/
		    	creatingTTS();
	        }
        }
    }
    private void creatingTTS()
    {
    	// The engine starts asynchronously and reports through onInit; the listener below restarts
    	// recognition whenever an utterance finishes.
    	talker = new TextToSpeech(this, this);
        talker.setLanguage(Locale.ENGLISH);
        // once a prompt has been spoken, listening starts again for the spoken answer
        talker.setOnUtteranceProgressListener(new UtteranceProgressListener() {
        	public void onStart(String utteranceId) {}
        	public void onDone(String utteranceId) { new SpeechRecognizer2.voiceRecogProc1(1); }
        	public void onError(String utteranceId) {}
        });
    }
    public void say(String text2say)
    {
    	
    	System.out.println("In theSay Method");
            // QUEUE_FLUSH drops any prompt still playing or queued; the utterance id is what lets
            // the progress listener receive onDone.
            talker.speak(text2say, TextToSpeech.QUEUE_FLUSH, null, "contactprompt");
    }
    public void onInit(int status) 
    {
    	System.out.println("In the init method Method00000000000000000000000000000000");
    	if (status == TextToSpeech.SUCCESS)
    	{
    		
    		System.out.println("In the onInit Method TexttoSpeech if condition");
    		// US English replaces the language set in creatingTTS now that the engine is ready.
    		int result = talker.setLanguage(Locale.US);
    		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
    		{
    			Log.e("TTS", "Language is not available.");
    		}
    		else
    		{
    			// The social prompt takes precedence; a matched sms contact gets no prompt because
    			// none of the branches covers it.
    			if(social_flag == 1)
    			{
    				say("Please provide the confirmation the text you want to post is " + social_message);
    			}
    			else if(number_found == 0)
    			{
    				say("Unable to find the contact please select from the contact list");
    			}
    			else if(number_found == 1 && mtype.compareToIgnoreCase("call") == 0)
    			{
    				say("Please confirm the contact to be called is"+SpeechRecognizer2.contactnumber_tobe_called);
    			}
    		}
    	}
    	else
    	{
    		Log.e("TTS", "Could not initialize TextToSpeech.");
    	}
    }
    public void onDestroy()
    {
        // The check covers an onCreate that stopped before creatingTTS ran; stop ends any speech
        // before shutdown releases the engine.
        if (talker != null)
        {
            talker.stop();
            talker.shutdown();
        }
        super.onDestroy();
    }
    /**
     * i advances only for contacts with a phone number. A number-less contact's name is overwritten
     * by the next row, keeping names[k] paired with numbers[k], and the arrays are cut to the i rows
     * filled.
     */
    private void displayContacts()
    {
    	listView = (ListView) findViewById(R.id.contactlist);
    	 ContentResolver cr = getContentResolver();
         Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                 null, null, null, null);
         names = new String[cur.getCount()];
         numbers = new String[cur.getCount()];
         int i = 0;
         if (cur.getCount() > 0)
         {
             while (cur.moveToNext())
             {
                 String id = cur.getString(
                         cur.getColumnIndex(ContactsContract.Contacts._ID));
                 String name = cur.getString(cur.getColumnIndex(
                         ContactsContract.Contacts.DISPLAY_NAME));
                 names[i] = name;
                 // HAS_PHONE_NUMBER comes back as text and is parsed; 0 means the contact has no
                 // number and is left out of the list.
                 if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                         ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) 
                 {
                     Cursor pCur = cr.query(
                             ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                             null, 
                             ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", 
                             new String[]{id}, null);
                     while (pCur.moveToNext())
                     {
                         String phoneNo = pCur.getString(pCur.getColumnIndex(
                                 ContactsContract.CommonDataKinds.Phone.NUMBER));
                        
                         // Each number overwrites the previous one, so a contact keeps only the
                         // last phone number the query returns.
                         numbers[i] = phoneNo;
                     }
                     i++;
                     pCur.close();
                 }
                 
             }
         }
        
         names = Arrays.copyOf(names, i);
         numbers = Arrays.copyOf(numbers, i);
         // the list is filled only once the contacts have been read
         listView.setAdapter(new ArrayAdapter(getApplicationContext(), 
             android.R.layout.simple_list_item_1,names));
        
         listView.setOnItemClickListener(this);
    }
    /**
     * Reads contacts the same way as displayContacts, but also tests each contact that has numbers
     * against name_tobe_called and acts on a match; with no match it falls back to the full list.
     */
    private void callContacts()
    {
    	 ContentResolver cr = getContentResolver();
         Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                 null, null, null, null);
         names = new String[cur.getCount()];
         numbers = new String[cur.getCount()];
         int i = 0;
         System.out.println("In the Call Contact Display "+cur.getCount());
         if (cur.getCount() > 0)
         {
             while (cur.moveToNext())
             {
                 String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                 String name = cur.getString(cur.getColumnIndex(
                         ContactsContract.Contacts.DISPLAY_NAME));
                 names[i] = name;
                 if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                         ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) 
                 {
                     Cursor pCur = cr.query(
                             ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                             null, 
                             ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", 
                             new String[]{id}, null);
                     System.out.println("The namess are ----------->"+names[i]+":"+name_tobe_called);
                     while (pCur.moveToNext())
                     {
                        
                         String phoneNo = pCur.getString(pCur.getColumnIndex(
                                 ContactsContract.CommonDataKinds.Phone.NUMBER));
                        
                         numbers[i] = phoneNo;
                         // Matches when the contact name contains the search text case-sensitively
                         // or equals it ignoring case: ann matches Joanne and ANN but not Annabel.
                         // The test runs once per phone number, so a contact with two numbers acts
                         // twice, and with several matches the last number read ends up in
                         // SpeechRecognizer2.
                         if(names[i].contains(name_tobe_called) || names[i].equalsIgnoreCase(name_tobe_called))
                         {
                        	 System.out.println("In the names list if condition and mtype is "+mtype);
                        	 if(mtype.compareToIgnoreCase("call")==0)
                        	 {
                		        try {
                		        		
                		        			System.out.println("In the mtype of call condition");
                		        			number_found =1;
                		        			
                		        			 SpeechRecognizer2.contactnumber_tobe_called = numbers[i];
                		        		  
                		        			SpeechRecognizer2.callcontact_cnf_flag = 2;
                		            		say("Please confirm the contact to be called is"+SpeechRecognizer2.contactnumber_tobe_called);
                		        		
                		        } 
                		        catch (Exception e) 
                		        {
                		                Log.e(
                		                    "helloandroid dialing example", "Call failed", e
                		                );
                		        }
                        	 }
                        	 else if(mtype.compareToIgnoreCase("sms") == 0)
	                    	 {
                        		// SENDTO with an sms: URI and the sms_body extra opens a messaging
                        		// app with the text filled in.
                        		Intent it = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("sms:"+numbers[i]));
                        		it.putExtra("sms_body", message_tobe_sent);
                        		number_found =1;
                        		startActivity(it);
	                    	 }
               	        	
                         }
                        
                     }
                     i++;
                     pCur.close();
                 }
                 
                
                 
             }
         }
             // With no match displayContacts rebuilds names and numbers as the pickable list,
             // replacing the arrays read here.
             if(number_found == 0)
             {
            	 
            	displayContacts();
            	/*TTS*/
            	creatingTTS();
            	
             }
             if(number_found == 1)
             {
            	 // onInit then speaks the confirmation prompt for a matched call.
            	 creatingTTS();
             }
    }
	    @Override
	    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) 
                      
	    {
	    	// pos indexes the adapter built from names, which after the trim stays paired with
	    	// numbers, so the tapped contact's last-read number is dialed.
	    	String number = numbers[pos];
	        Intent callIntent = new Intent(Intent.ACTION_CALL);
	        callIntent.setData(Uri.parse("tel:"+number));
	        startActivity(callIntent);

	    }
}
