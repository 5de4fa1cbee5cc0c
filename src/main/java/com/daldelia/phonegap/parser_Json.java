/*
 * Sends an HTTP POST to a URL, reads the reply as a JSON object with a "results" array, and copies
 * address text from it into static fields of SpeechRecognizer2. The request runs in a Runnable
 * passed to runOnUiThread, which hands its response stream back through SpeechRecognizer2.tis. The
 * calling code then drains that stream into a string. Parsing fills detusercurrlocation from the
 * first result's formatted_address, then fills usercurrlocationnearby and usercurrlocation from
 * that result's address_components. The parsed object is returned, or null when the text does not
 * parse.
 */
package com.daldelia.phonegap;

import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

class parser_Json {
	static JSONObject getJSONfromURL(String url){
		String jsonstr="";
		SpeechRecognizer2.tempurl=url;
		JSONObject cres=null;
         // A permit-all policy lifts StrictMode's thread checks, so network access from the
         // calling thread is not flagged.
         StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
         StrictMode.setThreadPolicy(policy); 
		Runnable r=new Runnable(){
			@Override
			public void run() {
				try
		        { 	
					HttpClient httpclient = new DefaultHttpClient();

					HttpPost httppost = new HttpPost(SpeechRecognizer2.tempurl);

					HttpResponse response = httpclient.execute(httppost);
					HttpEntity entity = response.getEntity();

					SpeechRecognizer2.tis = entity.getContent();
		        }
		        catch(Exception e)
		        {
		          try 
		          {
					Log.e("log_tag", "Error in http connection "+e.toString());
		          } catch (Exception e1) {
					e1.printStackTrace();
		          }
		        }
				
			}
		};
		// Activity.runOnUiThread runs the runnable at once when called on the UI thread and
		// otherwise only queues it. The read below needs tis to already hold the response stream.
		SpeechRecognizer2.ctx.runOnUiThread(r);
		try
        {
              // Decodes the bytes as ISO-8859-1 through an 8-character buffer. readLine drops line
              // terminators, so a newline is put back after each line.
              BufferedReader reader = new BufferedReader(new InputStreamReader(SpeechRecognizer2.tis,"iso-8859-1"),8);
              StringBuilder sb = new StringBuilder();
              String line = null;
              while ((line = reader.readLine()) != null) 
              {
                sb.append(line + "\n");
              }
              SpeechRecognizer2.tis.close();
              jsonstr = sb.toString();
        }
        catch(Exception e)
        {
                  // On any read failure jsonstr stays empty, the JSONObject constructor below
                  // throws, and both cres and jarr remain null.
                  Log.e("log_tag", "Error converting result "+e.toString());
        }
       JSONArray jarr = null;
         try
        {
             cres = new JSONObject(jsonstr);
             jarr = cres.getJSONArray("results");
             if(jarr.getJSONObject(0)!=null){
            	 SpeechRecognizer2.detusercurrlocation=jarr.getJSONObject(0).getString("formatted_address");
             }else if(jarr.getJSONObject(1)!=null){
            	 SpeechRecognizer2.detusercurrlocation=jarr.getJSONObject(1).getString("formatted_address");
             }
        }catch(Exception e){}
         // With jarr null this line throws, the error is logged and cres is returned, so an empty
         // reply ends the method with null.
         try{
        	 if(jarr.getJSONObject(0)!=null){
        	jarr.getJSONObject(0).getJSONArray("address_components");}else{
        		return cres;
        	}
         }catch(Exception e){
        	 Log.e("log_tag", "Error parsing data "+e.toString());
        	 return cres;
        	 }
					try{
						// The nearby text is component 2's long_name, plus component 3's when the
						// two differ ignoring case: "Midtown" and "New York" give "Midtown New
						// York", while "Paris" and "paris" give "Paris". If component 3 is
						// missing, nearby keeps only component 2 and usercurrlocation keeps its
						// old value.
						SpeechRecognizer2.usercurrlocationnearby=jarr.getJSONObject(0).getJSONArray("address_components").getJSONObject(2).getString("long_name");
						if(!SpeechRecognizer2.usercurrlocationnearby.equalsIgnoreCase(jarr.getJSONObject(0).getJSONArray("address_components").getJSONObject(3).getString("long_name"))){
							SpeechRecognizer2.usercurrlocationnearby+=" "+jarr.getJSONObject(0).getJSONArray("address_components").getJSONObject(3).getString("long_name");
						}
						SpeechRecognizer2.usercurrlocation=jarr.getJSONObject(0).getJSONArray("address_components").getJSONObject(3).getString("long_name");
					}catch(Exception e){
					}
		return cres;
	}
}
