/*
 * Finds the device's position by trying location providers in turn, turns the first fix into a
 * place description through reverse geocoding, and stores the results in static fields that other
 * code can read. find_Location3 needs the static ctx12 and ctx to be set first. Its listeners
 * write ls_location and ls_provider, and it fills detusercurrlocation, usercurrlocation and
 * usercurrlocationnearby from the first returned Address. Because every field is static, one
 * result is shared by all instances, and a fix already held in ls_location makes later calls skip
 * the provider search. hasImageCaptureBug is an unrelated check of the build identity against a
 * fixed list.
 */
package com.daldelia.phonegap;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import com.phonegap.api.Plugin;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeechRecognizer2 extends Plugin {

    /**
     * Context handed to the Geocoder; it is read only once a fix exists, and a failure there sends
     * the method to the web-lookup path instead.
     */
    public static Activity ctx;
    /**
     * Context used to obtain the LocationManager; it must be set before find_Location3 runs,
     * because the lookup's catch is empty and leaves mlocManager null on failure.
     */
    public static Context ctx12;
    /**
     * Space-joined description built from the first Address, or null when none of the appended
     * fields were present.
     */
    public static String detusercurrlocation;
    /**
     * Overwritten both by getBestProvider and by any listener's onStatusChanged, so it holds
     * whichever write happened last.
     */
    public static String ls_provider;
    /**
     * Short place names picked from the first Address; see the country-dependent choice near the
     * end of find_Location3.
     */
    public static String usercurrlocation = null, usercurrlocationnearby = null;
    /**
     * Shared fix; within this class it is only assigned a non-null value once set, because each
     * last-known read runs only while it is still null.
     */
    public static Location ls_location = null;
   
    /**
     * Tries GPS, network, passive, then the best enabled provider, stopping at the first that
     * yields a Location, then reverse-geocodes that Location into the static string fields.
     */
    public void find_Location3(){
    	// Use the LocationManager class to obtain GPS locations
		LocationManager mlocManager = null;
		LocationListener mlocListener;
		Log.d("Find Location", "in find_location");
		System.out.println("++++++++++++++++++++++++++++++++In Find location +++++++++++++++++");
		try
		{
			String location_context = Context.LOCATION_SERVICE;
			mlocManager = (LocationManager)ctx12.getApplicationContext().getSystemService(location_context);
			// The provider lists returned here and below are discarded; only the manager lookup
			// matters for later steps.
			mlocManager.getProviders(true);
			mlocManager.getAllProviders();
			mlocManager.getAllProviders();
		}
		catch (Exception e)
		{
			
		}	
		// This branch never reads a last-known GPS fix, so it can set ls_location only through the
		// listener callback, never synchronously here.
		if(ls_location == null){
			// get the GPS Location
			mlocListener = new LocationListener() 
			{ 
				@Override 
				public void onLocationChanged(Location mlocation) 
				{
					ls_location = mlocation;					
				}
				@Override 
				public void onProviderEnabled(String provider) 
				{ 
				} 
				@Override 
				public void onProviderDisabled(String provider) 
				{
				} 
			    @Override
			    public void onStatusChanged(String provider, int status, Bundle extras) {
			    	ls_provider = provider;
			    }
			}; 
		    // Zero minimum time and zero minimum distance ask for every update the provider
		    // produces.
		    mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
		    if(ls_location == null)
		    	System.out.println("LOCATION GPS 1 is null");
		    else
		    	System.out.println("LOCATION GPS 1 is not null");
		}
		if(ls_location == null){
			// Fall back to the network provider
			 mlocListener = new LocationListener() 
		    { 
		        public void onLocationChanged(Location mlocation) 
		        {
		        	ls_location = mlocation;
		        } 
				@Override 
				public void onProviderEnabled(String provider) 
				{ 
					
				} 
				@Override 
				public void onProviderDisabled(String provider) 
				{
					
				} 
			    @Override
			    public void onStatusChanged(String provider, int status, Bundle extras) {
			    	ls_provider = provider;
			    }
		    }; 
		    // Unlike the GPS branch, the network branch also reads the cached last-known fix right
		    // away, so it can fill ls_location during this call.
		    mlocManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener);
		    ls_location = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		    	if(ls_location == null)
		    		System.out.println("LOCATION NP 0 is null");
		    	else
		    		System.out.println("LOCATION NP 0 is not null");      
		}
		if(ls_location == null){
			// Fall back to the passive provider
			 mlocListener = new LocationListener() 
		    { 
		        public void onLocationChanged(Location mlocation) 
		        {
		        	ls_location = mlocation;
		        } 
				@Override 
				public void onProviderEnabled(String provider) 
				{ 
					
				} 
				@Override 
				public void onProviderDisabled(String provider) 
				{
					
				} 
			    @Override
			    public void onStatusChanged(String provider, int status, Bundle extras) {
			    	ls_provider = provider;
			    }
		    }; 
		    mlocManager.requestLocationUpdates( LocationManager.PASSIVE_PROVIDER, 0, 0, mlocListener);
    	    // The passive provider returns fixes that other requesters already caused, so this
    	    // read costs no new positioning work.
    	    ls_location = mlocManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
	    	if(ls_location == null){
	    		System.out.println("LOCATION PASSIVE_PROVIDER 2 is null");
	    	}
	    	else{
	    		System.out.println("LOCATION PASSIVE_PROVIDER 2 is not null");
	    	}		    
		}
		if(ls_location == null){
		    // Fall back to the best enabled provider for the criteria
			System.out.println("LOCATION 2 is null");
		    // Last resort: fine accuracy, low power, cost allowed, no altitude or bearing, used to
		    // let the platform choose among enabled providers.
		    Criteria criteria = new Criteria();
		    criteria.setAccuracy(Criteria.ACCURACY_FINE);
		    criteria.setAltitudeRequired(false);
		    criteria.setBearingRequired(false);
		    criteria.setCostAllowed(true);
		    criteria.setPowerRequirement(Criteria.POWER_LOW);
	
		    //NETWORK_PROVIDER for quick, low precision results.
		    //GPS_PROVIDER for longer, more accurate results.
		    //PASSIVE_PROVIDER piggy-backs on location fixes obtained by other applications.
		    
		    ls_provider = mlocManager.getBestProvider(criteria, true);
		    // getBestProvider with enabledOnly true returns null when no enabled provider fits, in
		    // which case ls_location stays null and no geocoding happens.
		    if(ls_provider != null){
		    
		    	mlocListener = new LocationListener() 
			    { 
			        public void onLocationChanged(Location mlocation) 
			        {
			        	ls_location = mlocation;
			        } 
					@Override 
					public void onProviderEnabled(String provider) 
					{ 
						
					} 
					@Override 
					public void onProviderDisabled(String provider) 
					{
						
					} 
				    @Override
				    public void onStatusChanged(String provider, int status, Bundle extras) {
				    	ls_provider = provider;
				    }
			    }; 
			    mlocManager.requestLocationUpdates( ls_provider, 0, 0, mlocListener);
			    ls_location = mlocManager.getLastKnownLocation(ls_provider);
		    }
		    if(ls_location == null)
		    	System.out.println("LOCATION WIFI 3 is null");
		    else
		    	System.out.println("LOCATION WIFI 3 is not null");
		}
		if(ls_location != null){ 
			String nearbyinfo = null;
		    Location mlocation = ls_location;
			List<Address> addresses = null;
			try { 
				System.out.println("The latitude  is" + mlocation.getLatitude() + "And longitude is" + mlocation.getLongitude());
				double lat = mlocation.getLatitude();
				double longi = mlocation.getLongitude();
				Geocoder gcd = new Geocoder(ctx.getApplicationContext(), Locale.getDefault());
				// At most one result is requested, so the list holds zero or one Address and reads
				// of index 1 or 2 below throw; each such read sits in a try whose catch abandons
				// the rest of that block.
				addresses = gcd.getFromLocation(lat, longi, 1);
			} catch (Exception e) {
				// Query the Google geocoding web service as a fallback
				double lat = mlocation.getLatitude();
				double longi = mlocation.getLongitude();
				// Only reached when the Geocoder step throws; the coordinates are put into a query
				// string and passed to parser_Json.getJSONfromURL, whose result is discarded, so
				// addresses stays null and nothing below runs.
				String strURL = "http://maps.googleapis.com/maps/api/geocode/json?address="+ lat+","+longi+"&sensor=true";
				try {
				parser_Json.getJSONfromURL(strURL);
				e.printStackTrace();
				}
				catch (Exception me) { 
					
				}
			 }
		// Builds currentLocation by appending fields in a fixed order, each separated by a space,
		// with the first present field starting the string.
		if (addresses != null && addresses.size() > 0) 
		{
			String currentLocation = null;
			// marker is never changed, so the feature name, when present, always starts the string
			// rather than being appended.
			int marker = 0;
			try
			{
				if(addresses.get(0).getFeatureName() != null)
				{
					if (marker != 0) currentLocation = currentLocation + " " + addresses.get(0).getFeatureName();
					else 
					currentLocation = addresses.get(0).getFeatureName();
					System.out.println("NEARBY Feature Name" + addresses.get(0).getFeatureName());	
				}
			}
			catch (Exception e)
			{	
			}
			try
			{				
				if(addresses.get(0).getPhone() != null)
				{
					if (currentLocation != null) currentLocation = currentLocation + " Ph " + addresses.get(0).getPhone();
					else 
					currentLocation = addresses.get(0).getPhone();
					System.out.println("NEARBY getPhone()" + addresses.get(0).getPhone());	
				}
			}
			catch (Exception e)
			{	
			}			
			try
			{
				// With a single-result list, get(1) throws here, so the index-2 check on the next
				// condition is never reached.
				if(addresses.get(1) !=null && addresses.get(1).getFeatureName() != null)
				{
					if (currentLocation != null) currentLocation = currentLocation + " Ph " + addresses.get(1).getFeatureName();
					else 
					currentLocation = addresses.get(0).getPhone();
					System.out.println("NEARBY getPhone()" + addresses.get(0).getFeatureName());
				}					
				if(addresses.get(2) !=null && addresses.get(2).getFeatureName() != null)
				{
					if (currentLocation != null) currentLocation = currentLocation + " Ph " + addresses.get(2).getFeatureName();
					else 
					currentLocation = addresses.get(2).getFeatureName();
					System.out.println("NEARBY getPhone()" + addresses.get(0).getFeatureName());	
				}
			}
			catch (Exception e)
			{	
			}
			try
			{
				if(addresses.get(0).getPremises() != null)
				{
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getPremises();
					else 
					currentLocation = addresses.get(0).getPremises();
					System.out.println("NEARBY getPremises()" + addresses.get(0).getPremises());
				}
				// Reached only after the premises of the first Address are handled; get(1) then
				// throws and ends this block.
				if(addresses.get(1) !=null && addresses.get(1).getPremises() != null)
				{
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(1).getPremises();
					else 
					currentLocation = addresses.get(1).getPremises();
					System.out.println("NEARBY getPremises()" + addresses.get(1).getPremises());
				}
			}
			catch (Exception e)
			{
			}
			if(addresses.get(0).getPostalCode() != null)
			{
				if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getPostalCode();
				else 
				currentLocation = addresses.get(0).getPostalCode();
				System.out.println("NEARBY getPostalCode()" + addresses.get(0).getPostalCode());
			}
			
			// An address line equal (ignoring case) to the feature name is skipped so the same
			// text is not repeated.
			if(addresses.get(0).getAddressLine(0) != null && !addresses.get(0).getAddressLine(0).equalsIgnoreCase(addresses.get(0).getFeatureName()))
			{
				if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getAddressLine(0);
				else 
				currentLocation = addresses.get(0).getAddressLine(0);
				System.out.println("NEARBY getAddressLine(0)" + addresses.get(0).getAddressLine(0));
			}
			if(addresses.get(0).getAddressLine(1) != null && !addresses.get(0).getAddressLine(1).equalsIgnoreCase(addresses.get(0).getFeatureName()))
			{
				if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getAddressLine(1);
				else 
				currentLocation = addresses.get(0).getAddressLine(1);
				System.out.println("NEARBY getAddressLine(1) " + addresses.get(0).getAddressLine(1));
			}
			if(addresses.get(0).getAddressLine(2) != null && !addresses.get(0).getAddressLine(2).equalsIgnoreCase(addresses.get(0).getFeatureName()))
			{
				if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getAddressLine(2);
				else 
				currentLocation = addresses.get(0).getAddressLine(2);
				System.out.println("NEARBY getAddressLine(0)" + addresses.get(0).getAddressLine(2));
			}
			System.out.println("CUrr Location is " + currentLocation);
			if(addresses.get(0).getSubLocality() != null)
			{
				// Appended only when not already a substring; for example "12 Hill Road Kothrud
				// Pune" already contains "Kothrud", so it is not added again. A null
				// currentLocation stays null here.
				if (currentLocation != null && !currentLocation.contains(addresses.get(0).getSubLocality()))
				{
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getSubLocality();
					else 
					currentLocation = addresses.get(0).getSubLocality();
				}
				// nearbyinfo takes the first non-null of sub-locality, locality, sub-admin area
				// and admin area, in that order.
				nearbyinfo =  addresses.get(0).getSubLocality();
				System.out.println(" NEARBY Sub Locality" + addresses.get(0).getSubLocality());	
			}
			if(addresses.get(0).getLocality() != null)
			{
				if (currentLocation != null && !currentLocation.contains(addresses.get(0).getLocality())){
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getLocality();
					else 
					currentLocation = addresses.get(0).getLocality();
				}
				if(nearbyinfo == null)
					nearbyinfo = addresses.get(0).getLocality();
				System.out.println("NEARBY Locality" + addresses.get(0).getLocality());
			}
			System.out.println("1 CUrr Location is " + currentLocation);
			// The sub-admin area is skipped when it equals the locality, which avoids a repeated
			// city name.
			if(addresses.get(0).getSubAdminArea() != null && !addresses.get(0).getSubAdminArea().equalsIgnoreCase(addresses.get(0).getLocality()))
			{
				if (currentLocation != null && !currentLocation.contains(addresses.get(0).getSubAdminArea())){
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getSubAdminArea();
					else 
					currentLocation = addresses.get(0).getLocality();
				}
				if(nearbyinfo == null)
					nearbyinfo = addresses.get(0).getSubAdminArea();
				System.out.println("NEARBY getSubAdminArea()" + addresses.get(0).getSubAdminArea());
			}
			System.out.println("11 CUrr Location is " + currentLocation);
			if(addresses.get(0).getAdminArea() != null)
			{
				if (currentLocation != null && !currentLocation.contains(addresses.get(0).getAdminArea())){
					if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getAdminArea();
					else 
					currentLocation = addresses.get(0).getLocality();
				}
				if(nearbyinfo == null)
					nearbyinfo = addresses.get(0).getAdminArea();
				System.out.println("NEARBY getAdminArea()" + addresses.get(0).getAdminArea());
			}
			System.out.println("111 CUrr Location is " + currentLocation);
			if(addresses.get(0).getUrl() != null)
			{
				if (currentLocation != null) currentLocation = currentLocation + " " + addresses.get(0).getUrl();
				else 
				currentLocation = addresses.get(0).getUrl();
				System.out.println("NEARBY url" + addresses.get(0).getUrl());
			}
			detusercurrlocation = currentLocation;
			// counter records additions to usercurrlocationnearby and gates the admin-area append
			// below: it must stay under 2.
			int counter = 0;
			//Set Global variables
			if(addresses.get(0).getCountryName() != null && addresses.get(0).getCountryName().equalsIgnoreCase("india"))
			{
				// For India the short name prefers locality, then sub-admin area, then admin area,
				// and the nearby name is nearbyinfo; elsewhere nearbyinfo is used for both when
				// present, and counter starts at 1.
				if(addresses.get(0).getLocality() != null){
				usercurrlocation = addresses.get(0).getLocality();
			}else if (addresses.get(0).getSubAdminArea() != null){
				usercurrlocation = addresses.get(0).getSubAdminArea();
			}else 
				usercurrlocation = addresses.get(0).getAdminArea();			
			usercurrlocationnearby = nearbyinfo;
			}
			else
			{
				if(nearbyinfo != null){
					counter++;
					usercurrlocation = nearbyinfo;
					usercurrlocationnearby = nearbyinfo;
				}
				else if(addresses.get(0).getLocality() != null){
					usercurrlocation = addresses.get(0).getLocality();
				}
				else
					usercurrlocation = addresses.get(0).getAdminArea();						
			}
			System.out.println("Current location is" + usercurrlocation + "And usercurrlocationnearby is" + usercurrlocationnearby);
			try{
				// Sits in a try because usercurrlocationnearby can be null here. Example: nearby
				// "Kothrud" and locality "Pune" give "Kothrud Pune" and raise counter, and the
				// admin check then fails because the combined text no longer equals "Pune".
				if(addresses.get(0).getLocality() != null && !usercurrlocationnearby.equalsIgnoreCase(addresses.get(0).getLocality()))
				{
					counter++;
					if (usercurrlocationnearby != null) usercurrlocationnearby = usercurrlocationnearby + " " + addresses.get(0).getLocality();
					else 
					usercurrlocationnearby = addresses.get(0).getLocality();
				}
				// Example: nearby equals locality "Pune" in India, counter is 0, so the admin area
				// is appended, giving "Pune Maharashtra".
				if(counter < 2 && addresses.get(0).getAdminArea() != null && usercurrlocationnearby.equalsIgnoreCase(addresses.get(0).getLocality()))
				{
					if (usercurrlocationnearby != null) usercurrlocationnearby =  usercurrlocationnearby + " " + addresses.get(0).getAdminArea();
					else 
					usercurrlocationnearby = addresses.get(0).getAdminArea();
				}
			}
			catch (Exception e){
			}
		}
		}
		System.out.println("Location Manager set to false");
	    // The returned list is discarded; this call does not unregister any of the listeners added
	    // above.
	    mlocManager.getProviders(false);
	}

    /**
     * Helper method to find out if the device is known for image capture bug
     *
     * @return true if the device is in the list of known devices with the bug
     */
    public boolean hasImageCaptureBug()
    {
        // list of known devices that have the bug
        ArrayList<String> devices = new ArrayList<String>();
        // The list is rebuilt on each call; entries are brand/product/device triples joined by
        // slashes.
        devices.add("android-devphone1/dream_devphone/dream");
        devices.add("generic/sdk/generic");
        devices.add("vodafone/vfpioneer/sapphire");
        devices.add("tmobile/kila/dream");
        devices.add("verizon/voles/sholes");
        devices.add("google_ion/google_ion/sapphire");
        // Matching uses exact, case-sensitive string equality; for example an emulator reporting
        // brand "generic", product "sdk" and device "generic" forms "generic/sdk/generic" and
        // returns true.
        return devices.contains(android.os.Build.BRAND + "/" + android.os.Build.PRODUCT + "/" + android.os.Build.DEVICE);
    }
}
