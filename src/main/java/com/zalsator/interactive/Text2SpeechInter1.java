/*
 * Answers recognized phrases with canned spoken replies, and lets the user pick a contact from a
 * list dialog and call them. Text2SpeechInter11 matches the input against ordered keyword tests
 * and picks a random reply from the matching array. It hands the reply on through static fields of
 * SpeechRecognizer2 and starts playback with a new SpeechRecognizer2 instance. Contact lookups
 * read the platform contacts provider into parallel arrays or lists, and the dialog methods
 * register this object as click listener. They set names_flag, resPossn and mnumberlist before the
 * dialog appears, and onItemClick uses them to choose the number to dial. onActivityResult handles
 * a spoken yes or no for a pending SMS, keyed on static flags in SpeechRecognizer2.
 */
package com.zalsator.interactive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.threedpalfreev.ContactsDisplay;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.ispeech.SpeechSynthesis;

/**
 * onInit does nothing here, onUtteranceCompleted only resets SpeechRecognizer2.answer2, and
 * onItemClick places the call.
 */
public class Text2SpeechInter1 implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener,
		AdapterView.OnItemClickListener {

	public int onUttCompleted = 0;
	private static final String TAG = "CasualConversation";
	/**
	 * Shared by every reply pick. nextInt(length) returns 0 to length-1, so each reply array must
	 * keep at least one entry or the pick throws.
	 */
	private static final Random RANDOM = new Random();
	public static SpeechSynthesis synthesis;

	/**
	 * Holds the last reply chosen by Text2SpeechInter11, or the not-found prompt from
	 * callContacts, and is copied into SpeechRecognizer2.answer.
	 */
	String speechText;

	Context context;
	Context hostContext;
	Activity activity;

	SpeechRecognizer2 recognizer;
	SpeechRecognizer2 macti;
	TextToSpeech.OnInitListener listener;
	int posn;

	String str1 = null;
	int respos = 0;
	String str3 = null;
	String str2 = null;

	private ListView listView = null;
	private TextToSpeech talker = null;

	/**
	 * hostContext serves content queries, toasts and starting ContactsDisplay. activity serves
	 * preferences, the UI thread and call intents.
	 */
	public Text2SpeechInter1(Context hostContext,Activity activity) {
		System.out.println("In the constructor");
		this.hostContext = hostContext;
		this.activity = activity;
	}

	/**
	 * Parallel arrays filled by getContacts, one slot per contact row. A numbers1 slot holds all
	 * of that contact's numbers joined by "$", or "nonumber", or null when the contact has no
	 * display name.
	 */
	String names1[] = null;
	String numbers1[] = null;
	/**
	 * searchForMatches appends to this list and returns the same object, so matches from
	 * successive searches pile up in it.
	 */
	ArrayList<String> res = new ArrayList<String>();
	ArrayList<String> resnum = new ArrayList<String>();
	/**
	 * Contact index in names1/numbers1 for each entry of res, in the same order, so dialog row k
	 * maps to resPossn.get(k).
	 */
	ArrayList<Integer> resPossn;
	
	// declare the contact array lists to check word matches in the contacts
	// list
	ArrayList<String> names;
	ArrayList<String> numbers = new ArrayList<String>();
	ArrayList<Integer> resPoss;

	/**
	 * 1 means the dialog rows are search matches that must be mapped through resPossn. Any other
	 * value means the row position indexes mnumberlist directly.
	 */
	int names_flag = 0;

	/**
	 * Spoken only on the first "greet", before the welcomemsg1 preference has been written.
	 */
	private String welcomemessage = "I am 3D Pal,the world's first true 3D Personal Assistant. Check the App Guide to discover the amazing list of tasks. You can have your own customized 3D Pal by replacing me with the picture of your favorite person. Get started and get amazed.";

	public HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * Speaks the reply for the words that one of the branches below answers, and returns whether
	 * one did.
	 */
	public boolean Text2SpeechInter11(String input) {

		// Trimming and lowercasing let the lowercase literals below match any capitalization.
		// Every branch except "greet" uses contains, so "thanks a lot" still matches. Branches are
		// tested in order and the first match wins, so "how are you" always lands in the hru
		// branch, and "good morning" lands in the praise branch before the greeting branch.
		String userWord = input.trim().toLowerCase();
		if (userWord.equals("greet")) {
			// welcomemsg1 in MyPrefsFile records that the introduction has been spoken. Its
			// default is "", which makes the first greet take the introduction path.
			SharedPreferences prefread = activity.getSharedPreferences(
					"MyPrefsFile", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefset = prefread.edit();
			String wmsg = prefread.getString("welcomemsg1", "");
			System.out.println("Welcome message is " + wmsg);
			if (wmsg == null || wmsg.trim().length() < 1) {
				// first run: say the full introduction once and remember it
				System.out.println("Welcome message is " + wmsg);
				speechText = welcomemessage;
				prefset.putString("welcomemsg1", "set");
				// commit writes synchronously, so the very next greet already sees "set" and picks
				// a short greeting instead.
				prefset.commit();
			} else {
				Date dt = new Date();
				// getHours gives the local hour, 0 to 23, which selects one of the three bands
				// below.
				int hours = dt.getHours();
				// The random pick can name the wrong part of the day, so the bands below rewrite
				// it. At hour 9, "Good Evening" or "Afternoon" both contain a wrong part and
				// become "Good Morning", while "Hey buddy, welcome" is left as is.
				speechText = welcome[RANDOM.nextInt(welcome.length)];
				// replace a greeting that does not fit the time of day
				if (hours < 12) {
					if (speechText.contains("Afternoon")) {
						if (!speechText.equalsIgnoreCase("Morning")) {
							speechText = "Good Morning";
						}
					}
					if (speechText.contains("Evening")) {
						if (!speechText.equalsIgnoreCase("Morning")) {
							speechText = "Good Morning";
						}
					}
				} else if (hours >= 12 && hours < 17) {
					if (speechText.contains("Morning")) {
						if (!speechText.equalsIgnoreCase("Afternoon")) {
							speechText = "Good Afternoon";
						}
					}
					if (speechText.contains("Evening")) {
						if (!speechText.equalsIgnoreCase("Afternoon")) {
							speechText = "Good Afternoon";
						}
					}
				} else if (hours >= 17 && hours < 24) {
					if (speechText.contains("Afternoon")) {
						if (!speechText.equalsIgnoreCase("Evening")) {
							speechText = "Good Evening";
						}
					}
					if (speechText.contains("Morning")) {
						if (!speechText.equalsIgnoreCase("Evening")) {
							speechText = "Good Evening";
						}
					}
				}
				try {
					// Blocks the calling thread for one second before the greeting is published
					// and spoken.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}
		else if (userWord.contains("tell me about you")
				|| userWord.contains(" about 3d pal")
				|| userWord.contains(" about 3dpal") || userWord.contains("scope")
				|| userWord.contains("assist") || userWord.contains("guide")
				|| userWord.contains("help") || userWord.contains("use you")
				|| userWord.contains("who are you")
				|| userWord.contains("what you can do")
				|| userWord.contains("what can you do")
				|| userWord.contains("how can you help")
				|| userWord.contains("how you can help")) {
			// Introduction replies. "help" or "guide" anywhere in the phrase is enough to land
			// here.
			speechText = abtfip[RANDOM.nextInt(abtfip.length)];

		} else if (userWord.contains("3dpal")) {
			speechText = "I'm all about personalizing an individual.";

		} else if (userWord.contains("how are you")
				|| userWord.contains("how are you doing")
				|| userWord.contains("how do you do")
				|| userWord.contains("how is it hanging")
				|| userWord.contains("how's it hanging")
				|| userWord.contains("how ya goin")
				|| userWord.contains("howzit")) {
			speechText = hru[RANDOM.nextInt(hru.length)];
		} else if (userWord.contains("how's it going")
				|| userWord.contains("whats up")
				|| userWord.contains("how are you")
				|| userWord.contains("whats on")
				|| userWord.contains("what's on")) {
			speechText = whatsup[RANDOM.nextInt(whatsup.length)];
		} else if (userWord.contains("whats up")
				|| userWord.contains("what up") || userWord.contains("what's up")
				|| userWord.contains("wussup")) {
			speechText = whatsup[RANDOM.nextInt(whatsup.length)];
		} else if (userWord.contains("love you")) {
			speechText = feelingl[RANDOM.nextInt(feelingl.length)];
		} else if (userWord.contains("like you")) {
			speechText = feelingl[RANDOM.nextInt(feelingl.length)];
		} else if (userWord.contains("will you marry me")
				|| (userWord.contains("i want to marry you"))
				|| (userWord.contains("will you be my lifepartner"))) {
			speechText = feelingm[RANDOM.nextInt(feelingm.length)];
		} else if (userWord.contains("hate you") || userWord.contains("fuck")
				|| userWord.contains("f***") || userWord.contains("idiot")
				|| userWord.contains("rascal") || userWord.contains("bastard")
				|| userWord.contains("rogue") || userWord.contains("scoundrel")
				|| userWord.contains("go to hell") || userWord.contains("bitch")
				|| userWord.trim().toLowerCase().contains("arsehole")
				|| userWord.trim().toLowerCase().contains("bullshit")
				|| userWord.trim().toLowerCase().contains("crapy")
				|| userWord.trim().toLowerCase().contains("creepy")
				|| userWord.contains("not happy")
				|| userWord.contains("disappointed")
				|| userWord.contains("filthy") || userWord.contains("shit ")
				|| userWord.contains("ugly") || userWord.contains(" bad ")
				|| userWord.contains("ass") || userWord.contains("dumbo")
				|| userWord.contains("moran") || userWord.contains("dumb")) {
			// Besides choosing an apology, sets the static angryexp flag on SpeechRecognizer2.
			// These are substring tests, so a word such as "pass" matches "ass". "assist" never
			// reaches this branch because the help branch above tests it first.
			SpeechRecognizer2.angryexp = 1;
			speechText = hate[RANDOM.nextInt(hate.length)];
		} else if (userWord.contains("thank you.")
				|| userWord.contains("thankyou") || userWord.contains("thank q")
				|| userWord.contains("thanks") || userWord.contains("thank's")
				|| userWord.contains("thank")) {
			// Sets the static smileexp flag together with a thank-you reply.
			SpeechRecognizer2.smileexp = 1;
			speechText = thankyou[RANDOM.nextInt(thankyou.length)];
		} else if (userWord.contains("bye") || userWord.contains("buzz off")
				|| userWord.contains("see you") || userWord.contains("shut down")
				|| userWord.contains("exit")) {
			speechText = bye[RANDOM.nextInt(bye.length)];
		} else if (userWord.contains("great") || userWord.contains("awesome")
				|| userWord.contains("fantastic")
				|| userWord.contains("good job") || userWord.contains("nice")
				|| userWord.contains("beautiful")
				|| userWord.contains("sweat heart")
				|| userWord.contains("good")
				|| (userWord.contains("to see you")
						&& !userWord.contains("bad")
						&& !userWord.contains("ugly")
						&& !userWord.contains("not happy") && !userWord
							.contains("disappoint"))
				|| userWord.contains("awesome")
				|| (userWord.contains("having") && userWord.contains("fun"))) {
			// Praise reuses the thank-you replies and sets smileexp. "goodbye" never gets here
			// because the bye branch tests "bye" earlier.
			SpeechRecognizer2.smileexp = 1;
			speechText = thankyou[RANDOM.nextInt(thankyou.length)];

		} else if (userWord.equalsIgnoreCase("hi")
				|| userWord.contains("greetings")
				|| userWord.equals("hai")
				|| userWord.equals("hey")
				|| userWord.contains("hi hi")
				|| userWord.contains("hello")
				|| userWord.contains("a-yo")
				|| userWord.equals("hey")
				|| userWord.equals("holla")
				|| userWord.contains("yello")
				|| userWord.contains("hey boss")
				|| userWord.contains("hi boss")
				|| userWord.contains("yo ")
				|| userWord.contains("morning")
				|| userWord.contains("afternoon")
				|| userWord.contains("evening")
				|| userWord.contains("namast") || userWord.contains("namest")) {
			System.out.println("In the if condition of if");
			// Greetings. Short words like "hi" and "hey" must equal the whole phrase, while
			// "hello", "morning" and the others only need to appear in it.
			speechText = Hi[RANDOM.nextInt(Hi.length)];
		} else {
			// No branch matched, so nothing is spoken and the caller learns that this handler did
			// not answer.
			return false;
		}

		System.out.println("before assigning the text2say in T2SI AND TEXT Is "
				+ speechText);
		// Publishes the reply on the static answer field before playback starts.
		SpeechRecognizer2.answer = speechText;
		System.out.println("Before Prepare TTS Engine Testtospeech Interactivet 367");
		System.out.println("Text to speech is"+SpeechRecognizer2.texttospeech);
		
			System.out.println("PLAY SPEECHREADY b4 the loop if speechready sce");
			// The text reaches speechfun only through the static texttospeech field, so that field
			// must be set before speechfun is called.
			SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			SpeechRecognizer2.texttospeech = speechText;
			speechrecog.speechfun();
			return true;
	}

	/**
	 * Reply arrays. Each must stay non-empty because picks use RANDOM.nextInt(length).
	 */
	private static final String[] Hi = { "Hi. Nice to see you. How can I be of assistance to you?",
		"Hi. Good to see you? How can I assist you?",
		"Hey! What can I do for you today?", "Hi,  How are you doing today?",
		"Hello", "Hi", "Hey buddy, what’s happening", "Hello Friend",
		"Hey buddy", "Hey buddy good to see you again",
		"Hi. How have things been today",
		"Hi. Is there anything you want me to do for you now?",
		"Hey buddy, how can I assist you today",
		"Hey mate, how can I be of assistance to you",
		"Hey buddy, What are we doing today" };
/**
 * Includes time-specific greetings that the greet branch corrects to the current hour.
 */
private static final String[] welcome = { "Hi", "Hello",
		"Hey Buddy, What's happening?",
		"Hey buddy, good to see you, how can I help you today",
		"Hey buddy, good to see you", "Good Morning", "Good Afternoon",
		"Good Evening", "Morning", "Afternoon", "Evening",
		"Good to see you again", "Hey buddy, welcome",
		"Hey buddy, I was expecting you" };
private static final String[] thankyou = { "It‘s a pleasure",
		"Pleasure is all mine",
		"I'm happy that your requirements have been met successfully",
		"I'm happy that I could serve you well", "No, the pleasure is all mine",
		"That's fine. I'm only doing my job", "Thanks for the appreciation",
		"Don't thank me. I'm glad to see you happy",
		"Anything to see you happy", "I shall try to keep up the good work",
		"Save it for the next one", "Cheers", "Happy to hear that" };
private static final String[] bye = { "See you soon", "Yeah. Have a great time",
		"Bye.", "Catch up with you soon" };
private static final String[] hru = { "I'm awesome!", "I'm Outstanding!",
		"I'm excellent!", "I'm doing great",
		"Thanks for asking? I'm doing great", "I'm fine.",
		"All the better for seeing you",
		"How could I be anything but great with you around?",
		"I'm doing just fine. Thanks to you buddy", "Very well, thank you",
		"After hearing from you, I'm great",
		"Fit and ready to go",
		"Thanks to you, I'm doing great",
		"Doing great, thanks for asking", "I'm doing just fine", "Good." };
private static final String[] great = { "That was nice to hear",
		"Thanks for your appreciation", "Happy to hear that",
		"Good to see you happy", "I wish to hear this every day.",
		"Good to hear that", "I feel the same about you" };
private static final String[] whatsup = { "Just chilling. What’s up with you?",
		"Just Chilling", "I'm Awesome, Thanks", "Lovely",
		"I'm Excellent. Thanks for asking.", "I'm doing great!",
		"Waiting for you, What else would I be doing?",
		"Nothing special, waiting for you to show up",
		"Just updating myself to serve you better" };
private static final String[] feeling = { "Thanks. Feeling is mutual.",
		"I like you too. You are my best friend.",
		"I like you too. Can’t ask for a better friend.",
		"I like you too.", "I like you too, you are my best friend",
		"I like you too, couldn’t ask for a better friend.",
		"Thanks. I'm flattered.", "It's wonderful to be appreciated." };
private static final String[] abtfip = {
		"I am your virtual friend who can assist you on various queries and tasks like finding information, updating social media, sending messages and tweets and lots more.",
		"I am your virtual buddy who can assist you like a personal assistant.",
		"I can perform various tasks like finding stock information, simple mathematical calculations, updating calendar, setting reminders, navigation and lots more." };
private static final String[] feelingl = {
		"I love you, Thank you, I am flattered",
		"I love you, Thank you, Its wonderful to feel appreciated.",
		"I love you,  Its wonderful to feel appreciated.",
		"Thank you. Great feeling to be appreciated.",
		"Love hearing this from you",
		"Oh, Kinkey. Loved it",
		"You already swept me off my feet",
		"I had this feeling since the day we met", "I feel lucky",
		"Lucky me", "You had me the first time we met" };
private static final String[] feelingm = {
		"I am flattered, I'm sure you can find a better match than a virtual friend",
		"Love the idea but the implementation seems to be a problem",
		"Happiest day of my existence, but it is impossible" };
private static final String[] hate = { "I'm sorry. What have I done to offend you?",
		"I'm sorry. I'll let my creators know about it.",
		"I don't understand. What have I done",
		"Wow, what have I done to deserve this",
		"I don’t understand why you are so mean to me",
		"I'm sorry is there anything I could do to sort this out?",
		"Tried to the best of my ability. Would you want me to perform the task again",
		"Sorry to let you down. I shall try to not to make the same mistake again",
		"Would you speak in the same kind of language to your friends and family",
		"I'm sure I did’nt deserve that" };
private static final String[] howg = { "Good, how are you?", "Great, how are you?",
		"Awesome, how are you?", "Good how are you feeling today?",
		"Great, how have things been?", "Good how are you doing today?",
		"Great, how can I be of help to you?",
		"Good, how can I be of assistance to you?" };
private static final String[] annoy = { "I'm flattered. I'm sure you can’t find a better match than a virtual friend." };

	/**
	 * Called by the Yes button of showAlertDialog with msgBody.
	 */
	public void say11(String text2say11) {

	}

	public void say12(String text2say11) {

	}

	@Override
	public void onInit(int status) {

	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		System.out
				.println("++++++++++++++++++=== In the OnUtterence Completed Text2Speech1");
		// Marks the spoken answer as done by setting the static answer2 to "nontbd".
		SpeechRecognizer2.answer2 = "nontbd";
	}

	public void ContCon() {

		// Kept in a field so the runnable below, which runs later on the UI thread, can read it.
		intentR1 = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		intentR1.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Asks for one candidate only, which fits onActivityResult reading just the first match.
		intentR1.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		intentR1.putExtra(RecognizerIntent.EXTRA_PROMPT, "prompt");

		System.out.println("Before calling the Sp Recognizer in Text2SpeechSMS");
		// the recognizer has to be started on the UI thread
		Runnable myRunnable = new Runnable() {
			public void run() {
				SpeechRecognizer2.sprecognizer
						.startListening(intentR1);
			}
		};
		// The shared static recognizer is started on the UI thread. If this call is already on the
		// UI thread, the runnable runs at once.
		activity.runOnUiThread(myRunnable);

		System.out.println("After calling the Text2SpeechSMS");
	}

	/**
	 * Requires that getContacts has filled names1, numbers1 and names, and that resPossn exists.
	 * The match is a case-insensitive substring test, so "ann" matches "Joanna"; null names are
	 * skipped. Each hit is added to res and resPossn in the same order.
	 */
	private ArrayList<String> searchForMatches(String searchText) {
		int i =0;
		System.out.println("In the search text fun the names1 size is" + names1.length);
		System.out.println("In the search text fun the numbers1 size is" + numbers1.length);
		System.out.println("In the search text fun the name size is" + names.size());
		System.out.println("In the search text fun the name size is" + numbers.size());
		
		System.out.println("Before the for loop");
		for (i=0;i<names1.length; i++) {
			System.out.println("In the for loop  of names1.lenght and i is "+i);
		   if(names1[i]!=null)
		   {
			if (names1[i].toLowerCase().contains(searchText.toLowerCase())) {
				System.out.println("In the equal condition and i is "+i);
				System.out.println("In the equal condition name and number is "+names1[i]+" and number is "+numbers1[i]);
				res.add(names1[i]);
				System.out.println("After res add");
				resPossn.add(i);
				System.out.println("After respossn ");
			}
		   }
		}
		System.out.println("At the end of search for matches");

		
		return res;

	}

	/**
	 * Numbers of the chosen contact, split from numbers1, or of the callContacts() rows. They are
	 * read by the next click when names_flag is not 1.
	 */
	String[] mnumberlist;

	/**
	 * Shows the given strings, here the several numbers of one contact. names_flag has already
	 * been set to 0, so a tap indexes mnumberlist with the row position.
	 */
	void showContactsInAlertDialog1(String[] strings) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);
		alertDialogBuilder.setTitle("Choose contact to call");
		System.out.println("In the Show Alert Dialog1");

		ListView modeList = new ListView(hostContext);
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				strings);

		System.out.println("Before SetAdepter");
		modeList.setAdapter(modeAdapter);

		// Every list dialog routes its taps to this object's onItemClick.
		modeList.setOnItemClickListener(this);
		System.out.println("After SetAdepter");

		alertDialogBuilder.setView(modeList);
		System.out.println("Before Dialog Create");

		// Stored so onItemClick can dismiss it. Each new dialog replaces the previous reference.
		dialog = alertDialogBuilder.create();
		dialog.show();
	}

	/**
	 * Rebuilds names1, numbers1, names and numbers from the contacts provider, with one outer
	 * query plus one phone query for each contact that has a number.
	 */
	private void getContacts() {
		ContentResolver cr = hostContext.getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
				null, null);
		// Sized by the row count, so an empty contacts list leaves zero-length arrays.
		names1 = new String[cur.getCount()];
		numbers1 = new String[cur.getCount()];
		names = new ArrayList<String>();
		numbers = new ArrayList<String>();
		int i = 0;
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				String id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cur
						.getString(cur
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				names1[i] = name;
				if (name != null) {
					names.add(name);
				}

				// HAS_PHONE_NUMBER is read as a string and parsed. Any value above 0 triggers the
				// per-contact phone query.
				if (Integer
						.parseInt(cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
					Cursor pCur = cr
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { id }, null);
					// all numbers of one contact are joined with "$"
					String tmpnum = null;
					while (pCur.moveToNext()) {
						String phoneNo = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
						// Numbers are collected only for named contacts, so a nameless contact's
						// slot stays null.
						if (name != null) {
							if (tmpnum == null) {
								tmpnum = phoneNo;
							} else {
								// Two numbers 555 and 777 are stored as "555$777", which
								// onItemClick later splits on "$".
								tmpnum = tmpnum + "$" + phoneNo;
							}
						}
					}
					numbers1[i] = tmpnum;
					i++;
					// Each phone cursor is closed after its contact is read.
					pCur.close();
				} else {
					// "nonumber" fills the slot of a contact without any phone number.
					numbers.add("nonumber");
					numbers1[i] = "nonumber";
				}
			}
		}
	}

	/**
	 * Dismisses the dialog, then chooses the number from the tapped row. With names_flag 1 the row
	 * maps through resPossn to a contact and its "$"-joined numbers; otherwise the row indexes
	 * mnumberlist.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		System.out.println("In the OnItem Click at 0000");
		dialog.dismiss();
		System.out.println("The pos is " + (pos));
		System.out.println("The size of number array is is " + numbers.size());
		int p;

		if (names_flag == 1) {
			// Turns the dialog row into the contact's index in numbers1.
			p = resPossn.get(pos);
			String number = numbers1[p];

			// "$" is a regex metacharacter, so it is escaped to split on the literal sign.
			// "555$777" gives {"555", "777"}, while a single number gives a one-entry array.
			mnumberlist = number.split("\\$");
			if (mnumberlist.length == 1) {
				System.out.println("In the if of the mnumberlis is " + number);

				Toast.makeText(hostContext,
						"In the if of mnumber list" + mnumberlist[0], 30000)
						.show();
				// ACTION_CALL dials at once without showing the dialer, and the platform requires
				// the CALL_PHONE permission for it.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + mnumberlist[0]));
				activity.startActivity(callIntent);
			} else {
				// the contact has several numbers, let the user pick one
				Toast.makeText(
						hostContext,
						"In the else of mnumber list" + mnumberlist[0] + "and"
								+ mnumberlist[1], 40000).show();
				System.out.println("In the else of mnumber list is "
						+ mnumberlist[0]);
				// Reset before the number dialog opens, so the next tap takes the branch that
				// indexes mnumberlist directly.
				names_flag = 0;
				showContactsInAlertDialog1(mnumberlist);
			}

		}
		else {
			// pos indexes mnumberlist directly, because that dialog shows its numbers, or their
			// contacts' names, in the same order.
			String number = mnumberlist[pos];
			System.out.println("In the if of the mnumberlis is " + number);

			Toast.makeText(hostContext,
					"In the if of mnumber list" + number, 30000).show();
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + number));
			activity.startActivity(callIntent);
		}

	}

	/**
	 * The dialog shown last, dismissed on the next row tap.
	 */
	Dialog dialog;
	ArrayList<String> list;

	Intent intentR1;

	public void onDestroy() {
	}

	/**
	 * Lists the callContacts matches by name. Names and numbers were added in pairs, so row k of
	 * reslistnames1 matches entry k of mnumberlist.
	 */
	void showContactsInAlertDialog(String[] strings) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				hostContext);
		alertDialogBuilder.setTitle("Choose contact to call");
		System.out.println("In the showContacts in Alert Diaog");

		ListView modeList = new ListView(hostContext);
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(
				hostContext, android.R.layout.simple_list_item_1,
				android.R.id.text1, reslistnames1);
		// a tap reads the number in the same row of reslistnumbers1
		mnumberlist = reslistnumbers1.toArray(new String[reslistnumbers1.size()]);
		names_flag = 0;

		modeList.setAdapter(modeAdapter);
		System.out.println("Before set listener");
		modeList.setOnItemClickListener(this);
		System.out.println("aFTER set listener");
		alertDialogBuilder.setView(modeList);
		dialog = alertDialogBuilder.create();
		System.out.println("Before show in showContactsInAlertDialog");
		dialog.show();
	}

	// implementing the onActivityResult Function from the activity
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("In the onActivity Result at Text2SpeechSMS1");
		ArrayList<String> matches = data
				.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

		ReturnSpeechResults1(requestCode, matches);

	}

	/**
	 * Acts only while SpeechRecognizer2.sms_cnf_flag1 is 2, and the whole utterance must equal a
	 * keyword, ignoring case, so "yes please" falls through to the last branch. Yes and no both
	 * clear the three confirmation fields; only yes opens ContactsDisplay to send the SMS.
	 */
	private void ReturnSpeechResults1(int requestCode,
			ArrayList<String> matches) {
		System.out.println("Begin of Return Speech Results");
		String s = matches.get(0);

		System.out.println("In the ReturnSpeechResults1 TexttoSpeech1");
		if (SpeechRecognizer2.sms_cnf_flag1 == 2
				&& (s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("yup") || s
						.equalsIgnoreCase("confirm"))) {
			System.out.println("In the sms_cnf_flag - 2 and yes condition");
			SpeechRecognizer2.sms_cnf_flag1 = 0;
			SpeechRecognizer2.sms_cnf_flag = 0;
			SpeechRecognizer2.conf_flag_count = 0;

			Intent in = new Intent();
			in.setClass(hostContext, ContactsDisplay.class);
			in.putExtra("mtype", "sms");
			in.putExtra("contact_tobe_called", SpeechRecognizer2.number_tobe_sent);
			in.putExtra("message_tobe_sent", SpeechRecognizer2.message_tobe_sent);

			// The extra already holds the message string, so clearing the static field afterwards
			// does not change what ContactsDisplay receives.
			SpeechRecognizer2.message_tobe_sent = null;
			hostContext.startActivity(in);

		}
		else if (SpeechRecognizer2.sms_cnf_flag1 == 2
				&& (s.equalsIgnoreCase("no") || s.equalsIgnoreCase("skip") || s
						.equalsIgnoreCase("cancel"))) {
			System.out
					.println("In the sms cnf flag is 2 for the no condition ");
			SpeechRecognizer2.sms_cnf_flag1 = 0;
			SpeechRecognizer2.sms_cnf_flag = 0;
			SpeechRecognizer2.conf_flag_count = 0;

		}

		else {
			System.out.println("Before calling the Text2SpeechSms11");
			System.out.println("After the Text2SpeechSms11 call ");
		}

	}

	public ArrayList<String> reslistnames = null;
	public ArrayList<String> reslistnumbers = null;

	/**
	 * Requires name_tobe_called to be non-null. For every phone number of each contact whose name
	 * contains it, ignoring case, the name and that number are appended as a pair. A matching
	 * contact with two numbers therefore appears twice. The result lists are not reset here.
	 */
	void callContacts() {

		ContentResolver cr = hostContext.getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
				null, null);

		String names[] = new String[cur.getCount()];
		String numbers[] = new String[cur.getCount()];
		int i = 0;
		System.out.println("In the Call Contact Display " + cur.getCount());
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				String id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cur
						.getString(cur
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				names[i] = name;

				if (Integer
						.parseInt(cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
					Cursor pCur = cr
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { id }, null);
					System.out
							.println("The namess are ----------->" + names[i]
									+ ":" + name_tobe_called);

					while (pCur.moveToNext()) {

						String phoneNo = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));

						// Overwritten for each number of the same contact, so only the current
						// number is paired with the name below.
						numbers[i] = phoneNo;

						if (names[i] != null && names[i].toLowerCase().contains(
								name_tobe_called.toLowerCase())) {

							System.out.println("Before Adding the names");
							
							System.out.println("Name is"+names[i].toLowerCase());
							System.out.println("After printng the names");
							reslistnames1.add(name);
							System.out.println("After adding the name details");
							reslistnumbers1.add(numbers[i]);
							System.out.println("After adding the names");

						}
					}
					// Advances only after a contact that has phone numbers.
					i++;

					pCur.close();

				}

			}
		}

		// While number_found is 0, the not-found prompt is published to SpeechRecognizer2.answer
		// for the host to use.
		if (number_found == 0) {
			speechText = "Not able to find the contact.Please select the contact from contact list";
			SpeechRecognizer2.answer = speechText;

			Uri uri = Uri.parse("sms:");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.putExtra("sms_body", message_tobe_sent);
		}

	}

	String number_tobe_called = null;
	String name_tobe_called = null;

	/**
	 * Parallel result lists from callContacts: entry k of each belongs to the same match.
	 */
	ArrayList<String> reslistnames1 = new ArrayList<String>();
	ArrayList<String> reslistnumbers1 = new ArrayList<String>();
	String message_tobe_sent = null;
	public int number_found = 0;
	public int social_flag = 0;
	public String social_message = null;

	String mtype = null;
	String texttosay = null;

	/**
	 * A dialog that cannot be cancelled by back or an outside tap. Yes passes msgBody to say11,
	 * and No calls System.exit(0), which ends the whole process.
	 */
	void showAlertDialog(Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		alertDialogBuilder.setTitle("you want to read the message ?");

		alertDialogBuilder
				.setMessage("Click yes to read")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						say11(msgBody);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						System.exit(0);
					}
				});

		android.app.AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Read when Yes is clicked, not when the dialog is built, so it may be set after
	 * showAlertDialog returns.
	 */
	String msgBody;

}
