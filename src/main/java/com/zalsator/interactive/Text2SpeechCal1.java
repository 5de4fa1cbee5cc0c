/*
 * Parses one spoken calendar request into an agenda, a date and a from and to time, over as many
 * as three turns, and hands the results back through static fields of SpeechRecognizer2.
 * Text2SpeechCal11 reads SpeechRecognizer2.cal_cnf_flag as the turn state. On a first turn it cuts
 * the agenda after a keyword such as "calendar", "meeting" or "schedule" and parses at once; with
 * no keyword it asks for the agenda and sets state 1. In state 1, while no agenda is stored, it
 * keeps the reply as the agenda and asks for the date and time; any other call parses. Parsing
 * normalizes the wording, finds date and time markers by index, and calls getIndexPos,
 * ExtractDate, ParseTime and ProcessTime for the end of a written date, the day number, the clock
 * parts and the 24-hour form. Each turn ends by setting answer and texttospeech and calling
 * speechfun on a new SpeechRecognizer2.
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ispeech.SpeechSynthesis;

/**
 * Keeps the context and activity it is built with. The parsing methods work only on their own
 * locals and on SpeechRecognizer2's static fields, and of this object's fields they read only
 * monthlist.
 */
public class Text2SpeechCal1 {

	Context appContext;
	Activity activity;
	Context context;
	SpeechRecognizer2 speechRecognizer;
	private static final String TAG = "CasualConversation";

	public int onUttCompleted = 0;
	SpeechRecognizer2 recognizer;
	Intent intent;
	String msgBody;
	String[] mnumberlist;

	/**
	 * Stores the given context as appContext and keeps the activity; nothing else is prepared
	 * here.
	 */
	public Text2SpeechCal1(Context context, Activity activity) {
		System.out.println("In the constructor");
		appContext = context;
		this.activity = activity;
	}

	public static SpeechSynthesis synthesis;
	TextToSpeech.OnInitListener listener;

	String text1 = null;

	int respos = 0;

	String text3 = null;
	String text2 = null;

	ArrayList<String> names;
	ArrayList<String> numbers;

	Dialog dialog;

	String text2say11;

	private ListView listView = null;
	private TextToSpeech talker1 = null;

	String[] names1 = null;
	String[] numbers1 = null;
	int posn;

	ArrayList<Integer> resPossn;
	ArrayList<String> list;
	ArrayList<String> res = new ArrayList<String>();
	ArrayList<String> resnum = new ArrayList<String>();

	ArrayList<Integer> resPoss;

	/**
	 * Month names indexed from 0 for January, the same numbering as Calendar.MONTH and
	 * Date.getMonth, used to spell the month in the confirmation text.
	 */
	String[] monthlist = { "January", "February", "March", "April", "May",
			"June", "July", "August", "September", "October", "November",
			"December" };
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

	String texttosay = null;
	public HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * Handles one recognized utterance. The static SpeechRecognizer2.cal_cnf_flag carries the
	 * state between calls, so the agenda reply and the date reply can arrive through separate
	 * calls, even on separate instances. speech must not be null, since it is trimmed and searched
	 * at once.
	 */
	public void Text2SpeechCal11(String speech) {

		String str1 = speech;
		int space_pos = -1;
		String navstr = null;
		String fromstr = null;
		String tostr = null;
		// spaceposf and spacepost mark where the from-time and the to-time text start in str1.
		int spaceposf = -2;

		String hrs = null, mins = null;
		String hrst = null, minst = null, ampmst = null;
		int spacepost = -2;
		int dbspace_pos = -1;
		String dtstr = null;
		String yestr = null;
		int ybspace = -1;

		int tweekday = -1;

		int frhrint = -1, frminint = -1;

		// loop records where the from-time was found, for the to-time search further down: 1 in
		// the agenda details, 2 in navstr or the whole reply, 3 nowhere; 0 means that search never
		// ran.
		int loop = 0;
		// totimepos is the index just past the from-time in the text it was found in; the to-time
		// search resumes one character later.
		int totimepos = 0;

		// The marker flags are set to 1 or -1 as their words are looked for below; the distinct
		// starting values let the later tests for exactly -1, or for above 0, tell a missing word
		// from one that was never looked for.
		int fromflag = 0, toflag = -1, atflag = -2, afterflag = -2, onflag = -2;

		int mbs, mes;
		int dtint = -1, yeint = -1, moint;
		int weekdayflag = -1;
		int weekday = -1;
		int month = 0;
		// dt is the current moment; Date.getDate, getDay, getMonth and getYear give the day of
		// month, the weekday with Sunday as 0, the month counted from 0 and the years since 1900.
		Date dt = new Date();
		mbs = -1;
		mes = -1;

		String scheddetails = null;

		// Keywords are only looked for on a first turn. The text after the first matching keyword
		// becomes navstr, and space_pos records where it starts in str1.
		if (SpeechRecognizer2.cal_cnf_flag == 0) {
			if (str1.trim().toLowerCase().contains("calendar that")) {
				// Each offset is the phrase length plus one for the space after it: "calendar
				// that" has 13 characters, so the agenda begins 14 past its index. The length test
				// keeps substring from running past the end when the phrase closes the utterance,
				// and longer phrases are tried before the shorter ones they contain.
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("calendar that") + 14) {
					space_pos = str1.trim().toLowerCase()
							.indexOf("calendar that") + 14;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("calendar list")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("calendar list") + 14) {
					space_pos = str1.trim().toLowerCase()
							.indexOf("calendar list") + 14;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("calendar")
					&& str1.length() > str1.trim().toLowerCase().indexOf(
							"calendar") + 9) {
				// Here the length test is part of the else-if, so a trailing bare "calendar" falls
				// through to the task, event, schedule, meeting and appointment checks, whereas a
				// trailing phrase in a branch with a nested length test leaves navstr null.
				space_pos = str1.trim().toLowerCase().indexOf("calendar") + 9;
				navstr = str1.substring(space_pos);
			} else if (str1.trim().toLowerCase().contains("task that")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("task that") + 10) {
					space_pos = str1.trim().toLowerCase().indexOf("task that") + 10;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("task list")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("task list") + 10) {
					space_pos = str1.trim().toLowerCase().indexOf("task list") + 10;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("task")
					&& str1.length() > str1.trim().toLowerCase().indexOf("task") + 5) {
				space_pos = str1.trim().toLowerCase().indexOf("task") + 5;
				navstr = str1.substring(space_pos);
			} else if (str1.trim().toLowerCase().contains("event that")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("event that") + 11) {
					space_pos = str1.trim().toLowerCase().indexOf("event that") + 11;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("events list")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("events list") + 12) {
					space_pos = str1.trim().toLowerCase().indexOf("events list") + 12;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("event list")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("event list") + 11) {
					space_pos = str1.trim().toLowerCase().indexOf("event list") + 11;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("event")
					&& str1.length() > str1.trim().toLowerCase().indexOf("event") + 6) {
				space_pos = str1.trim().toLowerCase().indexOf("event") + 6;
				navstr = str1.substring(space_pos);
			} else if (str1.trim().toLowerCase().contains("schedule the meeting")
					&& !str1.trim().toLowerCase().equals("schedule")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("schedule the meeting") + 20) {
					// Here the offset equals the phrase length, so navstr starts with the space
					// after the phrase; the agenda is trimmed further down.
					space_pos = str1.trim().toLowerCase().indexOf("schedule the meeting") + 20;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("schedule a meeting")
					&& !str1.trim().toLowerCase().equals("schedule")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("schedule a meeting") + 18) {
					space_pos = str1.trim().toLowerCase().indexOf("schedule a meeting") + 18;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("schedule the")
					&& !str1.trim().toLowerCase().equals("schedule")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("schedule the") + 13) {
					space_pos = str1.trim().toLowerCase().indexOf("schedule the") + 13;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("schedule a")
					&& !str1.trim().toLowerCase().equals("schedule")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("schedule a") + 11) {
					space_pos = str1.trim().toLowerCase().indexOf("schedule a") + 11;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("schedule")) {
				if (str1.length() > str1.trim().toLowerCase().indexOf("schedule") + 9) {
					space_pos = str1.trim().toLowerCase().indexOf("schedule") + 9;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("meeting list")
					&& !str1.trim().toLowerCase().equals("meeting")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("meeting list") + 13) {
					space_pos = str1.trim().toLowerCase().indexOf("meeting list") + 13;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("meeting for")
					&& !str1.trim().toLowerCase().equals("meeting")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("meeting for") + 12) {
					space_pos = str1.trim().toLowerCase().indexOf("meeting for") + 12;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("meeting to")
					&& !str1.trim().toLowerCase().equals("meeting")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("meeting to") + 11) {
					space_pos = str1.trim().toLowerCase().indexOf("meeting to") + 11;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("meeting")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("meeting") + 8) {
					space_pos = str1.trim().toLowerCase().indexOf("meeting") + 8;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("appointment for")
					&& !str1.trim().toLowerCase().equals("appointment")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("appointment for") + 16) {
					space_pos = str1.trim().toLowerCase().indexOf("appointment for") + 16;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("appointment to")
					&& !str1.trim().toLowerCase().equals("appointment")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("appointment to") + 15) {
					space_pos = str1.trim().toLowerCase().indexOf("appointment to") + 15;
					navstr = str1.substring(space_pos);
				}
			} else if (str1.trim().toLowerCase().contains("appointment")) {
				if (str1.length() > str1.trim().toLowerCase()
						.indexOf("appointment") + 12) {
					space_pos = str1.trim().toLowerCase().indexOf("appointment") + 12;
					navstr = str1.substring(space_pos);
				}
			} else {
				// With no keyword navstr stays null, which sends a first turn to the agenda prompt
				// below.
				navstr = null;
			}
		}

		System.out.println("In the Calender the navstr is" + navstr
				+ "And the cal_cnf_flag is-----"
				+ SpeechRecognizer2.cal_cnf_flag);

		// A first turn without a keyword only asks for the agenda and moves to state 1; nothing
		// else is parsed from this utterance.
		if (navstr == null && SpeechRecognizer2.cal_cnf_flag == 0) {
			System.out.println("navstr is null");
			SpeechRecognizer2.cal_cnf_flag = 1;
			SpeechRecognizer2.answer = "Please provide the meeting agenda";
			SpeechRecognizer2.texttospeech = SpeechRecognizer2.answer;
			// The prompt travels only through the static answer and texttospeech fields, so both
			// are set before speechfun is called.
			SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			speechrecog.speechfun();
		} else if (SpeechRecognizer2.cal_cnf_flag == 1
				&& SpeechRecognizer2.cal_purpose_details == null) {
			// While no agenda is stored, the whole reply becomes the agenda, in both
			// cal_purpose_details and cal_purpose. cal_cnf_flag stays 1, so the next reply, with
			// the details now set, reaches the parsing branch.
			SpeechRecognizer2.cal_purpose_details = str1;
			SpeechRecognizer2.cal_purpose = str1;
			SpeechRecognizer2.answer = "Please provide the meeting date and time details";
			SpeechRecognizer2.texttospeech = SpeechRecognizer2.answer;
			SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			speechrecog.speechfun();
		} else {
			// navstr is only set on a first turn, so a later turn keeps the cal_purpose stored
			// from the agenda reply.
			if (navstr != null) {
				SpeechRecognizer2.cal_purpose = navstr;
			}
			// ordinal words are turned into numeric day forms
			if (str1.contains("first") || str1.contains("second")
					|| str1.contains("third") || str1.contains("fourth")
					|| str1.contains("fifth") || str1.contains("sixth")
					|| str1.contains("seventh") || str1.contains("eighth")
					|| str1.contains("ninth") || str1.contains("tenth")) {
				// Only the first ordinal in this order is replaced, with all its occurrences: "the
				// third of june" becomes "the 03rd of june", which the date cutting and
				// ExtractDate read as digits. Ordinals past tenth stay words, and these tests are
				// case-sensitive, since str1 is not yet lower-cased.
				if (str1.contains("first")) {
					str1 = str1.replace("first", "01st");
				} else if (str1.contains("second")) {
					str1 = str1.replace("second", "02nd");
				} else if (str1.contains("third")) {
					str1 = str1.replace("third", "03rd");
				} else if (str1.contains("fourth")) {
					str1 = str1.replace("fourth", "04th");
				} else if (str1.contains("fifth")) {
					str1 = str1.replace("fifth", "05th");
				} else if (str1.contains("sixth")) {
					str1 = str1.replace("sixth", "06th");
				} else if (str1.contains("seventh")) {
					str1 = str1.replace("seventh", "07th");
				} else if (str1.contains("eighth")) {
					str1 = str1.replace("eighth", "08th");
				} else if (str1.contains("ninth")) {
					str1 = str1.replace("ninth", "09th");
				} else if (str1.contains("tenth")) {
					str1 = str1.replace("tenth", "10th");
				}
			}

			// Colons are removed so "10:30" becomes the four digits "1030" that the time parsers
			// split by length.
			if (str1.contains(":")) {
				str1 = str1.replace(":", "");
			}
			// The spoken forms are folded into "pm" and "am" for the contains tests and length
			// rules below; only the first variant found in each chain is replaced.
			if (str1.contains("p.m.")) {
				str1 = str1.replace("p.m.", "pm");
			} else if (str1.contains("pm.")) {
				str1 = str1.replace("pm.", "pm");
			} else if (str1.contains("p.m")) {
				str1 = str1.replace("p.m", "pm");
			}

			if (str1.contains("a.m.")) {
				str1 = str1.replace("a.m.", "am");
			} else if (str1.contains("am.")) {
				str1 = str1.replace("am.", "am");
			} else if (str1.contains("a.m")) {
				str1 = str1.replace("a.m", "am");
			}

			// The space before the unit is dropped with it, so "14 hours" becomes "14hrs", the
			// seven-character form the length rules expect.
			if (str1.contains(" hours")) {
				str1 = str1.replace(" hours", "hrs");
			} else if (str1.contains("hours")) {
				str1 = str1.replace("hours", "hrs");
			} else if (str1.contains("hour")) {
				str1 = str1.replace("hour", "hrs");
			}

			if (str1.contains(" minutes")) {
				str1 = str1.replace(" minutes", "min");
			} else if (str1.contains("minutes")) {
				str1 = str1.replace("minutes", "min");
			} else if (str1.contains("mins")) {
				str1 = str1.replace("mins", "min");
			}

			// When both units appear, "hrs" is removed and "min" renamed "hrs": "14 hours 30
			// minutes" becomes "14hrs 30min" and then "14 30hrs", which reads as "1430hrs" once
			// the parsers strip spaces.
			if (str1.contains("hrs") && str1.contains("min")) {
				str1 = str1.replace("hrs", "");

				System.out.println("After replacing just hrs is" + hrs);
				System.out.println("After replacing just hrs is"
						+ str1.replace("hrs", ""));
				if (str1.contains("mins")) {
					str1 = str1.replace("mins", "hrs");
				} else {
					str1 = str1.replace("min", "hrs");
				}

			}

			int tmpidx = 0;
			System.out.println("CALPURPOSE 0 is " + SpeechRecognizer2.cal_purpose);
			try {
				// After the cut at the first digit, a trailing " on" or " from" is dropped too, so
				// "review budget on 5th june" becomes "review budget".
				if (SpeechRecognizer2.cal_purpose != null) {
					// the agenda ends where the first digit begins
					for (tmpidx = 0; tmpidx < SpeechRecognizer2.cal_purpose
							.length(); tmpidx++) {
						if (Character.isDigit(SpeechRecognizer2.cal_purpose
								.charAt(tmpidx))) {
							break;
						}
						System.out.println("CALPURPOSE agindx is" + tmpidx);
					}
					// With no digit the loop runs to the end and the whole text is kept.
					SpeechRecognizer2.cal_purpose = SpeechRecognizer2.cal_purpose
							.substring(0, tmpidx);
					SpeechRecognizer2.cal_purpose = SpeechRecognizer2.cal_purpose
							.trim();
					System.out.println("CALPURPOSE 1 is "
							+ SpeechRecognizer2.cal_purpose);
					if (SpeechRecognizer2.cal_purpose.endsWith(" on")) {
						SpeechRecognizer2.cal_purpose = SpeechRecognizer2.cal_purpose
								.substring(
										0,
										SpeechRecognizer2.cal_purpose.length() - 3);
					} else if (SpeechRecognizer2.cal_purpose.endsWith(" from")) {
						SpeechRecognizer2.cal_purpose = SpeechRecognizer2.cal_purpose
								.substring(
										0,
										SpeechRecognizer2.cal_purpose.length() - 5);
					}
				}
			} catch (Exception e) {
				System.out.println("CALPURPOSE exception is "
						+ SpeechRecognizer2.cal_purpose);
			}
			System.out.println("CALPURPOSE 4 is " + SpeechRecognizer2.cal_purpose);

			// navstr is cut again from the normalized str1, so it now carries the digit ordinals
			// and the folded am, pm and hrs forms.
			if (space_pos >= 0 && navstr != null) {
				navstr = str1.substring(space_pos);
			}
			// Dates are parsed when a keyword left text after it, or on any later turn, where the
			// whole reply is date text.
			if ((str1.length() > space_pos && space_pos > 0)
					|| SpeechRecognizer2.cal_cnf_flag > 0) {
				if (SpeechRecognizer2.cal_cnf_flag > 0) {
					// On a later turn the date text starts at 0; otherwise it starts 3 past the
					// first "on". A missing "on" gives -1 + 3 = 2, and both 2 and 0 fall below 3
					// and set onflag to -1.
					dbspace_pos = 0;
				} else {
					dbspace_pos = str1.trim().toLowerCase().indexOf("on") + 3;
				}
				// The date text ends 2 before "from", else 2 before "at", else 5 before "after";
				// each missing marker sets its flag to -1 and the next one is tried.
				int despace_pos = str1.trim().toLowerCase().indexOf("from") - 2;

				if (dbspace_pos < 3) {
					onflag = -1;
				} else {
					onflag = 1;
				}

				System.out.println("DATE dbspace_pos is " + dbspace_pos + "");
				// A marker too near the start also gives a negative value and counts as missing:
				// "from" at index 1 gives -1.
				if (despace_pos < 0) {
					fromflag = -1;
					despace_pos = str1.trim().toLowerCase().indexOf("at") - 2;
					if (despace_pos < 0) {
						atflag = -1;
						despace_pos = str1.trim().toLowerCase().indexOf("after") - 5;
						if (despace_pos < 0) {
							afterflag = -1;
						} else {
							afterflag = 1;
						}

					} else {
						atflag = 1;
					}
				} else {
					fromflag = 1;
				}
				// With no from, at or after marker, the date text runs to the end, and so does the
				// year string.
				if (despace_pos < 0) {
					despace_pos = str1.length();
				}

				dt = new Date();

				// Weekday numbers follow Date.getDay, Sunday 0 to Saturday 6. "today", "tomorrow"
				// and "day after" are offsets from today's weekday, so tomorrow on a Saturday
				// gives 7, which the subtraction below still turns into the next day. Named
				// weekdays are tested before these words.
				if (str1.contains("monday") || str1.contains("tuesday")
						|| str1.contains("wednesday")
						|| str1.contains("thursday") || str1.contains("friday")
						|| str1.contains("saturday") || str1.contains("sunday")
						|| str1.contains("tomorrow")
						|| str1.contains("day after tomorrow")
						|| str1.contains("day after") || str1.contains("today")) {
					if (str1.contains("monday")) {
						weekday = 1;
					} else if (str1.contains("tuesday")) {
						weekday = 2;
					} else if (str1.contains("wednesday")) {
						weekday = 3;
					} else if (str1.contains("thursday")) {
						weekday = 4;
					} else if (str1.contains("friday")) {
						weekday = 5;
					} else if (str1.contains("saturday")) {
						weekday = 6;
					} else if (str1.contains("sunday")) {
						weekday = 0;
					} else if (str1.contains("today")) {
						weekday = dt.getDay();
					} else if (str1.contains("tomorrow") && !str1.contains("day after tomorrow")) {
						weekday = dt.getDay() + 1;
					} else if (str1.contains("day after tomorrow")
							|| str1.contains("day after")) {
						weekday = dt.getDay() + 2;
					} else {
						weekday = -1;
					}
				}
				// From here the month search and all later contains tests are case-blind; the
				// keyword cut and the ordinal replacement above ran on the text as spoken.
				str1 = str1.toLowerCase();
				// Month stems count only after a space or at the very start, so "mar" inside
				// "summary" is not taken for March.
				if (str1.contains(" jan") || str1.contains(" feb")
						|| str1.contains(" mar") || str1.contains(" apr")
						|| str1.contains(" may") || str1.contains(" jun")
						|| str1.contains(" jul") || str1.contains(" aug")
						|| str1.contains(" sep") || str1.contains(" oct")
						|| str1.contains(" nov") || str1.contains(" dec")
						|| str1.startsWith("jan") || str1.startsWith("feb")
						|| str1.startsWith("mar") || str1.startsWith("apr")
						|| str1.startsWith("may") || str1.startsWith("jun")
						|| str1.startsWith("jul") || str1.startsWith("aug")
						|| str1.startsWith("sep") || str1.startsWith("oct")
						|| str1.startsWith("nov") || str1.startsWith("dec")) {
					System.out.println("In the month's extraction");
					// mbs is where the month word starts and mes one past the space after it. In
					// "15 january", "january" is at 3, so mes is 11, where a following year would
					// begin; a short form found as " jan" starts at its space, so mes is mbs + 5,
					// and one found only at the start gives mbs + 4.
					if (str1.contains(" jan") || str1.startsWith("jan")) {
						mbs = str1.trim().toLowerCase().indexOf("january");
						mes = mbs + 8;
						System.out.println(" 0 In the jan");
						if (mbs < 0) {
							System.out.println("In the jan");
							mbs = str1.trim().toLowerCase().indexOf(" jan");
							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("jan");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 0;
					} else if (str1.contains(" feb") || str1.startsWith("feb")) {
						mbs = str1.trim().toLowerCase().indexOf("february");
						mes = mbs + 9;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" feb");
							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("feb");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 1;
					} else if (str1.contains(" mar") || str1.startsWith("mar")) {
						mbs = str1.trim().toLowerCase().indexOf("march");
						mes = mbs + 6;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" mar");
							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("mar");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 2;
					} else if (str1.contains(" apr") || str1.startsWith("apr")) {
						mbs = str1.trim().toLowerCase().indexOf("april");
						mes = mbs + 6;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" apr");
							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("apr");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 3;
					} else if (str1.contains(" may") || str1.startsWith("may")) {
						// May has no longer name, so " may" is searched even for the full word and
						// mes is 5 past that space; only text that starts with "may" reaches the
						// bare search.
						mbs = str1.trim().toLowerCase().indexOf(" may");

						mes = mbs + 5;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" may");

							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("may");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 4;
					} else if (str1.contains(" jun") || str1.startsWith("jun")) {
						mbs = str1.trim().toLowerCase().indexOf("june");
						mes = mbs + 5;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" jun");
							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("jun");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 5;
					} else if (str1.contains("jul") || str1.startsWith("jul")) {
						// The contains test for this month has no leading space, so "jul" anywhere
						// in the text picks July once the earlier months are ruled out.
						mbs = str1.trim().toLowerCase().indexOf("july");
						mes = mbs + 5;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" jul");
							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("jul");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 6;
					} else if (str1.contains(" aug") || str1.startsWith("aug")) {
						mbs = str1.trim().toLowerCase().indexOf("august");
						mes = mbs + 7;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" aug");
							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("aug");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 7;
					} else if (str1.contains(" sep") || str1.startsWith("sep")) {
						mbs = str1.trim().toLowerCase().indexOf("september");
						mes = mbs + 10;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" sep");
							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("sep");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 8;
					} else if (str1.contains(" oct") || str1.startsWith("oct")) {
						mbs = str1.trim().toLowerCase().indexOf("october");
						mes = mbs + 8;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" oct");
							mes = mbs + 5;
						}

						month = 9;
					} else if (str1.contains(" nov") || str1.startsWith("nov")) {
						mbs = str1.trim().toLowerCase().indexOf("november");
						mes = mbs + 9;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" nov");
							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("nov");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 10;
					} else if (str1.contains(" dec") || str1.startsWith("dec")) {
						mbs = str1.trim().toLowerCase().indexOf("december");
						mes = mbs + 9;
						if (mbs < 0) {
							mbs = str1.trim().toLowerCase().indexOf(" dec");
							if (mbs < 0) {
								mbs = str1.trim().toLowerCase().indexOf("dec");
								mes = mbs + 4;
							} else {
								mes = mbs + 5;
							}

						}

						month = 11;
					}
				} else {
					// With no month word, month -1 later becomes the current month.
					month = -1;
				}

				System.out.println("In the begin of date extraction the mbs is " +mbs + "And the dbspace_pos is" +dbspace_pos+ " despace_pos is" +despace_pos);
				System.out.println("In the begin of date extraction the mbs is " +mbs + "And the mes is" +mes);
				System.out.println("The str lenght is" +str1.length());

				// Date pieces are cut unless "on", "at" and "after" were all missing and no
				// weekday word was heard. A found "from" leaves atflag and afterflag at -2, which
				// also lets this block run.
				if (!(onflag == -1 && atflag == -1 && afterflag == -1) || weekday != -1) {
					System.out.println(" In the onflag scenraio the ");
					if (month == -1) {
						System.out.println("In the month is -1 condition");

						// With no month word the day text runs from the date start to the end of
						// str1.
						if (dbspace_pos >= 0) {
							if (str1.length() > dbspace_pos) {
								dtstr = str1.substring(dbspace_pos,
										str1.length());
							}
						}

						// tweekday becomes the day of month of the next such weekday, or today for
						// the same weekday. On a Wednesday the 10th, "friday" gives cweekday 3 - 5
						// = -2 and so 10 + 2 = 12; "monday" gives 3 - 1 = 2, then 7 - 2 + 10 = 15.
						if (weekday != -1) {
							weekdayflag = 1;
							int cweekday = dt.getDay() - weekday;
							System.out.println("In the week day scenario the weekday is"
											+ weekday + "Amd cweekday is" +cweekday);
							int count = 6;
							if (cweekday > 0) {
								tweekday = 7 - cweekday;
								tweekday = tweekday + dt.getDate();
								System.out.println("The count is" +count);
								System.out.println("*******The date is"+ (dt.getDate() + tweekday));

							} else if (cweekday == 0) {
								tweekday = dt.getDate();
								System.out.println("*************The date is"+ dt.getDate());
							} else {
								tweekday = dt.getDate() - cweekday;
								System.out.println("************The date is"+ (dt.getDate() - tweekday));
							}
							System.out.println("The weekday is " +tweekday);
							System.out.println("The date is"+ (dt.getDate() + tweekday));
						}
					} else {
						System.out.println("++++In the month is 1 condition");
						// With both a month and a weekday word, tweekday is worked out the same
						// way as without a month.
						if (weekday != -1) {
							weekdayflag = 1;
							System.out.println("In the week day scenario");
							int cweekday = dt.getDay() - weekday;
							System.out.println("In the week day scenario the weekday is"+ weekday + "Amd cweekday is" +cweekday);
							int count = 0;
							if (cweekday > 0) {
								tweekday = 7 - cweekday;
								tweekday = tweekday + dt.getDate();
								dtint = tweekday + dt.getDate();
								System.out.println("The count is" +count);
								System.out.println("*******The date is"+ (dt.getDate() + tweekday));

							} else if (cweekday == 0) {
								dtint = dt.getDate();
								tweekday = dt.getDate();
								System.out.println("*************The date is"+ dt.getDate());
							} else {
								tweekday = dt.getDate() - cweekday;
								dtint = dt.getDate() - tweekday;
								System.out.println("************The date is"+ (dt.getDate() - tweekday));
							}
							System.out.println("The weekday is " +tweekday);

						} else if (mbs > dbspace_pos + 2) {
							// The month follows the day, as in "5th june" on a later turn: mbs is
							// 4, so the day text runs from the date start up to the month, "5th ",
							// and any year is read from mes, 9.
							System.out.println("In the date with the month the dbspace_pos is" +dbspace_pos);
							if (dbspace_pos >= 0 && dbspace_pos < mbs) {
								if (mbs <= str1.length()) {
									dtstr = str1.substring(dbspace_pos, mbs);
								}
							}

							System.out.println("The date string is dtstr is" +dtstr);

							ybspace = mes;

						} else {
							// The month comes first, as in "june 5th" followed by more words: the
							// day text is the word after the month, "5th", and the year text
							// starts past its space, at 5 + 3 + 1 = 9.
							if (mbs > -1 && mes >= 0) {
								if (mes <= str1.length()) {

									System.out.println("in the month with the date the mes is" +mes);
									System.out.println("in the month with the str1 is" +str1);

									String tdtstr = str1.substring(mes);
									System.out.println("tdtstr is" +tdtstr);

									// With no space after the day word, as in a bare "june 5th",
									// tspc is -1, dtstr stays null and ybspace is mes; the day is
									// then read by ExtractDate from the whole text, and the year
									// text "5th" fails to parse, so the current year is used.
									int tspc = tdtstr.indexOf(" ");
									ybspace = mes + tspc + 1;
									if (tspc >= 0 && tspc < tdtstr.length()) {
										dtstr = tdtstr.substring(0, tspc);
									}
									System.out.println("22222 Date string is" +dtstr);
								}
							}
						}

					}

					System.out.println("The year string ybspace  " +ybspace + " despace pos is" +despace_pos);
					// The year is read from its start up to the marker, or to the end without one. In
					// "15 june 2014 from 10am", ybspace is 8 and despace_pos is 11, so yestr is "2014".
					if (despace_pos + 1 > ybspace && ybspace > -1
							&& despace_pos > -1) {
						// The +1 turns despace_pos, two before "from" or "at", into an exclusive
						// end at the space before that word.
						if (despace_pos + 1 < str1.length()) {
							yestr = str1.substring(ybspace, despace_pos + 1);
						} else {
							yestr = str1.substring(ybspace);
						}

					} else {
						yestr = null;
					}

				}
				System.out.println("Month is" +month);

				System.out.println("The date string is" +dtstr);

				System.out.println("The Year String is" +yestr);

			}

			// The time block uses the same gate as the date block, with markers searched in the
			// lower-cased text: the from-time starts 5 past "from", else 3 past "at ", else 6 past
			// "after".
			if ((str1.length() > space_pos && space_pos > 0)
					|| SpeechRecognizer2.cal_cnf_flag > 0) {
				spacepost = 0;
				spaceposf = str1.trim().toLowerCase().indexOf("from");
				if (spaceposf == -1) {
					fromflag = -1;
					spaceposf = str1.trim().toLowerCase().indexOf("at ");
					if (spaceposf > 0) {
						atflag = 1;
						spaceposf = spaceposf + 3;
					}
				} else {
					fromflag = 1;
					spaceposf = spaceposf + 5;
				}
				if (spaceposf == -1) {
					atflag = -1;
					spaceposf = str1.trim().toLowerCase().indexOf("after");
					if (spaceposf > 0) {
						spaceposf = spaceposf + 6;
						afterflag = 1;
					} else {
						afterflag = 1;
					}

				}
				System.out.println("Before if from (or) at string parsing spaceposf is" +spaceposf);
				// Holds when "from" was found, or "at " or "after" past the very start; with no
				// marker spaceposf is -1 and no time is cut here.
				if ((atflag > 0 && spaceposf > 2)
						|| (fromflag > 0 && spaceposf > 4)
						|| (afterflag > 0 && spaceposf > 5)) {
					System.out.println("in if from (or) at string parsing spaceposf is" +spaceposf);
					int tpos = -1;
					if ((spaceposf + 4 > 0) && (spaceposf + 4 < str1.length())) {
						fromstr = str1.substring(spaceposf + 4);
						tpos = fromstr.indexOf(" ");
					}

					// The to-time starts at "to ". Without it, an "at " time runs to the end of
					// the text; otherwise the from-time runs up to "after" or, failing that, to
					// the end.
					spacepost = str1.trim().toLowerCase().indexOf("to ");
					if (spacepost > 0) {
						toflag = 1;
					} else {
						if (str1.trim().toLowerCase().indexOf("at ") > 0) {
							toflag = 1;
							spacepost = str1.length();
						} else {
							spacepost = str1.trim().toLowerCase().indexOf("after");
						}
					}

					if (spacepost < 0) {
						spacepost = str1.length();
					}

					System.out.println("++++++++++Fromstr is" +fromstr + " tpos is" +tpos + "str1 is" +str1);
					System.out.println("spacepost is " +spacepost + " spaceposf is" +spaceposf+ "str1.length() is" +str1.length());

					int len;
					// len is the length a two-digit hour with two-digit minutes has once spaces
					// go: 6 as in "1030am", 7 with "hrs" as in "1430hrs", 4 as in "1030". Shorter
					// texts fall to the cases below, which read one-digit hours and whole hours.
					if (spacepost > 0 && spacepost > spaceposf && spaceposf > -1
							&& spacepost <= str1.length()) {
						System.out.println("at 839");

						String tfromstr = str1.substring(spaceposf,
								spacepost);
						if (tfromstr.trim().toLowerCase().contains("pm")
								|| tfromstr.trim().toLowerCase()
										.contains("am")) {
							len = 6;
							System.out.println("In the am pm flag");
						} else if (tfromstr.trim().toLowerCase().contains("p m")
								|| tfromstr.trim().toLowerCase()
										.contains("a m")
								|| tfromstr.trim().toLowerCase()
										.contains("hrs")) {
							len = 7;
							System.out.println("In the am pm flag");
						} else {
							len = 4;
						}

						System.out.println("0 From String is" +fromstr);
						fromstr = tfromstr;
						System.out.println("after assignment From String is" +fromstr);

						// Seven characters, the "1430hrs" form, are the most a time can need, so
						// whatever follows is dropped.
						if (fromstr != null && fromstr.length() > 7) {
							fromstr = fromstr.substring(0, 7);
						}

						System.out.println("after assignment From String len is" +len);
						System.out.println("The fromstr.trim().length() is" +fromstr.trim().length());

						try {

							if (fromstr != null) {
								fromstr = fromstr.trim();
								fromstr = fromstr.replace(" ", "");

								// With len 6, "1030am" gives 10 and 30, "930am", one shorter,
								// gives 9 and 30, "10am", two shorter, gives 10 and 00, and "9am",
								// three shorter, gives 9 and 00; ampmst takes the suffix in each
								// case.
								if (fromstr.trim().length() == len) {
									hrs = fromstr.substring(0, 2);
									mins = fromstr.substring(2, 4);

									if (fromstr.trim().contains("am")
											|| fromstr.trim().contains("pm")) {
										ampmst = fromstr.substring(4, 6);
									}

									System.out.println("5 In the Calender Clock Hrs"
													+ hrs + "Mins:" +mins
													+ "ampm str is" +ampmst);
								} else if (fromstr.trim().length() == len - 1) {

									hrs = fromstr.substring(0, 1);
									mins = fromstr.substring(1, 3);
									if (fromstr.trim().contains("am")
											|| fromstr.trim().contains("pm")) {
										ampmst = fromstr.substring(3, 5);
									}

									System.out.println("4 In the Calender Clock Hrs"
													+ hrs + "Mins:" +mins);
								} else if (fromstr.trim().length() == len - 2) {

									System.out.println("CHECK fromstr is" +fromstr + "fromstr len is"+ fromstr.length()+ "And len is" +len);
									// Two short of len holds either a two-digit whole hour or one
									// hour digit and one minute digit; any 10, 11 or 12 in it
									// selects the first reading.
									if (fromstr.contains("10")
											|| fromstr.contains("11")
											|| fromstr.contains("12")) {
										hrs = fromstr.substring(0, 2);
										mins = "00";
									} else {
										hrs = fromstr.substring(0, 1);
										mins = fromstr.substring(1, 2);
									}
									if (fromstr.trim().contains("am")
											|| fromstr.trim().contains("pm")) {
										ampmst = fromstr.substring(2, 4);
									}

									System.out.println("3 In the Calender Clock Hrs"
													+ hrs + "Mins:" +mins);
								}

								else if (fromstr.length() == len - 3) {
									System.out.println("before 2 In the Alaram Clock Hrs"
													+ hrs + "Mins:" +mins);

									hrs = fromstr.substring(0, 1);
									mins = "00";
									if (fromstr.trim().contains("am")
											|| fromstr.trim().contains("pm")) {
										ampmst = fromstr.substring(1, 3);
									}

									System.out.println("2 In the Calender Clock Hrs"
													+ hrs + "Mins:" +mins);
								} else if (fromstr.length() == len - 4) {

									hrs = fromstr.substring(0, 1);
									mins = "00";
									if (fromstr.trim().contains("am")
											|| fromstr.trim().contains("pm")) {
										ampmst = fromstr.substring(1, 3);
									}

									System.out.println("1 In the Calender Clock Hrs"
													+ hrs + "Mins:" +mins);
								}

							}

							System.out.println("From strng After parsing complete");
							System.out.println("hrs is " +hrs);
							System.out.println("mins is " +mins);
						} catch (Exception e) {
							// An index error in the cuts leaves both parts null, so the search
							// further down looks for a time in the agenda text instead.
							hrs = null;
							mins = null;
						}

						try {
							if (hrs != null && mins != null) {
								// An hour of "00" is left as it is. With am or pm the parts go
								// through ProcessTime and its "h--m" result is split back, so
								// "230pm" gives 2 and 30 and then "14" and "30", without zero
								// padding.
								if (!hrs.equalsIgnoreCase("00")) {

									System.out.println("PROCESS TIME at 1195 fromstr is" +fromstr);
									int ihrs = Integer.parseInt(hrs);
									int imins = Integer.parseInt(mins);
									String hrmin;
									if (fromstr.contains("am")
											|| fromstr.contains("pm")) {
										hrmin = ProcessTime(ihrs, imins,
												fromstr);
										int tidx = hrmin.indexOf("--");
										hrs = hrmin.substring(0, tidx);
										mins = hrmin.substring(tidx + 2);
									}

								}
							}
						} catch (Exception e) {
							hrs = null;
							mins = null;
						}

					}

					// A to-time is read only after a "from", starting 3 past "to "; an "at " time
					// set spacepost to the text end, which fails the length test here.
					if (fromflag != -1) {
						if ((spacepost + 3) < str1.length()) {

							try {
								System.out.println("0    The to string is" +tostr);

								// Adding 3 moves spacepost past "to " onto the first character of
								// the to-time.
								if (spacepost > 3) {
									System.out.println("Spacepost is" +spacepost);
									spacepost = spacepost + 3;
									System.out.println("The str1 lenght is" +str1.length());
									tostr = str1.substring(spacepost);

								}

								System.out.println("The to string is" +tostr);

								if (spacepost > 0 && spacepost < str1.length()
										&& spacepost > 3) {

									tostr = str1.substring(spacepost);

									if (tostr.trim().toLowerCase().contains("pm")
											|| tostr.trim().toLowerCase()
													.contains("am")) {
										len = 6;
									} else if (tostr.trim().toLowerCase().contains("p m")
											|| tostr.trim().toLowerCase()
													.contains("hrs")
											|| tostr.trim().toLowerCase().contains("a m")) {
										len = 7;
									} else {
										len = 4;
									}

									System.out.println("The tostr.length() is"+ tostr.length());
									// A longer to-text is cut at its first space, so "5pm review"
									// keeps "5pm"; with no space it is cut to seven characters.
									if (tostr != null && tostr.length() > 7) {
										int tix = tostr.indexOf(" ");
										if (tix >= 0) {
											tostr = tostr.substring(0, tix);

										} else
											tostr = tostr.substring(0, 7);
									}
									tostr = tostr.trim();
									tostr = tostr.replace(" ", "");

									System.out.println("The to len is" +len);
									// The to-time uses the same length cases as the from-time:
									// with len 6, "5pm" is three short and gives 5 and 00.
									if (tostr.length() == len) {
										hrst = tostr.substring(0, 2);
										minst = tostr.substring(2, 4);
										if (tostr.trim().contains("am")
												|| tostr.trim().contains("pm")) {
											ampmst = tostr.substring(4, 6);
										}

										System.out.println("5 In the Calender Clock Hrs"
														+ hrst + "Mins:"
														+ minst + "ampm str is"
														+ ampmst);
										System.out.println("55555 In the Calender Clock Hrs"
														+ hrs + "Mins:" +minst);
									} else if (tostr.length() == len - 1) {
										hrst = tostr.substring(0, 1);
										minst = tostr.substring(1, 3);
										if (tostr.trim().contains("am")
												|| tostr.trim().contains("pm")) {
											ampmst = tostr.substring(3, 5);
										}

										System.out.println("5 In the Calender Clock Hrs"
														+ hrst + "Mins:"
														+ minst + "ampm str is"
														+ ampmst);
										System.out.println("4444 In the Calender Clock Hrs"
														+ hrs + "Mins:" +minst);
									} else if (tostr.length() == len - 2) {

										System.out.println("CHECK tostr is" +tostr + "tostr len is"+ tostr.length()+ "And len is" +len);
										if (tostr.contains("10")
												|| tostr.contains("11")
												|| tostr.contains("12")) {
											hrst = tostr.substring(0, 2);
											minst = "00";
										} else {
											hrst = tostr.substring(0, 1);
											minst = tostr.substring(1, 2);
										}
										if (tostr.trim().contains("am")
												|| tostr.trim().contains("pm")) {
											ampmst = tostr.substring(2, 4);
										}

										System.out.println("5 In the Calender Clock Hrs"
														+ hrst + "Mins:"
														+ minst + "ampm str is"
														+ ampmst);
										System.out.println("33333 In the Calender Clock Hrs"
														+ hrs + "Mins:" +minst);
									}

									else if (tostr.length() == len - 3) {

										hrst = tostr.substring(0, 1);
										minst = "00";
										if (tostr.trim().contains("am")
												|| tostr.trim().contains("pm")) {
											ampmst = tostr.substring(1, 3);
										}

										System.out.println("5 In the Calender Clock Hrs"
														+ hrst + "Mins:"
														+ minst + "ampm str is"
														+ ampmst);
										System.out.println("2222 In the Alaram Clock Hrs"
														+ hrs + "Mins:" +minst);
									} else if (tostr.length() == len - 4) {
										hrst = tostr.substring(0, 1);
										minst = "00";
										if (tostr.trim().contains("am")
												|| tostr.trim().contains("pm")) {
											ampmst = tostr.substring(1, 3);
										}

										System.out.println("5 In the Calender Clock Hrs"
												+ hrst + "Mins:" +minst
												+ "ampm str is" +ampmst);

										System.out.println("111 In the Alaram Clock Hrs"
														+ hrs + "Mins:" +minst);
									}

								}

							} catch (Exception e) {
								hrst = null;
								minst = null;
							}
						}
					}
					try {

						// The to-time gets the same am/pm conversion as the from-time, so "5pm"
						// becomes "17" and "0".
						if (hrst != null && !hrst.equalsIgnoreCase("00")) {
							if (minst != null) {
								System.out.println("PROCESS TIME at 1354 fromstr is" +tostr);
								int ihrsto = Integer.parseInt(hrst);
								int iminsto = Integer.parseInt(minst);
								String thrmin;
								if (tostr.contains("am")
										|| tostr.contains("pm")) {
									thrmin = ProcessTime(ihrsto, iminsto,
											tostr);
									int tidx = thrmin.indexOf("--");
									hrst = thrmin.substring(0, tidx);
									minst = thrmin.substring(tidx + 2);
								}
							}

						}
					} catch (Exception e) {
						hrst = null;
						minst = null;
					}

				}

			}

			System.out.println("to strng After parsing complete");
			System.out.println("hrst is " +hrst);
			System.out.println("hrst is " +minst);

			System.out.println("***********Here are the values ************************");
			System.out.println("over all string is  " +navstr);
			System.out.println("Values are dbspace_pos is " +dbspace_pos + " spaceposf"
							+ spaceposf + "ybspace is" +ybspace
							+ "spacepost is" +spacepost);

			try {
				// On a first turn scheddetails is the text from the keyword up to the first
				// marker. For "schedule meeting on 5th june", space_pos is 9 and dbspace_pos 20,
				// so the cut ends 3 before the date start and is "meeting "; without "on" it ends
				// at the from or after time.
				if (SpeechRecognizer2.cal_cnf_flag == 0) {
					System.out.println("Meeting details are" +scheddetails);

					if (onflag > 0 && space_pos > 0 && (dbspace_pos - 3) > 0
							&& (dbspace_pos - 3) < str1.length()) {
						System.out.println("VALUES 1111");
						scheddetails = str1.substring(space_pos,
								dbspace_pos - 3);
					} else if (fromflag > 0 && space_pos > 0 && spaceposf > 0
							&& spaceposf < str1.length()) {
						System.out.println("VALUES 11112");
						scheddetails = str1.substring(space_pos, spaceposf);
					} else if (afterflag > 0 && space_pos > 0 && spaceposf > 0
							&& spaceposf < str1.length()) {
						System.out.println("VALUES 1113");
						scheddetails = str1.substring(space_pos, spaceposf);
					} else if (atflag > 0 && space_pos > 0 && spaceposf > 0 && spaceposf < str1.length()) {
						System.out.println("VALUES 1114");
						// An "at" time leaves no end marker, so the cut runs to the end of the
						// text, the time included.
						scheddetails = str1.substring(space_pos, str1.length());
					} else if (toflag > 0 && space_pos > 0 && spacepost > 0 && spacepost <= str1.length()) {
						System.out.println("VALUES 1115");
						scheddetails = str1.substring(space_pos, str1.length());
					} else {

						System.out.println("VALUES 1116");
						scheddetails = str1.substring(space_pos, str1.length());

					}

					System.out.println("Meeting details are" +scheddetails);
				}
			} catch (Exception e) {
			}

			// An agenda stored on an earlier turn wins over the cut made here; otherwise the cut
			// becomes cal_purpose_details, the text searched for a time below.
			if (SpeechRecognizer2.cal_purpose_details != null) {
				scheddetails = SpeechRecognizer2.cal_purpose_details;
			} else {
				SpeechRecognizer2.cal_purpose_details = scheddetails;
			}

			System.out.println("Meeting details are" +scheddetails);
			System.out.println("CALDETAILS Purpose"+ SpeechRecognizer2.cal_purpose_details);

			String tmpcaptimepart = null;
			String tmpcaptimefull = null;
			String tmpcaptimefullto = null;

			System.out.println("CALDETAILS 0000 hrs is" +hrs + "And Mins is" +mins);
			try {

				// no time found yet: search the agenda text for one
				if ((hrs == null || hrs.equalsIgnoreCase("00"))
						&& (mins == null || mins.equalsIgnoreCase("00"))) {

					tmpcaptimepart = null;
					System.out.println("CALDETAILS purpose is"+ SpeechRecognizer2.cal_purpose_details);

					// The search skips past any written date, then takes the first run of digits,
					// widened by an am or pm right after it, plus one more character. In details
					// "5th june 10am review", getIndexPos gives 1, the part is "10am " and
					// totimepos is 13, the space after "10am".
					tmpcaptimefull = SpeechRecognizer2.cal_purpose_details;
					int len;
					if (tmpcaptimefull.trim().toLowerCase().contains("p m")
							|| tmpcaptimefull.trim().toLowerCase().contains("a m")
							|| tmpcaptimefull.trim().toLowerCase().contains("am")
							|| tmpcaptimefull.trim().toLowerCase().contains("pm")
							|| tmpcaptimefull.trim().toLowerCase().contains("hrs")) {
						len = 7;
						System.out.println("In the am pm flag");
					} else {
						len = 4;
					}

					System.out.println("CALDETAILS is" + tmpcaptimefull);
					// With no ordinal suffix getIndexPos gives -1 and the search starts at the
					// text start.
					int idx = getIndexPos(tmpcaptimefull);
					if (idx > 0) {
						if (idx <= tmpcaptimefull.length()) {
							System.out.println("CALDETAILS idx pos is" + idx);
							tmpcaptimefull = tmpcaptimefull.substring(idx);
						}

					}

					System.out.println("CALDETAILS tmpcaptimefull is"
							+ tmpcaptimefull + "And len is" + len);
					loop = 1;

					if (tmpcaptimefull != null) {
						for (tmpidx = 0; tmpidx < tmpcaptimefull.length();) {
							if (Character.isDigit(tmpcaptimefull.charAt(tmpidx))) {
								len = 1;
								int jindx = tmpidx+1;
								try {
									 while (jindx <tmpcaptimefull.length()) {
										if (Character.isDigit(tmpcaptimefull.charAt(jindx))) {
											len = len + 1;
											jindx = jindx + 1;
										} else {
											System.out.println("CALDETAILS AMPM string is"
															+ tmpcaptimefull.substring(jindx));
											// substring throws when fewer than two characters
											// follow the digits; the catch then sets len to 4, and
											// the cut below stops at the text end.
											if (tmpcaptimefull.substring(jindx, jindx+2).equalsIgnoreCase("am") 
												|| tmpcaptimefull.substring(jindx, jindx + 2).equalsIgnoreCase("pm")) {
												len = len + 2;
											}
											break;
										}
									}

								} catch (Exception e) {
									len = 4;
								}

								// The extra character keeps a letter or space that follows the
								// digits; ParseTime trims the part and drops its spaces.
								if ((tmpidx + len + 1) <= tmpcaptimefull.length()) {
									tmpcaptimepart = tmpcaptimefull.substring(
											tmpidx, tmpidx + len + 1);

								} else {
									tmpcaptimepart = tmpcaptimefull.substring(
											tmpidx, tmpcaptimefull.length());
								}
								System.out.println("WHILE LOOP 1 is tmpcaptimepart"
												+ tmpcaptimepart);

								// totimepos adds back the idx cut off the front, so it indexes the
								// text as it was before that cut.
								totimepos = Math.max(idx, 0) + tmpidx + len;
								break;
							} else {
								tmpidx++;
							}
						}

						if ((tmpidx + len) <= tmpcaptimefull.length()) {
							tmpcaptimefullto = tmpcaptimefull.substring(
									tmpidx + len, tmpcaptimefull.length());
						}
						System.out.println("CALDETAILS 0 is "
								+ tmpcaptimefull.substring(tmpidx));
						System.out.println("CALDETAILS 0 length is " + len);
					}

					if (tmpcaptimepart != null) {
						// ParseTime gives "h--m", here "10--00" for "10am "; ProcessTime then
						// applies the am/pm rule and returns "10--0".
						String finalhrsmins = ParseTime(tmpcaptimepart);
						try {
							System.out.println("CALPURPOSE 0 is"
											+ SpeechRecognizer2.cal_purpose_details);
							System.out.println("CALPURPOSE 1 is"
											+ SpeechRecognizer2.cal_purpose_details);

							System.out.println("CALPURPOSE finalhrsmins is"
											+ finalhrsmins);
							loop = 1;
							int tidx = finalhrsmins.indexOf("--");

							String tmphrs = finalhrsmins.substring(0, tidx);
							String tmpmins = finalhrsmins.substring(tidx + 2);
							hrs = tmphrs;
							mins = tmpmins;
							if (hrs != null) {
								try {
									if (!hrs.equalsIgnoreCase("00")) {
										if (mins != null) {
											System.out.println("PROCESS TIME at 1564 tmpcaptimepart is"
															+ tmpcaptimepart
															+ "And hrs is"
															+ hrs
															+ "And mins is"+ mins);
											int ihrsto = Integer.parseInt(hrs);
											int iminsto = Integer.parseInt(mins);
											String thrmin;
											if (tmpcaptimepart.contains("am")
													|| tmpcaptimepart.contains("pm")) {
												System.out.println("PROCESS TIME 0");
												thrmin = ProcessTime(ihrsto,
														iminsto, tmpcaptimepart);
												tidx = thrmin.indexOf("--");
												tmphrs = thrmin.substring(0, tidx);
												tmpmins = thrmin
														.substring(tidx + 2);
												hrs = tmphrs;
												mins = tmpmins;
												System.out.println("PROCESS TIME 1 at 1584-1 hrs is"
																+ hrs
																+ "And mins is"+ mins);
											}
										}
									}
								} catch (Exception e) {
									System.out.println("PROCESS TIME EXCEPTION ");
								}
							}

							frhrint = Integer.parseInt(tmphrs);
							frminint = Integer.parseInt(tmpmins);

						} catch (Exception e) {
							System.out.println("Exception at 1515");
						}

					} else {
						// With no time in the agenda text, navstr, or else the whole normalized
						// reply, is searched the same way.
						loop = 2;
						if (navstr != null) {
							tmpcaptimefull = navstr;
						} else {
							tmpcaptimefull = str1;
						}

						if (tmpcaptimefull != null) {
							int idx1 = getIndexPos(tmpcaptimefull);
							if (idx1 > 0) {
								if (tmpcaptimefull != null && idx1 <= tmpcaptimefull.length()){
									System.out.println("CALDETAILS 1 is "
											+ tmpcaptimefull.substring(idx1)
											+ "And idx is" + idx1);
									tmpcaptimefull = tmpcaptimefull.substring(idx1);
									System.out
											.println("CALDETAILS 1 is "+ tmpcaptimefull);
								}
							}
							System.out.println("CALDETAILS 1 length is " + len);
							for (tmpidx = 0; tmpidx < tmpcaptimefull.length();) {
								if (Character.isDigit(tmpcaptimefull.charAt(tmpidx))) {
									len = 1;
									int jindx = tmpidx+1;
									try {
										while (jindx < tmpcaptimefull.length()) {
											if (Character.isDigit(tmpcaptimefull.charAt(jindx))) {
												len = len + 1;
												jindx = jindx + 1;
											} else {
												System.out.println("CALDETAILS AMPM string is"
														+ tmpcaptimefull.substring(jindx));
												if (tmpcaptimefull.substring(jindx, jindx + 2).equalsIgnoreCase("am")
														|| tmpcaptimefull.substring(jindx, jindx + 2).equalsIgnoreCase("pm")) {
													len = len + 2;
												}
												break;
											}
										}

									} catch (Exception e) {
										len = 4;
									}

									if ((tmpidx + len + 1) <= tmpcaptimefull.length()) {
										tmpcaptimepart = tmpcaptimefull.substring(tmpidx, tmpidx + len + 1);

									} else {
										tmpcaptimepart = tmpcaptimefull.substring(tmpidx,tmpcaptimefull.length());
									}

									totimepos = Math.max(idx1, 0) + tmpidx + len;
									break;
								} else {
									tmpidx++;
								}
							}

							if ((tmpidx + len) <= tmpcaptimefull.length()) {
								tmpcaptimefullto = tmpcaptimefull.substring(
										tmpidx + len, tmpcaptimefull.length());
							}
							try {
								if (tmpcaptimepart != null) {
									String finalhrsmins = ParseTime(tmpcaptimepart);
									System.out.println("CALDETAILS 003 is"+ SpeechRecognizer2.cal_purpose_details);
									System.out.println("CALDETAILS 004 is"+ SpeechRecognizer2.cal_purpose_details);

									int tidx = finalhrsmins.indexOf("--");

									String tmphrs = finalhrsmins.substring(0,
											tidx);
									String tmpmins = finalhrsmins
											.substring(tidx + 2);
									hrs = tmphrs;
									mins = tmpmins;
									if (hrs != null) {
										try {
											if (!hrs.equalsIgnoreCase("00")) {
												if (mins != null) {
													System.out.println("PROCESS TIME at 1694 is"+ tmpcaptimepart);
													int ihrsto = Integer.parseInt(hrs);
													int iminsto = Integer.parseInt(mins);
													String thrmin;
													if (tmpcaptimepart.contains("am")
															|| tmpcaptimepart.contains("pm")) {
														System.out.println("PROCESS TIME 1");
														thrmin = ProcessTime(ihrsto, iminsto, tmpcaptimepart);
														tidx = thrmin.indexOf("--");
														tmphrs = thrmin.substring(0,tidx);
														tmpmins = thrmin.substring(tidx + 2);
														hrs = tmphrs;
														mins = tmpmins;
													}
												}
											}

										} catch (Exception e) {
										}
									}

									frhrint = Integer.parseInt(tmphrs);
									frminint = Integer.parseInt(tmpmins);

								} else {
									// loop 3 tells the to-time search below that no from-time was
									// found anywhere.
									loop = 3;
								}

								System.out.println("CALDETAILS 23 is "+ tmpcaptimefull.substring(tmpidx));
								System.out.println("CALDETAILS 23 length is " + len);

							} catch (Exception e) {
								System.out.println("EXCEPTION at 1568");
							}
						}

					}

				}
			} catch (Exception e) {
			}

			System.out.println("CALDETAILS the till date processing at 1483 the to date is "
							+ tmpcaptimefullto + "And hrst is" +hrst);
			try {
				// With no to-time yet but a from-minute, the search resumes one past the from-time
				// in the text that loop says it came from. In agenda text "10am review 5pm" that
				// rest is "review 5pm", which yields the part "5pm" and then "17" and "0".
				if (hrst == null || hrst.equalsIgnoreCase("00")) {
					if (mins != null) {
						tmpcaptimepart = null;
						tmpcaptimefull = tmpcaptimefullto;

						System.out.println("The SpeechRecognizer2.cal_purpose_details is"
								+ SpeechRecognizer2.cal_purpose_details);

						if (loop == 1) {
							tmpcaptimefull = SpeechRecognizer2.cal_purpose_details;
						} else if (loop == 2) {
							if (navstr != null) {
								tmpcaptimefull = navstr;
							} else {
								tmpcaptimefull = str1;
							}
						} else if (loop == 3) {
							tmpcaptimefull = null;
						}

						// The extra step skips the character right after the from-time, the space
						// in "10am review".
						totimepos += 1;

						System.out.println("CALDETAILS at 1524 is" + tmpcaptimefull);

						if (tmpcaptimefull != null) {

							if (tmpcaptimefull.length() > totimepos) {
								tmpcaptimefull = tmpcaptimefull
										.substring(totimepos);

							} else {
								// nothing follows the from-time
								tmpcaptimefull = "";
							}

							int len;
							if (tmpcaptimefull.trim().toLowerCase()
									.contains("p m")
									|| tmpcaptimefull.trim().toLowerCase()
											.contains("a m")
									|| tmpcaptimefull.trim().toLowerCase()
											.contains("am")
									|| tmpcaptimefull.trim().toLowerCase()
											.contains("pm")
									|| tmpcaptimefull.trim().toLowerCase()
											.contains("hrs")) {
								len = 7;
								System.out.println("In the am pm flag");
							} else {
								len = 4;
							}

							// The rest is cut past any written date again, so a day or year after
							// the from-time is not read as the to-time.
							int idx = getIndexPos(tmpcaptimefull);
							System.out.println("CALDETAILS 03 is"
											+ tmpcaptimefull + "And idx is"
											+ idx);
							System.out.println("CALDETAILS 03 len is"+ len);
							if (idx > 0) {
								if (idx <= tmpcaptimefull.length()) {
									tmpcaptimefull = tmpcaptimefull
											.substring(idx);
								}
							}
							for (tmpidx = 0; tmpidx < tmpcaptimefull.length();) {
								if (Character.isDigit(tmpcaptimefull
										.charAt(tmpidx))) {
									len = 1;
									int jindx = tmpidx+1;
									try {
										while (jindx < tmpcaptimefull.length()) {
											if (Character.isDigit(tmpcaptimefull.charAt(jindx))) {
												len = len + 1;
												jindx = jindx + 1;
											} else {
												if (tmpcaptimefull.substring(jindx, jindx + 2).equalsIgnoreCase("am")
														|| tmpcaptimefull.substring(jindx, jindx + 2).equalsIgnoreCase("pm")) {
													len = len + 2;
												}
												break;
											}
										}

									} catch (Exception e) {
										len = 4;
									}

									if ((tmpidx + len + 1) <= tmpcaptimefull
											.length()) {
										tmpcaptimepart = tmpcaptimefull
												.substring(tmpidx, tmpidx
														+ len + 1);
									} else {
										tmpcaptimepart = tmpcaptimefull
												.substring(tmpidx,
														tmpcaptimefull.length());
									}
									break;
								} else {
									tmpidx++;
								}
							}

							System.out.println("CALDETAILS 5 part string is "
											+ tmpcaptimepart);

							if (tmpcaptimepart != null) {
								String finalhrsmins = ParseTime(tmpcaptimepart);
								System.out.println("CALDETAILS 5 is"
												+ SpeechRecognizer2.cal_purpose_details);

								if (SpeechRecognizer2.cal_purpose_details != null) {
									if (tmpidx >= 0
											&& tmpidx <= SpeechRecognizer2.cal_purpose_details
													.length()) {
										SpeechRecognizer2.cal_purpose_details = SpeechRecognizer2.cal_purpose_details
												.substring(0, tmpidx);
									}
								}

								System.out.println("CALDETAILS 6 is"+ SpeechRecognizer2.cal_purpose_details);
								try {

									int tidx = finalhrsmins.indexOf("--");

									String tmphrs = finalhrsmins.substring(0,
											tidx);
									String tmpmins = finalhrsmins
											.substring(tidx + 2);
									hrst = tmphrs;
									minst = tmpmins;
									if (hrst != null) {
										try {
											if (!hrst.equalsIgnoreCase("00")) {
												if (minst != null) {
													System.out.println("PROCESS TIME at 1868 fromstr is"+ tmpcaptimepart);
													int ihrsto = Integer.parseInt(hrst);
													int iminsto = Integer.parseInt(minst);
													String thrmin;
													if (tmpcaptimepart.contains("am")
															|| tmpcaptimepart.contains("pm")) {
														System.out.println("PROCESS TIME 2");
														thrmin = ProcessTime(ihrsto, iminsto, tmpcaptimepart);
														tidx = thrmin.indexOf("--");
														tmphrs = thrmin.substring(0,tidx);
														tmpmins = thrmin.substring(tidx + 2);
														hrst = tmphrs;
														minst = tmpmins;

														System.out.println("PROCESS TIME 1 at 1892-1 hrst is"+ hrst
																		+ "And minst is"+ minst);
													}
												}
											}
										} catch (Exception e) {
										}
									}
									frhrint = Integer.parseInt(tmphrs);
									frminint = Integer.parseInt(tmpmins);

									System.out.println("CALDETAILS 7 the hrs and mins is"+ hrst + "And " +minst);
								} catch (Exception e) {
									System.out.println("Exception at printing string "+ e.getMessage());
								}

							}

						}
					}
				}
			} catch (Exception e) {
			}

			try {
				// A trailing "from" or " on" is removed from the agenda details, cut at that
				// word's first occurrence; null details only reach the catch.
				if (SpeechRecognizer2.cal_purpose_details.endsWith("from")) {
					int isch = SpeechRecognizer2.cal_purpose_details.indexOf("from");
					if (isch > 0) {
						SpeechRecognizer2.cal_purpose_details = SpeechRecognizer2.cal_purpose_details
								.substring(0, isch);
					}
				} else if (SpeechRecognizer2.cal_purpose_details.endsWith(" on")) {
					int isch = SpeechRecognizer2.cal_purpose_details.indexOf(" on");
					if (isch > 0) {
						SpeechRecognizer2.cal_purpose_details = SpeechRecognizer2.cal_purpose_details
								.substring(0, isch);
					}
				}
			} catch (Exception e) {
			}

			System.out.println("DATE 000 dtstr at 1718 is" +dtstr);

			try {
				// The day is read from the first one or two characters of the trimmed day text:
				// "15th" gives 15, while "5th" gives "5t", which fails to parse and leaves dtint
				// at -1 for the fallbacks below.
				if (dtstr != null && dtint <= 0) {
					System.out.println("DATE 0 string is " +dtstr + "dtstr length is " +dtstr.length()
							+ "Onflag is" +onflag);
					dtstr = dtstr.trim();
					String tmp1 = null;
					if (dtstr.length() >= 4) {
						tmp1 = dtstr.substring(0, 2);
					} else if (dtstr.length() == 3) {
						tmp1 = dtstr.substring(0, 2);
					} else if (dtstr.length() == 2) {
						tmp1 = dtstr.substring(0, 2);
					} else if (dtstr.length() == 1) {
						tmp1 = dtstr.substring(0, 1);
					}
					if (tmp1 != null) {
						try {
							// The leading number is taken only after an "on" or on a later turn.
							if (onflag != -1 || SpeechRecognizer2.cal_cnf_flag > 0) {
								System.out.println("DATE 000 in the tmp1 is" +tmp1);
								dtint = Integer.parseInt(tmp1);
							}
						} catch (Exception e) {
						}
					}

					System.out.println("DATE 00 is" +dtstr + "And dtint is" +dtint
							+ "And tmp1 is" +tmp1);
					// A weekday word supplies the day when the day text gave no number.
					if (weekdayflag != -1 && dtint < 0) {
						System.out.println("Date int is" +dtint);
						dtint = tweekday;
						System.out.println("Date int is" +dtint);
					}

					System.out.println("DATE 000  is" +dtstr + "And dtint is" +dtint
							+ "And tmp1 is" +tmp1);

					// A day text that still gave no number falls back to ExtractDate, first on the
					// day text, so "5th" gives 5, then on the whole reply, and last to today's
					// date.
					if (dtint < 0
							&& (dtstr.contains("th") || dtstr.contains("st")
									|| dtstr.contains("nd") || dtstr
										.contains("rd"))) {
						System.out.println("DATE 000 Scenario");
						dtint = ExtractDate(dtstr);

						if (dtint <= 0) {
							dtint = ExtractDate(str1);
						}

						if (dtint <= 0) {
							dtint = dt.getDate();
						}
					}

				} else {
					// Without day text, a weekday result wins; otherwise the last ordinal day in
					// navstr or the reply is used, and today when there is none.
					if (tweekday > 0) {
						System.out.println("DATE 1 tweek day is" +tweekday);
						System.out.println("Curent Date is" +dtint);
						dtint = tweekday;
						System.out.println("After adding the week day Curent Date is" +dtint);
					} else {

						System.out.println("DATE 2 tweek day is" +tweekday);
						if (navstr != null) {
							dtint = ExtractDate(navstr);
						} else {
							dtint = ExtractDate(str1);
						}

						if (dtint < 0) {
							dtint = dt.getDate();
						}

					}

				}
			} catch (Exception e) {
				// A failure anywhere above falls back to today's date when no day was set.
				if (dtint <= 0) {
					dtint = dt.getDate();
				}
			}

			SpeechRecognizer2.cal_cnf_flag = 2;

			// Today is the last fallback, so the day used below is above 0.
			if (dtint <= 0) {
				dtint = dt.getDate();
			}

			// No month word means the current month, counted from 0 as monthlist expects.
			if (month < 0) {
				moint = dt.getMonth();
				System.out.println("Month is" +month);
			} else {
				moint = month;
				System.out.println("Current Month is" +moint);
			}

			try {
				System.out.println("DEBUG 1111111 year is" +dt.getYear());
				if (yestr == null) {
					System.out.println("DEBUG year is" +dt.getYear());
					// getYear counts from 1900, so a value above 113, such as 114, has 1900 added
					// to give a full year.
					yeint = dt.getYear();
					if (yeint > 113) {
						yeint = yeint + 1900;
					}
					System.out.println("The dt.get year is" +dt.getYear());
					System.out.println("Year is " +yeint);

				} else {
					System.out.println("Year is" +yestr);
					yeint = Integer.parseInt(yestr);
				}

			} catch (Exception e) {
			}

			// yeint is still -1 when the year text failed to parse, and the same current-year rule
			// then applies.
			if (yeint < 0) {
				yeint = dt.getYear();
				if (yeint > 113) {
					yeint = yeint + 1900;
				}
			}

			// A day past the end of the month carries into the next month and year.
			Calendar carry = new GregorianCalendar(yeint, moint, dtint);
			// A day beyond the month end, such as a weekday sum of 33 in a 31-day month, reads
			// back as a day in the next month: day 32 of month 0 comes back as day 1 of month 1,
			// and the last month can carry into the next year.
			dtint = carry.get(Calendar.DAY_OF_MONTH);
			moint = carry.get(Calendar.MONTH);
			yeint = carry.get(Calendar.YEAR);

			if (hrs == null || hrs.equalsIgnoreCase("00")) {
				if (mins == null || hrs.equalsIgnoreCase("00")) {
					// With the from-hour "00", or hour and minute both missing, the from-time
					// becomes 00:00.
					hrs = "00";
					mins = "00";
					System.out.println("TEMP 0 From hrs is " +frhrint);
					System.out.println("TEMP 0 From Mins " +frminint);
				}
			} else {
				System.out.println("TEMP 1 From hrs is " +hrs);
				System.out.println("TEMP 1 From mins is " +mins);
			}

			if (hrst == null || hrst.equalsIgnoreCase("00")) {
				if (minst == null || hrst.equalsIgnoreCase("00")) {
					// With the to-hour "00", or hour and minute both missing, the to-time becomes
					// 23:59, so a request with no times runs to the end of the day.
					hrst = "23";
					minst = "59";
					System.out.println("TEMP 0 hrst is " +hrst);
					System.out.println("TEMP 0 hrst is " +minst);
				}
			} else {
				System.out.println("TEMP 1 hrst is " +hrst);
				System.out.println("TEMP 1 hrst is " +minst);
			}

			// The date parts are stored before the times are parsed, so they are set even when a
			// time fails to parse.
			SpeechRecognizer2.cal_date = dtint;
			SpeechRecognizer2.cal_month = moint;
			SpeechRecognizer2.cal_year = yeint;

			try {
				if (hrs != null) {
					// A failed parse is only logged and leaves that static field as it was,
					// possibly from an earlier request.
					SpeechRecognizer2.cal_from_hr = Integer.parseInt(hrs);
				}
				if (mins != null) {
					SpeechRecognizer2.cal_from_min = Integer.parseInt(mins);
				}
			} catch (Exception e) {
				System.out.println("EXCEPTION at 1791 and message is" +e.getCause());
			}

			try {
				if (hrst != null) {
					SpeechRecognizer2.cal_to_hr = Integer.parseInt(hrst);
				}
				if (minst != null) {
					SpeechRecognizer2.cal_to_min = Integer.parseInt(minst);
				}
			} catch (Exception e) {
				System.out.println("EXCEPTION at 1791 and message is" + e.getCause());
			}

			System.out.println("TMP0" +SpeechRecognizer2.cal_from_hr);
			System.out.println("TMP1" +SpeechRecognizer2.cal_from_min);

			System.out.println("TMP2" +SpeechRecognizer2.cal_to_hr);
			System.out.println("TMP3" +SpeechRecognizer2.cal_to_min);

			// Negative values are raised to 0, so the two-digit formatting below never shows a
			// minus sign.
			if (SpeechRecognizer2.cal_from_hr < 0) {
				SpeechRecognizer2.cal_from_hr = 0;
			}

			if (SpeechRecognizer2.cal_from_min < 0) {
				SpeechRecognizer2.cal_from_min = 0;
			}

			if (SpeechRecognizer2.cal_to_hr < 0) {
				SpeechRecognizer2.cal_to_hr = 0;
			}

			if (SpeechRecognizer2.cal_to_min < 0) {
				SpeechRecognizer2.cal_to_min = 0;
			}

			// strips a trailing month name from the agenda
			try {
				int pridx = 0;
				if (SpeechRecognizer2.cal_purpose.contains("on jan")
						|| SpeechRecognizer2.cal_purpose.contains("on feb")
						|| SpeechRecognizer2.cal_purpose.contains("on mar")
						|| SpeechRecognizer2.cal_purpose.contains("on apr")
						|| SpeechRecognizer2.cal_purpose.contains("on may")
						|| SpeechRecognizer2.cal_purpose.contains("on jun")
						|| SpeechRecognizer2.cal_purpose.contains("on jul")
						|| SpeechRecognizer2.cal_purpose.contains("on aug")
						|| SpeechRecognizer2.cal_purpose.contains("on sep")
						|| SpeechRecognizer2.cal_purpose.contains("on oct")
						|| SpeechRecognizer2.cal_purpose.contains("on nov")
						|| SpeechRecognizer2.cal_purpose.contains("on dec")) {
					// With "on" before a month stem, the agenda is cut at the last " on": "review
					// on june" becomes "review".
					pridx = SpeechRecognizer2.cal_purpose.lastIndexOf(" on");
					if (pridx > 0) {
						SpeechRecognizer2.cal_purpose = SpeechRecognizer2.cal_purpose
								.substring(0, pridx);
					}
				} else if (SpeechRecognizer2.cal_purpose.contains("jan")
						|| SpeechRecognizer2.cal_purpose.contains("feb")
						|| SpeechRecognizer2.cal_purpose.contains("mar")
						|| SpeechRecognizer2.cal_purpose.contains("apr")
						|| SpeechRecognizer2.cal_purpose.contains("may")
						|| SpeechRecognizer2.cal_purpose.contains("jun")
						|| SpeechRecognizer2.cal_purpose.contains("jul")
						|| SpeechRecognizer2.cal_purpose.contains("aug")
						|| SpeechRecognizer2.cal_purpose.contains("sep")
						|| SpeechRecognizer2.cal_purpose.contains("oct")
						|| SpeechRecognizer2.cal_purpose.contains("nov")
						|| SpeechRecognizer2.cal_purpose.contains("dec")) {
					// Otherwise the cut is at the last space before a month stem, so "review june"
					// becomes "review"; a stem found only inside a word leaves pridx at 0 or -1
					// and the agenda unchanged.
					if (SpeechRecognizer2.cal_purpose.contains("jan")
							|| SpeechRecognizer2.cal_purpose.contains("feb")
							|| SpeechRecognizer2.cal_purpose.contains("mar")
							|| SpeechRecognizer2.cal_purpose.contains("apr")) {
						if (SpeechRecognizer2.cal_purpose.contains("jan")) {
							pridx = SpeechRecognizer2.cal_purpose
									.lastIndexOf(" jan");
						} else if (SpeechRecognizer2.cal_purpose.contains(" feb")) {
							pridx = SpeechRecognizer2.cal_purpose
									.lastIndexOf(" feb");
						} else if (SpeechRecognizer2.cal_purpose.contains(" mar")) {
							pridx = SpeechRecognizer2.cal_purpose
									.lastIndexOf(" mar");
						} else if (SpeechRecognizer2.cal_purpose.contains("apr")) {
							pridx = SpeechRecognizer2.cal_purpose
									.lastIndexOf(" apr");
						}
					} else if (SpeechRecognizer2.cal_purpose.contains("may")
							|| SpeechRecognizer2.cal_purpose.contains("jun")
							|| SpeechRecognizer2.cal_purpose.contains("jul")
							|| SpeechRecognizer2.cal_purpose.contains("aug")) {
						if (SpeechRecognizer2.cal_purpose.contains(" may")) {
							pridx = SpeechRecognizer2.cal_purpose
									.lastIndexOf(" may");
						} else if (SpeechRecognizer2.cal_purpose.contains("jun")) {
							pridx = SpeechRecognizer2.cal_purpose
									.lastIndexOf(" jun");
						} else if (SpeechRecognizer2.cal_purpose.contains(" jul")) {
							pridx = SpeechRecognizer2.cal_purpose
									.lastIndexOf(" jul");
						} else if (SpeechRecognizer2.cal_purpose.contains(" aug")) {
							pridx = SpeechRecognizer2.cal_purpose
									.lastIndexOf(" aug");
						}
					} else if (SpeechRecognizer2.cal_purpose.contains(" sep")) {
						pridx = SpeechRecognizer2.cal_purpose.lastIndexOf(" sep");
					} else if (SpeechRecognizer2.cal_purpose.contains(" oct")) {
						pridx = SpeechRecognizer2.cal_purpose.lastIndexOf(" oct");
					} else if (SpeechRecognizer2.cal_purpose.contains(" nov")) {
						pridx = SpeechRecognizer2.cal_purpose.lastIndexOf(" nov");
					} else if (SpeechRecognizer2.cal_purpose.contains(" dec")) {
						pridx = SpeechRecognizer2.cal_purpose.lastIndexOf(" dec");
					}

					if (pridx > 0 && pridx < SpeechRecognizer2.cal_purpose.length()) {
						SpeechRecognizer2.cal_purpose = SpeechRecognizer2.cal_purpose
								.substring(0, pridx);
					}

				}
			} catch (Exception e) {
			}

			// The confirmation text is HTML. moint came back from the calendar above, so it is
			// always 0 to 11 and indexes monthlist; the times are zero-padded, as in
			// "From:10:00,To:17:00".
			SpeechRecognizer2.answer = "Please confirm the following update in the calender :  "
					+"<b> <font color='#5A5A5A'>Agenda:"
					+ SpeechRecognizer2.cal_purpose + "</font></b>,"
					+ " <b> <font color='#5A5A5A'>Date:" + dtint + " "
					+ monthlist[moint] + " " + yeint + "</font></b>,"
					+ "<b> <font color='#5A5A5A'>From:"
					+ String.format("%02d", SpeechRecognizer2.cal_from_hr) + ":"
					+ String.format("%02d", SpeechRecognizer2.cal_from_min) + ","
					+ "To:" + String.format("%02d", SpeechRecognizer2.cal_to_hr)
					+ ":" + String.format("%02d", SpeechRecognizer2.cal_to_min)
					+ "</font></b>";
			System.out.println("***********End of the values ************************");
			
			// State 2 is set together with a short spoken prompt, while answer keeps the full
			// details.
			SpeechRecognizer2.cal_cnf_flag = 2;
			SpeechRecognizer2.texttospeech = "Please confirm the details";
			SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
			speechrecog.speechfun();
		}
	}

	// finding the end position of the date.
	public int getIndexPos(String timestr) {

		// This returns the index of the last "nd ", "rd ", "st " or "th " after a day number,
		// checked in that order of preference rather than by position, or past a year that
		// follows it, or -1 if none of them is found.
		int tmpidx = -1;
		// A null text skips the search, and -1 is returned.
		if (timestr != null) {
			// The same letters ending a word, as in "with" or "and", are masked with no change of
			// length, so the index still points into the text as given.
			timestr = timestr.replaceAll("(?<!\\d|\\d )(nd|rd|st|th) ", "## ");
			// The outer test accepts "nd" with no space, but each branch below needs the suffix
			// followed by a space, so the index stays -1 when none has one.
			if (timestr.contains("th ") || timestr.contains("nd")
					|| timestr.contains("rd ") || timestr.contains("st ")) {
				// In "5th june 2nd review" the "nd " at 10 is preferred over the earlier "th ", so
				// the result is 10.
				if (timestr.contains("nd ")) {
					tmpidx = timestr.lastIndexOf("nd ");
				} else if (timestr.contains("rd ")) {
					tmpidx = timestr.lastIndexOf("rd ");
				} else if (timestr.contains("st ")) {
					tmpidx = timestr.lastIndexOf("st ");
				} else if (timestr.contains("th ")) {
					tmpidx = timestr.lastIndexOf("th ");
				}
			}
		}
		// A year after the day belongs to the date too, so the end moves past it: in "5th june
		// 2014 review" it is the space after "2014", and the end of the text when the year ends
		// it. A time such as "1030am" is no year.
		if (tmpidx >= 0) {
			// \D* lets the match pass the suffix and the month word, and the lookahead refuses
			// four digits that go on with a digit or are followed by am, pm or hrs, with spaces
			// allowed between; year.end() is relative to tmpidx, so it is added to it.
			Matcher year = Pattern.compile("^\\D*\\d{4}(?!\\d| ?[ap] ?m| ?hrs)").matcher(timestr.substring(tmpidx));
			if (year.find()) {
				tmpidx = tmpidx + year.end();
			}
		}

		return tmpidx;

	}

	// converts the entered hours and minutes to 24 hour form.
	public String ProcessTime(int frhrint, int frminint, String str1) {
		String hrmin = null;
		// dt supplies only the current hour; both pm branches below add 12 to hours below 12
		// whatever that hour is.
		Date dt = new Date();
		if (str1 != null) {
			System.out.println("PROCESS TIME Fun the values are frhrint "+ frhrint + "And frminint is" + frminint);
			System.out.println("PROCESS TIME Fun the values of str1 " + str1);

			int tmpfrhrint = dt.getHours();
			int tmpfrminint = dt.getMinutes();

			System.out.println("PROCESS TIME Current is"+ tmpfrhrint + "And the tmpfrminint is " + tmpfrminint);

			// 12 is added for pm to hours below 12, so 12 pm stays 12. 12 am becomes 0, and other am
			// hours are kept.
			if (tmpfrhrint >= 0 && tmpfrhrint < 12 && ((str1.contains("pm") || str1.contains("p m")) )) {
				System.out.println("PROCESS TIME if 001");
				if ((str1.contains("pm") || str1.contains("p m")) && frhrint < 12) {

					System.out.println("PROCESS TIME 01");
					frhrint = frhrint + 12;
				}
			} else if (tmpfrhrint >= 12 && tmpfrhrint < 24 && (((str1.contains("pm") || str1.contains("p m")) ) )) {
				System.out.println("PROCESS TIME else 002");

				if ((str1.contains("pm") || str1.contains("p m")) && frhrint < 12) {

					System.out.println("PROCESS TIME 0002");
					frhrint = frhrint + 12;
				}

			} else if ((str1.contains("am") || str1.contains("a m")) && frhrint == 12) {
				// The am rule sits in the last else branch, so it applies only when no pm form is
				// present.
				frhrint = 0;
			}
			System.out.println("PROCESS TIM at 2268 is"+frhrint);

			// Minutes above 59 carry one hour, so 10 and 75 become 11 and 15; only one hour is
			// carried.
			if (frminint > 59) {
				frminint = frminint - 60;
				frhrint = frhrint + 1;
			}

			// An hour above 23 is reduced by 24. For example, 25 becomes 1.
			if (frhrint > 23) {
				frhrint = frhrint - 24;
			}
			// The result is "h--m" with no zero padding, as "14--5"; with a null str1 it is null.
			hrmin = frhrint + "--" + frminint;
		}

		return hrmin;
	}

	// extracts the day of month written before an ordinal suffix.
	public int ExtractDate(String datestr) {

		// -1 is returned when no day number is found.
		int dateint = -1;

		String tmpdtstr = null;
		int tmpindex;
		System.out.println("EXTRACTDATE is" + datestr);
		try {
			// Only the last number with its suffix is the day, so a suffix inside a word, as in
			// "staff" or "with", is not read as one.
			Matcher ordinal = Pattern.compile("\\d+ ?(st|nd|rd|th)\\b").matcher(datestr);
			// The last match wins, so "2nd and 15th" leaves "15th"; with no match datestr keeps
			// the whole text.
			while (ordinal.find()) {
				datestr = ordinal.group();
			}
			// A matched ordinal carries only its own suffix. Without a match, a suffix inside a
			// word, as in "history", has no digit before it and the result stays -1, and one at
			// index 0 makes charAt(-1) throw, which the catch also turns into -1.
			if (datestr.contains("st")) {

				// One step back is the last digit, or a space when the ordinal was spoken as "5
				// st", which is skipped; only the last two digits are read, so "21st" gives 21 and
				// "121st" gives 21 too.
				tmpindex = datestr.lastIndexOf("st") - 1;

				if (Character.isWhitespace(datestr.charAt(tmpindex))) {
					tmpindex = tmpindex - 1;
				}
				System.out.println("EXTRACTDATE 0 is"
						+ datestr.charAt(tmpindex));
				if (tmpindex == 0) {

					if (Character.isDigit(datestr.charAt(tmpindex))) {
						tmpdtstr = datestr.substring(tmpindex, tmpindex + 1);
						System.out.println("DATE 0000002 isDigit Scenario tmpdtstr is"
										+ tmpdtstr);
					}

				} else if ((tmpindex - 1 >= 0)
						&& Character.isDigit(datestr.charAt(tmpindex))
						&& Character.isDigit(datestr.charAt(tmpindex - 1))) {
					tmpdtstr = datestr.substring(tmpindex - 1, tmpindex + 1);
				} else if (tmpindex >= 0
						&& Character.isDigit(datestr.charAt(tmpindex))) {

					tmpdtstr = datestr.substring(tmpindex, tmpindex + 1);

				}

			} else if (datestr.contains("nd")) {
				tmpindex = datestr.lastIndexOf("nd") - 1;

				if (Character.isWhitespace(datestr.charAt(tmpindex))) {
					tmpindex = tmpindex - 1;
				}

				if (tmpindex == 0) {

					if (Character.isDigit(datestr.charAt(tmpindex))) {
						tmpdtstr = datestr.substring(tmpindex, tmpindex + 1);
						System.out.println("DATE 0000002 isDigit Scenario tmpdtstr is"
										+ tmpdtstr);
					}

				} else if (Character.isDigit(datestr.charAt(tmpindex))
						&& Character.isDigit(datestr.charAt(tmpindex - 1))) {
					tmpdtstr = datestr.substring(tmpindex - 1, tmpindex + 1);
				} else if (Character.isDigit(datestr.charAt(tmpindex))) {
					tmpdtstr = datestr.substring(tmpindex, tmpindex + 1);

				}

			} else if (datestr.contains("rd")) {
				tmpindex = datestr.lastIndexOf("rd") - 1;

				if (Character.isWhitespace(datestr.charAt(tmpindex))) {
					tmpindex = tmpindex - 1;
				}
				if (tmpindex == 0) {

					if (Character.isDigit(datestr.charAt(tmpindex))) {
						tmpdtstr = datestr.substring(tmpindex, tmpindex + 1);
						System.out.println("DATE 0000002 isDigit Scenario tmpdtstr is"
										+ tmpdtstr);
					}

				} else if (Character.isDigit(datestr.charAt(tmpindex))
						&& Character.isDigit(datestr.charAt(tmpindex - 1))) {
					tmpdtstr = datestr.substring(tmpindex - 1, tmpindex + 1);
				} else if (Character.isDigit(datestr.charAt(tmpindex))) {
					tmpdtstr = datestr.substring(tmpindex, tmpindex + 1);

				}

			} else if (datestr.contains("th")) {

				System.out.println("DATE 000 in EXtract DATE datestr is" +datestr);
				tmpindex = datestr.lastIndexOf("th");
				System.out.println("DATE First index of " +datestr.indexOf("th"));
				System.out.println("DATE Last index of " +datestr.lastIndexOf("th"));
				System.out.println("DATE tmp index of " +tmpindex);

				System.out.println("DATE 000 begin in EXtract DATE datestr is" + datestr.substring(tmpindex));

				tmpindex = tmpindex - 1;
				System.out.println("DATE after tmpindex decr is" + datestr.substring(tmpindex));

				// The same steps apply to "th": "15 th" puts tmpindex on the space at 2, moves it
				// to 1 and reads "15".
				if (Character.isWhitespace(datestr.charAt(tmpindex))) {
					System.out.println("DATE 0000  isWhitespace Scenario");
					tmpindex = tmpindex - 1;
				}

				if (tmpindex == 0) {

					if (Character.isDigit(datestr.charAt(tmpindex))) {
						tmpdtstr = datestr.substring(tmpindex, tmpindex + 1);
						System.out.println("DATE 0000002 isDigit Scenario tmpdtstr is"
										+ tmpdtstr);
					}

				} else if (Character.isDigit(datestr.charAt(tmpindex))
						&& Character.isDigit(datestr.charAt(tmpindex - 1))) {
					tmpdtstr = datestr.substring(tmpindex - 1, tmpindex + 1);
					System.out.println("DATE 000001 isDigit Scenario tmpdtstr is"
									+ tmpdtstr);
				} else if (Character.isDigit(datestr.charAt(tmpindex))) {
					tmpdtstr = datestr.substring(tmpindex, tmpindex + 1);
					System.out.println("DATE 0000002 isDigit Scenario tmpdtstr is"
									+ tmpdtstr);

				}

				System.out.println("DATE 002 in end of EXtract DATE the tmpdtstr is" +tmpdtstr);
			}

		} catch (Exception e) {
		}

		System.out.println("DATE 003 in EXtract DATE the tmpdtstr is" +tmpdtstr);

		// At most two digits are parsed, so the result stays within 0 to 99.
		if (tmpdtstr != null)
			dateint = Integer.parseInt(tmpdtstr);

		return dateint;

	}

	// to Parse the time from the string which is passed.
	// it returns the hours and minutes form the string.
	public String ParseTime(String fromstr) {

		// Each part stays null when no length case matches, and the result is then the text
		// "null--null"; a null input ends in the catch and returns null.
		String hrs = null;
		String mins = null;
		String hrsmins = null;
		String ampmst = null;

		int len = 0;

		try {

			fromstr = fromstr.trim();

			// Unlike the inline parsers, any am, pm or hrs mark gives len 6, so "1430hrs" is cut
			// to "1430hr" and read as 14 and 30.
			if (fromstr.trim().toLowerCase().contains("p m")
					|| fromstr.trim().toLowerCase().contains("a m")
					|| fromstr.trim().toLowerCase().contains("am")
					|| fromstr.trim().toLowerCase().contains("pm")
					|| fromstr.trim().toLowerCase().contains("hrs")) {
				len = 6;
				System.out.println("In the am pm flag");
			} else {
				len = 4;
			}

			System.out.println("PARSETIME FromStr is" +fromstr + "From Str lenght is"
					+ fromstr.length());

			// Spaces go before the length tests, so "10 30am" is read as "1030am", giving 10 and
			// 30; a text longer than six is cut to len.
			fromstr = fromstr.replace(" ", "");
			if (fromstr.length() > 6) {
				fromstr = fromstr.substring(0, len).trim();
			}

			if (fromstr.trim().length() == len) {
				hrs = fromstr.substring(0, 2);
				mins = fromstr.substring(2, 4);

				if (fromstr.trim().contains("am")
						|| fromstr.trim().contains("pm")) {
					ampmst = fromstr.substring(4, 6);
				}

				System.out.println("5 In the Calender Clock Hrs" +hrs
						+ "Mins:" +mins+ "ampm str is" +ampmst);
			} else if (fromstr.trim().length() == len - 1) {

				hrs = fromstr.substring(0, 1);
				mins = fromstr.substring(1, 3);
				if (fromstr.trim().contains("am")
						|| fromstr.trim().contains("pm")) {
					ampmst = fromstr.substring(3, 5);
				}

				System.out.println("4 In the Calender Clock Hrs" +hrs
						+ "Mins:" +mins);
			} else if (fromstr.trim().length() == len - 2) {

				// Two short of len is a two-digit whole hour when it holds 10, 11 or 12, else one
				// hour digit and one minute digit: "10am" gives 10 and 00.
				if (fromstr.contains("10") || fromstr.contains("11")
						|| fromstr.contains("12")) {
					hrs = fromstr.substring(0, 2);
					mins = "00";
				} else {
					hrs = fromstr.substring(0, 1);
					mins = fromstr.substring(1, 2);
				}
				if (fromstr.trim().contains("am")
						|| fromstr.trim().contains("pm")) {
					ampmst = fromstr.substring(2, 4);
				}

				System.out.println("3 In the Calender Clock Hrs" +hrs
						+ "Mins:" + mins);
			}

			else if (fromstr.length() == len - 3) {
				System.out.println("before 2 In the Alaram Clock Hrs" +hrs
						+ "Mins:" + mins);

				hrs = fromstr.substring(0, 1);
				mins = "00";
				if (fromstr.trim().contains("am")
						|| fromstr.trim().contains("pm")) {
					ampmst = fromstr.substring(1, 3);
				}

				System.out.println("2 In the Calender Clock Hrs" +hrs
						+ "Mins:" +mins);
			} else if (fromstr.length() == len - 4) {

				hrs = fromstr.substring(0, 1);
				mins = "00";
				if (fromstr.trim().contains("am")
						|| fromstr.trim().contains("pm")) {
					ampmst = fromstr.substring(1, 3);
				}

				System.out.println("1 In the Calender Clock Hrs" +hrs
						+ "Mins:" +mins);
			}

			System.out.println("From strng After parsing complete");
			System.out.println("hrs is " +hrs);
			System.out.println("mins is " +mins);
			hrsmins = hrs + "--" + mins;

		} catch (Exception e) {
		}

		return hrsmins;
	}

}
