package com.zalsator.calenderEvents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalsator.threedpalfreev.R;

import java.util.Calendar;

/**
 * Opens the system event editor prefilled with the "msg" extra, or a default title, at the
 * "beginTime" and "endTime" extras when given (else all day from now). It stays
 * underneath until back is pressed.
 */
public class CalenderEventsActivity extends Activity {


	String msg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		System.out.println("in the calendar event act");
		
		Calendar cal = Calendar.getInstance();

		msg = getIntent().getStringExtra("msg");

		Intent intent = new Intent(Intent.ACTION_EDIT);
		
		intent.setType("vnd.android.cursor.item/event");
		System.out.println("in the calendar event act 00000");
		intent.putExtra("beginTime", getIntent().getLongExtra("beginTime", cal.getTimeInMillis()));
		intent.putExtra("allDay", !getIntent().hasExtra("beginTime"));
		System.out.println("in the calendar event act 11111");
		// The event repeats every year.
		intent.putExtra("rrule", "FREQ=YEARLY");
		System.out.println("in the calendar event act 2222");
		// Without an endTime extra, the end is one hour after now: 60 * 60 * 1000 = 3,600,000 ms.
		intent.putExtra("endTime", getIntent().getLongExtra("endTime", cal.getTimeInMillis() + 60 * 60 * 1000));
		if (msg != null) {
			intent.putExtra("title", msg);
		} else {
			intent.putExtra("title", "Meeting details:");
		}
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.finish();
	}

}
