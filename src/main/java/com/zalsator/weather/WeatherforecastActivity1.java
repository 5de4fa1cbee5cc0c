/*
 * Answers a spoken weather request for one place by fetching a one-day forecast, parsing it with
 * the shared WeatherHandler, and leaving the result in static fields of SpeechRecognizer2.
 * weatherforecast encodes the place, builds the request URL, and starts WeatherTask. It then
 * blocks, polling SpeechRecognizer2.weaans once a second until the value leaves "tbd". The task
 * parses in the background and calls displayweather on that thread, which builds an HTML text, a
 * plain text and a spoken answer from the first entry, runs speechfun, and sets weaans to "done".
 * If about thirty seconds pass first, the poll writes a maintenance message itself and clears
 * wetimeoutresp, so a later displayweather keeps that message.
 */
package com.zalsator.weather;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.weather.dto.Weather;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ispeech.SpeechSynthesis;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * This class is not itself an Activity; it works through the Context and Activity given to its
 * constructor. onItemClick and onDestroy do nothing.
 */
public class WeatherforecastActivity1 implements AdapterView.OnItemClickListener {
	
	Button btn;
	Button btn2;
	EditText cityText;
	EditText countryText;
	EditText noOfDaysText;
	double lat = 00.0;
	double lang = 00.0;
    
    private static String URL = "http://free.worldweatheronline.com/feed/weather.ashx?q=Hyderabad,India&format=xml&num_of_days=2&key=YOUR_API_KEY";
    /**
     * Static, so the last plain-text and HTML (custresult) results stay readable from other
     * classes after the instance is gone.
     */
    public static String result;
    ArrayList<Weather> weatherlist;
    Bitmap bitmap;
    public static String custresult;
    /**
     * Keeps the location as given, before it is encoded, for the spoken and displayed
     * text.
     */
    public static String curlocation1 = null;
    SpeechRecognizer2 macti;
	Activity macti1;
	private static final String TAG = "iSpeech SDK Sample";

    SpeechSynthesis synthesis;

	TextToSpeech.OnInitListener listener;
	
	private TextToSpeech talker1 = null;
	public static Context c1;
	public String WAPIKEY="YOUR_API_KEY";
	String tmp1="Here is weather details",tmp = null;
	
	/**
	 * wetimeout counts poll rounds. wetimeoutresp is 1 while a response may still be used and 0
	 * once the poll has given up.
	 */
	int wetimeout=0,wetimeoutresp=0;
	private TextToSpeech talker=null;
	Context _context;
    
	/**
	 * The context is also stored in the static c1, so c1 holds the context of the most recently
	 * constructed instance.
	 */
	public WeatherforecastActivity1(Context c2,Activity acti){
		System.out.println("In the constructor");
		c1=c2;
		_context=c1;
		macti1 = acti;
    }
    
    public void weatherforecast(String location)
    
    {
    	// "tbd" is the waiting state; the loop below ends when displayweather or the timeout
    	// branch sets the value to "done".
    	SpeechRecognizer2.weaans="tbd";
    	System.out.println("In the Weather Forecast the location is"+location);

    		curlocation1=location;
    		// Every space and reserved character is encoded: "Rio de Janeiro" gives
    		// "Rio%20de%20Janeiro".
    		location = Uri.encode(location);
    		// num_of_days=1 requests a single entry, the only one displayweather reads.
    		URL = "http://api.worldweatheronline.com/free/v1/weather.ashx?q="+location+"&format=xml&num_of_days=1&key="+WAPIKEY;
		
			wetimeout=1;
			wetimeoutresp = 1;
	    	new WeatherTask().execute();
	    	// Starting from 1, wetimeout reaches 30 in the thirtieth round, after 29 one-second
	    	// sleeps. That round writes the maintenance answer and sets weaans to "done", and the
	    	// loop ends after one more sleep, about 30 seconds in all. The calling thread is
	    	// blocked the whole time.
	    	while(SpeechRecognizer2.weaans.equalsIgnoreCase("tbd")){
	    		System.out.println("In the while loop at ");
	    		if(wetimeout > 29){
	    			SpeechRecognizer2.respanswer= "Weather Services are into maintanance. Please try after some time";
	    			SpeechRecognizer2.texttospeech=SpeechRecognizer2.respanswer;
	    			SpeechRecognizer2.answer=SpeechRecognizer2.respanswer;
					SpeechRecognizer2.weaans="done";
					wetimeoutresp = 0;
					wetimeout =0;
					
	    		}
	    		wetimeout=wetimeout+1;
	    		try
	    		{
	    			Thread.sleep(1000);
	    		}
	    		catch (InterruptedException e) {
					e.printStackTrace();
				}
	    		
	    	}
    	
    }
    
    class WeatherTask extends AsyncTask<Void, Void, Void>
    {
    	
    	@Override
		protected void onPreExecute() {
			System.out.println("+execute");
			// Clears the answer from an earlier request, so a run that builds nothing leaves
			// respanswer null unless a catch block sets the maintenance message.
			SpeechRecognizer2.respanswer=null;
			SpeechRecognizer2.texttospeech=SpeechRecognizer2.respanswer;
			SpeechRecognizer2.answer=SpeechRecognizer2.respanswer;
    	}
		@Override
		protected Void doInBackground(Void... params) {
			try
			{
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlreader = parser.getXMLReader();
				WeatherHandler handler = WeatherHandler.getInstance();
				// A fetch that fails before the document starts leaves no list from the last place.
				handler.startDocument();
				xmlreader.setContentHandler(handler);
				// external entities are never resolved
				xmlreader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				
				 // URL is read here, on the worker thread, from the static field that
				 // weatherforecast set.
				 InputSource is = new InputSource (URL);
				xmlreader.parse (is);
			
			}
			catch(Exception e)
			{
				System.out.println("WEATHER EXCEPTION 1"+e);
				// displayweather finds no entry then, and keeps the maintenance message.
				SpeechRecognizer2.respanswer= "Weather Services are into maintanance. Please try after some time";
				SpeechRecognizer2.texttospeech=SpeechRecognizer2.respanswer;
				SpeechRecognizer2.answer=SpeechRecognizer2.respanswer;
				e.printStackTrace();
			}
			// Runs after success and failure alike, and it is what sets weaans to "done" and
			// releases the waiting loop.
			displayweather();
			System.out.println("In the do background 1 ");
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			System.out.println("In the Post execute");
			try{
			// getWeatherData can be null before any parse; the catch covers that case, and the
			// size is only logged.
			System.out.println("Total no of weather list size is :"+WeatherHandler.getInstance().getWeatherData().size());
			}
			catch (Exception e) {
			}
			
			
					
		}
    }
    void displayweather(){
    	System.out.println("In the display weather");
    	try{
		
		weatherlist  = WeatherHandler.getInstance().getWeatherData();
		System.out.println("In the display weather 1");
		// wetimeoutresp is 0 once the poll has timed out, so a late result does not overwrite the
		// maintenance answer it wrote.
		if(weatherlist!= null && (wetimeoutresp==1)){

			System.out.println("In the display weather 2");	
			
			// An empty list makes get(0) throw, which the catch below turns into the maintenance
			// message.
			Weather weather  = weatherlist.get(0);
			SpeechRecognizer2 sr=new SpeechRecognizer2();
			// urltodownload is set before downloadImg is called so that call can read it; the icon
			// is also fetched separately into bitmap.
			SpeechRecognizer2.urltodownload=weather.getWeatherIconUrl();
			sr.downloadImg();
			
			bitmap = getBitmapFromURL(weather.getWeatherIconUrl());
		
			// Every value passes through htmlText, so a description such as "Rain & fog" becomes
			// "Rain &amp; fog" and shows as text. &#8457 and &#8451 are numeric references for the
			// Fahrenheit and Celsius degree signs.
			custresult = "Temperature at "+"<b> <font color='#5A5A5A'>"+htmlText(curlocation1)+" : "+htmlText(weather.getWeatherDesc())+"</font></b> <br>"+"<b> <font color='#5A5A5A'> Maximum Temperature : "+htmlText(weather.getTempMaxF())+"&#8457 ("+htmlText(weather.getTempMaxC())+"&#8451)</font></b> <br> <b> <font color='#5A5A5A'> Minimum Temperature : "+htmlText(weather.getTempMinF())+"&#8457 ("+htmlText(weather.getTempMinC())+"&#8451) </font></b><br> <b> <font color='#5A5A5A'> Wind Speed : "+htmlText(weather.getWindspeedKmph())+"kmph </font></b>";	
			result = "\n Date: "+ weather.getDate() +"\n tempMaxC: "+weather.getTempMaxC()+"\n tempMinC:  "+weather.getTempMinC()+
					"\n tempMaxF:  "+weather.getTempMaxF()+"\n tempMinF:  "+weather.getTempMinF()+"\n windspeedMiles:  "+weather.getWindspeedMiles()+
					"\n windspeedKmph:  "+weather.getWindspeedKmph()+"\n winddirection:  "+weather.getWinddirection()+"\n winddir16Point:  "+weather.getWinddir16Point()+
					"\n winddirDegree: "+weather.getWinddirDegree()+"\n weatherCode: "+weather.getWeatherCode()+" \nweatherDesc:  "+weather.getWeatherDesc()+" precipMM:  "+weather.getPrecipMM();
			
			System.out.println("before the bitmap in display weather");

			tmp1="Temprature at "+curlocation1+" is "+weather.getWeatherDesc()+"\n Maximum Temperature is "+weather.getTempMaxF()+
					"fahrenheit ("+weather.getTempMaxC()+"&#8451Celcius ) \n Minimum Temprature is "+weather.getTempMinF()+"fahrenheit ("+weather.getTempMinC()+
					"&#8451Celcius)\n Wind Speed is "+weather.getWindspeedKmph()+"kmph";
			
			// Units are written as words here, because this text becomes texttospeech below.
			SpeechRecognizer2.respanswer="Temprature at "+curlocation1+" is "+weather.getWeatherDesc()+"Maximum Temperature is "+weather.getTempMaxF()+
					"degreefahrenheit ("+weather.getTempMaxC()+"degree celcius )"+"Minimum Temprature is "+weather.getTempMinF()+
					"degreefahrenheit ("+weather.getTempMinC()+"degree celcius)"+"Wind Speed is "+weather.getWindspeedKmph()+"kmph";
			System.out.println("DEBUG in display weather at flow");
			SpeechRecognizer2.aimg=null;
			
		}
    	}
    	catch (Exception e) {
    		
    		System.out.println("Weather Exception is "+e.getMessage());
			// Any exception above, including an empty list, ends with the same maintenance message
			// in every output field.
			SpeechRecognizer2.respanswer= "Weather Services are into maintanance. Please try after some time";
			SpeechRecognizer2.texttospeech=SpeechRecognizer2.respanswer;
			SpeechRecognizer2.answer=SpeechRecognizer2.respanswer;
			SpeechRecognizer2.aimg=null;
			System.out.println("DEBUG in display weather  at exception");
			tmp1=SpeechRecognizer2.respanswer;
			custresult=SpeechRecognizer2.respanswer;
		}
    	
    	System.out.println("Weather tmp1 is "+tmp1);
    	tmp1=null;
    	System.out.println("Weather SpeechRecognizer2.respanswer is "+SpeechRecognizer2.respanswer);
    	SpeechRecognizer2 speechrecog=new SpeechRecognizer2();
    	// texttospeech and answer take respanswer before speechfun runs; answer is then replaced
    	// by the HTML custresult.
    	SpeechRecognizer2.texttospeech=SpeechRecognizer2.respanswer;
    	SpeechRecognizer2.answer=SpeechRecognizer2.respanswer;
    	speechrecog.speechfun();
    	System.out.println("Weather is "+custresult);
    	System.out.println("+++++Weather is "+result);
    	SpeechRecognizer2.answer=custresult;
    	// Setting "done" last lets weatherforecast return only after all the fields above are
    	// written.
    	SpeechRecognizer2.weaans="done";
    	
    }
    public void onDestroy() {
	
	}

	/**
	 * String.valueOf turns null into the text "null" before escaping, so a missing field never
	 * throws here.
	 */
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Only IOException is caught, which includes a malformed URL and a failed connection; data
	 * that decodeStream cannot read also gives null.
	 */
	private Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        return BitmapFactory.decodeStream(input);
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
}
