/*
 * Drives the app through AppHarness with spoken alarm and meeting requests, then checks the values
 * the speech plugin parsed into SpeechRecognizer2's static fields and the intents it started. Each
 * test builds a fresh harness, whose start resets those statics. Within a test, every request is
 * closed with "yes" or "no" before the next one, and noCancelsAndTheNextTurnStartsClean checks
 * that "no" clears the pending flag and purpose. Expected dates come from day(), which reads the
 * real clock when the assertion runs, so a run that crosses midnight can compare against a
 * different day.
 */
package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.AlarmClock;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.calenderEvents.CalenderEventsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Android classes, so MPSynth and its intents run on the JVM without a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmCalendarTest {

	/** Today's date moved by the given days, at the given time. */
	private static Calendar day(int days, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// add rolls the month and year over: on 31 December, day(1, 14, 0) gives 1 January of the
		// next year at 14:00.
		c.add(Calendar.DAY_OF_MONTH, days);
		// This set keeps the shifted date and replaces only the time, with seconds zeroed; with
		// the millisecond reset below, getTimeInMillis equals an instant computed to the whole
		// minute, such as the editor's beginTime.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private static Intent lastStarted(AppHarness app) {
		// The newest intent the harness recorded; if nothing was started, this throws
		// IndexOutOfBoundsException and fails the test here.
		return app.started.get(app.started.size() - 1);
	}

	private static void assertAlarmDate(Calendar expected) {
		// Only day, month and year are compared, not the time; MONTH is zero-based, so alarm_month
		// holds 0 for January.
		assertEquals(expected.get(Calendar.DAY_OF_MONTH), SpeechRecognizer2.alarm_date);
		assertEquals(expected.get(Calendar.MONTH), SpeechRecognizer2.alarm_month);
		assertEquals(expected.get(Calendar.YEAR), SpeechRecognizer2.alarm_year);
	}

	/**
	 * "5 pm" must come back as hour 17 and minute 0, and the message must be the words between
	 * "remind me to" and "at"; after "yes", the flag and purpose are cleared and the recognizer is
	 * listening again.
	 */
	@Test
	public void reminderIsConfirmedThenSetAsAnAlarm() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("remind me to call mom at 5 pm");
		assertEquals("Please confirm you want to set the alarm", app.lastSpoken());
		app.say("yes");
		Intent alarm = lastStarted(app);
		assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
		assertEquals(17, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
		assertEquals(0, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
		assertEquals("call mom", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));
		assertEquals(0, SpeechRecognizer2.alarm_cnf_flag);
		assertNull(SpeechRecognizer2.alarm_purpose_details);
		assertTrue(app.isListening());
	}

	/**
	 * "Yes" launches CalenderEventsActivity, and the last started intent is an ACTION_EDIT with
	 * begin and end at tomorrow 14:00 and 15:00 to the millisecond; the title only has to begin
	 * with the purpose.
	 */
	@Test
	public void meetingIsConfirmedThenOpensTheEventEditor() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("schedule a meeting with john tomorrow from 2 pm to 3 pm");
		assertEquals("Please confirm the details", app.lastSpoken());
		app.say("yes");
		assertNotNull(app.launchedActivity(CalenderEventsActivity.class));
		Intent editor = lastStarted(app);
		assertEquals(Intent.ACTION_EDIT, editor.getAction());
		assertEquals(day(1, 14, 0).getTimeInMillis(), editor.getLongExtra("beginTime", 0));
		assertEquals(day(1, 15, 0).getTimeInMillis(), editor.getLongExtra("endTime", 0));
		assertTrue(editor.getStringExtra("title").startsWith("with john"));
		assertEquals(0, SpeechRecognizer2.cal_cnf_flag);
		assertNull(SpeechRecognizer2.cal_purpose);
	}

	/**
	 * The missing pieces are asked for over later turns, so the alarm and meeting state must last
	 * between say calls in SpeechRecognizer2's statics; the meeting asks for its agenda before its
	 * date and time.
	 */
	@Test
	public void aBareRequestAsksForWhatIsMissing() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("set an alarm");
		assertEquals("Please provide the date and time or time to set the reminder", app.lastSpoken());
		app.say("tomorrow at 7 am");
		assertAlarmDate(day(1, 7, 0));
		app.say("yes");
		assertEquals(7, lastStarted(app).getIntExtra(AlarmClock.EXTRA_HOUR, -1));

		app.say("schedule a meeting");
		assertEquals("Please provide the meeting agenda", app.lastSpoken());
		app.say("project review");
		assertEquals("Please provide the meeting date and time details", app.lastSpoken());
		app.say("tomorrow from 2 pm to 3 pm");
		assertEquals("project review", SpeechRecognizer2.cal_purpose);
		// cal_date is a day of the month, so only that field of tomorrow is compared.
		assertEquals(day(1, 0, 0).get(Calendar.DAY_OF_MONTH), SpeechRecognizer2.cal_date);
		assertEquals(14, SpeechRecognizer2.cal_from_hr);
		assertEquals(15, SpeechRecognizer2.cal_to_hr);
	}

	@Test
	public void noCancelsAndTheNextTurnStartsClean() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("remind me to call mom at 5 pm");
		app.say("no");
		assertEquals(0, SpeechRecognizer2.alarm_cnf_flag);
		assertNull(SpeechRecognizer2.alarm_purpose_details);
		app.say("schedule a meeting with john tomorrow from 2 pm to 3 pm");
		app.say("no");
		assertEquals(0, SpeechRecognizer2.cal_cnf_flag);
		assertNull(SpeechRecognizer2.cal_purpose);
		// The count of started intents is taken before "hello", so the check shows that a plain
		// remark after two refusals starts nothing; the spoken reply must be the answer the plugin
		// left in SpeechRecognizer2.answer.
		int starts = app.started.size();
		app.say("hello");
		assertEquals(starts, app.started.size());
		assertEquals(SpeechRecognizer2.answer, app.lastSpoken());
		assertTrue(app.isListening());
	}

	@Test
	public void alarmParsing() throws Exception {
		AppHarness app = AppHarness.start();
		Calendar now = Calendar.getInstance();
		app.say("remind me to call mom on the ninth at 5 pm");
		assertEquals(9, SpeechRecognizer2.alarm_date);
		app.say("no");
		app.say("set an alarm for 7 pm");
		// Without a "to" phrase, the purpose is the empty string, not null.
		assertEquals("", SpeechRecognizer2.alarm_purpose_details);
		assertEquals(19, SpeechRecognizer2.alarm_hrs);
		app.say("no");
		app.say("set an alarm for tomorrow at 7 am");
		assertAlarmDate(day(1, 7, 0));
		app.say("no");
		app.say("set an alarm at 7");
		assertAlarmDate(day(0, 7, 0));
		app.say("no");
		// later is now plus two hours, and only its date is checked; from 22:00 on, that date is
		// tomorrow.
		Calendar later = Calendar.getInstance();
		later.add(Calendar.HOUR_OF_DAY, 2);
		app.say("remind me to take medicine after 2 hours");
		assertAlarmDate(later);
		app.say("no");
		// a weekday that has passed this week: six days on, in the month that is named
		Calendar yesterday = day(-1, 0, 0);
		// Example: on a Wednesday, yesterday is Tuesday, so "on Tuesday <this month> at 5 pm" must
		// give next Tuesday, today plus six days, as day(6, 17, 0).
		app.say("remind me to call mom on " + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(yesterday.getTime())
				+ " " + new SimpleDateFormat("MMMM", Locale.ENGLISH).format(now.getTime()) + " at 5 pm");
		assertAlarmDate(day(6, 17, 0));
		app.say("no");
		// "12 pm" must stay hour 12, not become 24 or 0, and the month must stay the current one.
		app.say("remind me to update the codec at 12 pm");
		assertEquals(now.get(Calendar.MONTH), SpeechRecognizer2.alarm_month);
		assertEquals(12, SpeechRecognizer2.alarm_hrs);
		app.say("no");
	}

	/** Asserts the alarm's date and time: the given time from the request, to the minute, which may turn while it runs. */
	private static void assertAlarmIn(long start, int minutes) {
		Calendar later = Calendar.getInstance();
		// start is read just before the utterance, so 10 minutes from 9:59:59.900 gives 10:09
		// here.
		later.setTimeInMillis(start + minutes * 60000L);
		// A different minute means the clock crossed a minute boundary between start and the app's
		// parse, so the expected time is taken again from now. Continuing the example, an app that
		// read the clock at 10:00:00.100 holds 10:10: the first guess, 10:09, misses, and the
		// second reading matches.
		if (later.get(Calendar.MINUTE) != SpeechRecognizer2.alarm_mins)
			later.setTimeInMillis(System.currentTimeMillis() + minutes * 60000L);
		assertAlarmDate(later);
		assertEquals(later.get(Calendar.HOUR_OF_DAY), SpeechRecognizer2.alarm_hrs);
		assertEquals(later.get(Calendar.MINUTE), SpeechRecognizer2.alarm_mins);
	}

	@Test
	public void alarmInMinutes() throws Exception {
		AppHarness app = AppHarness.start();
		long start;
		// This turn only opens the alarm request; start is taken after it, right before the turn
		// that carries the duration.
		app.say("set an alarm");
		start = System.currentTimeMillis();
		app.say("10 minutes from now");
		assertAlarmIn(start, 10);
		app.say("no");
		app.say("set an alarm");
		start = System.currentTimeMillis();
		app.say("5 minutes from now");
		assertAlarmIn(start, 5);
		app.say("no");
		start = System.currentTimeMillis();
		app.say("remind me to call mom 10 minutes from now");
		assertEquals("call mom", SpeechRecognizer2.alarm_purpose_details);
		assertAlarmIn(start, 10);
		app.say("no");
		start = System.currentTimeMillis();
		// 99 minutes crosses an hour: at 10:30 the alarm must read 12:09, so hours and minutes are
		// carried together.
		app.say("remind me in 99 minutes");
		assertAlarmIn(start, 99);
		app.say("no");
	}

	@Test
	public void alarmDaysAndPurposes() throws Exception {
		AppHarness app = AppHarness.start();
		// "day after tomorrow" comes after the purpose and must be cut from it; the date is today
		// plus two.
		app.say("remind me to call mom day after tomorrow at 5 pm");
		assertAlarmDate(day(2, 17, 0));
		assertEquals("call mom", SpeechRecognizer2.alarm_purpose_details);
		app.say("no");
		app.say("remind me to call dominic at 5 pm");
		assertEquals("call dominic", SpeechRecognizer2.alarm_purpose_details);
		assertEquals(17, SpeechRecognizer2.alarm_hrs);
		app.say("no");
		// Here "tomorrow" follows the purpose and must not remain in "feed the cat".
		app.say("remind me to feed the cat tomorrow at 5 pm");
		assertEquals("feed the cat", SpeechRecognizer2.alarm_purpose_details);
		assertAlarmDate(day(1, 17, 0));
		app.say("no");
	}

	@Test
	public void calendarParsing() throws Exception {
		AppHarness app = AppHarness.start();
		// "5pm" with no space must still read as hour 17.
		app.say("schedule a meeting with john 5pm");
		assertEquals(17, SpeechRecognizer2.cal_from_hr);
		app.say("no");
		app.say("schedule a meeting about the codec at 12 pm");
		assertEquals(12, SpeechRecognizer2.cal_from_hr);
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), SpeechRecognizer2.cal_month);
		app.say("no");
		// The purpose keeps only "with john" and drops the date and both times.
		app.say("schedule a meeting with john on december 5th from 2 pm to 3 pm");
		assertEquals("with john", SpeechRecognizer2.cal_purpose);
		app.say("no");
		// April has 30 days, and the test expects the impossible 31st to roll forward to 1 May.
		app.say("schedule a meeting with john on 31st april from 2 pm to 3 pm");
		assertEquals(1, SpeechRecognizer2.cal_date);
		assertEquals(Calendar.MAY, SpeechRecognizer2.cal_month);
		app.say("no");
	}

	@Test
	public void calendarDaysYearsAndMidnight() throws Exception {
		AppHarness app = AppHarness.start();
		// The day after tomorrow may fall in the next month, so the month is checked as well as
		// the day.
		app.say("schedule a meeting with john the day after tomorrow from 2 pm to 3 pm");
		assertEquals(day(2, 0, 0).get(Calendar.DAY_OF_MONTH), SpeechRecognizer2.cal_date);
		assertEquals(day(2, 0, 0).get(Calendar.MONTH), SpeechRecognizer2.cal_month);
		app.say("no");
		// no marker word: still tomorrow, and a single time runs to the end of the day
		app.say("schedule a meeting with john tomorrow 3pm");
		assertEquals(day(1, 0, 0).get(Calendar.DAY_OF_MONTH), SpeechRecognizer2.cal_date);
		assertEquals(23, SpeechRecognizer2.cal_to_hr);
		app.say("no");
		// "12 am" must map to hour 0, not 12.
		app.say("schedule a meeting with john tomorrow from 12 am to 1 am");
		assertEquals(0, SpeechRecognizer2.cal_from_hr);
		app.say("no");
		// a year and no time: the whole day of that year
		app.say("schedule a meeting with john on 5th june 2030");
		assertEquals(0, SpeechRecognizer2.cal_from_hr);
		assertEquals(2030, SpeechRecognizer2.cal_year);
		app.say("no");
		// Choosing 6 when today is the 5th keeps the named day off today, so a default of today's
		// date cannot pass.
		int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 5 ? 6 : 5;
		app.say("schedule a meeting on the " + d + "th with the staff");
		assertEquals(d, SpeechRecognizer2.cal_date);
		app.say("no");
		// The time sits between the date and a trailing purpose and must still be found as hour
		// 15.
		app.say("schedule a meeting with john on 5th june 3pm with the team");
		assertEquals(15, SpeechRecognizer2.cal_from_hr);
		app.say("no");
	}
}
