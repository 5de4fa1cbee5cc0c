/*
 * Saves a spoken name for the user and speaks a greeting back. The constructor keeps the Context
 * and Activity. NameUser1 then removes everything up to "my name is" or "call me" and saves the
 * rest in shared preferences under "username". It puts the greeting into SpeechRecognizer2's
 * static answer and texttospeech fields and calls speechfun on a new SpeechRecognizer2 to say it.
 */
package com.zalsator.interactive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.ispeech.SpeechSynthesis;

public class NameUser {

	Context context;
	TextToSpeech.OnInitListener listener;
	public static  SpeechSynthesis synthesis = null;	
	public int onUttCompleted = 0;
	private static final String TAG = "CasualConversation";
	private static final Random RANDOM = new Random();
	private static final String[] Hi = new String[]{
		
		"Hi. Nice to see you. How can I help?",
		"Hi. Good to see you? How can I assist you?",
		"Hay! What can I do??",
		"Hi,  How are you doing?",
		"Hello", 
		"Hi", 
		"Greetings",
		"Heay buddy whats happening",
		"Heay Greetings ",
		"Hello Friend",
		"Heay Buddy Whats happening?"
		};
	String text2say11;
	SpeechRecognizer2 macti ;
	String msgBody;
	ArrayList<Integer> resPossn;
	ArrayList<Integer> resPoss;
	int posn;
	SpeechRecognizer2 speechRecognizer;
	Dialog dialog;
	Intent intentR1;
	ArrayList<String> list;
	String text1= null;
	public HashMap<String, String> params = new HashMap<String, String>();
	String[] mnumberlist;
	int respos = 0;
	String text3 = null;
	String text2 = null;
	Context hostContext;
	Activity activity;
	// Control
    private ListView listView = null;
    private TextToSpeech talker1 = null;
    String[] names1 = null;
    String[] numbers1 = null;
    ArrayList<String> names ;
    ArrayList<String> numbers;
    
    ArrayList<String> res = new ArrayList<String>();
    ArrayList<String> resnum = new ArrayList<String>();
    int names_flag = 0;
    
    String number_tobe_called = null;
    String name_tobe_called = null;
    String mtype = null;
    
    public  ArrayList<String> reslistnames = null;
    public  ArrayList<String> reslistnumbers = null;
    ArrayList<String> reslistnames1 = new ArrayList<String>();
    ArrayList<String> reslistnumbers1 = new ArrayList<String>();
    String message_tobe_sent = null;
    public int number_found  = 0;
    public int social_flag  = 0; 
    public String social_message  = null;
    String texttosay  = null;
	

    /**
     * The passed Context is stored as hostContext, leaving the field named context null.
     */
    public NameUser(Context context, Activity activity){
		System.out.println("In the constructor");
		this.hostContext = context;
		this.activity  = activity;	
		
	}
	/**
	 * Keeps the name that follows "my name is" or "call me" in "MyPrefsFile" under "username", and
	 * confirms it aloud. A null argument throws NullPointerException at trim().
	 */
	public void NameUser1(String string){
		
		
		string = string.trim();
		// Lowercasing happens before matching, so the regex only needs lowercase phrases and the
		// saved name is lowercase too.
		string = string.toLowerCase();
		// The lazy prefix stops at the earliest "my name is" or "call me" and also removes the
		// spaces that follow. For example, "OK call me Sam" becomes "ok call me sam" and then
		// "sam". Without either phrase, the full lowercased sentence becomes the name.
		String name = string.replaceFirst("^.*?(my name is|call me)\\s*", "");
		SharedPreferences.Editor prefset = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
		prefset.putString("username", name);
		// commit blocks until the preference is written, before the greeting is spoken.
		prefset.commit();
		SpeechRecognizer2.answer = "Nice to meet you, " + name;
		// The greeting travels through these static fields, since speechfun takes no argument.
		SpeechRecognizer2.texttospeech = SpeechRecognizer2.answer;
		new SpeechRecognizer2().speechfun();
	}
   
	
}
