/*
 * Runs a spoken SMS conversation, one recognized utterance per call to Text2SpeechSms11. The
 * conversation state lives in static fields of SpeechRecognizer2: sms_cnf_flag1/sms_cnf_flag,
 * message_tobe_sent and number_tobe_sent. Flag 0 starts a request, 1 means the message or
 * recipient is still being collected, and 2 means a yes/no confirmation is awaited. Each call
 * leaves its reply in SpeechRecognizer2.answer and respanswer. After a confirming yes, getContacts
 * loads the address book and searchForMatches filters it by the spoken recipient. The message is
 * then either sent through SmsManager or a list dialog is shown, and a tap on it reaches
 * onItemClick; otherwise the SMS app is opened.
 */
package com.zalsator.interactive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.telephony.gsm.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the click listener for its own list dialogs, so one instance holds both the contact
 * snapshot and the pending dialog.
 */
public class Text2SpeechSms1 implements TextToSpeech.OnInitListener,
		TextToSpeech.OnUtteranceCompletedListener, AdapterView.OnItemClickListener {

	public static int ispeech = 0;
	public int onUttCompleted = 0;
	String messageField = null;
	/**
	 * Numbers of a single contact, from splitting the '$'-joined numbers1 entry; onItemClick
	 * indexes it directly when names_flag is 0.
	 */
	String[] mnumberlist;
	/**
	 * Index into names1/numbers1 of the single contact that matched.
	 */
	int posn;
	int respos = 0;
	String msgBody;
	String extraField = null;
	String contactField = null;
	ArrayList<Integer> resPoss;
	/**
	 * Positions in names1 of each match, kept in the same order as res, so list row pos maps back
	 * to names1/numbers1 through resPossn.get(pos).
	 */
	ArrayList<Integer> resPossn;
	Intent intentR1;
	String text2say11;
	Context appContext;
	Dialog dialog;
	private ListView listView = null;
	private TextToSpeech talker1 = null;

	SpeechRecognizer2 speechRecognizer;
	ArrayList<String> list;

	String[] names1 = null;
	SpeechRecognizer2 macti;
	String[] numbers1 = null;
	ArrayList<String> names;
	ArrayList<String> numbers;
	Context context;
	private final String TAG = "SMSActivity";
	TextToSpeech.OnInitListener listener;
	/**
	 * Matching names shown in the contact dialog; searchForMatches appends to it and returns this
	 * same list.
	 */
	ArrayList<String> res = new ArrayList<String>();
	ArrayList<String> resnum = new ArrayList<String>();
	/**
	 * 1 while the dialog lists contact names and 0 while it lists the numbers of one contact;
	 * onItemClick branches on it.
	 */
	int names_flag = 0;

	String number_tobe_called = null;
	String name_tobe_called = null;
	String mtype = null;
	public ArrayList<String> reslistnames = null;
	public ArrayList<String> reslistnumbers = null;
	ArrayList<String> reslistnames1 = new ArrayList<String>();
	ArrayList<String> reslistnumbers1 = new ArrayList<String>();
	String message_tobe_sent = null;
	public int number_found = 0;

	public int social_flag = 0;
	public String social_message = null;

	Activity macti1;
	public HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * The activity is used for dialogs, runOnUiThread and startActivity; the context is used for
	 * the content resolver and list views.
	 */
	public Text2SpeechSms1(Context cntxt, Activity actvty) {

		System.out.println("In the constructor");

		this.context = cntxt;
		this.macti1 = actvty;

	}

	/**
	 * Builds a free-form recognition intent that asks for at most one result. Starting the
	 * listener is posted to the UI thread, because Android's SpeechRecognizer has to be driven
	 * from the main thread.
	 */
	public void ContCon() {

		intentR1 = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intentR1.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intentR1.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		intentR1.putExtra(RecognizerIntent.EXTRA_PROMPT, "prompt");

		System.out
				.println("Before calling the Sp Recognizer in Text2SpeechSMS");
		Runnable methodToRun = new Runnable() {
			@Override
			public void run() {
				SpeechRecognizer2.sprecognizer.startListening(intentR1);
			}
		};
		this.macti1.runOnUiThread(methodToRun);
		System.out.println("After calling the Text2SpeechSMS");

	}

	/**
	 * str1 carries the message or the confirmation word and str2 the recipient or a cancel word.
	 * The branches are checked in order: flag 2 with yes, flag 2 with no, flag 2 with anything
	 * else, and then the collecting path for flags 0 and 1.
	 */
	public void Text2SpeechSms11(String mtype, String str1, String str2) {

		System.out
				.println("11110000000000In the interactive of the Text2SpeechSms11");

		// A default reply is set first; every branch below that produces its own reply overwrites
		// it.
		text2say11 = "Message has been sent";
		SpeechRecognizer2.answer = text2say11;
		SpeechRecognizer2.respanswer = text2say11;

		number_found = 0;
		SpeechRecognizer2.answer2 = "tbd0";

		// Flags are reset before the contact lookup, so the next utterance starts a new request
		// whatever the lookup outcome.
		if ((SpeechRecognizer2.sms_cnf_flag1 == 2)
				&& ((str1.equalsIgnoreCase("yes")) || (str1.equalsIgnoreCase("yup")) || (str1.equalsIgnoreCase("confirm")))) {

			System.out.println("In the sms_cnf_flag - 2 and yes condition");

			SpeechRecognizer2.sms_cnf_flag1 = 0;
			SpeechRecognizer2.sms_cnf_flag = 0;
			SpeechRecognizer2.conf_flag_count = 0;
			
			text2say11 = "Message has been sent";
			
			SpeechRecognizer2.answer = text2say11;
			SpeechRecognizer2.respanswer = text2say11;

			// The spoken recipient is treated as a name to search for, not as a phone number.
			name_tobe_called = SpeechRecognizer2.number_tobe_sent;
            
			
			  getContacts();
			  
			  // Both lists are recreated so that res and resPossn start empty and stay
			  // index-aligned while searchForMatches appends to them.
			  res = new ArrayList<String>(); 
			  resPossn = new ArrayList<Integer>();
			  
			  ArrayList<String> temp = searchForMatches(name_tobe_called);
			  
			  System.out.println("After the search for matches");
			  
			  // Several matches: names_flag 1 makes onItemClick resolve the tapped row through
			  // resPossn.
			  if (temp.size() > 1) { names_flag = 1;
			  SpeechRecognizer2.answer="Please choose the contact";
			  SpeechRecognizer2.texttospeech = SpeechRecognizer2.answer;
			  SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			  speechrecog.speechfun();
			  showContactsInAlertDialog1(temp.toArray(new String[temp.size()])); }
			  else if (temp.size() == 1) { posn =resPossn.get(0);
			  SpeechRecognizer2.answer="Here I go"; 
			  SpeechRecognizer2.texttospeech	= SpeechRecognizer2.answer;
			  SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			  speechrecog.speechfun();
			  mnumberlist = numbers1[posn].split("\\$"); 
			  
			  if (mnumberlist.length == 1) { SmsManager smsManager =SmsManager.getDefault();
			  smsManager.sendTextMessage(mnumberlist[0],null,SpeechRecognizer2.message_tobe_sent,null,null); }
			  else { System.out.println("In the else of mnumber list is " +
			  mnumberlist[0]); names_flag = 0;
			  showContactsInAlertDialog1(mnumberlist); } } else {
			  
			  System.out.println("Not able to find the contact in the address book"); 
			  text2say11="Not able to find the contact from the contact list";
			  SpeechRecognizer2.answer=text2say11;
			  SpeechRecognizer2.texttospeech = SpeechRecognizer2.answer; SpeechRecognizer2 speechrecog = new SpeechRecognizer2(); 
			  SpeechRecognizer2.respanswer=text2say11;
			  speechrecog.speechfun();
              
			  Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("sms:")); 
			  intent.putExtra("sms_body", SpeechRecognizer2.message_tobe_sent);
			  macti1.startActivity(intent);
			  }
			 

		} else if ((SpeechRecognizer2.sms_cnf_flag1 == 2)
				&& ((str1.equalsIgnoreCase("no")) || (str1.equalsIgnoreCase("skip")) || (str1.equalsIgnoreCase("cancel")))) {

			System.out
					.println("In the sms cnf flag is 2 for the no condition ");
			// Cancelling clears both flags and the pending message and recipient, so nothing
			// carries over to the next request.
			SpeechRecognizer2.sms_cnf_flag1 = 0;
			SpeechRecognizer2.sms_cnf_flag = 0;
			SpeechRecognizer2.conf_flag_count = 0;
			SpeechRecognizer2.message_tobe_sent = null;
			SpeechRecognizer2.number_tobe_sent = null;
			
			text2say11 = "Message has been Cancelled";
			SpeechRecognizer2.answer = text2say11;
			SpeechRecognizer2.respanswer = text2say11;

		} else if (SpeechRecognizer2.sms_cnf_flag1 == 2) {

			// Any word other than a yes or no word leaves flag 2 in place and only repeats the
			// question.
			System.out
					.println("In the sms cnf flag is 2 for the no condition ");
			text2say11 = "Please say yes to confirm the message (or) no to cancel the message";
			SpeechRecognizer2.answer = text2say11;
			SpeechRecognizer2.respanswer = text2say11;

		} else {
			System.out
					.println("00000   Before calling Text2Speech1");

			System.out.println("After calling the Text2Speech1");
			// A new request starts from cleared statics, so str1 becomes the message and str2 the
			// recipient.
			if (SpeechRecognizer2.sms_cnf_flag1 == 0) {
				SpeechRecognizer2.number_tobe_sent = null;
				SpeechRecognizer2.message_tobe_sent = null;
				SpeechRecognizer2.mtype = null;
				System.out.println("In the Mtype if condition Text2Speech1");
				this.message_tobe_sent = mtype;
				if (SpeechRecognizer2.message_tobe_sent == null) {
					SpeechRecognizer2.message_tobe_sent = str1;
				}
				if (SpeechRecognizer2.number_tobe_sent == null) {
					SpeechRecognizer2.number_tobe_sent = str2;
				}

				System.out.println("Value of Str1 " + str1);
				System.out.println("Value of Str2 " + str2);

				SpeechRecognizer2.mtype = mtype;
				System.out.println("number_tobe_sent"
						+ SpeechRecognizer2.message_tobe_sent);
				System.out.println("Message"
						+ SpeechRecognizer2.number_tobe_sent);
			}

			// While collecting, a cancel word in str2 ends the request; otherwise the first
			// missing piece is filled, message before recipient.
			if (SpeechRecognizer2.sms_cnf_flag1 == 1) {
				if (str2.equalsIgnoreCase("cancel")
						|| str2.equalsIgnoreCase("no")
						|| str2.equalsIgnoreCase("skip")) {

					SpeechRecognizer2.sms_cnf_flag1 = 0;
					SpeechRecognizer2.sms_cnf_flag = 0;
					SpeechRecognizer2.conf_flag_count = 0;
					SpeechRecognizer2.message_tobe_sent = null;
					SpeechRecognizer2.number_tobe_sent = null;
					

					text2say11 = "Message has been Cancelled";
					SpeechRecognizer2.answer = text2say11;
					SpeechRecognizer2.respanswer = text2say11;
					// the request ends here, so the prompts below are not asked again
					return;

				} else if (SpeechRecognizer2.message_tobe_sent == null) {
					SpeechRecognizer2.message_tobe_sent = str1;

					System.out
							.println("In the SMS CNF Flag is 1 for mesg Text2Speech1");
					text2say11 = "Sure,What do you want the message to say?";
					SpeechRecognizer2.answer = text2say11;
					SpeechRecognizer2.respanswer = text2say11;

				} else if (SpeechRecognizer2.number_tobe_sent == null) {
					SpeechRecognizer2.number_tobe_sent = str2;
					text2say11 = "To whom do you want to send the message. Say cancel to skip";
					SpeechRecognizer2.answer = text2say11;
					SpeechRecognizer2.respanswer = text2say11;
					System.out
							.println("In the SMS CNF Flag is 1 for contact Text2Speech1");
				}
			}

			System.out
					.println("In the text2speechsms1 if condition end < Message is"
							+ SpeechRecognizer2.message_tobe_sent
							+ "> And <number is"
							+ SpeechRecognizer2.number_tobe_sent + ">");

			// The reply is chosen from which pieces are now filled in: both missing, both present
			// (go to confirmation), recipient missing, or message missing. These four cases cover
			// every combination, so one of them always sets the reply.
			try {
				if ((SpeechRecognizer2.number_tobe_sent == null)
						&& (SpeechRecognizer2.message_tobe_sent == null)) {
					System.out
							.println("00000000000000in message and contact null condition Text2Speech1");
					text2say11 = "Sure,What do you want the message to say?";
					SpeechRecognizer2.answer = text2say11;
					SpeechRecognizer2.respanswer = text2say11;
					SpeechRecognizer2.sms_cnf_flag1 = 1;
					SpeechRecognizer2.sms_cnf_flag = 1;

				} else if ((SpeechRecognizer2.message_tobe_sent != null)
						&& (SpeechRecognizer2.number_tobe_sent != null)) {
					System.out.println("Str lenght of first string"
							+ SpeechRecognizer2.number_tobe_sent.length());
					System.out.println("Str lenght of second string"
							+ SpeechRecognizer2.message_tobe_sent.length());

					System.out.println("++++++----11111   In the speech recognizer flag = 2>>>>" + SpeechRecognizer2.message_tobe_sent + ">>second string>>" + SpeechRecognizer2.number_tobe_sent);
					 // answer gets HTML markup for display, while respanswer gets a plain dotted
					 // form. For message "hi" to "Bob", respanswer is "Please confirm the SMS
					 // details. Message.hi.To.Bob".
					 text2say11 = "Please confirm the SMS details <br>  <b> <font color='#5A5A5A'>Message: </font></b><b> <font color='#5A5A5A'>" +
							        SpeechRecognizer2.message_tobe_sent +"</font></b>  <br>  ";
						 
						 text2say11=text2say11+
							     	"<b> <font color='#5A5A5A'>To: </font></b>"+
							     	"<b> <font color='#5A5A5A'>"+SpeechRecognizer2.number_tobe_sent+"</font></b>";
						 
							     SpeechRecognizer2.respanswer = "Please confirm the SMS details. Message."+SpeechRecognizer2.message_tobe_sent +".";
							     SpeechRecognizer2.respanswer = SpeechRecognizer2.respanswer +"To."+SpeechRecognizer2.number_tobe_sent;
							     SpeechRecognizer2.answer = text2say11;
							     // Flag 2 routes the next utterance to the yes/no branches at the
							     // top of this method.
							     SpeechRecognizer2.sms_cnf_flag1 = 2;
							     SpeechRecognizer2.sms_cnf_flag = 2;
					

					System.out
							.println("In the speech recognizer flag = 2 Text2Speech1");

				} else if (SpeechRecognizer2.number_tobe_sent == null) {
					System.out
							.println("2222222 In the contact is null condition Text2Speech1");
					// Contact
					text2say11 = "To whom do you want to send the message. Say cancel to skip";
					SpeechRecognizer2.answer = text2say11;
					SpeechRecognizer2.respanswer = text2say11;
					SpeechRecognizer2.sms_cnf_flag1 = 1;
					SpeechRecognizer2.sms_cnf_flag = 1;
				} else if (SpeechRecognizer2.message_tobe_sent == null) {
					System.out
							.println("333333   In the message is null condition Text2Speech1");
					// Message
					text2say11 = "Sure tell me, What do you want the message to say ";
					SpeechRecognizer2.answer = text2say11;
					SpeechRecognizer2.respanswer = text2say11;
					SpeechRecognizer2.sms_cnf_flag1 = 1;
					SpeechRecognizer2.sms_cnf_flag = 1;
				}

			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			System.out
					.println("444444   In the speech recognizer before calling the say texttospeech1");
			System.out
					.println("In the Contact Display1 after Setting the flag");
		}

	}

	/**
	 * Left empty; it is reached only from the Yes button of showAlertDialog.
	 */
	public void say11(String text2say11) {
	}

	public void say12(String text2say11) {
	}

	@Override
	public void onInit(int i) {
	}

	@Override
	public void onUtteranceCompleted(String uti) {
		return;

	}

	/**
	 * Matching is a case-insensitive substring test on names1, so "ann" matches both "Anna" and
	 * "Joanne". An empty searchText matches every non-null name. It needs getContacts to have run
	 * first, because it reads names1, numbers1, names and numbers. It also needs res and resPossn
	 * to have been reset by the caller.
	 */
	private ArrayList<String> searchForMatches(String searchText) {
		System.out
				.println("In the search text fun the names1 size is" + names1.length);
		System.out.println("In the search text fun the numbers1 size is"
				+ numbers1.length);
		System.out.println("In the search text fun the name size is"
				+ names.size());
		System.out.println("In the search text fun the name size is"
				+ numbers.size());
		System.out.println("Before the for loop");
		for (int index = 0; index < names1.length; index++) {
			System.out.println("In the for loop  of names1.lenght and i is "
					+ index);
			if (names1[index] != null
					&& names1[index].toLowerCase().contains(
							searchText.toLowerCase())) {

				System.out.println("In the equal condition and i is " + index);
				System.out.println("In the equal condition name and number is "
						+ names1[index] + " and number is " + numbers1[index]);
				res.add(names1[index]);
				System.out.println("After res add");
				this.resPossn.add(index);
				System.out.println("After respossn ");
			}

		}
		System.out.println("At the end of search for matches");

		return res;

	}

	/**
	 * Stores the dialog in a field so that onItemClick can dismiss it. This instance receives the
	 * row taps.
	 */
	void showContactsInAlertDialog1(String[] matchStrings) {

		AlertDialog.Builder alert = new AlertDialog.Builder(macti1);

		alert.setTitle("Choose contact to call");
		System.out.println("In the Show Alert Dialog1");
		ListView modeList = new ListView(context);
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(macti1,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				matchStrings);

		System.out.println("Before SetAdepter");
		modeList.setAdapter(modeAdapter);
		modeList.setOnItemClickListener(this);
		System.out.println("After SetAdepter");

		alert.setView(modeList);

		System.out.println("Before Dialog Create");
		dialog = alert.create();
		dialog.show();
	}

	/**
	 * Fills names1 and numbers1 as parallel arrays sized to the contact count, and fills names
	 * with the non-null display names. Each call replaces the previous snapshot.
	 */
	private void getContacts() {

		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);
		names1 = new String[cur.getCount()];
		numbers1 = new String[cur.getCount()];
		names = new ArrayList<String>();
		numbers = new ArrayList<String>();

		int i = 0;

		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {

				// index colmn name
				String id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				// Display name coloumn name
				String name = cur
						.getString(cur
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				names1[i] = name;

				if (name != null) {
					names.add(name);
				}
				// collect the phone numbers of contacts that have one
				if (Integer
						.parseInt(cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

					// Fetches the phone rows of this contact only, binding the contact id as a
					// query parameter.
					Cursor pCur = cr
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { id }, null);

					String tmpnum = null;
					// Joins all numbers of one contact with '$', for example "555" and "777"
					// become "555$777"; later code splits them on the same character.
					while (pCur.moveToNext()) {
						String phoneNo = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

						// several numbers of one contact are joined with '$'
						if (name != null) {
							if (tmpnum == null) {
								tmpnum = phoneNo;
							} else {
								tmpnum = tmpnum + "$" + phoneNo;
							}
						}

					}
					// Storing the joined numbers at the same index as names1 keeps the two arrays
					// aligned for resPossn lookups.
					numbers1[i] = tmpnum;
					i++;
					pCur.close();
				}

				else {
					// Contacts without a phone number get the marker "nonumber" rather than null.
					numbers.add("nonumber");
					numbers1[i] = "nonumber";
				}
			}
		}
	}

	/**
	 * pos is the tapped row in whichever list the dialog was showing; names_flag tells which list
	 * that was.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		System.out.println("In the OnItem Click at 0000");

		// The current dialog is dismissed first, because a contact with several numbers opens a
		// new dialog in its place.
		dialog.dismiss();

		if (names_flag == 1) {
			int p = this.resPossn.get(pos);
			String number = this.numbers1[p];
			mnumberlist = number.split("\\$");

			if (mnumberlist.length == 1) {
				System.out.println("In the if of the mnumberlis is " + number);
				SmsManager smsManager = SmsManager.getDefault();

				// If sending directly throws, the SMS app is opened with the number and body
				// prefilled. An error from that second attempt is ignored.
				try {
					smsManager.sendTextMessage(mnumberlist[0], null,
							SpeechRecognizer2.message_tobe_sent, null, null);
				} catch (Exception e) {
					// fall back to the SMS app when sending directly fails
					try {
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW, Uri
										.parse("sms:" + mnumberlist[0]));
						intent.putExtra("sms_body", SpeechRecognizer2.message_tobe_sent);
						macti1.startActivity(intent);
					} catch (Exception k) {
					}

				}

			} else {
				System.out.println("In the else of mnumber list is "
						+ mnumberlist[0]);
				// Clearing names_flag makes the next tap index mnumberlist instead of the name
				// list.
				names_flag = 0;
				showContactsInAlertDialog1(mnumberlist);
			}

		} else {
			// In number mode pos indexes mnumberlist directly and the message is sent without a
			// fallback.
			String number = this.mnumberlist[pos];
			SmsManager smsManager = SmsManager.getDefault();
			smsManager.sendTextMessage(number, null,
					SpeechRecognizer2.message_tobe_sent, null, null);
		}
	}

	public void onDestroy() {
	}

	/**
	 * Lists the names collected in reslistnames1 by callContacts and shares onItemClick as its
	 * click handler.
	 */
	void showContactsInAlertDialog(String[] matchStrings) {

		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setTitle("Choose contact to call");
		System.out.println("In the showContacts in Alert Diaog");
		ListView modeList = new ListView(context);
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				this.reslistnames1);
		modeList.setAdapter(modeAdapter);
		System.out.println("Before set listener");
		modeList.setOnItemClickListener(this);
		System.out.println("aFTER set listener");

		alert.setView(modeList);

		dialog = alert.create();
		System.out.println("Before show in showContactsInAlertDialog");
		dialog.show();
	}

	/**
	 * For each phone number of each contact whose name contains name_tobe_called, ignoring case,
	 * the name and that number are appended to reslistnames1 and reslistnumbers1, so a contact
	 * with two numbers appears twice. name_tobe_called must be non-null.
	 */
	void callContacts() {

		ContentResolver cr = context.getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);
		String[] names = new String[cur.getCount()];
		String[] numbers = new String[cur.getCount()];

		int i = 0;

		System.out
				.println("In the Call Contact Display " + cur.getCount());
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {

				// index colmn name
				String id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				// Display name coloumn name
				String name = cur
						.getString(cur
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				names[i] = name;

				// collect the matching contacts that have a phone number
				if (Integer
						.parseInt(cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

					Cursor pCur = cr
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { id }, null);

					System.out
							.println("The namess are ----------->" + names[i] + ":"
									+ this.name_tobe_called);
					while (pCur.moveToNext()) {
						String phoneNo = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

						numbers[i] = phoneNo;

						if (names[i].toLowerCase().contains(
								this.name_tobe_called.toLowerCase())) {
							System.out.println("Before Adding the names");
							System.out.println("Name is"
									+ names[i].toLowerCase());
							System.out.println("After printng the names");
							reslistnames1.add(name);
							System.out.println("After adding the name details");
							reslistnumbers1.add(numbers[i]);
							System.out.println("After adding the names");
						}

					}
					i++;
					pCur.close();
				}
			}
		}
		// When number_found is still 0, the SMS app is opened with this.message_tobe_sent as the
		// body and no recipient.
		if (number_found == 0) {
			text2say11 = "Not able to find the contact.Please select the contact from contact list";
			SpeechRecognizer2.answer = text2say11;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse("sms:"));
			intent.putExtra("sms_body", this.message_tobe_sent);
			macti1.startActivity(intent);
		}

	}

	/**
	 * The dialog cannot be cancelled with Back. Yes passes msgBody to say11, and No calls
	 * System.exit(0), ending the whole process.
	 */
	void showAlertDialog(Context context) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		// set title
		alertDialogBuilder.setTitle("you want to read the message ?");

		// set dialog message
		alertDialogBuilder.setMessage("Click yes to read").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						say11(msgBody);

				}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						System.exit(0);
					}
				});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
}
