/*
 * Holds shared static location state and helpers for a PhoneGap plugin: an AsyncTask that passes
 * the second entry of jtmp to ReturnSpeechResults, two one-shot Timer wrappers that post work to
 * ctx11's UI thread, and a reverse geocoder that fetches JSON over HTTP and turns Placemark
 * entries into Address objects. As a side effect, the geocoder builds place-name strings in the
 * static fields, which callers read after getFromLocation returns. Set ctx11 and jtmp before a
 * timer fires or the task runs.
 */
package com.daldelia.phonegap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Address;
import android.os.AsyncTask;
import android.util.Log;
import com.phonegap.api.Plugin;
import com.zalsator.threedpalfreev.MPSynth;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer2 extends Plugin {

        /**
         * The Activity whose runOnUiThread both timer tasks use; if it is null, the exception
         * thrown in run is swallowed by the empty catch, and the timer is still cancelled.
         */
        public static Activity ctx11; 
		/**
		 * Running concatenation of every place name the geocoder finds, joined with no separators
		 * and never reset here, so repeated calls keep growing it.
		 */
		public static String detusercurrlocation;
		public static JSONArray jtmp;
		/**
		 * Snapshot of detusercurrlocation taken at the first naming level that matched:
		 * sub-administrative area, else locality, else administrative area.
		 */
		public static String usercurrlocation = null;
		public static String usercurrlocationnearby = null;
		/**
		 * Starts at 1 and becomes -1 in ProcessReq.onPostExecute, so other code can poll it to
		 * learn the background work has finished.
		 */
		public static int tmpflag = 1;

   
        
        /**
         * One-shot background task: an AsyncTask instance runs once, so temp1 holds at most one
         * element when it is handed on.
         */
        public class ProcessReq extends AsyncTask<String, Void, Boolean> {
       	 private ProgressDialog progress;
       	  private ArrayList<String> temp1=new ArrayList<String>();
       	 int spchstrm=0;

            @Override
            protected Boolean doInBackground(final String... args) {
           	  Boolean val=true;
           	  System.out.println("In the Aysn process");
           
           	  	// Index 1 is the second element; a JSONException is only printed, which leaves
           	  	// temp1 empty, but ReturnSpeechResults is still called with it.
           	  	try {
					System.out.println("Before temp1 add" + jtmp.getString(1));
					temp1.add(jtmp.getString(1));
					System.out.println("After temp1 add and temp1 size is"+temp1.size());
				} catch (JSONException e) {
					e.printStackTrace();
				}
           	  
           	  ReturnSpeechResults(1,temp1);
           	 
                return val;
            }

            @Override
            protected void onPostExecute(final Boolean success) {
           	 // Runs on the UI thread after doInBackground, whatever value that returned.
           	 tmpflag=-1;
            }
        }
        
		 public class Reminder1 {
		        Timer timer;

		        /**
		         * Timer.schedule takes milliseconds, so seconds is scaled; for example, 3 fires
		         * once after 3000 ms.
		         */
		        public Reminder1(int seconds) {
		            timer = new Timer();
		            timer.schedule(new RemindTask1(), seconds*1000);
		        }

		        class RemindTask1 extends TimerTask {
		             public void run() {
		            	 try {
		            		
		                     // Run the speech functions on the UI thread
		                     Runnable changeContent = new Runnable() {
		                         public void run() {
		                        	   
		                        	  // Both native calls run back to back on the UI thread, in
		                        	  // this order.
		                        	  MPSynth.nativepreparespeechfuns();
		                        	   MPSynth.nativetalkfuns();
		                             
		                         }
		                     };
		                     ctx11.runOnUiThread(changeContent);
		                 } catch (Exception e) {
		                 }
		            
		                 // Cancelling ends the Timer's own thread; the task is one-shot, so
		                 // nothing else would stop it.
		                 timer.cancel(); //Terminate the timer thread
		             }
		         }
		    }
        
        public static class voiceRecogProc1 {
            Timer timer;

            public voiceRecogProc1(int seconds) {
                timer = new Timer();
                // Unlike Reminder1, the delay is passed through unscaled, so it is in milliseconds
                // despite the parameter name.
                timer.schedule(new voiceRecogProc(), seconds);
            }

            class voiceRecogProc extends TimerTask {
                 public void run() {
                	 try {
                		
                         Runnable changeContent = new Runnable() {
                             public void run() {
                                 
                             }
                         };
                         ctx11.runOnUiThread(changeContent);
                     } catch (Exception e) {
                     }
                
                     timer.cancel(); //Terminate the timer thread
                 }
             }
        }
        
        public static class ReverseGeocode {
      	
      	 /**
      	  * Reads the whole response into one string, parses its Placemark array and returns at
      	  * most maxResults addresses. A failed request leaves result empty, new JSONObject("")
      	  * then throws, and the caller gets an empty list instead of an exception.
      	  */
      	 public static List<Address> getFromLocation(final double latitude, final double longitude, final int maxResults) {
      		  String address = "http://maps.google.com/maps/geo?q=" +latitude +"," +longitude +"&output=json&sensor=false";
      		  String result = "";

      		  final List<Address> retList = new ArrayList<Address>();

      		  HttpEntity entity = null;
      		        HttpClient httpClient = new DefaultHttpClient();
      		        Log.d("ReverseGeocode", address);
      		        try {
      		         entity = httpClient.execute(new HttpGet(address)).getEntity();

      		  String line = "";
      		  final BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
      		  while ((line = rd.readLine()) != null) {
      		   result += line;
      		  }

      		  } catch (final IOException e) {
      		   e.printStackTrace();
      		        }
      		     
      		  final JSONObject json;
      		        JSONArray placemarks;
      		  try {
      		         json = new JSONObject(result);
      		         placemarks = json.getJSONArray("Placemark");
      		  } catch (final JSONException e) { 
      		   return retList;   
      		        }
      		        Log.d("ReverseGeocode", placemarks.length() + " result(s)");
      		         // Stops at whichever limit comes first; a maxResults of 0 returns an empty
      		         // list even when placemarks exist.
      		         for (int i = 0; i < placemarks.length() && i < maxResults; i++) {
      		   final Address addy = new Address(Locale.getDefault());
      		   // Any missing key throws a JSONException, which skips the rest of this placemark's
      		   // fields, yet the partly filled Address is still added below.
      		   try {
      		    JSONObject jsl = placemarks.getJSONObject(i);
      		    String address1 = jsl.getString("address");
      		    // Keeps only the text before the first comma, so "A, B, C" becomes "A".
      		    if (address1.contains(",")) {
      		     address1 = address1.split(",")[0]; 
      		    }
      		    
      		    addy.setAddressLine(0, address1);
      		    jsl = jsl.getJSONObject("AddressDetails").getJSONObject("Country");
      		    jsl = jsl.getJSONObject("SubAdministrativeArea");
      		    addy.setSubAdminArea(jsl.getString("SubAdministrativeAreaName"));
      		  // org.json getString throws on a missing key rather than returning null, so this
      		  // branch runs whenever the key is present.
      		  if (jsl.getString("SubAdministrativeAreaName")!= null){
      		   if (detusercurrlocation != null)
      		   detusercurrlocation = detusercurrlocation + jsl.getString("SubAdministrativeAreaName");
      		  else
      		   detusercurrlocation = jsl.getString("SubAdministrativeAreaName");
      		  usercurrlocation = detusercurrlocation;
      		  }
      		  jsl = jsl.getJSONObject("Locality");
      		    addy.setLocality(jsl.getString("LocalityName"));
      		  
      		  if (jsl.getString("LocalityName")!= null){
      		   
      		  if (detusercurrlocation  != null)
      		  detusercurrlocation = detusercurrlocation + jsl.getString("LocalityName");
      		  else
      		   detusercurrlocation = jsl.getString("LocalityName");
      		  if (usercurrlocation == null)
      		  usercurrlocation = detusercurrlocation; 
      		  } 
      		  jsl = jsl.getJSONObject("AdministrativeArea");
      		  addy.setAdminArea(jsl.getString("AdministrativeAreaName"));
      		  
      		  if (jsl.getString("AdministrativeAreaName")!= null){
      		   if (detusercurrlocation != null)
      		   detusercurrlocation = detusercurrlocation + jsl.getString("AdministrativeAreaName");
      		  else
      		   detusercurrlocation = jsl.getString("AdministrativeAreaName");
      		  
      		  if (usercurrlocation == null)
      		  usercurrlocation = detusercurrlocation;
      		  }
      		  
      		  jsl = jsl.getJSONObject("AddressDetails").getJSONObject("Country");
      		    addy.setCountryName(jsl.getString("CountryName"));
      		    addy.setCountryCode(jsl.getString("CountryNameCode"));
      		    
      		  if (jsl.getString("CountryName")!= null){
      		   if (detusercurrlocation != null)
      		   detusercurrlocation = detusercurrlocation + jsl.getString("CountryName");
      		  else
      		   detusercurrlocation = jsl.getString("CountryName");
      		  
      		  }  
      		  // Captured after the country step and before the postal code is appended, so it
      		  // never includes the postal code.
      		  usercurrlocationnearby = detusercurrlocation;   
      		  jsl = jsl.getJSONObject("Locality");
      		    
      		    addy.setPostalCode(
      		      jsl.getJSONObject("PostalCode")
      		      .getString("PostalCodeNumber"));
      		  addy.setThoroughfare(
      		      jsl.getJSONObject("Thoroughfare")
      		      .getString("ThoroughfareName"));
      		       
      		  // Appends the postal code to detusercurrlocation only; neither usercurrlocation nor
      		  // usercurrlocationnearby receives it.
      		  if (jsl.getJSONObject("PostalCode").getString("PostalCodeNumber")!= null){
      		       if (detusercurrlocation != null)
      		       detusercurrlocation = detusercurrlocation + jsl.getJSONObject("PostalCode").getString("PostalCodeNumber");
      		  else
      		   detusercurrlocation = jsl.getJSONObject("PostalCode").getString("PostalCodeNumber");
      		  
      		  }
      		         
      		         
      		   } catch (final JSONException e) { e.printStackTrace(); }
      		   retList.add(addy);
      		     }
      		        return retList;
      		    }
        }

}
