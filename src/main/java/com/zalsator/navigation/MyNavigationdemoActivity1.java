/*
 * Opens Google Maps directions through ACTION_VIEW intents, using a Context and an Activity passed
 * to the constructor; the class is not an activity itself. MyNavigationdemoActivity11 stores the
 * source and destination and picks an action by which of them are null. When only the destination
 * is known, it takes the current location from SpeechRecognizer2. find_dest_location instead
 * searches the device's location providers for a last known fix, reverse-geocodes it into start
 * text and opens directions to the stored destination, so MyNavigationdemoActivity11 must have set
 * that field first. Failures are reported by writing a message into SpeechRecognizer2.answer.
 */
package com.zalsator.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.List;
import java.util.Locale;

public class MyNavigationdemoActivity1 implements LocationListener{
	
	String source=null;
	/**
	 * Set by MyNavigationdemoActivity11 and read later by find_dest_location as the end of the
	 * route.
	 */
	String destination=null;
	/**
	 * Assigned in find_dest_location; the one-shot listeners and onLocationChanged call
	 * removeUpdates on it.
	 */
	LocationManager locationManager=null;
	Geocoder geocoder=null;
	SpeechRecognizer2 macti;
	 Address addresses=null;
	 /**
	  * Hold the coordinates of the fix that find_dest_location last geocoded, and stay 0 until
	  * then.
	  */
	 double latitude=0;
	 double longitude=0;
	 Context context;
		Activity activity;
	
	 
	/*** @Description: Constructor 
	 * 
	 *@param context
	 *@param activity*/

		public MyNavigationdemoActivity1(Context context,Activity activity)
		{
			System.out.println("In the constructor");
			this.context=context;
			this.activity=activity;
		}

	
	
	/**
	 * Chooses the action by which inputs are null. Both set gives a directions URL, and both null
	 * gives a google.navigation intent. Only a destination uses the location that
	 * SpeechRecognizer2 leaves in detusercurrlocation. With a source but no destination none of
	 * the branches runs, so nothing is opened.
	 */
	public void MyNavigationdemoActivity11(String source1,String destination1) 
		{
		    
		source=source1;
		destination=destination1;
		
		if(source!=null)
		{
			
			System.out.println("The Source is "+source);
			
		}
		
		if(destination!=null)
		{
			System.out.println("The Destination is "+destination);
		}
	
		if((source!=null)&&(destination!=null))
		
		{
			
			// Both ends are URL-encoded, e.g. a source of "Main St" becomes saddr=Main%20St, so
			// spaces or an & in an address cannot break the query string.
			String navigationURL = "http://maps.google.com/maps?saddr="+Uri.encode(source)+"&daddr="+Uri.encode(destination);
			System.out.println("The Final URL is"+navigationURL);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(navigationURL));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a Context
			// that is not an Activity, which the stored context may be.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			
		}
		
		
		else if((source==null)&&(destination==null))
		{
			// Any exception here, such as ActivityNotFoundException when no app handles the
			// google.navigation scheme, is swallowed and nothing is opened.
			try
			{
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("google.navigation:q=an+address+city"));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				
			}
			
			catch(Exception e)
			{}

		}
		
		
		
		else if((source==null) && (destination!=null))
		{
			System.out.println("In the Sourc = null and dest is not equal to null");
			SpeechRecognizer2 sr= new SpeechRecognizer2();
			// The result is read from the static detusercurrlocation right after find_Location
			// returns. A null there takes the else branch, which only sets a spoken answer and
			// opens nothing.
			sr.find_Location();
			
			if(SpeechRecognizer2.detusercurrlocation!=null)
			{
				//found use
				
		 	String navigationURL = "http://maps.google.com/maps?saddr="+Uri.encode(String.valueOf(SpeechRecognizer2.detusercurrlocation))+"&daddr="+Uri.encode(destination);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(navigationURL));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			
			}
			
			else
			{
				//not found
						SpeechRecognizer2.answer = "Please check your gprs settings";
						
			}
			}
		
					
		}


		/**
		 * function to get current location coordinates and open directions from there to the destination
		 */
	
		public void find_dest_location()
		{
		// Works through getAllProviders in order until one yields a usable address. For each
		// provider it registers a one-shot listener and tries that provider's last known fix. It
		// then tries the network, gps and passive fixes, and finally the best enabled provider for
		// the criteria. The first provider whose fix geocodes to an address opens directions and
		// ends the loop with break; providers with no fix or no address are skipped with continue.
		Log.d("Find Location", "in find_location");
		
		
		String location_context = Context.LOCATION_SERVICE;	
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(location_context);
		
		locationManager.getProviders(true);
		 
		 Intent intent = new Intent( "android.location.GPS_ENABLED_CHANGE" );
		 intent.putExtra( "enabled", true );
		 activity.sendBroadcast( intent );
		 locationManager = (LocationManager) activity.getApplicationContext().getSystemService(location_context);
		 
		  locationManager.getLastKnownLocation("gps");
		  locationManager.getLastKnownLocation("network");
		  List<String> providers1;
		providers1 = locationManager.getAllProviders();
		for (String service : providers1) 
		{
	        System.out.println("Providers is "+providers1);
	    }
		
		
		// requestLocationUpdates needs the location permission and a calling thread with a Looper,
		// such as the main thread; otherwise it throws.
		for (String provider : locationManager.getAllProviders()) 
		{
	            // Each listener removes itself at its first update, and only the getLastKnownLocation
	            // results below are used. The arguments are a 1000 ms minimum time and a 0 m minimum
	            // distance.
	            locationManager.requestLocationUpdates(provider, 1000, 0, new LocationListener() 
	            {
	                public void onLocationChanged(Location location) { locationManager.removeUpdates(this); }

	                public void onProviderDisabled(String provider) {}

	                public void onProviderEnabled(String provider) {}

	               
					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {}
	            });

	            Location location = locationManager.getLastKnownLocation(provider);
	            if(location==null)
	            	System.out.println("LOCATION is null");
	            else
	            	System.out.println("LOCATION is not null");

	            // Each fallback runs only while location is still null, so the first non-null fix
	            // among this provider, network, gps and passive wins. Each fallback also registers
	            // a one-shot listener with a 1000 ms minimum time and a 1 m minimum distance.
	            if (location == null)
	            {
	            	locationManager.getLastKnownLocation("network");
	                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, new LocationListener()
	                {

	                public void onLocationChanged(Location location) { locationManager.removeUpdates(this); }

	                public void onProviderDisabled(String provider) {}

	                public void onProviderEnabled(String provider) {}

	                public void onStatusChanged(String provider, int status, Bundle extras) {}
	            });
	                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	                if(location==null)
		            	System.out.println("LOCATION NP is null");
		            else
		            	System.out.println("LOCATION NP is not null");
	            }

	            if (location == null)
	            {
	            	
		            	locationManager.getLastKnownLocation("gps");
		                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, new LocationListener() {

		                public void onLocationChanged(Location location) { locationManager.removeUpdates(this); }

		                public void onProviderDisabled(String provider) {}

		                public void onProviderEnabled(String provider) {}

		                public void onStatusChanged(String provider, int status, Bundle extras) {}
		            });
		                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		                if(location==null)
			            	System.out.println("LOCATION GPS is null");
			            else
			            	System.out.println("LOCATION GPS is not null");
	            }
	            
	            if (location == null)
	            {
	            	
		            	locationManager.getLastKnownLocation("passive");
		                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 1,  new LocationListener() {

		                public void onLocationChanged(Location location) { locationManager.removeUpdates(this); }

		                public void onProviderDisabled(String provider) {}

		                public void onProviderEnabled(String provider) {}

		                public void onStatusChanged(String provider, int status, Bundle extras) {}
		            });
		                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		                if(location==null)
			            	System.out.println("LOCATION PASSIVE_PROVIDER is null");
			            else
			            	System.out.println("LOCATION PASSIVE_PROVIDER is not null");
	            }
	            
	            // Last resort: getBestProvider with enabledOnly set to true looks for an enabled
	            // provider that fits fine accuracy, low power and allowed cost, and may return
	            // null, which is handled below.
	            if (location == null)
	            {
	            	System.out.println("LOCATION 2 is null");
		            Criteria criteria = new Criteria();
		        criteria.setAccuracy(Criteria.ACCURACY_FINE);
		        criteria.setAltitudeRequired(false);
		        criteria.setBearingRequired(false);
		        criteria.setCostAllowed(true);
		        criteria.setPowerRequirement(Criteria.POWER_LOW);
		            // Reassigning the loop variable changes it only for the rest of this pass; the
		            // next pass still takes the next name from the list.
		            provider = locationManager.getBestProvider(criteria, true);
		             
		             if(provider!=null)
		             {
		        // This listener asks for a 10 ms minimum time and a 500 m minimum distance between
		        // updates.
		        locationManager.requestLocationUpdates(provider, 10, 500,  new LocationListener() {

			@Override
			public void onProviderDisabled(String provider) {}

			@Override
			public void onProviderEnabled(String provider) {}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {}

			@Override
			public void onLocationChanged(Location location1) { locationManager.removeUpdates(this); }

		});
		             }
		        // no enabled provider matches the criteria
		        location = (provider != null) ? locationManager.getLastKnownLocation(provider) : null;
	            if(location==null)
	            	System.out.println("LOCATION WIFI is null");
	            else
	            	System.out.println("LOCATION WIFI is not null");
	            }
			// No fix came from any source for this provider, so the loop moves on to the next one.
			if(location==null)
			{
				continue;
			}
				
	             System.out.println ("The latitude and longitude is"+location.getLatitude());
				
	             latitude=location.getLatitude();
				longitude=location.getLongitude();
				
				// Reverse geocoding asks for at most one address; the local list below shadows the
				// Address field of the same name.
				Geocoder gcd = new Geocoder(context.getApplicationContext(), Locale.getDefault());
	        List<Address> addresses = null;
			// getFromLocation can throw, for example an IOException when the geocoding service
			// cannot be reached. The list then stays null, and the check below treats that like an
			// empty result.
			try 
			{
				addresses = gcd.getFromLocation(latitude, longitude, 1);
			} 
			catch (Exception e) 
			{
				
				e.printStackTrace();
			}
				
				// A null or empty result sets the spoken answer and tries the next provider; the
				// message stays set even if a later provider succeeds.
				if (addresses == null || addresses.size() <= 0)
				{
					SpeechRecognizer2.answer = "Please check your gprs settings";
					continue;
				}
					
					// The start text joins the first address's feature name, sub-locality,
					// locality and URL, skipping null parts, with no separator. For example, "12",
					// null, "Springfield", null gives "12Springfield".
					String currentlocation = null;
					boolean address_from_url=false;
	                 if (addresses.get(0).getFeatureName() != null)
	                 {
	                	 if(address_from_url == true)
	                		 currentlocation += addresses.get(0).getFeatureName();
	                	 else
	                		 currentlocation = addresses.get(0).getFeatureName();
	                	 
	                	 System.out.println("22222"+addresses.get(0).getFeatureName());
	                	 
	                 }
	                 if (addresses.get(0).getSubLocality() != null)
	                 {
	                	 
	                	 if(currentlocation != null)
	                		 currentlocation+=addresses.get(0).getSubLocality();
	                	 else
	                	 currentlocation=addresses.get(0).getSubLocality();
	                	 
	                	 System.out.println(" 1111"+addresses.get(0).getSubLocality());
	                	 
	                 }
	                 
					if (addresses.get(0).getLocality() != null) 
					{
						 if(currentlocation != null)
        		 currentlocation += addresses.get(0).getLocality();
						 else
							 currentlocation = addresses.get(0).getLocality();	
					
						System.out.println("000"+addresses.get(0).getLocality());
					}
					
					if (addresses.get(0).getUrl() != null)
	                 {
						 if(currentlocation != null)
	                		 currentlocation += addresses.get(0).getUrl();
						 else
							 currentlocation = addresses.get(0).getUrl();
							 
						 
						 System.out.println("33333"+addresses.get(0).getUrl());
	                 }
					// String.valueOf turns a null currentlocation or destination into the text
					// "null" before it is encoded.
					String navigationURL = "http://maps.google.com/maps?saddr="+Uri.encode(String.valueOf(currentlocation))+"&daddr="+Uri.encode(String.valueOf(destination));
					Intent navintent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(navigationURL));
					navintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					navintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(navintent);
				break;
			
		}	
		}



	/**
	 * Only does something when this object itself is registered for updates. A null location is
	 * just logged. Otherwise it logs the coordinates, unregisters through locationManager and
	 * prints fields of the addresses field, so both fields must be non-null by then.
	 */
	@Override
	public void onLocationChanged(Location location) 
	{
		
		if (location == null) 
		{
        	System.out.println("In the OnLocationChanged");
         }
		else
		{
			 Log.v("Location Changed", location.getLatitude() + " and " + location.getLongitude());
			 locationManager.removeUpdates(this);
			 System.out.println("In Navgation demo before printing address ");
			 System.out.println("\n The Address is"+addresses.getLocality());
			 System.out.println("\n The Address is"+addresses.getCountryName());
			 System.out.println("\n The Address is"+addresses.getAddressLine(0));
		}
	
	}
	  
	/**
	 * Provider and status changes are ignored; only location fixes are handled.
	 */
	@Override
		public void onProviderDisabled(String arg0) 
	{
		
	}

	@Override
	public void onProviderEnabled(String provider) 
	{
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
   {
		
	}

}
