/*
 * Shows the first parsed forecast entry and offers to read it aloud. On creation it takes the list
 * that the shared WeatherHandler collected, formats entry 0 as labelled lines, and fetches that
 * entry's icon. It then starts a TextToSpeech engine and opens a yes/no dialog; choosing Yes
 * passes the text to say. The engine is stopped and shut down in onDestroy.
 */
package com.zalsator.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsator.weather.dto.Weather;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DisplayWeather extends Activity implements TextToSpeech.OnInitListener{

	ArrayList<Weather> weatherlist; 
	int noOfDays;
	static String result[];
	ImageView imageView;
	TextView textView;
	Bitmap bitmap[];
	TextToSpeech talker;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmap = new Bitmap[5];
		// The list must hold at least one entry, because get(0) below reads it;
		// WeatherforecastActivity starts this screen only when the size is above 0.
		weatherlist  = WeatherHandler.getInstance().getWeatherData();
		noOfDays = weatherlist.size();
		System.out.println("DisplayWeather.onCreate() no of days:"+noOfDays);
		// One slot, because only the first day is formatted whatever noOfDays is, so a two-day
		// list still yields a single block of text.
		result = new String[1];
		
		for(int i = 0; i<1; i++)
		{
			Weather weather  = weatherlist.get(i);
			// Each value is joined after a newline and a label, e.g. "\n tempMaxC: 31". A null
			// value prints as "null".
			result[i] = "\n Date: "+ weather.getDate() +"\n tempMaxC: "+weather.getTempMaxC()+"\n tempMinC:  "+weather.getTempMinC()+
					"\n tempMaxF:  "+weather.getTempMaxF()+"\n tempMinF:  "+weather.getTempMinF()+"\n windspeedMiles:  "+weather.getWindspeedMiles()+
					"\n windspeedKmph:  "+weather.getWindspeedKmph()+"\n winddirection:  "+weather.getWinddirection()+"\n winddir16Point:  "+weather.getWinddir16Point()+
					"\n winddirDegree: "+weather.getWinddirDegree()+"\n weatherCode: "+weather.getWeatherCode()+" \nweatherDesc:  "+weather.getWeatherDesc()+" precipMM:  "+weather.getPrecipMM();
			
			bitmap[i] = getBitmapFromURL(weather.getWeatherIconUrl());
		}
		// The activity is its own init listener, so onInit runs once the engine is ready.
		talker = new TextToSpeech(this, this);
		
		StringBuffer buffer = new StringBuffer();
		// only the days that were filled in above can be read out
		for(int i = 0; i<noOfDays && i<result.length; i++)
		{
			// With one entry the text is "Day 0 :" followed by that block, since days are counted
			// from 0.
			buffer.append("Day " +i +" :"+ result[i]);
		}
		showAlertDialog(this,buffer.toString());
	}


public void say(String text2say) {
	
	// QUEUE_FLUSH drops anything still queued or being spoken, so each call replaces the utterance
	// before it.
	talker.speak(text2say, TextToSpeech.QUEUE_FLUSH, null);
	
}

@Override
public void onInit(int status) {

	// Speaks empty text whatever status value the engine reports.
	say("");
}


@Override
public void onDestroy() {
	if (talker != null) {
		// stop halts speech in progress, and shutdown then releases the engine.
		talker.stop();
		talker.shutdown();
	}
	super.onDestroy();
}   

void showAlertDialog(Context context,String text2speech) {
	final String textString = text2speech;
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	alertDialogBuilder.setTitle("you want to read the message ?");
	// setCancelable(false) keeps back presses and outside taps from closing the dialog, so it
	// closes only through Yes or No.
	alertDialogBuilder
			.setMessage("Click yes to read")
			.setCancelable(false)
			.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// textString is a final copy so that the anonymous listener can
							// capture the text.
							say(textString);
						}
					})
			.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

	AlertDialog alertDialog = alertDialogBuilder.create();

	alertDialog.show();
}

/**
 * Returns null when the URL is malformed or the request fails, also when the platform refuses
 * network access on the main thread. decodeStream also yields null for data it cannot decode.
 */
private Bitmap getBitmapFromURL(String src) {
    try {
        URL url = new URL(src);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.connect();
        InputStream input = connection.getInputStream();
        return BitmapFactory.decodeStream(input);
    } catch (Exception e) {
        e.printStackTrace();
        return null;
    }
}
}
