package com.zalsator.calenderEvents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalsator.threedpalfreev.R;

import java.util.Calendar;

/**
 * Opens the system event editor prefilled with the "msg" extra, or a default title. It stays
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
		intent.putExtra("beginTime", cal.getTimeInMillis());
		intent.putExtra("allDay", true);
		System.out.println("in the calendar event act 11111");
		// The event repeats every year.
		intent.putExtra("rrule", "FREQ=YEARLY");
		System.out.println("in the calendar event act 2222");
		// The end time is one hour after the start: 60 * 60 * 1000 = 3,600,000 ms.
		intent.putExtra("endTime", cal.getTimeInMillis() + 60 * 60 * 1000);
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
