/*
 * Runs a voice-driven email request in steps. Each call to Text2SpeechEmail11 reads the spoken
 * reply and the static state in SpeechRecognizer2 (email_cnf_flag, message_tobe_sent,
 * number_tobe_sent), then sets the next prompt. That prompt asks for a missing part, asks for
 * confirmation, cancels, or, after a yes, resolves the recipient and opens an email chooser.
 * email_cnf_flag is 1 while parts are being collected, 2 once both are known, and goes back to 0
 * on confirm or cancel. For recipient lookup, getContacts fills the parallel arrays names1 and
 * numbers1, and searchForMatches fills res and resPossn. showContactsInAlertDialog1 offers the
 * choices, and onItemClick resolves the tap according to names_flag.
 */
package com.zalsator.interactive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.ArrayList;
import java.util.HashMap;

import org.ispeech.SpeechSynthesis;

public class Text2SpeechEmail1  implements OnItemClickListener{
	
	public SpeechSynthesis synthesis;
	public static int ispeech=0;
	Context context;

	public int onUttCompleted=0;
	String str1=null,str2=null;
	int respos=0;
	String str3=null;
	
	SpeechRecognizer2 recognizer; 	 
	private final String TAG = "MyStt3Activity";
	 String msgBody;
	 
	int posn;
	ArrayList<Integer> resPoss;
	public int prepispeechttsengine = 0;
	
	Dialog dialog; 

			Intent intentR;
			ArrayList<String> list;
			
		  private ListView listView = null; 
			TextToSpeech.OnInitListener listener;
	
		  
		  private TextToSpeech talker1 = null;
		  
		  SpeechRecognizer2 speechRecognizer;
		  
		  /**
		   * Parallel arrays indexed by contact row: names1 holds the display name and numbers1
		   * holds that contact's email addresses joined with '$', or null when the name is null or
		   * the contact has no email rows.
		   */
		  String []names1=null; 
		  String []numbers1=null;
		  ArrayList<String>res=new ArrayList<String>();
		  /**
		   * Index into names1/numbers1 for each entry of res at the same position, so a name
		   * picked from the dialog can be traced back to its addresses.
		   */
		  ArrayList<Integer> resPossn;  
		  ArrayList<String> resnum=new ArrayList<String>();
		  ArrayList<String> names;
		  ArrayList<String> numbers = new ArrayList<String>();
		  
		  /**
		   * Tells onItemClick what the open dialog lists: 1 for matching contact names, 0 for
		   * addresses held in mnumberlist.
		   */
		  int names_flag=0;
		  String number_tobe_called=null;
		  String name_tobe_called=null;
		  String text2say11;
		  String mtype = null;
		  
		  public ArrayList<String> reslistnames=null;
		  public ArrayList<String> reslistnumbers=null;
		  
		   /**
		    * Filled only by callContacts, appended to and never cleared there, so entries from
		    * earlier calls remain; each name sits at the same index as its address.
		    */
		   ArrayList<String>reslistnames1=new ArrayList<String>();
		   ArrayList<String>reslistnumbers1=new ArrayList<String>();
		   
		  
		  Context appContext;
		  Activity activity;
		 		  
		  String message_tobe_sent=null;
		  public int number_found=0;
		  public int social_flag=0;
		  public String social_message=null;
		  		  			
		  public HashMap<String, String> params = new HashMap<String, String>();
		  
		  /**
		   * appContext supplies the ContentResolver and list views, while activity builds the
		   * chooser dialog and starts the email chooser intents.
		   */
		  public Text2SpeechEmail1(Context ctxx,Activity acti){
			  
			  System.out.println("In the constructor");
			  appContext=ctxx;
				activity=acti; 
				
			 
		  }
		  

		  /**
		   * stt1 is the message text or, while awaiting confirmation, the yes/no reply; stt2 is
		   * the recipient or, while collecting parts, a possible cancel word; s1 becomes mtype.
		   * Every branch writes its reply to SpeechRecognizer2.answer, and the collecting branch
		   * also sets email_cnf_flag for the next call.
		   */
		  public void Text2SpeechEmail11(String s1,String stt1, String stt2){
			  
			 System.out.println("11110000000000In the interactive of the Text2Speechemail11");	  
			  
			  text2say11 = "Email will be sent";
				SpeechRecognizer2.answer=text2say11;
				// number_found is reset on every call, so callContacts sees 0 unless something
				// sets it in between.
				number_found=0;
				// Flag 2 means the confirmation prompt was asked on the previous call, so stt1
				// must be non-null here; "yes", "yup" or "confirm" in any case sends.
				if(SpeechRecognizer2.email_cnf_flag==2 && (stt1.equalsIgnoreCase("yes")||stt1.equalsIgnoreCase("yup") || stt1.equalsIgnoreCase("confirm"))){				
					
					 System.out.println("In the email_cnf_flag - 2 and yes condition");
					SpeechRecognizer2.email_cnf_flag=0;
					
					SpeechRecognizer2.conf_flag_count=0;
					 text2say11 = "Email will be sent";
					SpeechRecognizer2.answer=text2say11;
					
					// number_tobe_sent holds the spoken recipient name, which is matched as a
					// substring of contact names.
					name_tobe_called=SpeechRecognizer2.number_tobe_sent;
					
					getContacts();

					// Both lists are rebuilt because searchForMatches appends to them; temp below
					// is the same list object as res.
					res =new ArrayList<String>();
					resPossn =new ArrayList<Integer>();
				  
					ArrayList<String> temp = searchForMatches(name_tobe_called);
					System.out.println("After the search for matches");
					// Several matching names: names_flag 1 makes the next tap go through resPossn
					// to the chosen contact.
					if (temp.size() > 1) {
						names_flag=1;
						SpeechRecognizer2.answer="Please choose the contact";
						SpeechRecognizer2.texttospeech=SpeechRecognizer2.answer;
						SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
						speechrecog.speechfun();
						
						showContactsInAlertDialog1(temp.toArray(new String[temp.size()])); 
					}else if (temp.size() == 1){ 
						
						posn=resPossn.get(0);
						// Never null here, because searchForMatches only records contacts whose
						// numbers1 entry is non-null.
						String number = numbers1[posn];

						// a contact's addresses are joined with '$'
						mnumberlist = number.split("\\$");
						
						SpeechRecognizer2.answer="Here I go";
						SpeechRecognizer2.texttospeech=SpeechRecognizer2.answer;
						SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
						speechrecog.speechfun();

						// One address sends at once; several, e.g. "a@x$b@y" split into two, open
						// a second dialog of addresses that onItemClick reads from mnumberlist.
						if  (mnumberlist.length == 1) {
							System.out.println("In the if of the mnumberlis is " + number);
							Intent email = new Intent(Intent.ACTION_SEND);   
							
							// EXTRA_EMAIL takes a String array of recipients; the full message
							// text is used for both subject and body.
							email.putExtra(Intent.EXTRA_EMAIL, new String[]{mnumberlist[0]});
							email.putExtra(Intent.EXTRA_SUBJECT, SpeechRecognizer2.message_tobe_sent);
							email.putExtra(Intent.EXTRA_TEXT, SpeechRecognizer2.message_tobe_sent);
							// The message/rfc822 type limits the chooser to apps that handle email
							// messages.
							email.setType("message/rfc822");
							 activity.startActivity(Intent.createChooser(email, "Choose an Email client :"));
						} else {
							names_flag=0;
							showContactsInAlertDialog1(mnumberlist);
						}
					} else{
						
					    		// No contact matched, so the chooser opens without a resolved
					    		// recipient and the user picks the address in the email app.
					    		text2say11 = "Not able to find the contact.Please select the contact from contact list";
								SpeechRecognizer2.answer=text2say11;
								SpeechRecognizer2.texttospeech=SpeechRecognizer2.answer;
								SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
								speechrecog.speechfun();
								SpeechRecognizer2.respanswer=text2say11;
								
								
								
								int space_pos = SpeechRecognizer2.message_tobe_sent.indexOf(" ");

								// the first word of the message becomes the subject
								String tmp_msg;
								if (space_pos < 0) {

									tmp_msg = SpeechRecognizer2.message_tobe_sent;
								} else {

									// For example, "meet at noon" gives space_pos 4 and subject
									// "meet"; a one-word message has no space and is used whole.
									tmp_msg = SpeechRecognizer2.message_tobe_sent.substring(0,space_pos);
								}
								
								String tmpcontact = "   ";
								
								System.out.println("BEFORE putting the extras");
								Intent email = new Intent(Intent.ACTION_SEND);   
								
								email.putExtra(Intent.EXTRA_EMAIL, tmpcontact);
								email.putExtra(Intent.EXTRA_SUBJECT, tmp_msg);
								email.putExtra(Intent.EXTRA_TEXT, SpeechRecognizer2.message_tobe_sent);
								email.setType("message/rfc822");
								
								activity.startActivity(Intent.createChooser(email, "Choose an Email client :"));

		
					
						
					}
				
				}
				else if(SpeechRecognizer2.email_cnf_flag==2 && (stt1.equalsIgnoreCase("no")|| stt1.equalsIgnoreCase("skip")|| stt1.equalsIgnoreCase("cancel"))){				
					
					 System.out.println("In the email cnf flag is 2 for the no condition ");
					SpeechRecognizer2.email_cnf_flag=0;
					
					SpeechRecognizer2.conf_flag_count=0;
					
					text2say11 = "Message Cancelled";
					SpeechRecognizer2.answer=text2say11;
					SpeechRecognizer2.respanswer=text2say11;
				}
				else if(SpeechRecognizer2.email_cnf_flag==2){
					
					System.out.println("In the sms cnf flag is 2 for the no condition ");
					
					text2say11 = "Please say yes to confirm the message (or) no to cancel the message";
					SpeechRecognizer2.answer=text2say11;
					SpeechRecognizer2.respanswer=text2say11;
				}
				else{	
				System.out.println("00000   Before calling Text2Speech1");
			
				
				
				System.out.println("After calling the Text2Speech1");
				// Flag 0 starts a new request, so leftovers from the last one are cleared first
				// and then refilled from stt1 and stt2 just below.
				if(SpeechRecognizer2.email_cnf_flag==0)
				{
					SpeechRecognizer2.number_tobe_sent=null;
					SpeechRecognizer2.message_tobe_sent=null;
					SpeechRecognizer2.mtype=null;
				}
				

				if(SpeechRecognizer2.email_cnf_flag==0)
				{
					System.out.println("In the Mtype if condition Text2Speech1");
					message_tobe_sent=s1;
					if(SpeechRecognizer2.message_tobe_sent==null)
						SpeechRecognizer2.message_tobe_sent=stt1;
					if(SpeechRecognizer2.number_tobe_sent==null)
						SpeechRecognizer2.number_tobe_sent=stt2;
					System.out.println("Value of Str1 "+stt1);
					System.out.println("Value of Str1 "+stt2);
					
					SpeechRecognizer2.mtype=s1;

					 System.out.println("number_tobe_sent"+SpeechRecognizer2.message_tobe_sent);
						System.out.println("Message"+SpeechRecognizer2.number_tobe_sent);
				}	
				// While collecting, stt2 is checked for a cancel word before anything else; it
				// must be non-null here, since this check is outside the try block.
				if(SpeechRecognizer2.email_cnf_flag==1)
				{
					
					if(stt2.equalsIgnoreCase("cancel") || stt2.equalsIgnoreCase("no") || stt2.equalsIgnoreCase("skip"))
					{
						SpeechRecognizer2.email_cnf_flag=0;
						
						SpeechRecognizer2.conf_flag_count=0;
						SpeechRecognizer2.message_tobe_sent=null;
						SpeechRecognizer2.number_tobe_sent=null;
						text2say11 = "Message has been Cancelled";
						SpeechRecognizer2.answer=text2say11;
						SpeechRecognizer2.respanswer=text2say11;
						// the request ends here, so the prompts below are not asked again
						return;
					}
					else
					{
					// Only the first missing part is filled from this reply. The try block below
					// then recomputes the prompt from what is now known, so the text set here is
					// replaced.
					if(SpeechRecognizer2.message_tobe_sent==null){
						SpeechRecognizer2.message_tobe_sent=stt1;
						 System.out.println("In the email CNF Flag is 1 for mesg Text2Speech1");
						 
							
							
						  text2say11 = "Sure,What do you want the message to say?";
						  SpeechRecognizer2.answer=text2say11;
						  
						}else if(SpeechRecognizer2.number_tobe_sent==null){
							SpeechRecognizer2.number_tobe_sent=stt2;
							text2say11 = "To whom do you want to send the message. Say cancel to skip ";
							SpeechRecognizer2.answer=text2say11;
							 System.out.println("In the email CNF Flag is 1 for contact Text2Speech1");
						}
					}
						
				}
				

				// Picks the prompt from which parts exist. For example, with flag 1, message null,
				// recipient "Ann" and stt1 "hello", the message becomes "hello", both parts are
				// set, and the confirmation is built with the flag moved to 2.
				try {
					
					if(SpeechRecognizer2.number_tobe_sent==null & SpeechRecognizer2.message_tobe_sent==null){
						  text2say11 = "Sure,What do you want the message to say?";
						  SpeechRecognizer2.answer=text2say11;
						  SpeechRecognizer2.email_cnf_flag=1;
					}else if(SpeechRecognizer2.message_tobe_sent!=null && SpeechRecognizer2.number_tobe_sent!=null){
						    // answer carries HTML markup for on-screen display, while text2say11
						    // is rebuilt as plain text for speech.
						    text2say11 = "Please confirm. I'm about to send this <br><b> <font color='#5A5A5A'>Email: </font></b>";
						    text2say11=text2say11+"<b> <font color='#5A5A5A'>"+SpeechRecognizer2.message_tobe_sent+"</font></b> "+" <br> ";
							text2say11=text2say11+"<b> <font color='#5A5A5A'>To: </font></b> "+"<b> <font color='#5A5A5A'>"+SpeechRecognizer2.number_tobe_sent+"</font></b>";
							SpeechRecognizer2.answer=text2say11;
							
							// spoken version of the confirmation, without markup
							text2say11="Please confirm. I'm about to send this Email. Message."+SpeechRecognizer2.message_tobe_sent;
							
							text2say11=text2say11+ "To."+SpeechRecognizer2.number_tobe_sent;
							SpeechRecognizer2.email_cnf_flag=2;
							System.out.println("In the speech recognizer flag = 2 Text2Speech1"); 
								
					}
					else if(SpeechRecognizer2.number_tobe_sent==null){ 
						text2say11 = "To whom do you want to send the message. Say cancel to skip ";
						SpeechRecognizer2.answer=text2say11;
						SpeechRecognizer2.email_cnf_flag=1;
						}
					else if(SpeechRecognizer2.message_tobe_sent==null){
						text2say11 = "Sure tell me, What do you want the message to say ";
						SpeechRecognizer2.answer=text2say11;
						SpeechRecognizer2.email_cnf_flag=1;
					}	
				}
				catch(NullPointerException e) {
					e.printStackTrace();
				}
				
				
				// Reached from the collecting branch only; texttospeech is assigned the chosen
				// prompt before speechfun is called.
				SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
				SpeechRecognizer2.texttospeech=text2say11;
				speechrecog.speechfun();
				}	    
				  
			  
		  }
		  
		  /**
		   * Case-insensitive substring match over the contacts that have an address: "ann" matches
		   * "Joanne". Each hit appends the name to
		   * res and its contact index to resPossn, so both must be emptied first and names1 must
		   * already be filled by getContacts.
		   */
		  private ArrayList<String> searchForMatches(String mname) {
				
				// names1 and numbers1 come from the same getContacts pass, so index i refers to
				// the same contact in both; mname must be non-null.
				for (int i = 0; i < names1.length; i++) {
					if (names1[i] != null && numbers1[i] != null) {
						if (names1[i].toLowerCase().contains(mname.toLowerCase())) {

							System.out.println("In the equal condition and i is "
									+ i);
							System.out.println("In the equal condition name and number is "
									+ names1[i] + " and number is "+ numbers1[i]);
							res.add(names1[i]);
							System.out.println("After res add");
							resPossn.add(i);
							System.out.println("After respossn ");
						}
					}

				}

				return res;

			}
		  
		  
		  
		  /**
		   * Rows are plain strings, and taps come back to this object's onItemClick. dialog keeps
		   * the shown instance so the tap handler can dismiss it.
		   */
		  void  showContactsInAlertDialog1(String[] strings ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Choose contact to call");
				ListView modeList = new ListView(appContext);
				ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(
						activity, android.R.layout.simple_list_item_1,
						android.R.id.text1, strings);
				modeList.setAdapter(modeAdapter);
				 modeList.setOnItemClickListener(this);

				builder.setView(modeList);
				dialog = builder.create();
				dialog.show();
			}
		  
		  
			private void getContacts() {

				ContentResolver cr = appContext.getContentResolver();
				// All contacts are read, with a separate Email query per contact keyed by its _ID;
				// row i fills names1[i] and numbers1[i].
				Cursor cur = cr.query(Contacts.CONTENT_URI, null, null, null, null);
				names1 = new String[cur.getCount()];
				numbers1 = new String[cur.getCount()];	
				names = new ArrayList<String>();
				numbers = new ArrayList<String>();
				
				System.out.println("In the Text2SpeechEmail1");
				
					if (cur.getCount() > 0) {				
						int i = 0;
						while (cur.moveToNext()) {
							String id = cur.getString(cur.getColumnIndex(Contacts._ID));
							String name = cur.getString(cur.getColumnIndex(Contacts.DISPLAY_NAME));
							names1[i] = name;
							if(name!=null)
								names.add(name);
							Cursor pCur = cr.query(
									ContactsContract.CommonDataKinds.Email.CONTENT_URI,
									null,					
									ContactsContract.CommonDataKinds.Email.CONTACT_ID
											+ " = ?", new String[] { id }, null);
							String tmpnum=null;
							while (pCur.moveToNext()) {
								String address = pCur
										.getString(pCur
												.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
								System.out.println("In get Contacts the email address is "+ address);				

								// Addresses are only collected for named contacts, so a contact
								// without a display name keeps a null numbers1 entry and is
								// skipped by searchForMatches.
								if(name!=null)
								{		
									if(tmpnum==null)
									{
										tmpnum=address;
									}
									else
									{
										// For example, two rows "a@x" and "b@y" give "a@x$b@y",
										// which the callers split back on '$'.
										tmpnum=tmpnum+"$"+address;
									}
								}
							}
							numbers1[i]=tmpnum;
							i++;

							pCur.close();  
						}
				}
				
				

			}
			
			/**
			 * Addresses of the contact, or of the callContacts rows, offered in the current dialog;
			 * onItemClick reads them when names_flag is 0.
			 */
			String[] mnumberlist = null;

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos1, long arg3) {
				System.out.println("In the email OnItem Click at 0000");
				// The dialog is dismissed before the pick is handled, because handling may open a
				// new dialog that replaces the dialog field.
				dialog.dismiss();System.out.println("The pos is "+pos1);
				System.out.println("The size of number array is is "+numbers.size());
				// names_flag 1 means the dialog listed matching names, so pos1 goes through
				// resPossn to reach the contact; 0 means it listed one contact's addresses, or the
				// callContacts names, whose addresses mnumberlist holds in the same order.
				if (names_flag == 1) {
					// For example, pos1 2 with resPossn [0, 5, 7] selects contact row 7 and its
					// joined addresses in numbers1[7].
					int p=resPossn.get(pos1);
					String number = numbers1[p];
                    mnumberlist = number.split("\\$");
					 String id=mnumberlist[0];
							if  (mnumberlist.length == 1) {
							Intent email = new Intent(android.content.Intent.ACTION_SEND);   
				
							email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{id});
							email.putExtra(android.content.Intent.EXTRA_SUBJECT, SpeechRecognizer2.message_tobe_sent);
							email.putExtra(android.content.Intent.EXTRA_TEXT, SpeechRecognizer2.message_tobe_sent);
							  email.setType("message/rfc822");
							activity.startActivity(Intent.createChooser(email, "Choose an Email client :"));
		
							} else {
								// Switching names_flag to 0 before reshowing makes the next tap
								// index mnumberlist, which now holds this contact's addresses.
								names_flag=0;
								showContactsInAlertDialog1(mnumberlist);
							}
						} else {		
					
                    	// pos1 is the row tapped in a list built from mnumberlist, or from
                    	// reslistnames1 whose addresses mnumberlist mirrors, so it is a valid
                    	// index into it.
                    	String number = mnumberlist[pos1];					
							Intent email = new Intent(android.content.Intent.ACTION_SEND);   
							
							email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{number});
							email.putExtra(android.content.Intent.EXTRA_SUBJECT, SpeechRecognizer2.message_tobe_sent);
							email.putExtra(android.content.Intent.EXTRA_TEXT, SpeechRecognizer2.message_tobe_sent);
							 email.setType("message/rfc822");
							 activity.startActivity(Intent.createChooser(email, "Choose an Email client :"));
				
				}
			
			}

		

		  
		
		 public void onDestroy() {
		  }
			 
	
			
			/**
			 * Rows come from reslistnames1 as gathered by callContacts, and names_flag 0 routes
			 * taps to the matching address in mnumberlist.
			 */
			void  showContactsInAlertDialog(String[] strings ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setTitle("Choose contact to call");
				System.out.println("In the showContacts in Alert Diaog");
				ListView modeList = new ListView(appContext);
				 ArrayAdapter<String> modeAdapter = new
				 ArrayAdapter<String>(appContext,
				 android.R.layout.simple_list_item_1, android.R.id.text1,
				 reslistnames1);
				// a tap reads the address in the same row of reslistnumbers1
				mnumberlist = reslistnumbers1.toArray(new String[reslistnumbers1.size()]);
				names_flag = 0;
				modeList.setAdapter(modeAdapter);
				System.out.println("Before set listener");
				modeList.setOnItemClickListener(this);
				builder.setView(modeList);
				dialog = builder.create();
				System.out.println("Before show in showContactsInAlertDialog");
				dialog.show();
			} 
			
			
			/**
			 * Matches name_tobe_called, which must be non-null, against contact names and appends
			 * each hit's name and email address to reslistnames1/reslistnumbers1. Email rows are
			 * only read for contacts whose HAS_PHONE_NUMBER parses above zero.
			 */
			void callContacts(){	
				
				ContentResolver cr = appContext.getContentResolver();  
				Cursor cur = cr.query(Contacts.CONTENT_URI, null, null, null, null);
				String[] names = new String[cur.getCount()];
				String[] numbers = new String[cur.getCount()];
				System.out.println("In the Call Contact Display "+cur.getCount());
					if (cur.getCount() > 0) {
						int i = 0;
						while (cur.moveToNext()) {
							String id = cur.getString(cur.getColumnIndex(Contacts._ID));
							String name = cur.getString(cur.getColumnIndex(Contacts.DISPLAY_NAME));
							names[i] = name;
							
							if (Integer
									.parseInt(cur.getString(cur.getColumnIndex(Contacts.HAS_PHONE_NUMBER))) > 0) {
								Cursor pCur = cr.query(
										ContactsContract.CommonDataKinds.Email.CONTENT_URI,
										null,					
										ContactsContract.CommonDataKinds.Email.CONTACT_ID
												+ " = ?", new String[] { id }, null);
								System.out.println("The namess are ----------->" +  names[i] + ":" + name_tobe_called);
								while (pCur.moveToNext()) {
									String address = pCur
											.getString(pCur
													.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
									System.out.println("The Email data " + address);
									// numbers[i] ends up holding the contact's last address, but
									// each matching address is appended on its own, so a contact
									// with two addresses appears twice.
									numbers[i] = address;
									  
									if (names[i] != null && names[i].toLowerCase().contains(name_tobe_called.toLowerCase())) {		
										
										System.out.println("Before Adding the names");
										System.out.println("Name is"+names[i].toLowerCase());
										
										System.out.println("After printng the names");
										reslistnames1.add(name);
										System.out.println("After adding the name details");
										reslistnumbers1.add(numbers[i]);
										System.out.println("After adding the names");
									}
								}
					            // i only advances inside this block, so it counts the contacts
					            // whose email rows were read rather than every cursor row.
					            i++;
					            pCur.close();
					        }							
					    }
					}
					// With number_found still 0, the fallback prompt goes to answer, and an
					// ACTION_VIEW intent is built carrying message_tobe_sent under the sms_body
					// key.
					if(number_found==0)
					{						
						text2say11 = "Not able to find the contact.Please select the contact from contact list";
						SpeechRecognizer2.answer=text2say11;
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("email:"));
						intent.putExtra("sms_body", message_tobe_sent); 
					}
					
					
										

			
			}
			

	
}
