/*
 * Turns one spoken reminder or alarm request into a day, month, year, hour, minute and purpose,
 * stores them in static fields of SpeechRecognizer2, and sets up an HTML confirmation text and a
 * shorter spoken prompt. Text2SpeechAlarm11 runs the whole pipeline: it finds the trigger phrase,
 * rewrites spoken forms into compact tokens, locates the date, then the time, then the purpose
 * text, fills gaps from the current clock and carries overflow into the next unit. getIndexPos,
 * ExtractDate and ParseTime are helpers it calls to skip or read day suffixes and to split time
 * digits. State between dialogue turns lives in SpeechRecognizer2.alarm_cnf_flag and
 * alarm_purpose_details: 0 for a fresh request, 1 after the code has asked for a date or time, and
 * 2 once the confirmation is posed.
 */
package com.zalsator.interactive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.ispeech.SpeechSynthesis;

/**
 * Keeps the host context and activity given to the constructor. The parsing works in local
 * variables and passes its results on only through SpeechRecognizer2's static fields; the one
 * field it reads here is monthlist.
 */
public class Text2SpeechAlarm 

{
	
	String text1=null;
	int respos=0;
	String text3=null;
	String text2=null;
	private  ListView listView =null;
	private TextToSpeech talker = null;
	String[] names1=null;
	String[] numbers1=null;
	ArrayList<String> res =new ArrayList<String>();
	ArrayList<String> resnum =new ArrayList<String>();
	
	int names_flag=0;
	/**
	 * Indexed by the zero-based month number used throughout the parser, the same 0 to 11 range as
	 * Date.getMonth, to name the month in the confirmation; moint 2 prints March.
	 */
	String[] monthlist={"January" , "February","March","April","May","June","July","August","September","October","November","December"};
	private static final String[] feelingm = new String[] {
		"I am flattered, i am sure u can find a better match than virtual friend",
		"Are you sure,You want to marry a virtual friend who's no existing by life"};
	
    ArrayList<String> names=null;
	ArrayList<String> numbers=null;
	ArrayList<String> list=null;
	int posn;
	
	String number_tobe_called=null;
	String name_tobe_called=null;
	String mtype=null;

	public  ArrayList<String> reslistnames=null;
	public ArrayList<String> reslistnumbers=null;
	
	ArrayList<String> reslistnames1= new ArrayList<String>();
	ArrayList<String> reslistnumbers1=new ArrayList<String>();
	String message_tobe_sent=null;
	String mnumberlist[];
	String msgBody;
	public int number_found=0;
	public static SpeechSynthesis synthesis;
	
	Intent resultIntent;
	public int social_flag=0;
	public String social_message=null;
	Context appContext;
	
    ArrayList<Integer> resPoss;
	ArrayList<Integer> resPossn;
	
	String text2say11;
	String texttosay=null;
	public int onUttCompleted=0;
	TextToSpeech.OnInitListener listener; 
	private static final String TAG = "CasualConversation";
	
	public	HashMap <String,String> params = new HashMap<String,String>();
	
	SpeechRecognizer2 speechRecognizer;
	Dialog dialog;
	
	Context hostContext;
	Activity hostActivity;
	SpeechRecognizer2 recognizer;
	
	
	
	/**
	 * 
	 * The constructor initialsing teh activity
	 * 
	 * @param pcontext
	 * @param phostActivity
	 */
	public Text2SpeechAlarm(Context pcontext,Activity phostActivity)
	{
		System.out.println("In the constructor");
		// Only stores the two references; parsing starts when Text2SpeechAlarm11 is called.
		this.hostContext=pcontext;
		this.hostActivity=phostActivity;
		
	}
	
	
	/**
	 * Parses one recognized utterance; str must not be null. What it reads depends on
	 * SpeechRecognizer2.alarm_cnf_flag: at 0 it needs a trigger phrase and treats the text after
	 * it as purpose, date and time, while above 0 it reads the whole string as the reply to its
	 * own question. The current day, month, year and clock come from a new java.util.Date through
	 * its deprecated getters, so they follow the default time zone. A call that gets past the
	 * first-pass prompt and completes ends by storing the alarm fields, setting the flag to 2 and
	 * calling speechfun.
	 */
	public void Text2SpeechAlarm11(String str)
	{
	
		//*******************For Alarm *****************************//
			
		String fromstr=null;
		
		String navstr=null;
		String hrs=null,mins=null,hrst=null,minst=null;
		int space_pos=-1;
		 
		int dbspace_pos=-1,despace_pos=-1;
		String dtstr=null,yestr=null,ampmstr=null;
		int frhrint=-1,frminint=-1;
		
	    int atflag=-2,afterflag=-2,onflag=-2,fromnowflag=-2,weekdayflag=-1;
	   
		int weekday=-1,month=0,ybspace=-1,tweekday=-1;
		Date dt =new Date();
		String scheddetails=null;
		int mbs=-1,mes=-1,dtint=-1;
		
		int spacepost=-2,spaceposf=-2;
		
		// Trimmed once here so that indexes found in str1.trim().toLowerCase() below line up with
		// substrings taken from str1 itself; str1 keeps the caller's case until it is lowercased
		// before the month search.
		String str1=str.trim();

		// find where the reminder text starts after the trigger phrase
		if(SpeechRecognizer2.alarm_cnf_flag==0)
		{
			// Each offset is the phrase length plus one, so the text starts after the space that
			// follows the phrase. "alarm for" has 9 characters, hence +10, and in "set alarm for
			// 7am" space_pos is 4+10 = 14 and navstr is "7am". The length test leaves navstr null
			// when nothing follows, which leads to the prompt below.
			if(str1.trim().toLowerCase().contains("alarm for") && (!str1.trim().toLowerCase().equals("alarm")))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("alarm for") + 10)
				{
					space_pos = str1.trim().toLowerCase().indexOf("alarm for") + 10;
					navstr=str1.substring(space_pos);
				}
			}
			
			else if(str1.trim().toLowerCase().contains("alarm at") && (!str1.trim().toLowerCase().equals("alarm")))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("alarm at") + 9)
				{
					System.out.println("The string length is"+str1.length());
					space_pos = str1.trim().toLowerCase().indexOf("alarm at") + 9;
					System.out.println("The string length is"+str1.length()+"And space pos is"+space_pos+"And str1 is "+str1);
					navstr=str1.substring(space_pos);
				}
			}
			
			else if(str1.trim().toLowerCase().contains("alarm to") && (!str1.trim().toLowerCase().equals("alarm")))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("alarm to") + 9)
				{
					System.out.println("The string length is"+str1.length());
					space_pos = str1.trim().toLowerCase().indexOf("alarm to") + 9;
					System.out.println("The string length is"+str1.length()+"And space pos is"+space_pos+"And str1 is "+str1);
					navstr=str1.substring(space_pos);
				}
			}
			
			else if(str1.trim().toLowerCase().contains("alarm") && str1.length() > str1.trim().toLowerCase().indexOf("alarm")+6)
			{
				if(!(str1.trim().toLowerCase().contains("alarm at")) && (!(str1.trim().toLowerCase().contains("alarm for"))) && (!(str1.trim().toLowerCase().contains("alarm to"))))
				{
					space_pos = str1.trim().toLowerCase().indexOf("alarm")+6;
					navstr=str1.substring(space_pos);
				}
			}
			
			else if(str1.trim().toLowerCase().contains("wake me up to") && (!str1.trim().toLowerCase().equals("wake me up") || !str1.trim().toLowerCase().equals("wake me")))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("wake me up to") + 14)
				{
					space_pos = str1.trim().toLowerCase().indexOf("wake me up to") + 14;
					navstr=str1.substring(space_pos);
				}
			}
			
			else if(str1.trim().toLowerCase().contains("wake me up at") && (!str1.trim().toLowerCase().equals("wake me up") || !str1.trim().toLowerCase().equals("wake me")))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("wake me up at") + 14)
				{
					space_pos = str1.trim().toLowerCase().indexOf("wake me up at") + 14;
					navstr=str1.substring(space_pos);
				}
			}
			
			else if(str1.trim().toLowerCase().contains("wake me up") && str1.length() > str1.trim().toLowerCase().indexOf("wake me up") + 11 && !str1.trim().toLowerCase().equals("wake me"))
			{
				if(!str1.contains("wake me up at") || !str1.contains("wake me up to"))
				{
					space_pos = str1.trim().toLowerCase().indexOf("wake me up") + 11;
					navstr=str1.substring(space_pos);
				}
			}
			 
			else if(str1.trim().toLowerCase().contains("wake me at") && str1.length() > str1.trim().toLowerCase().indexOf("wake me at") + 11 && !str1.trim().toLowerCase().equals("wake me"))
			{
				space_pos = str1.trim().toLowerCase().indexOf("wake me at") + 11;
				navstr=str1.substring(space_pos);
			}
			 
			else if(str1.trim().toLowerCase().contains("wake me to") && str1.length() > str1.trim().toLowerCase().indexOf("wake me to") + 11 && !str1.trim().toLowerCase().equals("wake me"))
			{
				space_pos = str1.trim().toLowerCase().indexOf("wake me to") + 11;
				navstr=str1.substring(space_pos);
			}
			 
			else if(str1.trim().toLowerCase().contains("wake me") && str1.length() > str1.trim().toLowerCase().indexOf("wake me") + 8)
			{
				if(!str1.contains("wake me at") || !str1.contains("wake me to"))
				{
					space_pos = str1.trim().toLowerCase().indexOf("wake me") + 8;
					navstr=str1.substring(space_pos);
				}
			}
			 
			else if(str1.trim().toLowerCase().contains("reminder me to") && !str1.trim().toLowerCase().equals("reminder") && !str1.trim().toLowerCase().equals("remind"))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("reminder me to") + 15)
				{
					space_pos = str1.trim().toLowerCase().indexOf("reminder me to") + 15;
					navstr=str1.substring(space_pos);
				}
			}
			 
			else if(str1.trim().toLowerCase().contains("reminder to") && str1.length() > str1.trim().toLowerCase().indexOf("reminder to") + 12 && !str1.trim().toLowerCase().equals("reminder") && !str1.trim().toLowerCase().equals("remind"))
			{
				space_pos = str1.trim().toLowerCase().indexOf("reminder to") + 12;
				navstr=str1.substring(space_pos);
			}
			 
			else if(str1.trim().toLowerCase().contains("reminder me") && !str1.trim().toLowerCase().equals("reminder") && !str1.trim().toLowerCase().equals("remind"))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("reminder me") + 12)
				{
					space_pos = str1.trim().toLowerCase().indexOf("reminder me") + 12;
					navstr=str1.substring(space_pos);
				}
			}
			 
			else if(str1.trim().toLowerCase().contains("reminder at") && !str1.trim().toLowerCase().equals("reminder") && !str1.trim().toLowerCase().equals("remind"))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("reminder at") + 12)
				{
					space_pos = str1.trim().toLowerCase().indexOf("reminder at") + 12;
					navstr=str1.substring(space_pos);
				}
			}
			 
			else if(str1.trim().toLowerCase().contains("reminder"))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("reminder") + 9)
				{
					space_pos = str1.trim().toLowerCase().indexOf("reminder") + 9;
					navstr=str1.substring(space_pos);
				}
			}
			
			else if(str1.trim().toLowerCase().contains("remind me to") && !str1.trim().toLowerCase().equals("remind"))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("remind me to") + 13)
				{
					space_pos = str1.trim().toLowerCase().indexOf("remind me to") + 13;
					System.out.println("11111");
					navstr=str1.substring(space_pos);
				}
			}
			
			else if(str1.trim().toLowerCase().contains("remind me") && !str1.trim().toLowerCase().equals("remind"))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("remind me") + 10)
				{
					space_pos = str1.trim().toLowerCase().indexOf("remind me") + 10;
					System.out.println("22222");
					navstr=str1.substring(space_pos);
				}
			}
			
			else if(str1.trim().toLowerCase().contains("remind at") && !str1.trim().toLowerCase().equals("remind"))
			{
				if(str1.length() > str1.trim().toLowerCase().indexOf("remind at") + 10)
				{
					space_pos = str1.trim().toLowerCase().indexOf("remind at") + 10;
					System.out.println("22222");
					navstr=str1.substring(space_pos);
				}
			}
			
			else if(str1.trim().toLowerCase().contains("remind") && str1.length() > str1.trim().toLowerCase().indexOf("remind") + 7)
			{
				if(!str1.contains("remind me"))
				{
					space_pos = str1.trim().toLowerCase().indexOf("remind") + 7;
					System.out.println("333333");
					navstr=str1.substring(space_pos);
				}
			}
			 
			else
			{
				// No known trigger phrase, so navstr stays null, which on this first pass leads to
				// the prompt below.
				navstr=null;
			}
			 
		}
		
		System.out.println("In the Alarm -----the navstr is"+navstr);
		
       
		// With no trigger text, the method asks for the date and time, sets the flag to 1 and
		// returns without storing anything. On the next call the trigger search is skipped and the
		// reply is parsed as a whole.
		if(navstr==null && SpeechRecognizer2.alarm_cnf_flag==0)
		{
			System.out.println("navstr is null");
			SpeechRecognizer2.alarm_cnf_flag=1;
			SpeechRecognizer2.answer="Please provide the date and time or time to set the reminder";
			SpeechRecognizer2.texttospeech=SpeechRecognizer2.answer;
			// The question is placed in the static answer and texttospeech fields before speechfun
			// is called on a new SpeechRecognizer2.
			SpeechRecognizer2 speechrecog=new SpeechRecognizer2();
			speechrecog.speechfun();
		    return;
		}
		
		// Only the first ordinal word found in this order is rewritten, to a two-digit day with
		// its suffix, so "fifth march" becomes "05th march". The zero pad lets the date step below
		// take the first two characters of the date text and parse 5. The test is case-sensitive,
		// so "Fifth" stays as it is.
		if(str1.contains("first") || str1.contains("second")|| str1.contains("third")||str1.contains("fourth") || str1.contains("fifth")|| str1.contains("sixth") || str1.contains("seventh") || str1.contains("eighth") || str1.contains("ninth") || str1.contains("tenth"))
		{
						 if(str1.contains("first"))
							str1=str1.replace("first", "01st");
	                     else if(str1.contains("second"))
							str1=str1.replace("second", "02nd");
	                  else if(str1.contains("third"))
							str1=str1.replace("third", "03rd");
	                   else if(str1.contains("fourth"))
							str1=str1.replace("fourth", "04th");
	                   else if(str1.contains("fifth"))
							str1=str1.replace("fifth", "05th");
	                else if(str1.contains("sixth"))
							str1=str1.replace("sixth", "06th");
	                   else if(str1.contains("seventh"))
							str1=str1.replace("seventh", "07th");
	                    else if(str1.contains("eighth"))
							str1=str1.replace("eighth", "08th");
	                     else if(str1.contains("ninth"))
							str1=str1.replace("ninth", "09th");
	                   else if(str1.contains("tenth"))
							str1=str1.replace("tenth", "10th");
	                    
		}
		
		// Colons are dropped so "7:30" becomes "730", which the time split below reads as hour 7
		// and minutes 30.
		if((str1.contains(":")))
	 {
	 str1=str1.replace(":", "");
	 
	 }
	 
	 // " in " becomes " after " so that "in 10 minutes" takes the relative-time path; the spaces
	 // on both sides keep words that merely contain "in" unchanged.
	 if(str1.contains(" in "))
	{
		str1=str1.replace(" in ", " after ");
		
	}
	 
		// The four-character dotted form is tried first because "p.m" is a prefix of it; in the
		// other order "7 p.m." would keep a trailing dot. The am forms below follow the same
		// order.
		if(str1.contains("p.m."))
	 {
	 str1=str1.replace("p.m.", "pm");
	 }
	 else if(str1.contains("pm."))
	{
	str1=str1.replace("pm.", "pm");
	}
	else if(str1.contains("p.m"))
	 {
	str1=str1.replace("p.m", "pm");
	 }
	 
	 if(str1.contains("a.m."))
	 {
	 str1=str1.replace("a.m.", "am");
	 }
	 else if(str1.contains("am."))
	{
	str1=str1.replace("am.", "am");
	}
	else if(str1.contains("a.m"))
	 {
	 str1=str1.replace("a.m", "am");
	 }
	 
	 // The date and time searches below key on "at", so "alarm for" is rewritten to "alarm at"
	 // before them.
	 if(str1.contains("alarm for"))
		{
			str1=str1.replace("alarm for", "alarm at");
			space_pos=space_pos-1;// the text after the trigger moved one place left
		}
	 // Putting "on" before "tomorrow" and "day after" lets the on-based date search below find a
	 // date start even when no day number was said. replaceAll takes a regular expression, and
	 // these words hold no special characters.
	 if(str1.contains("tomorrow") && !str1.contains("on tomorrow") && !str1.endsWith("tommorrow") && !str1.contains("day after tomorrow"))
	 {
	 str1=str1.replaceAll("tomorrow", "on tomorrow");
	 }
	 else if(str1.contains("day after") && !str1.contains("on day after") && !str1.endsWith("day after"))
		{
			str1=str1.replaceAll("day after", "on day after");
		}
		
		// The unit words are shortened and joined to the count, so "2 hours" becomes "2hrs" and
		// "10 minutes" becomes "10min". Once spaces are removed later, the count and unit form one
		// token whose length the time split can read.
		if(str1.contains(" hours"))
		{
			str1=str1.replace(" hours", "hrs");
		}
		else if(str1.contains("hours"))
		{
			str1=str1.replace("hours", "hrs");
		}
		else if(str1.contains("hour"))
		{
			str1=str1.replace("hour", "hrs");
		}
		
		if(str1.contains(" minutes"))
		{
			str1=str1.replace(" minutes", "min");
		}
		else if(str1.contains("minutes"))
		{
			str1=str1.replace("minutes", "min");
		}
		else if(str1.contains("mins"))
		{
			str1=str1.replace("mins", "min");
		}
     
		     // "remind" contains "min", so it is removed before every minute test. When both units
		     // appear they merge into one hrs token: "2hrs 30min" becomes "2 30hrs", which without
		     // spaces is "230hrs", read by the time split as 2 hours 30 minutes.
		     if(str1.contains("hrs") && str1.replace("remind", "").contains("min"))
	         {
	         String str11=str1.replace("hrs", "");
	         
	         System.out.println("After replacing just hrs is"+hrs);
	         
	         System.out.println("After replacing just hrs is"+str11.replace("hrs", ""));
	         
	         if(str11.contains("mins"))
	         str1=str11.replace("mins", "hrs");
	         else
	         str1=str11.replace("min", "hrs");
	         
	         
	         }
		 
		
		 // A minute count on its own is rewritten so that the time step reads it as zero hours
		 // plus that many minutes.
		 if(str1.replace("remind", "").contains("min"))
		 {
			 int to_bs=-1,to_es=-1;
	           String tmpstr1=null;
			 
			 // to_bs points at the first character after "at " or "after ", the start of the
			 // count; it stays -1 when neither word is followed by text.
			 if(str1.contains("at") && (str1.length()> (str1.indexOf("at") + 3)))
	        {
			 to_bs=str1.indexOf("at")+3;
			 		 }
			 else if(str1.contains("after") && (str1.length()> (str1.indexOf("after") + 6)))
			 {
				 
				 to_bs=str1.indexOf("after")+6;
			}
			 
			 // For "from now", the count is moved behind an inserted "after" with two zeros in
			 // front, and everything from "min" on is dropped. In "alarm 10min from now" the last
			 // "min" is at 8, the prefix is "alarm 10", its last space is at 5, and str1 becomes
			 // "alarm after00 10".
			 if((str1.contains("from now")))
			 {
				 if(str1.substring(0, str1.lastIndexOf("min")).lastIndexOf(" ")<0)
				 str1=" "+str1;// a reply that starts with the count gets the space the rewrite cuts at
				 if((str1.lastIndexOf("min")-1)>0)
				 {
					 to_bs=str1.lastIndexOf("min");
						 tmpstr1=str1.substring(0, to_bs);
					 System.out.println("From now the tmpstr1 is"+tmpstr1);
			  int pos=tmpstr1.lastIndexOf(" ");
					 
					 String t=tmpstr1.substring(0,  pos);
					 
					 str1=t+" after"+"00"+str1.substring(pos, to_bs);
					 
					 System.out.println("From now scen Str1 is "+str1);
						
				 }
				 
				 // An "hrs" count still in str1 is moved behind " after" in the same way, without
				 // the zeros, and the text from "hrs" on is dropped.
				 if((str1.indexOf("hrs")-1)>0)
				 {
					 to_bs=str1.indexOf("hrs");
						 tmpstr1=str1.substring(0, to_bs);
					 System.out.println("From now the tmpstr1 is"+tmpstr1);
			  int pos=tmpstr1.lastIndexOf(" ");
					 
					 String t=tmpstr1.substring(0,  pos);
					 
					 str1=t+" after"+str1.substring(pos, to_bs);
					 
					 System.out.println("From now scen Str1 is "+str1);
						
				 }
				 
			 }
			 
			 else if(navstr!=null && navstr.contains("min"))
			 {
				 if((str1.lastIndexOf("min")-1)>4)
				 to_es=str1.lastIndexOf("min");
				 
				 if(to_bs>=0 && to_es>to_bs)
				 tmpstr1=str1.substring(to_bs, to_es);
			 
			 }
			 
		     System.out.println("++++++++++++++Str1 is "+str1);
			
			System.out.println("++++++++++++++TStr1 is "+tmpstr1);
			
			 // to_es stays -1 on the "from now" path, so only the count found just above is
			 // padded. One or two digits get "00" in front and the unit is dropped, turning "alarm
			 // after 10min" into "alarm after 0010".
			 if((tmpstr1!=null) && (tmpstr1.length()<=2) && to_es>0)
			{
				System.out.println("Before assigning 00 Format");
				
				str1=str1.substring(0, to_bs)+"00"+tmpstr1;
				
			}
			
			 System.out.println("++++++++++++++Str1 is "+str1);
			
		 }
		 
		 try
		 {
		 
		 // "alarm 2hrs from now" becomes "alarm after  2". The count before "hrs" is moved behind
		 // an inserted " after ", which is left out when the prefix already holds "after", and
		 // everything from "hrs" on is dropped. The time then reads as 2 hours and 00 minutes,
		 // later added to the current clock. Any exception here, such as a count with no space
		 // before it, is swallowed and str1 keeps its earlier form.
		 if((str1.contains("hrs")) && (str1.contains("from now")))
		 {
			 
			 if((str1.indexOf("hrs")-1)>0)
			 {
				 int to_bs11=str1.indexOf("hrs");
				 String tmpstr112=str1.substring(0, to_bs11);
				 System.out.println("From now the tmpstr1 is"+tmpstr112);
				 int pos=tmpstr112.lastIndexOf(" ");
					 
		 String t=tmpstr112.substring(0, pos);
					 if(t.contains("after"))
					 {
		str1=t+str1.substring(pos, to_bs11);
		}
					 else
					 {
		
		str1=t+" after "+str1.substring(pos, to_bs11);

		}						
		System.out.println("From now scenarion for hours  Str1 is "+str1);
					
			 }
		 }
    	}catch(Exception e2)
		 {
			 
		 }
		 
		
				 
// The rewrites above can change the text after the trigger, so navstr is cut again from the
// rewritten str1 at the same offset.
if(space_pos >=0 && navstr!=null)
		 {
		 navstr=str1.substring(space_pos);
		 }
		   
// Date and time are sought only on a first pass that found text after a trigger, or on any later
// pass, where the whole reply is the date and time.
if( (((str1.length() >space_pos) && (space_pos>0))) || (SpeechRecognizer2.alarm_cnf_flag>0))
	{	
		 
		 // On a later pass there is no trigger, so the date starts after the first "on", "at" or
		 // "after" in the reply, 3 or 6 characters past the word's start to skip the word and one
		 // space, and it runs to the end of the reply.
		 if(SpeechRecognizer2.alarm_cnf_flag>0)
	          {
	         
	          if(str1.contains("on"))
				    dbspace_pos=str1.indexOf("on")+3; 
			  
			  else if(str1.contains("at"))
			  {
				  dbspace_pos=str1.indexOf("at")+3;
				  afterflag=0;
				  atflag=1;
		
			 }
				 
				 else if(str1.contains("after"))
				 {
				  dbspace_pos=str1.indexOf("after")+6;
				  afterflag=1;
				  atflag=0;
		
				 
				 }
				 else if(str1.contains("after"))
				 {
		dbspace_pos=0;
				 despace_pos=str1.indexOf("from now")-1;
				 fromnowflag=1;
		
				 
				 }
				 else
				 {
				 dbspace_pos=0;
				
				 }
				 
		 			 
				 if(fromnowflag<0)
				 {
				 despace_pos=str1.length();
				 
				 }
				 }
				 
		 
		 else
		 {
		 // On the first pass, the date starts 3 characters after "on", which is the two letters
		 // plus a space. If the match is missing or at index 0, the code falls back to "at" or
		 // "after" and sets onflag to -1.
		 dbspace_pos=str1.trim().toLowerCase().indexOf("on");
	 if(dbspace_pos >0)
		 dbspace_pos = str1.trim().toLowerCase().indexOf("on") + 3;
			 }
			 				 
		// On a later pass, onflag and atflag are forced to 1 so the reply is searched for both a
		// date and a time. The "after" fallback below adds only 5, leaving the space before the
		// date text, which the later trim removes.
		if(SpeechRecognizer2.alarm_cnf_flag>0)
		 {
	 onflag=1;
	atflag=1;
		 }
		else
		{
	if(dbspace_pos <3)
		
		{
	if(str1.trim().toLowerCase().contains("at"))
		{
		dbspace_pos = str1.trim().toLowerCase().indexOf("at") + 3;
						atflag=1;
		}
		else if(str1.trim().toLowerCase().contains("after"))
		{
		dbspace_pos = str1.trim().toLowerCase().indexOf("after") + 5;
						
				afterflag=1;
						
		}
		 onflag=-1;
		}
	   else
		{
		onflag=1;
		}	
		}
			
			 // The date text ends two characters before "at", so with despace_pos+1 as the
			 // exclusive end it stops just before the space ahead of "at". Failing that, the end
			 // is taken as five before "after", and with neither word it runs to the end of str1.
			 // In "remind me to pay rent on 5th march at 7pm", "at" is at 35 and despace_pos is
			 // 33.
			 if(despace_pos<0)
			 {	 
		despace_pos = str1.trim().toLowerCase().indexOf("at") - 2;
		
		
		if(despace_pos <0 )
			{
	atflag=-1;
				 }
			  else
				 atflag=1;
		
		
			 if(despace_pos <0 )
			{
despace_pos = str1.trim().toLowerCase().indexOf("after") - 5;
	
		
	if(despace_pos <0 )
				{
	afterflag=-1;
				despace_pos=str1.length();
				}
			else
				{
				afterflag=1;
				
				}				
				
				}		
					
			 }				
				
		dt =new Date();
		
		   // Named weekdays map to Date.getDay numbers. "today", "tomorrow" and "day after" become
		   // today's number plus 0, 1 or 2, which may reach 7 or 8 and still works in the day
		   // difference below.
		   if((str1.contains("monday")) || (str1.contains("tuesday")) || (str1.contains("wednesday")) || (str1.contains("thursday")) || (str1.contains("friday")) || (str1.contains("saturday")) || (str1.contains("sunday")) || (str1.contains("tomorrow")) || (str1.contains("day after tomorrow")) || (str1.contains("day after"))|| (str1.contains("today")))
        {
		
		if((str1.contains("monday")))
		 
		  weekday=1;//*****Java day of week starts with 0
		 
		 else if((str1.contains("tuesday"))) 
		  
		  weekday=2;
		 
		else if((str1.contains("wednesday")))
		 
		  weekday=3;
		 
		else if((str1.contains("thursday")))
		  
		 weekday=4;
		else if((str1.contains("friday")))
		  
		  weekday=5;
		 
		else if((str1.contains("saturday")))
		 
		  weekday=6;
		 
		else if((str1.contains("sunday")))
		 
		 weekday=0;
		 
		else if((str1.contains("today")))
		{
		 weekday=dt.getDay();
		}
		
	else if((str1.contains("tomorrow")) && !str1.contains("day after tomorrow"))
		{
		weekday=dt.getDay()+1;
		}
		 
	else if((str1.contains("day after tomorrow")) || ((str1.contains("day after")))) 
		{
		 weekday=dt.getDay()+2;
		}	
		 else
		 weekday=-1;
        }
		
		// From here on str1 is lowercase, so the month names and all later tests match whatever
		// case the caller used.
		str1=str1.toLowerCase();
		// A month is recognised by its first three letters after a space or at the very start. mbs
		// ends at the month word, and mes just past it and one following space: "march" at 29 in
		// "remind me to pay rent on 5th march at 7pm" gives mes 35. A three-letter form found
		// after a space counts that space, hence +5, and one at the very start gets +4.
		if((str1.contains(" jan")) || (str1.contains(" feb")) || (str1.contains(" mar")) || (str1.contains(" apr")) ||(str1.contains(" may")) || (str1.contains(" jun")) || (str1.contains(" jul")) || (str1.contains(" aug")) || (str1.contains(" sep"))  || (str1.contains(" oct")) || (str1.contains(" nov")) || (str1.contains(" dec"))||                                   (str1.startsWith("jan")) || (str1.startsWith("feb")) || (str1.startsWith("mar")) || (str1.startsWith("apr")) ||(str1.startsWith("may")) || (str1.startsWith("jun")) || (str1.startsWith("jul")) || (str1.startsWith("aug")) || (str1.startsWith("sep"))  || (str1.startsWith("oct")) || (str1.startsWith("nov")) || (str1.startsWith("dec")))
		
		{
		
		System.out.println("In the month's extraction");
		
			  
		if((str1.contains(" jan")) || (str1.startsWith("jan")))
		{
				// extract month and date  
				mbs=str1.trim().toLowerCase().indexOf("january");
				mes=mbs+8;
				
	System.out.println(" 0 In the jan");
				
		if(mbs<0)
	{
				System.out.println("In the jan");
				mbs=str1.trim().toLowerCase().indexOf(" jan");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("jan");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
				}
				
				month=0;
				}
				
				else if((str1.contains(" feb")) || (str1.startsWith("feb")))
				{
					
				mbs=str1.trim().toLowerCase().indexOf("february");
				mes=mbs+9;
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" feb");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("feb");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
				
				}
				month=1;
			
				}
				
				else if((str1.contains(" mar")) || (str1.startsWith("mar")))
				{
				mbs=str1.trim().toLowerCase().indexOf("march");
				mes=mbs+6;
			if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" mar");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("mar");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
				
				}
				month=2;
			
				}
				
				else if((str1.contains(" apr")) || (str1.startsWith("apr")))
				{
					 
				mbs=str1.trim().toLowerCase().indexOf("april");
				mes=mbs+6;
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" apr");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("apr");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
				
				}
				month=3;
			
				}
				
				else if((str1.contains(" may")) || (str1.startsWith("may")))
				{
				mbs=str1.trim().toLowerCase().indexOf(" may");
				mes=mbs+5;
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" may");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("may");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
				
				}
				month=4;
				}
				
				else if((str1.contains(" jun")) || (str1.startsWith("jun")))
				{
				mbs=str1.trim().toLowerCase().indexOf("june");
				mes=mbs+5;
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" jun");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("jun");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
				
				}
				month=5;
			
				}
				
		else if((str1.contains("jul")) || (str1.startsWith("jul")))
				{
				mbs=str1.trim().toLowerCase().indexOf("july");
				mes=mbs+5;
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" jul");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("jul");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
				
				}
				month=6;
				
				}
				
				else if((str1.contains(" aug")) || (str1.startsWith("aug")))
				{
				mbs=str1.trim().toLowerCase().indexOf("august");
				mes=mbs+7;
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" aug");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("aug");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
				
				}
				month=7;
				
				}
				
				else if((str1.contains(" sep")) || (str1.startsWith("sep")))
				{
				mbs=str1.trim().toLowerCase().indexOf("september");
				mes=mbs+10;
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" sep");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("sep");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
				
				}
				month=8;
				}
				
				else if((str1.contains(" oct")) || (str1.startsWith("oct")) )
				{
				mbs=str1.trim().toLowerCase().indexOf("october");
				mes=mbs+8;
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" oct");
				mes=mbs+5;
				}
				
				
				month=9;
				}
				
				else if((str1.contains(" nov")) || (str1.startsWith("nov")))
				{
				mbs=str1.trim().toLowerCase().indexOf("november");
				mes=mbs+9;
				
		if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" nov");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("nov");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
			
				}
				month=10;
			}
				
				else if((str1.contains(" dec")) || (str1.startsWith("dec")))
				{
				mbs=str1.trim().toLowerCase().indexOf("december");
				mes=mbs+9;
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf(" dec");
				if(mbs<0)
				{
				mbs=str1.trim().toLowerCase().indexOf("dec");
				mes=mbs+4;
				}
				else
				mes=mbs+5;
				
				}
				month=11;
				
				}
				}
				else
				month=-1;
				
				
			    System.out.println("In the begin of date extraction the mbs is "+mbs+"And the dbspace_pos is"+dbspace_pos+" despace_pos is"+despace_pos);
				
			    System.out.println("In the begin of date extraction the mbs is "+mbs+"And the mes is"+mes);
			    
				System.out.println("The str lenght is"+str1.length());
				
		
		if(onflag!=-1 || atflag!=-1 || afterflag!=-1 || fromnowflag!=-1)
		{
		System.out.println(" In the onflag scenraio the ");
		
		// Without a month, the date text is everything from the date start to the end of str1, for
		// example "12th at 6am" after "on ", and its first two characters are parsed below.
		if(month==-1)
		{
		System.out.println("In the month is -1 condition");
		
		if((dbspace_pos <  str1.length()) && ((dbspace_pos >= 0)) )
		dtstr=str1.substring(dbspace_pos,str1.length());
		
		if(weekday!=-1)
		{
	weekdayflag=1;
		// cweekday is today's number minus the target's; above zero means the day has already gone
		// by this week. On Wednesday the 15th (getDay 3), "monday" gives 2 and 7-2+15 = 20,
		// "friday" gives -2 and 15+2 = 17, and "tomorrow" gives -1 and 16. The result may pass the
		// month's last day; the rollover near the end carries it into the next month.
		int cweekday=dt.getDay()-weekday;
		
		System.out.println("In the week day scenario the weekday is"+weekday+"Amd cweekday is"+cweekday);
		
		int count=6;
		
		if(cweekday>0)
		{
		// the weekday already passed this week: move to the next week
		tweekday=7-cweekday;
		
		tweekday=tweekday+dt.getDate();
		
		System.out.println("The count is"+count);
		
	System.out.println("*******The date is"+((dt.getDate()+tweekday)));
		
		}
		else if(cweekday==0)
		{
		
		tweekday=dt.getDate();
		
		System.out.println("*************The date is"+dt.getDate());
		
		}
		
		else
		{
		tweekday=dt.getDate()-cweekday;
		
		System.out.println("************The date is"+(dt.getDate()-cweekday));
		
		}
		
		System.out.println("The weekday is "+tweekday);
		
		System.out.println("The date is"+(dt.getDate()+tweekday));
			
		}
			
			}
			
			
		else
		{
		System.out.println("++++In the month is 1 condition");
		
			if(weekday!=-1)
			{
		weekdayflag=1;
			
			System.out.println("In the week day scenario");
			
			int cweekday=dt.getDay()-weekday;
			
		System.out.println("In the week day scenario the weekday is"+weekday+"Amd cweekday is"+cweekday);
			
			int count=0;

			  
			if(cweekday>0)
			{
			tweekday=7-cweekday;
			tweekday=tweekday+dt.getDate();
			
			dtint=tweekday;
			
			System.out.println("The count is"+count);
			
	System.out.println("*******The date is"+((dt.getDate()+tweekday)));
			
			}
			else if(cweekday==0)
			{
			
			dtint=dt.getDate();
			
			tweekday=dt.getDate();
			
			System.out.println("*************The date is"+dt.getDate());
			
			}
			
			
			else
			{
		tweekday=dt.getDate()-cweekday;
		
		dtint=(dt.getDate()-tweekday);
			
			System.out.println("************The date is"+(dt.getDate()-tweekday));
			
			}
			
	System.out.println("The weekday is "+tweekday);
			
			}
			
			else if((mbs>dbspace_pos+2) && ((mbs<=str1.length()) && (dbspace_pos >0)) )
			{
		System.out.println("In the date with the month");
		
			dtstr=str1.substring(dbspace_pos,mbs);
		
		System.out.println("The date string is dtstr"+dtstr);
		
			ybspace=mes;
		
			}
			
	else if(mbs>-1 )
		
			{
				
			System.out.println("in the month with the date the mes is"+mes);
			
			System.out.println("in the month with the str1 is"+str1);
				
			String tdtstr=str1.substring(mes);
			
			System.out.println("tdtstr is"+tdtstr);
			
			int tspc=tdtstr.indexOf(" ");
				
			if(tspc>0 && tspc<tdtstr.length())
				{
		ybspace=mes+tspc+1;
				dtstr=tdtstr.substring(0,tspc);
			}
				
			System.out.println("Date string is"+dtstr);
			}
			
			}
			
			System.out.println("The year string ybspace  "+ybspace+" despace pos is"+despace_pos+"And year str1 is"+str1+"Str1 lenght is"+str1.length());
			
			// The year is the text from ybspace up to and including despace_pos, used only when
			// that span is non-empty and ends before the last character. Otherwise yestr is null
			// and the current year is used; in the rent example despace_pos 33 lies before ybspace
			// 35.
			if(despace_pos>ybspace && (ybspace>-1) && despace_pos >-1 && (despace_pos+1)<str1.length() )
			{
			yestr=str1.substring(ybspace,despace_pos+1);
			
			System.out.println("In the if of yeset at 777");
			}
			else
			{
			
			yestr=null;
			}
		}
				
		System.out.println("Month is"+month);
			
		System.out.println("The date string is"+dtstr);
		
		System.out.println("The Year String is"+yestr);
		
			
		System.out.println(" Str1 lenght is"+str1.length()+" space_pos is"+space_pos+"alarm_cnf_flag is "+ SpeechRecognizer2.alarm_cnf_flag);
		}
		  
		if( ((str1.length() >space_pos) && (space_pos>0))  || (SpeechRecognizer2.alarm_cnf_flag>0))
		{
		System.out.println("Time parsing");
		   spacepost=0;
		   // The time text starts after the first "at " (+3) or "after" (+6). A match at index 0
		   // does not count and leaves the flag at -1.
		   spaceposf=str1.trim().toLowerCase().indexOf("at ");
		   if(spaceposf>0)
		   {
		   atflag=1;
		   spaceposf=spaceposf+3;
		   }
		   else
		   {
		   atflag=-1;
		   
		   spaceposf=str1.trim().toLowerCase().indexOf("after");
		   if(spaceposf>0)
		   {
		   spaceposf=spaceposf+6;
		   afterflag=1;
		   }
		   else
		   {
		   afterflag=-1;
		   }
		   }
		   
		   // On a later pass the positions are taken again from the reply's first "on", "at" or
		   // "after"; an "on" reply moves only the date start and keeps the time start found
		   // above.
		   if(SpeechRecognizer2.alarm_cnf_flag>0)
	          {
	          atflag=1;
				
	          onflag=1;
	          
	          if(str1.contains("on"))
			  {
				  dbspace_pos=str1.indexOf("on")+3;
				  onflag=1;
			 
			 }
				 else if(str1.contains("at"))
				 {
				  spaceposf=str1.indexOf("at")+3;
				  atflag=1;
				  afterflag=0;
				 
				 }
				 else if(str1.contains("after"))
				 {
				  spaceposf=str1.indexOf("after")+6;
				
					atflag=0;
						afterflag=1;
				
				 
				 }
				 
				else if(str1.contains("from now"))
				 {
		spaceposf=str1.indexOf("from now")+6;
				 spaceposf=0;
						
		atflag=0;
				 onflag=0;
				 
				 }
				 else
				 {
				 spaceposf=0;
				
				 }
	} 
	 
	 System.out.println("Before if from (or) at string parsing spaceposf is"+spaceposf);
	

	
	// The time is parsed only when "at " leaves a start beyond index 2 or "after" one beyond 5, or
	// on any later pass.
	if((atflag>0 && (spaceposf>2) || (((afterflag>0) && (spaceposf>5))) || (SpeechRecognizer2.alarm_cnf_flag>0))) 
	{
	System.out.println("in if from (or) at string parsing spaceposf is"+spaceposf);
	int tpos=0;
	
	try
	{
	if(str1.length() >(spaceposf+4) && spaceposf>0)
		fromstr=str1.substring(spaceposf+4);
	else if(spaceposf>0)
	fromstr=str1.substring(spaceposf);
	
	if(fromstr!=null)
	{
	tpos=fromstr.indexOf(" ");
	
	}
	
	}catch(Exception e1)
	{
	
	}
	
	 
	// The time text ends where "from now" starts, or at the end of str1.
	if(str1.contains("from now"))	 
	{
	spacepost=str1.indexOf("from now");	 
	}
	
	else
	spacepost=str1.length();
	 
		System.out.println("++++++++++Fromstr is"+fromstr+" tpos is"+tpos+"str1 is"+str1);
		
	System.out.println("spacepost is "+spacepost+" spaceposf is"+spaceposf+"str1.length() is"+str1.length());
	 
				if((spacepost>0) && (spacepost>spaceposf) && spaceposf>-1 && (spacepost<=str1.length()))
				{
				int len=4;
				System.out.println("at 839");
String tfromstr=str1.substring(spaceposf, spacepost);
	
	// expected length of the time text: digits plus an optional am/pm or hrs suffix
	if(tfromstr.trim().toLowerCase().contains("pm"))
		{
		len=6;
		System.out.println("In the am pm flag");
		}
		else if(tfromstr.trim().toLowerCase().contains("am"))
		{
		len=6;
		System.out.println("In the am pm flag");
		}
		else if(tfromstr.trim().toLowerCase().contains("p m"))
		{
		len=7;
		System.out.println("In the am pm flag");
		}
		else if(tfromstr.trim().toLowerCase().contains("a m"))
		{
		len=7;
		System.out.println("In the am pm flag");
		}
		else if(tfromstr.trim().toLowerCase().contains("hrs"))
		{
		len=7;
		System.out.println("In the am pm flag");
		}
		
fromstr=tfromstr;
				
				fromstr=fromstr.trim();
									
				System.out.println("FromStr is"+fromstr+"From Str lenght is"+fromstr.length());
				
				
				fromstr=fromstr.replace(" ", "");
				System.out.println("FromStr after removing white spaces is"+fromstr);
				
				System.out.println("After replacing the hrs and mins is"+fromstr);
				
			// Once the spaces are removed, the token's length against len tells how many digits
			// the hour has. With len 6, "1030pm" gives 10 and 30, "730pm" gives 7 and 30, "10pm"
			// gives 10 and 00, and "7pm" gives 7 and 00; in the rent example tfromstr is "7pm".
			// Without a marker len is 4, so "730" gives 7 and 30. A length that matches no case
			// leaves hrs and mins null.
			if(fromstr.trim().length()==len)
				{
				
				hrs=fromstr.substring(0,2);
				
				mins=fromstr.substring(2,4);
				
				 if((fromstr.trim().contains("am")) || (fromstr.trim().contains("pm")))		
				ampmstr=fromstr.substring(4,6);
					
			System.out.println("5 In the Calender Clock Hrs"+hrs+"Mins:"+mins+"ampm str is"+ampmstr);
				
				}
			else if(fromstr.trim().length()==len-1)
						{
				
				hrs=fromstr.substring(0,1);
				
				mins=fromstr.substring(1,3);
				
				 if((fromstr.trim().contains("am")) || (fromstr.trim().contains("pm")))		
				ampmstr=fromstr.substring(3,5);
					
			System.out.println("4 In the Calender Clock Hrs"+hrs+"Mins:"+mins);
					
					}
	
				else if(fromstr.trim().length()==len-2){
					
				 // A token two shorter than len that holds 10, 11 or 12 is a two-digit hour on the
				 // hour; otherwise its first two characters are one hour digit and one minute
				 // digit.
				 if((fromstr.contains("10")) || (fromstr.contains("11")) || (fromstr.contains("12")))
							{
				hrs=fromstr.substring(0,2);
						
				mins="00";
				}
				else
				{
				hrs=fromstr.substring(0,1);
				
				mins=fromstr.substring(1,2);
				}
				
				 if((fromstr.trim().contains("am")) || (fromstr.trim().contains("pm")))		
				ampmstr=fromstr.substring(2,4);
				
				System.out.println("3 In the Calender Clock Hrs"+hrs+"Mins:"+mins);
					
					}
				else if(fromstr.length()==len-3){
					
				System.out.println("before 2 In the Alaram Clock Hrs"+hrs+"Mins:"+mins);
				
				hrs=fromstr.substring(0,1);
				mins="00";
		 if((fromstr.trim().contains("am")) || (fromstr.trim().contains("pm")))		
				ampmstr=fromstr.substring(1,3);
				
				System.out.println("2 In the Calender Clock Hrs"+hrs+"Mins:"+mins);
				
				}	
				else if(fromstr.length()==len-4){
					
					hrs=fromstr.substring(0,1);
				mins="00";
	if((fromstr.trim().contains("am")) || (fromstr.trim().contains("pm")))		
				ampmstr=fromstr.substring(1,3);
				
				System.out.println("1 In the Calender Clock Hrs"+hrs+"Mins:"+mins);
				
				}
		   
		    System.out.println("From strng After parsing complete");
				
				System.out.println("1344 hrs is "+hrs);
				
				System.out.println("1345 mins is "+mins);
				
				}
				
				}
				
				}
				
				System.out.println("***********Here are the values ************************");
				
		System.out.println("over all string after parsing is  "+navstr);
										
				System.out.println("Values are dbspace_pos is "+dbspace_pos+" spaceposf"+spaceposf+"ybspace is"+ybspace+"spacepost is"+spacepost+"And str1 length is"+str1.length());
		 
		 
		 // The purpose text is cut from the trigger offset to the start of the word that brought
		 // in the date or time: "on" begins 3 characters before dbspace_pos, "after" 6 before its
		 // time start and "at" 3. In the rent example that is characters 13 to 22, "pay rent ".
		 // Only the first pass cuts it; later passes use the purpose stored below.
		 if(SpeechRecognizer2.alarm_cnf_flag==0)
			{
			
			if((onflag > 0) && (space_pos >=0) && ((dbspace_pos-3)>0) && ((dbspace_pos-3)<str1.length() ))
			{
		System.out.println("0 In the spacepost"+space_pos);
			System.out.println("0 In the spacepost"+spaceposf);
		
			     scheddetails=str1.substring(space_pos,dbspace_pos-3);
		
			}
				
			else if((afterflag > 0) && (space_pos >=0) && ((spaceposf-6)>0) &&((spaceposf-6)<str1.length() ))
			{
			System.out.println("2 In the spacepost"+space_pos);
			System.out.println("2 In the spacepost"+spaceposf);
	             scheddetails=str1.substring(space_pos,spaceposf-6);
									
			}
				
			else if((atflag > 0) && (space_pos >=0) && ((spaceposf-3)>space_pos) &&((spaceposf-3)<str1.length() ))
			{
				
				System.out.println("3 In the spacepost"+space_pos);
				System.out.println("3 In the spacepost"+spaceposf);
						scheddetails=str1.substring(space_pos,spaceposf-3);
									
			}
			
			else
				{
				System.out.println("5 In the space_pos"+space_pos+"spaceposf is"+spaceposf);
				System.out.println("5 In the str1.length()"+str1.length());
// With none of those words, the purpose runs from the trigger offset up to the time start, or to
// the end of str1 when the time start lies before it.
if((spaceposf>=space_pos))	
				{
				System.out.println("Before assigning the sched details");
				scheddetails=str1.substring(space_pos,spaceposf);
						}	
else
					{
					scheddetails=str1.substring(space_pos);
									
					System.out.println("SCHEDDET 0 is"+str1.substring(space_pos));
					}							
				}				
									
			System.out.println("Meeting details are"+scheddetails);
					
				}
				
				   // A purpose already stored, such as one from the first pass of a dialogue,
				   // takes precedence; otherwise the one just cut is stored for the passes that
				   // follow.
				   if(SpeechRecognizer2.alarm_purpose_details!=null)
				   scheddetails=SpeechRecognizer2.alarm_purpose_details;
		  else
		  SpeechRecognizer2.alarm_purpose_details=scheddetails;
		  
		  System.out.println("Meeting details are"+scheddetails);
		  
				 			  
				System.out.println("DATE 0 dtstr is"+dtstr+" navstr is"+navstr+"And the dtint is"+dtint+"And str1 is"+str1);
				
				// dtint is still -1 unless a weekday together with a month set it. A suffix at
				// positions 2 to 4 marks a two-digit day, so "12th at 6am" gives 12 and "05th"
				// gives 5. "5th" has length 3, so "5t" is tried, its parse fails into the catch,
				// and ExtractDate below returns 5.
				if((dtstr!=null) && dtint<=0)
				 {
				 
					System.out.println("DATE 0 string is "+dtstr+"dtstr length is "+dtstr.length()+"Onflag is"+onflag);
					dtstr=dtstr.trim();
					
					String tmp1=null;
					    if(dtstr.length()>=4 && (dtstr.substring(2,4).contains("th") || dtstr.substring(2,4).contains("st") || dtstr.substring(2,4).contains("rd") || dtstr.substring(2,4).contains("nd")))
					    	tmp1=dtstr.substring(0,2);
					    	
					 else if(dtstr.length()==3)
					    	tmp1=dtstr.substring(0,2);
					    	
					else if(dtstr.length()==2)
					    	tmp1=dtstr.substring(0,2);
					    	
					else if(dtstr.length()==1)
					    	tmp1=dtstr.substring(0,1);	
					    	
						    	
					    	if(tmp1!=null)
							{
							
							try{
								// The parse is skipped on a first pass with no "on", because the
								// date text then starts after "at" or "after" and holds the time.
								if(onflag!=-1 || (SpeechRecognizer2.alarm_cnf_flag>0))
								{
								
							System.out.println("DATE 000 in the tmp1 is"+tmp1);
							
								dtint=Integer.parseInt(tmp1);
								
								}
												
							}catch(Exception ef)
							{
							
							System.out.println("Exception at 1619");
							
							}
					    	}
							
			System.out.println("DATE 00 is"+dtstr+"And dtint is"+dtint+"And tmp1 is"+tmp1);
							
						
				 // A named weekday wins over any day number read from the text.
				 if(weekdayflag!=-1)
									{
									System.out.println("Date int is"+dtint);
									dtint=tweekday;
									System.out.println("Date int is"+dtint);
				 }
				 
							
							
							System.out.println("DATE 000  is"+dtstr+"And dtint is"+dtint+"And tmp1 is"+tmp1);
							
							// The fallbacks run in order: a suffixed day in the date text, then in
							// navstr, then anywhere in str1, then today's date.
							if(dtint<0)
							{
				    	if((dtstr.contains("th") || dtstr.contains("st") || dtstr.contains("nd") || dtstr.contains("rd")))
							{
					
			System.out.println("DATE 0000 Scenario the dtstr is "+dtstr+"And navstr is"+navstr+"And str1 is"+str1); 
							dtint=ExtractDate(dtstr);
					
							} 
							
							if(dtint<0)
							{
								
							dtint=ExtractDate(navstr);
							
							if(dtint<0)
							{
							dtint=ExtractDate(str1);
							
							if(dtint<0)
							dtint=dt.getDate();					
										
							}	
					
							}	
							} 	
							
				  
				  }
				  
				 else if((dtint<=0) && (tweekday>0))
					{
					System.out.println("DATE 1 tweek day is"+tweekday);
					System.out.println("Curent Date is"+dtint);
					dtint=tweekday;
					System.out.println("After adding the week day Curent Date is"+dtint);
					}
					 
					 
				// These are the last fallbacks for a day that is still zero or negative: a
				// suffixed number anywhere in str1, then today's date.
				if(dtint<=0)					
				 dtint=ExtractDate(str1);
					
				if(dtint<=0)
				dtint=dt.getDate();
					
				int moint=0;
					
				// Without a named month the current month is used; both values use the 0 to 11
				// range that monthlist expects.
				if(month<0)
				{
				moint=dt.getMonth();
				
				System.out.println("Current Month is"+moint);
				
				}
				else
				{
				moint=month;
				}
				
			int yeint=0;	
					
				if(yestr==null)
				{
			System.out.println("In the yestr is null so setting to current year");
				// getYear counts years from 1900, and the value is made a full year by adding 1900
				// when it is above 113.
				yeint=dt.getYear();
				
				if(yeint>113)
				yeint=yeint+1900;
					
				System.out.println("The dt.get year is"+dt.getYear());
				System.out.println("Year is "+yeint);
				}
				else
				{
				System.out.println("Year is"+yestr);
				yeint=Integer.parseInt(yestr);
				}
					
				if(yeint<0)
				{
				yeint=dt.getYear();
				if(yeint>113)
				yeint=yeint+1900;
				}
					
					
				// With no hour and no minutes parsed, both start at 0, which the searches below
				// read as no time found yet.
				if(hrs==null && mins==null)
			{
			hrst="23";
			
			minst="59";
			frhrint=0;
            frminint=0;
					
				
				System.out.println("From hrs is "+frhrint);
					
				System.out.println("From Mins "+frminint);
			}
				else
				{
				
				System.out.println("From hrs is "+hrs);
					
				System.out.println("From mins is "+mins);
				
				}
					
					
				System.out.println("From (or) At hrs is "+hrs);
					
			System.out.println(" From (or) At hrs is "+mins);
					
						
					if(hrst==null && minst==null)
				{
				
			 hrst="23";
				
		minst="59";
					
				
				System.out.println("hrst is "+hrst);
					
				System.out.println("hrst is "+minst);
				}
					else
					{
					
					System.out.println("hrst is "+hrst);
					
					System.out.println("hrst is "+minst);
	
					}
										
					
// Parse failures are swallowed, and a failed value keeps what it held before.
if(hrs!=null)
			{
			
try
			{
				frhrint=Integer.parseInt(hrs);
						
			if(mins!=null)
frminint=Integer.parseInt(mins);
					
				}catch(Exception et2)
				{}
		}
				
					
				// A relative time is added to the current clock without carrying here. "after00
				// 10" at 14:55 gives hour 14 and minute 65, which the carry further down turns
				// into 15:05.
				if(afterflag==1)
				{
					
try
					{
					   System.out.println("*******************************");
						if(hrs!=null)
							frhrint=dt.getHours()+Integer.parseInt(hrs);
						if(mins!=null)	
							frminint=dt.getMinutes()+Integer.parseInt(mins);
						
						
					System.out.println("Current hrs is"+hrs);
					
					System.out.println("frhrint is is"+mins);
					
					System.out.println("*******************************");
						
					}catch(Exception e)
					{
					  
					  }
					
					}
					
			String tmpcaptimepart=null;	
			String  tmpcaptimefull=null;
		   
if(frhrint==0)// no time found yet: look for one in the alarm purpose text
		   {
			
		 // The purpose text is searched for its first digit, and up to len+1 characters from there
		 // are read as a time. For "call mom 730pm" len is 6 and the digit is at 9, so "730pm"
		 // gives 7 and 30 through ParseTime, and the purpose is cut to "call mom " before that
		 // digit.
		 tmpcaptimepart=null;
		   
		   System.out.println("ALARMPURPOSE 0 is"+SpeechRecognizer2.alarm_purpose_details);
		   
		    tmpcaptimefull=SpeechRecognizer2.alarm_purpose_details;
			
			if(tmpcaptimefull!=null)
			{
			int len=4;
			
			int index=-1;
			
			if(tmpcaptimefull.trim().toLowerCase().contains("p m") || tmpcaptimefull.trim().toLowerCase().contains("a m") || tmpcaptimefull.trim().toLowerCase().contains("am") || tmpcaptimefull.trim().toLowerCase().contains("pm") || tmpcaptimefull.trim().toLowerCase().contains("hrs"))
			{
			len=6;
			System.out.println("In the am pm flag");
			}
			
			
			System.out.println("DATE 001 for frhrint 0 scenario 1 tmpcaptimefull is"+tmpcaptimefull);
			
			
			for(index=0;index<tmpcaptimefull.length();index++)
			{
			 if(Character.isDigit(tmpcaptimefull.charAt(index)))
			  {
			   
			   if((index+len+1 ) <=tmpcaptimefull.length())
			   {
			   tmpcaptimepart=tmpcaptimefull.subSequence(index, index+len+1).toString();
			   }
			   else
			   {
			   tmpcaptimepart=tmpcaptimefull.subSequence(index, tmpcaptimefull.length()).toString();
			   }
			   
			   break;
		      }
			}
			
			try
			{
			if(tmpcaptimepart!=null)
			{
			String finalhrsmins=ParseTime(tmpcaptimepart);
			
			SpeechRecognizer2.alarm_purpose_details=SpeechRecognizer2.alarm_purpose_details.substring(0,index);
			
			System.out.println("ALARMPURPOSE 1 is"+SpeechRecognizer2.alarm_purpose_details);
			
			int tidx=finalhrsmins.indexOf("--");
			
				String tmphrs=finalhrsmins.substring(0,tidx);
				
				String tmpmins=finalhrsmins.substring(tidx+2);
			frhrint=Integer.parseInt(tmphrs);
			frminint=Integer.parseInt(tmpmins);
			}
			}catch(Exception e)
			{
			System.out.println("EXCEPTION at 1813");
			frhrint=0;
			frminint=0;
			}
		   }
		   
		   }
			
			// Next, the text after the trigger, or all of str1 when there was none, is searched
			// the same way. For "on 2nd at 7pm", getIndexPos finds "nd " at 4, so the search
			// starts at "nd at 7pm"; the first digit gives "7pm" and ParseTime returns 7 and 00.
			if(frhrint==0 && frminint==0)
			{
			tmpcaptimepart=null;
		   
		   System.out.println("ALARMPURPOSE 2 is"+SpeechRecognizer2.alarm_purpose_details);
		   
		    tmpcaptimefull=navstr!=null? navstr:str1;
			
			if(tmpcaptimefull!=null)
			{
			int len=4;
			
			int index=-1;
			
			if(tmpcaptimefull.trim().toLowerCase().contains("p m") || tmpcaptimefull.trim().toLowerCase().contains("a m") || tmpcaptimefull.trim().toLowerCase().contains("am") || tmpcaptimefull.trim().toLowerCase().contains("pm") || tmpcaptimefull.trim().toLowerCase().contains("hrs"))
			{
			len=6;
			System.out.println("In the am pm flag");
			}
			
			
			System.out.println("DATE 002-0 for frhrint 0 scenario 2 tmpcaptimefull is"+tmpcaptimefull);
			
			// skip past a date such as "2nd " so its digits are not read as the time
			int idx=getIndexPos(tmpcaptimefull);
							
			if(idx>0)
			{
			tmpcaptimefull=tmpcaptimefull.substring(idx);
			}
			
			System.out.println("DATE 002 for frhrint 0 scenario 2 tmpcaptimefull is"+tmpcaptimefull);
			
			for(index=0;index<tmpcaptimefull.length();index++)
			{
			 if(Character.isDigit(tmpcaptimefull.charAt(index)))
			  {
			   
			   if((index+len+1 ) <=tmpcaptimefull.length())
			   {
			   tmpcaptimepart=tmpcaptimefull.subSequence(index, index+len+1).toString();
			   }
			   else
			   {
			   tmpcaptimepart=tmpcaptimefull.subSequence(index, tmpcaptimefull.length()).toString();
			   }
			   
			   break;
		      }
			}
			
			try
			{
	System.out.println("DATE 002-1 the tmpcaptimepart is"+tmpcaptimepart);
			
			if(tmpcaptimepart!=null)
			{
	             String finalhrsmins=ParseTime(tmpcaptimepart);
				
			int tidx=finalhrsmins.indexOf("--");
			
				String tmphrs=finalhrsmins.substring(0,tidx);
				
				String tmpmins=finalhrsmins.substring(tidx+2);
			frhrint=Integer.parseInt(tmphrs);
			frminint=Integer.parseInt(tmpmins);
			}
			}catch(Exception e)
			{
			System.out.println("EXCEPTION at 1813");
			
			}
			
			System.out.println("DATE 000 at end the frhrint is"+frhrint+"And the frminint is"+frminint);
			
			}
		}			   

		// A pm in the text adds 12 to hours below 12, so "7pm" becomes 19 and "12pm" stays 12.
		int tmpfrhrint=dt.getHours();
		
		// The branch is chosen by the current hour from the Date made earlier, not by the parsed
		// time.
		if((tmpfrhrint>=0 && tmpfrhrint<=12) && ((str1.contains("am") || str1.contains("a m") || str1.contains("pm")|| str1.contains("p m"))))
	  {
  
	 if((str1.contains("pm")|| str1.contains("p m")) && frhrint<12)
	   frhrint=frhrint+12;
	
	
	}
		
		else if((tmpfrhrint>12) && (tmpfrhrint<24) && ((str1.contains("am") || str1.contains("a m") || str1.contains("pm") || str1.contains("p m"))))
	  {
 
	  if(str1.contains("pm") || str1.contains("p m"))
		{
		if(frhrint<12)
		frhrint=frhrint+12;
		}
		
		else if((str1.contains("pm") || str1.contains("p m") ||str1.contains("am")|| str1.contains("a m"))||(tmpfrhrint<=frhrint))
	   {
	   
	   if((tmpfrhrint==frhrint) && (tmpfrhrint<frminint))
       dtint=dtint+1;
	   }
		
	  
}
		
		// carry overflowing minutes, hours and days
		while(frminint>59)
		{
		// Minutes are carried until they are below 60, hours once. For example, 14:60 becomes
		// 15:00, 14:130 becomes 16:10 and 24:15 becomes 0:15 on the next day.
		frminint=frminint-60;
		frhrint=frhrint+1;
		
		}
		
		if(frhrint>23)
		{
		frhrint=frhrint-24;
		dtint=dtint+1;
		
		}
		// One month length is taken off at most. February uses the Gregorian leap rule (divisible
		// by 4 and not by 100, or by 400), so day 30 of a leap February and day 29 of a common one
		// both become day 1 of March. Months 3, 5, 8 and 10 are April, June, September and
		// November, with 30 days; all others get 31.
		if(moint==1)
		{
		if(((yeint%4)==0 && (yeint%100)!=0) || (yeint%400)==0)
		{
		if(dtint>29)
		{
		dtint=dtint-29;
		moint=moint+1;
		
		}
		}
		else if(dtint>28)
		{
		dtint=dtint-28;
		moint=moint+1;
		
		}
		
		}
		
		else if((moint==3) || (moint==5 )|| (moint==8)  || (moint==10))
		{
		if(dtint>30)
		{
		dtint=dtint-30;
		moint=moint+1;
		
		}
		}
		else if(dtint>31)
		{
		dtint=dtint-31;
		moint=moint+1;
		
		}
		
		// An overflow out of December wraps to January of the next year.
		if(moint>11)
		{
		moint=0;
		yeint=yeint+1;
		}
		
		// These static fields carry the result to SpeechRecognizer2, with the month zero-based as
		// in Date.getMonth.
		SpeechRecognizer2.alarm_date=dtint;
		
	SpeechRecognizer2.alarm_month=moint;
		
	SpeechRecognizer2.alarm_year=yeint;
		
		SpeechRecognizer2.alarm_hrs=frhrint;
		
		SpeechRecognizer2.alarm_mins=frminint;
		
		if(SpeechRecognizer2.alarm_purpose_details==null)
		SpeechRecognizer2.alarm_purpose_details=SpeechRecognizer2.alarm_purpose_details;
		else
		SpeechRecognizer2.alarm_purpose_details=SpeechRecognizer2.alarm_purpose_details.trim();
			
		System.out.println("ALARMPURPOSE 3 is"+SpeechRecognizer2.alarm_purpose_details);
			
		try
			{
		// A leading "to " or "me to " is cut after the first "to ", so "me to call mom" becomes
		// "call mom".
		if(SpeechRecognizer2.alarm_purpose_details!=null && (SpeechRecognizer2.alarm_purpose_details.startsWith("to ")|| SpeechRecognizer2.alarm_purpose_details.startsWith("me to ")))
		{
	int toidx=SpeechRecognizer2.alarm_purpose_details.indexOf("to ")+3;
	
			SpeechRecognizer2.alarm_purpose_details=SpeechRecognizer2.alarm_purpose_details.substring(toidx);
		}
			}catch(Exception e)
			{
			
			}
			
		try
			{
			// A trailing " at" or " on" left over from the cut is removed, so "pay rent on"
			// becomes "pay rent".
			if(SpeechRecognizer2.alarm_purpose_details!=null && (SpeechRecognizer2.alarm_purpose_details.endsWith(" at") || SpeechRecognizer2.alarm_purpose_details.endsWith(" on")))
			{
		SpeechRecognizer2.alarm_purpose_details=SpeechRecognizer2.alarm_purpose_details.substring(0,SpeechRecognizer2.alarm_purpose_details.length()-3);
		}
			}catch(Exception e)
			{
			
			}
			
		
	System.out.println("ALARMPURPOSE 4 is"+frhrint);
			
			System.out.println("ALARMPURPOSE 5 is"+frminint);
	
		// The confirmation is HTML, with the month named from monthlist and the time zero-padded
		// by %02d, so 7 and 5 show as 07:05. The purpose line is included only when there is
		// purpose text.
		if(SpeechRecognizer2.alarm_purpose_details!=null && SpeechRecognizer2.alarm_purpose_details.length()>0)
		{
		SpeechRecognizer2.answer="Please confirm you want to set the reminder <br> <b> <font color='#5A5A5A'>Purpose:"+SpeechRecognizer2.alarm_purpose_details+"</font></b>"+"<br> <b> <font color='#5A5A5A'>"+"Date: "+dtint+" "+monthlist[moint]+" "+yeint+" </font></b>"+"<br><b> <font color='#5A5A5A'>Timings:"+(String.format("%02d", frhrint))+":"+(String.format("%02d", frminint))+" </font></b>";
	
		}
			
		else
		{
		SpeechRecognizer2.answer="Please confirm you want to set the reminder <br> <b> <font color='#5A5A5A'>Date: "+dtint+" "+monthlist[moint]+" "+yeint+" </font></b>"+"<br>"+"<b> <font color='#5A5A5A'>Timings:"+(String.format("%02d", frhrint))+":"+(String.format("%02d", frminint))+"</font></b>";
				
		
	}
				
				// Flag 2 marks that the confirmation has been asked; the spoken prompt is shorter
				// than the HTML answer.
				SpeechRecognizer2.alarm_cnf_flag=2;
				
			 SpeechRecognizer2.texttospeech="Please confirm you want to set the alarm";
		
		   SpeechRecognizer2 speechrecog=new SpeechRecognizer2();
		   speechrecog.speechfun();
			
			System.out.println("***********End of the values ************************");
	
	}
	
	/**
	 * Finds where a day suffix followed by a space last occurs, testing "nd ", "rd ", "st " and
	 * "th " in that order. It returns that index, or -1 for null input or no match; text holding
	 * "nd" with no suffix-plus-space also yields -1. The caller starts its time search there, so
	 * the date's digits lie before the returned index.
	 */
	public int getIndexPos(String tmpcaptimefull)
	{
	int idx=-1;
	if(tmpcaptimefull!=null)
	{
	if(tmpcaptimefull.contains("th ") || tmpcaptimefull.contains("nd")|| tmpcaptimefull.contains("rd ") || tmpcaptimefull.contains("st "))
	{
	if(tmpcaptimefull.contains("nd "))
	idx=tmpcaptimefull.lastIndexOf("nd ");
	else if(tmpcaptimefull.contains("rd "))
	idx=tmpcaptimefull.lastIndexOf("rd ");
	else if(tmpcaptimefull.contains("st "))
	idx=tmpcaptimefull.lastIndexOf("st ");
	else if(tmpcaptimefull.contains("th "))
	idx=tmpcaptimefull.lastIndexOf("th ");
	
	}
	
	System.out.println("DATE getindex pos is"+idx);
	}
	return idx;
	}
	public int ExtractDate(String dstr)// reads the day number written before an st, nd, rd or th suffix
	{
	// Returns -1 when no day is found. The suffix used is the first of "st", "nd", "rd" and "th"
	// present anywhere, at its last occurrence; one space before it is skipped and the one or two
	// digits before that are read, so "the 21st" gives 21 and "on 3 rd" gives 3.
	int date=-1;
	String tmpdtstr=null;
	int index=-1;
	
	try
	{
	
	if(dstr.contains("st"))
	{
	index=dstr.lastIndexOf("st")-1;
	
	if(Character.isWhitespace(dstr.charAt(index)))
	{
	index=index-1;
	}
	
	if((index==0) && Character.isDigit(dstr.charAt(index)))
	{
	tmpdtstr=dstr.substring(index, index+1);
	
	System.out.println("DATE 0000002 isDigit Scenario tmpdtstr is"+tmpdtstr);
	
	}
	if(Character.isDigit(dstr.charAt(index)) && Character.isDigit(dstr.charAt(index-1)))
	{
	tmpdtstr=dstr.substring(index-1, index+1);
	}
	else if(Character.isDigit(dstr.charAt(index)))
	{
	tmpdtstr=dstr.substring(index, index+1);
	
	}
	}
	
	else if(dstr.contains("nd"))
	{
	index=dstr.lastIndexOf("nd")-1;
	
	if(Character.isWhitespace(dstr.charAt(index)))
	{
	index=index-1;
	}
	
	if((index==0))
	{
	if((Character.isDigit(dstr.charAt(index))))
	{
	tmpdtstr=dstr.substring(index, index+1);
	System.out.println("DATE 0000002 isDigit Scenario tmpdtstr is"+tmpdtstr);
	
	}
	}
	else if(Character.isDigit(dstr.charAt(index)) && Character.isDigit(dstr.charAt(index-1)))
	{
	tmpdtstr=dstr.substring(index-1, index+1);
	}
	else if(Character.isDigit(dstr.charAt(index)))
	{
	tmpdtstr=dstr.substring(index, index+1);
	
	}
	}
	
	else if(dstr.contains("rd"))
	{
	index=dstr.lastIndexOf("rd")-1;
	
	if(Character.isWhitespace(dstr.charAt(index)))
	{
	index=index-1;
	}
	if((index==0))
	{
	if((Character.isDigit(dstr.charAt(index))))
	{
	tmpdtstr=dstr.substring(index, index+1);
	System.out.println("DATE 0000002 isDigit Scenario tmpdtstr is"+tmpdtstr);
	
	}
	}
	else if(Character.isDigit(dstr.charAt(index)) && Character.isDigit(dstr.charAt(index-1)))
	{
	tmpdtstr=dstr.substring(index-1, index+1);
	}
	else if(Character.isDigit(dstr.charAt(index)))
	{
	tmpdtstr=dstr.substring(index, index+1);
	
	}
	}
	
	else if(dstr.contains("th"))
	{
System.out.println("DATE 000 in EXtract DATE datestr is"+dstr);
	index=dstr.lastIndexOf("th");
	
	System.out.println("DATE 000 begin in EXtract DATE datestr is"+dstr.substring(index));
	
	index=index-1;
	System.out.println("DATE after tmpindex decr is"+dstr.substring(index));
	if(Character.isWhitespace(dstr.charAt(index)))
	{
	System.out.println("DATE 0000  isWhitespace Scenario");  
	index=index-1;
	}
	if((index==0))
	{
	if((Character.isDigit(dstr.charAt(index))))
	{
	tmpdtstr=dstr.substring(index, index+1);
	System.out.println("DATE 0000002 isDigit Scenario tmpdtstr is"+tmpdtstr);
	
	}
	}
	
	else if(Character.isDigit(dstr.charAt(index)) && Character.isDigit(dstr.charAt(index-1)))
	{
	tmpdtstr=dstr.substring(index-1, index+1);
	System.out.println("DATE 000001 isDigit Scenario tmpdtstr is"+tmpdtstr);
	
	}
	else if(Character.isDigit(dstr.charAt(index)))
	{
	tmpdtstr=dstr.substring(index, index+1);
	System.out.println("DATE 0000002 isDigit Scenario tmpdtstr is"+tmpdtstr);
	
	}
	System.out.println("DATE 002 in end of EXtract DATE the tmpdtstr is"+tmpdtstr);
	}
	
	
	} catch(Exception e)
	{
	
	}
	System.out.println("DATE 003 in EXtract DATE the tmpdtstr is"+tmpdtstr);
	// tmpdtstr only ever holds one or two digit characters, so this parse outside the try cannot
	// fail on format.
	if(tmpdtstr!=null)
	date=Integer.parseInt(tmpdtstr);
	
	
	return date;
	
	}
	
/**
 * Splits a compact time token into hours and minutes and returns them joined as "H--M", which both
 * callers cut at "--" and parse. The rules match the inline split in Text2SpeechAlarm11: len is 6
 * with an am, pm or hrs marker and 4 without, and the length left after spaces are removed sets
 * the hour width, so "730pm" gives "7--30" and "1030" gives "10--30". When no length matches, both
 * parts stay null and "null--null" is returned.
 */
public String ParseTime(String fromstr)
{
	int len=4;
	
	String hrs=null,mins=null,ampmst=null;
	
	fromstr=fromstr.trim();
	
				if(fromstr.trim().toLowerCase().contains("p m") || fromstr.trim().toLowerCase().contains("a m") || fromstr.trim().toLowerCase().contains("am") || fromstr.trim().toLowerCase().contains("pm") || fromstr.trim().toLowerCase().contains("hrs"))
				{
				len=6;
				System.out.println("In the am pm flag");
				}
					
					System.out.println("FromStr is"+fromstr+"From Str lenght is"+fromstr.length());
					
					
					// Spaces are removed before the length test, so "7 30 pm" counts as "730pm",
					// five characters, one under len.
					fromstr=fromstr.replace(" ", "");
											
				if(fromstr.trim().length()==len)
					{
					
					hrs=fromstr.substring(0,2);
					
					mins=fromstr.substring(2,4);
					
					if((fromstr.trim().contains("am")) || (fromstr.trim().contains("pm")))		
					ampmst=fromstr.substring(4,6);
						
				System.out.println("5 In the Calender Clock Hrs"+hrs+"Mins:"+mins+"ampm str is"+ampmst);
					
					}
				else if(fromstr.trim().length()==len-1)
							{
					
					hrs=fromstr.substring(0,1);
					
					mins=fromstr.substring(1,3);
					
					if((fromstr.trim().contains("am")) || (fromstr.trim().contains("pm")))		
					ampmst=fromstr.substring(3,5);
					
						System.out.println("4 In the Calender Clock Hrs"+hrs+"Mins:"+mins);
						
						}
		
					else if(fromstr.trim().length()==len-2){
					
				 if((fromstr.contains("10")) || (fromstr.contains("11")) || (fromstr.contains("12")))
								{
					hrs=fromstr.substring(0,2);
							
					mins="00";
					}
					else
					{
					hrs=fromstr.substring(0,1);
					
					mins=fromstr.substring(1,2);
					}
					
					 if((fromstr.trim().contains("am")) || (fromstr.trim().contains("pm")))		
					ampmst=fromstr.substring(2,4);
					
					System.out.println("3 In the Calender Clock Hrs"+hrs+"Mins:"+mins);
						
						}
					else if(fromstr.length()==len-3){
						
					System.out.println("before 2 In the Alaram Clock Hrs"+hrs+"Mins:"+mins);
					
					hrs=fromstr.substring(0,1);
					mins="00";
			 if((fromstr.trim().contains("am")) || (fromstr.trim().contains("pm")))		
					ampmst=fromstr.substring(1,3);
					
					System.out.println("2 In the Calender Clock Hrs"+hrs+"Mins:"+mins);
					
					}	
					else if(fromstr.length()==len-4){
						
						hrs=fromstr.substring(0,1);
					mins="00";
		if((fromstr.trim().contains("am")) || (fromstr.trim().contains("pm")))		
					ampmst=fromstr.substring(1,3);
					
					System.out.println("1 In the Calender Clock Hrs"+hrs+"Mins:"+mins);
					
					}
			   
			    System.out.println("From strng After parsing complete");
					
					System.out.println("2221 hrs is "+hrs);
					
					System.out.println("2222 mins is "+mins);
		
					return hrs+"--"+mins;
					

}
	}
