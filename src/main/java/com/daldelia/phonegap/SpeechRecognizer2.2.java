package com.daldelia.phonegap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.twitter.OAUTH;
import com.zalsator.newsreader.NewsRead;
import com.zalsator.threedpalfreev.MPSynth;
import com.zalsator.threedpalfreev.R;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.ispeech.SpeechSynthesis;
import org.ispeech.SpeechSynthesisEvent;
import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class SpeechRecognizer2 extends Plugin 
{  
	  public static Activity ctx11;
	   public static Intent intentR;
	   public static String apprecogvoice = null;
	   public static int handsfree_flag;
	   private String speechRecognizerCallbackId = "";
	   public static String appvoice = null;
	   public static SpeechSynthesis synthesis;
	   public static String answer = "";
	   public static int respprocessing = 0;
	   public static int playstarted = 1;
	   public static int playcompleted = 1;
	   public static int newsreadflag = 0;
	   public static String texttospeech = "";
	   public static String answer2 = "tbd0";

		// Starts voice recognition on the UI thread after the given delay
		public static class voiceRecogProc1
	    {
	        Timer timer = new Timer();
	     
	        public voiceRecogProc1(int seconds)
	        {
	            timer.schedule(new voiceRecogProc(), seconds);
	        }
	     
	        class voiceRecogProc extends TimerTask
	        {
	            public void run()
	            {
	            	try
	            	{
	            	Runnable voiceRecogProc1 = new Runnable()
					{
						public void run() 
						{
					    	try{
					    		if(handsfree_flag ==0 && contconv == 0)
					    	      {  
								    	  new SpeechRecognizer2().voiceRecognizer();
					    	      }
					    	   }
								catch(Exception e)
								{
								}
	
						}
					}; 
					ctx11.runOnUiThread(voiceRecogProc1);
				
	            	}
	            	catch(Exception e)
	            	{
	            		
	            	}
	            	timer.cancel(); //Terminate the timer thread
	            }
	        }
	    }

		public void voiceRecognizer()
		{
			intentR = new Intent("android.speech.action.RECOGNIZE_SPEECH");
			intentR.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
			apprecogvoice = Locale.US.toString();
			intentR.putExtra("android.speech.extra.LANGUAGE", apprecogvoice);
			intentR.putExtra("calling_package", getClass().getPackage().getName());
			intentR.putExtra("android.speech.extra.MAX_RESULTS", 5);
			try
			{
				ctx11.startActivityForResult(intentR, reqCodePopUp);
			}
			catch (Exception e)
			{
				// switch to MPSynth's activity for later calls
				ctx11 = MPSynth.a1;
				System.out.println("Exception is" + e.getMessage());
			}
		}

		public void conversationlogcontrol()
		{
			if (answer.length() < 95)
			{
				MPSynth.dummyTextLayoutAarr.setVisibility(View.INVISIBLE);
			}
			else if (answer.length() >= 95 && answer.length() < 130)
			{
				MPSynth.dummyTextLayoutAarr.setVisibility(View.GONE);
			}
			else if (answer.length() > 130)
			{
				MPSynth.dummyTextLayoutAarr.setVisibility(View.GONE);
			}
		}
		
		  private void ReturnSpeechFailure(int returnCode)
		  {
		    PluginResult result = new PluginResult(PluginResult.Status.ERROR, Integer.toString(returnCode));
		    result.setKeepCallback(false);
		    this.error(result, speechRecognizerCallbackId);
		    speechRecognizerCallbackId = "";
		  }
		  
	public HttpParams getParams() 
	{
		HttpParams parameters = new BasicHttpParams();
		HttpProtocolParams.setUseExpectContinue(parameters, false);
		return parameters;
	}
	
	public void prepareTTSEngine()
	{
		try
		{
            synthesis = SpeechSynthesis.getInstance(ctx11);
            
            synthesis.setSpeechSynthesisEvent(new SpeechSynthesisEvent() 
            {
              public void onPlaySuccessful() 
              {
            	  try 
      			  {
            		  Runnable speechsyncancel = new Runnable()
         			  {
         					public void run() 
         					{
         						nativeOnClick("speechsynccancel");
         					}
         			  }; ctx11.runOnUiThread(speechsyncancel);
       			  }catch (Exception e)
            	  	{
       			  }
            	  
            	  if(newsreadflag > 0)
            	  {
            		  NewsRead nr = new NewsRead();
		    			nr.NewsOn();
            	  }		
            	  
            	  else if(handsfree_flag == 0 && contconv == 0)
            	  {
					  Runnable voiceRecogProc1 = new Runnable()
					  {
							public void run() 
							{
								try
						    	{
							      	new voiceRecogProc1(1);
								} 
								catch(Exception e)
								{
									e.printStackTrace();
								}
					        }
					  }; ctx11.runOnUiThread(voiceRecogProc1);
			      }   
              	
              }
              public void onPlayStopped() 
              {
                Log.i("PLAYSTOPPED", "onPlayStopped");
                answer2="nontbd";
              }
              public void onPlayFailed(Exception e) 
              {
                Log.e("PLAYFAILED", "onPlayFailed");
                answer2="nontbd";
                playstarted=-1;
                playcompleted=-1;
                answer2="nontbd";
              }

              public void onPlayStart() 
              {
            	  respprocessing = 1;
                playstarted=-1;
                
                MPSynth.nativetalkfuns();
                Log.i("MyStt3Activity", "SR2 at 7466 onPlayStart the answer is"+answer);
                
              }

              public void onPlayCanceled() 
              {
            	respprocessing = 1;
            	answer2="nontbd";
                Log.i("PLAYCANCELLED", "onPlayCanceled");
              }
            });
            
            synthesis.setVoiceType(appvoice);
		}
        catch(Exception e)
        {
        	answer2="nontbd";
        }
		
	}
	
	public static HttpClient mClient;
	SharedPreferences mSettings; 
	public static Activity ctx;
	public static OAuthConsumer mConsumer = null;
	public String mToken;
	public String mSecret;
	public OAuthProvider mProvider = null;
	public int reqCodePopUp = 142;
	public void twpost()
	{
		HttpParams myParams = new BasicHttpParams();
	    HttpProtocolParams.setVersion(myParams, HttpVersion.HTTP_1_1);
	    HttpProtocolParams.setContentCharset(myParams, "ISO-8859-1");
	    HttpProtocolParams.setUseExpectContinue(myParams, false);
	    HttpConnectionParams.setTcpNoDelay(myParams, true);
	    HttpConnectionParams.setSocketBufferSize(myParams, 8192);

	    // Create and initialize scheme registry 
	    SchemeRegistry schemeRegistry = new SchemeRegistry();
	    schemeRegistry.register(
	            new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

	    ClientConnectionManager cm = new ThreadSafeClientConnManager(myParams, schemeRegistry);

	    mClient = new DefaultHttpClient(cm, myParams);
	    mSettings = ctx.getSharedPreferences("MyPrefsFile", 0);

		mConsumer = new CommonsHttpOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
		if(!mSettings.contains("user_token") || !mSettings.contains("user_secret"))
		{
			mProvider = new CommonsHttpOAuthProvider("http://twitter.com/oauth/request_token", "http://twitter.com/oauth/access_token",
					"http://twitter.com/oauth/authorize");
			mProvider.setOAuth10a(true);
			String authUrl;
			mSettings = ctx.getSharedPreferences("MyPrefsFile", 0);
			try 
			{
				 authUrl = mProvider.retrieveRequestToken(mConsumer, OAUTH.CALLBACK_URI.toString());
				 saveRequestInformation1(mSettings, mConsumer.getToken(), mConsumer.getTokenSecret());
				 ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(authUrl)));
			} 
			catch (OAuthMessageSignerException e)
			{
				e.printStackTrace();
			} 
			catch (OAuthNotAuthorizedException e)
			{
				e.printStackTrace();
			} 
			catch (OAuthExpectationFailedException e)
			{
				e.printStackTrace();
			} 
			catch (OAuthCommunicationException e)
			{
				e.printStackTrace();
			}
		}
		//Setting up the appToken and appSecret with Twitter4j 
		if(mSettings.contains("user_token") && mSettings.contains("user_secret"))
		{
			mToken = mSettings.getString("user_token", null);
			mSecret = mSettings.getString("user_secret", null);
			if (mToken != null && mSecret != null)
				mConsumer.setTokenWithSecret(mToken, mSecret);
			
			AccessToken a = new AccessToken(mToken,mSecret);
			Twitter twitter = new TwitterFactory().getInstance();
			twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
			twitter.setOAuthAccessToken(a);
			try 
			{
				int ulID = (int)twitter.getId();
			} catch (IllegalStateException e) 
			{
				e.printStackTrace();
			} catch (TwitterException e) 
			{
				e.printStackTrace();
			}
			
		}
		
		HttpGet verify_cred = new HttpGet("http://twitter.com/account/verify_credentials.json");
		System.out.println("Before the post");
		try
		{
			HttpPost status = new HttpPost("http://twitter.com/statuses/update.json");
			List<BasicNameValuePair> post = new LinkedList<BasicNameValuePair>();
			post.add(new BasicNameValuePair("status", "Test Messgae from App+++++++"));
			status.setEntity(new UrlEncodedFormEntity(post,"UTF-8"));			
			status.setParams(getParams()); 
			System.out.println("Before the Consumer sign");
			mConsumer.sign(status);
			System.out.println("Before the post fun");
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			String responseBody = mClient.execute(status, responseHandler);
			System.out.println("After post");
			new JSONObject(responseBody);
			System.out.println("After response");
		}
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		} 
		catch (OAuthMessageSignerException e)
		{
			e.printStackTrace();
		} 
		catch (OAuthExpectationFailedException e)
		{
			e.printStackTrace();
		} 
		catch (OAuthCommunicationException e) 
		{
			e.printStackTrace();
		} 
		catch (ClientProtocolException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	 }
	
	public static int contconv;
	public void openApp(String app_name)
	{
		System.out.println("app name is "+app_name);
		int found=0;
		PackageManager packagemgr = ctx.getPackageManager();
		List<ApplicationInfo> apps=packagemgr.getInstalledApplications(PackageManager.GET_META_DATA);
		String app1 = "";
        String app3 = "";
    	  for (ApplicationInfo packageInfo : apps) 
    	   {
      	    if (packagemgr.getLaunchIntentForPackage(packageInfo.packageName)!=null && !packagemgr.getLaunchIntentForPackage(packageInfo.packageName).equals(""))
    		{
      		   System.out.println("PACKAGE 01 Name :"+packageInfo.packageName);	
    		   System.out.println("PACKAGE 02 Intent For Package :"+packagemgr.getLaunchIntentForPackage(packageInfo.packageName));
     		   System.out.println(" PACKAGE 03 Application Label :"+packagemgr.getApplicationLabel(packageInfo));
    		   System.out.println("PACKAGE 04 name is "+packagemgr.getLaunchIntentForPackage(packageInfo.packageName)); 
    		   System.out.println("PACKAGE 05app1 is "+packageInfo.packageName);
    		   app1 = packageInfo.packageName;
    		   if(app1!=null && (app1.toLowerCase().contains(app_name) || packagemgr.getApplicationLabel(packageInfo).toString().toLowerCase().contains(app_name)
        			   || packagemgr.getLaunchIntentForPackage(packageInfo.packageName).toString().toLowerCase().contains(app_name)))
    		   {
    			   System.out.println("PACKAGE 06 before launching "+packageInfo.packageName);
    				found=1;
    			try
    			{
    				Intent appIntent2 = packagemgr.getLaunchIntentForPackage(packageInfo.packageName);
    				app3 = appIntent2.toString();
    				Intent appIntent = ctx.getPackageManager().getLaunchIntentForPackage(app3);
    				appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
    				ctx.startActivity(appIntent);
    			}
    			catch (Exception e)
    			{
    			}
    			
    			try
    			{
					ctx.startActivity(packagemgr.getLaunchIntentForPackage(app1));
    			}
    			catch (Exception e)
    			{
    			}
    			break;
    		 }
    		   else 
    			   System.out.println("After the if condition");
    		}
    	}
    	
		if(found==1)
		{
				answer = "Here I go";
		}
		else
		{
			answer = "I'm sorry. Couldn't able to find the application with the name"+app_name;
		}
		texttospeech=answer;
		speechfun();
			
	}

	   
    public static void  saveRequestInformation1(SharedPreferences settings, String token, String secret) 
	{
		// null means to clear the old values
		SharedPreferences.Editor editor = settings.edit();
		if (token == null) 
		{
			editor.remove("request_token");
		} 
		else 
		{
			editor.putString("request_token", token);
		}
		if (secret == null) 
		{
			editor.remove("request_secret");
		} 
		else 
		{
			editor.putString("request_secret", secret);
		}
		editor.commit();
	}
	public ListView dialogSmsListView;
	public static ArrayList<String> smsMsgDetails;
	public static Dialog dialogSms; 
	public void showSmsDialog()
	{
		 AlertDialog.Builder builder = new AlertDialog.Builder(ctx11);
		 
		//custom dialog
		dialogSms =new Dialog(ctx11);
		dialogSms.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialogSms.getWindow();
		Display display = ctx11.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		window.setLayout(width - (width /1/3), height -(height /1/4 ));
		window.setGravity(Gravity.BOTTOM);
		dialogSms.setContentView(R.layout.smslistmessages);
 	     
		
		dialogSmsListView = (ListView) dialogSms.findViewById(R.id.listView1);
		
		
        dialogSmsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id)
			{
			}
        });

        LayoutInflater inflater = ctx11.getLayoutInflater();
        View view = inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
        
        final TextView title = (TextView) view.findViewById(android.R.id.text1);
        final CheckedTextView Ctitle =  (CheckedTextView) view.findViewById(android.R.id.text1);
        
        String[] aSmsMsgDetails = new String[smsMsgDetails.size()];
        aSmsMsgDetails = smsMsgDetails.toArray(aSmsMsgDetails);
        title.setText("TESTING");
         
        
        Ctitle.setTextColor(0xffffffff);//WHITE Color WAS SETTING
        
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(ctx11, android.R.layout.simple_list_item_1,android.R.id.text1, aSmsMsgDetails)
        {
                public View getView(int position, View convertView, ViewGroup parent) 
                {

                        TextView textView = (TextView) super.getView(position, convertView, parent);
                        textView.setTextColor(0xffffffff);//WHITE Color WAS SETTING

                        return textView;
                }
        };
        
        dialogSmsListView.setAdapter( adapter);
        dialogSmsListView.setItemChecked(0, true);
        dialogSmsListView.setItemsCanFocus(true);
		
        title.setTextColor(0xffffffff);//WHITE Color WAS SETTING
        Ctitle.setTextColor(0xffffffff);//WHITE Color WAS SETTING
        dialogSms.show();
	}
	
	public void find_locationmap()
	{
		Geocoder geoCoder = new Geocoder(SpeechRecognizer2.ctx.getApplicationContext());

		try {
		  List<Address> addresses = geoCoder.getFromLocationName("Hyderabad", 5);

		  // Sometimes you need to pick one of the results. I just take the first one.
		  if (addresses != null) {
		        Address address = addresses.get(0);
		        double lng = address.getLongitude();
		        double lat = address.getLatitude();

		        int lat1 = (int) (lat*1E6);
		        
		        int long1 = (int) (lng*1E6);
		        System.out.println(	"------------------Latitude and Longitude is"+lat1+"And the "+long1);
		 }
		} catch (Exception e) {
		   e.printStackTrace();//Handle exception
		}
		
	}

	public static String usercurrlocation = null;
	public static String detusercurrlocation;
	
	public void find_Location()
	{
			try {
				find_Location3();
				find_Location3();
				if(usercurrlocation == null || detusercurrlocation == null || usercurrlocation.length() < 1 || detusercurrlocation == null || detusercurrlocation.length() < 1 )
					find_Location3();
				
			} catch (Exception e) {
		}
	}

   }
