package com.zalsator.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalsator.threedpalfreev.R;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Builds a query URL from the device location or from the typed city, country and day count. It
 * then parses the feed in the background and opens DisplayWeather only when at least one entry
 * came back.
 */
public class WeatherforecastActivity extends Activity {
	
	Button btn;
	Button btn2;
	EditText cityText;
	EditText countryText;
	EditText noOfDaysText;
	/**
	 * 0.0 means no fix yet. The location check treats either coordinate equal to 0.0 as unknown.
	 */
	double lat = 00.0;
	double lang = 00.0;
	
    /**
     * Each button overwrites this static field before starting the task, and the task reads it
     * when it runs.
     */
    private static String URL = "http://free.worldweatheronline.com/feed/weather.ashx?q=Hyderabad,India&format=xml&num_of_days=2&key=YOUR_API_KEY";
    /**
     * Registered at most once at a time and removed when the activity is destroyed.
     */
    LocationListener locationListener;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weatherforecast);
        btn = (Button) findViewById(R.id.btn);
        btn2 = (Button) findViewById(R.id.btn2);
        cityText = (EditText) findViewById(R.id.cityText);
        countryText = (EditText) findViewById(R.id.countryText);
        noOfDaysText = (EditText) findViewById(R.id.noOfDaysText);
        
        btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				// Only the last known network fix counts for this click. Updates from the listener
				// arrive later and affect the next click.
				Location lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if(lastLocation != null){
					lat = lastLocation.getLatitude();
					lang = lastLocation.getLongitude();
					System.out.println("latitude lang from last :"+lat+","+lang);
				}
				// Define a listener that responds to location updates; the one from an earlier click is
				// removed first.
				if(locationListener != null)
					locationManager.removeUpdates(locationListener);
				locationListener = new LocationListener() {
				    public void onLocationChanged(Location location) {
				    	
				    	makeUseOfNewLocation(location);
				    }

				    public void onStatusChanged(String provider, int status, Bundle extras) {}

				    public void onProviderEnabled(String provider) {}

				    public void onProviderDisabled(String provider) {}
				    
				    void makeUseOfNewLocation(Location location)
				    {
				    	lat = location.getLatitude();
				    	lang = location.getLongitude();
				    	System.out.println("latitude lang :"+lat+","+lang);
				    }
				  };
				
				// Register the listener with the Location Manager to receive location updates
				String locationProvider = LocationManager.NETWORK_PROVIDER;

				// Time and distance thresholds of 0 request every update. Each click replaces the
				// listener of the one before.
				locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
				
				// A point exactly on the equator or the prime meridian is also treated as no
				// location.
				if(lat!=0.0 && lang!=0.0)
					{
						// q takes "latitude,longitude", e.g. q=17.38,78.48. The day count is fixed
						// at 2 on this path.
						URL = "http://free.worldweatheronline.com/feed/weather.ashx?q="+lat+","+lang+"&format=xml&num_of_days=2&key=YOUR_API_KEY";
						new WeatherTask().execute();
					}
					else
					{
						Toast.makeText(WeatherforecastActivity.this, "We are unable to find your current location Try again. ", Toast.LENGTH_SHORT).show();
					
					}
				
			}
		});
        
        btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String town;
				String country;
				int noOfdays = 0;
				
				town = cityText.getText().toString().trim();
				country = countryText.getText().toString().trim();
				
				// An empty field or text that is no int (too many digits, say) leaves noOfdays at 0,
				// which the range check rejects.
				if(noOfDaysText.getText().toString().trim().length()>0)
				{
				try {
				noOfdays = Integer.parseInt(noOfDaysText.getText().toString().trim());
				} catch (NumberFormatException e) {
				}
				}
				
				if(town.length()>0)
				{
					// Accepts 1 to 5 days inclusive.
					if((noOfdays>=1)&&(noOfdays<=5))
					{
						// City and country are each URL-encoded and joined with a comma in q, e.g.
						// q=New%20York,United%20States.
						if(country.length() > 0)
						{
							//if both city and country provided 
							URL = "http://free.worldweatheronline.com/feed/weather.ashx?q="+Uri.encode(town)+","+Uri.encode(country)+"&format=xml&num_of_days="+noOfdays+"&key=YOUR_API_KEY";
						}
						else
						{
							//if only city is provided and not country
							URL = "http://free.worldweatheronline.com/feed/weather.ashx?q="+Uri.encode(town)+"&format=xml&num_of_days="+noOfdays+"&key=YOUR_API_KEY";
						}
						
						new WeatherTask().execute();
					}
					else
					Toast.makeText(WeatherforecastActivity.this, "Please Enter days in between 1 to 5.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(WeatherforecastActivity.this, "Please Enter City Name.", Toast.LENGTH_SHORT).show();
				
				}
				
			}
		});
        
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// the location button's listener stops with the activity
    	if(locationListener != null)
    		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }
	    
	    class WeatherTask extends AsyncTask<Void, Void, Void>
	    {
	    	/**
	    	 * Created together with the task, on the thread that constructs it.
	    	 */
	    	ProgressDialog dialog = new ProgressDialog(WeatherforecastActivity.this);
	    	
	    	@Override
	    	protected void onPreExecute() {
	    		super.onPreExecute();
	    		dialog.setMessage("Pease wait....");
	    		dialog.show();
	    		
	    	}
			@Override
			protected Void doInBackground(Void... params) {
				try
				{
					SAXParserFactory factory = SAXParserFactory.newInstance();
					factory.setNamespaceAware(true);
					SAXParser parser = factory.newSAXParser();
					XMLReader xmlreader = parser.getXMLReader();
					// The shared handler's startDocument replaces the list the UI reads
					// afterwards; it runs here too, so a fetch that fails before the document
					// starts leaves no list from an earlier query.
					WeatherHandler handler = WeatherHandler.getInstance();
					handler.startDocument();
					xmlreader.setContentHandler(handler);
					// external entities are never resolved
					xmlreader.setEntityResolver(new EntityResolver() {
						@Override
						public InputSource resolveEntity(String publicId, String systemId) {
							return new InputSource(new StringReader(""));
						}
					});
					
					 // An InputSource built from a system ID makes the parser open the URL itself.
					 InputSource is = new InputSource (URL);
					xmlreader.parse (is);
				
				}
				catch(Exception e)
				{
					// Failures are only logged, and onPostExecute decides from whatever list the
					// handler holds.
					System.out.println("exceptipn raised "+e);
					e.printStackTrace();
				}
				
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				dialog.dismiss();
				// the list is still null when no document could be parsed
				int size = WeatherHandler.getInstance().getWeatherData() == null ? 0 : WeatherHandler.getInstance().getWeatherData().size();
				System.out.println("Total no of weather list size is :"+size);
				
				// DisplayWeather reads the same singleton list, so it opens only when that list
				// has entries.
				if(size > 0)
					startActivity(new Intent(WeatherforecastActivity.this, DisplayWeather.class));
				else
					Toast.makeText(WeatherforecastActivity.this, "Unable to find any matching weather location to the query submitted!", Toast.LENGTH_LONG).show();
					
			}
	    }
	
}
