/*
 * Shows the parsed headlines of the chosen category and prepares them for reading aloud. onCreate
 * sizes the window, titles it with GoogleReaderActivity.newscategt and lists the items from the
 * shared NewsHandler. It also joins every title and description into NewsRead.tmpnstr, with "++++"
 * after each description, which NewsRead.NewsOn later splits into spoken pieces. onBackPressed
 * stops any speech and resets the static reading state so the next session starts from the
 * beginning.
 */
package com.zalsator.newsreader;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.interactive.Text2SpeechFun;
import com.zalsator.threedpalfreev.R;

import java.util.ArrayList;

public class Text2SpeechTest extends Activity  {

	SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
	TextToSpeech talker;
	String text2say;
	String text2say1;
	int exitflag = 0;
	Button newstitle;
	int i=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
			    WindowManager.LayoutParams.FLAG_FULLSCREEN,
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setProgressBarVisibility(true); 
		setContentView(R.layout.newsdetails);
		Display display = getWindowManager().getDefaultDisplay(); 
	    int height = display.getHeight();
	   	// The window keeps the bottom part of the screen: with height 1100, 1100/3 = 366 and
	   	// 1100/11 = 100, so the window is 634 pixels tall.
	   	getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height - (height/3 + height/11) );
		getWindow().setGravity(Gravity.BOTTOM);
		
		newstitle=(Button)findViewById(R.id.newstitle);
		
		newstitle.setText(GoogleReaderActivity.newscategt+" News");
		newstitle.setGravity(Gravity.CENTER);
		System.out.println("DEBUG News Title is" +GoogleReaderActivity.newscategt);
		// The list comes from the singleton that the download fills; an absent or empty list falls
		// to the else branch below.
		ArrayList<Item> value = NewsHandler.getInstance().getData();
			System.out.println("in the NewReader");

			/* Add a short delay for data to RSS parsing*/
			try {
				Thread.sleep(155);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (value != null && value.size()>0){
				ListView listnewsview = (ListView) this.findViewById(R.id.listView1);
				System.out.println("00000 In the news reader");
				listnewsview.setAdapter(new IconicAdapter(this, value));
				System.out.println("1111 in the news reader");

				for (Item item : value) {

					/* Set News Title */
					if (item.getTitle() != null){
						if(text2say == null){
							text2say = item.getTitle();
							text2say1 = item.getTitle();
							// The first title starts all three strings; later titles are appended
							// directly with no separator.
							NewsRead.tmpnstr = item.getTitle();
						}
						else{
							text2say= text2say + item.getTitle();
							text2say1= text2say1 + item.getTitle();
							NewsRead.tmpnstr = NewsRead.tmpnstr + item.getTitle();
						}
					}

					/* Set News Description */
					if (item.getDes() != null){

						text2say = text2say + item.getDes();
						text2say1 = text2say1 + item.getDes();
						// Each item becomes title, ". ", description and the marker, so titles A
						// and C with descriptions B and D give "A. B++++C. D++++", which NewsOn
						// reads as "A. B" then "C. D". An item without a description adds no
						// marker, so its title joins the next piece.
						NewsRead.tmpnstr = NewsRead.tmpnstr + ". " + item.getDes()+"++++";
						text2say1= text2say1 + "++++";
					}
					i++;
				}
		      }
			else{
				System.out.println("In Text to Speech of news reader");
				text2say= text2say + "Fetching news in progress. Please try agin";
			}
		SpeechRecognizer2.newsreadflag = 3;
	
		if (exitflag == 1){
			SpeechRecognizer2.newsreadflag = 0;
			SpeechRecognizer2.newsplaycompleted = -1;
			SpeechRecognizer2.playstarted  = -1;
			SpeechRecognizer2.playcompleted = -1;
			text2say = null;
			text2say1 = null;
			NewsRead.tmpnstr = null;
			NewsRead.tmpstr = null;
			NewsRead.tmpcstr = null;
			NewsRead.curpos = 0;
			NewsRead.curpostrk = 0;
			SpeechRecognizer2.answer2 = "nontbd";  
		 }
	}

	 
	 @Override
	 public void onBackPressed()
	    {
		 		super.onBackPressed();
		 	
		 	// Speech is stopped through SpeechRecognizer2.synthesis and
		 	// Text2SpeechFun.talkinstance, whichever exists, and each stop is reported with
		 	// "speechsynccancel".
		 	if(SpeechRecognizer2.synthesis!= null)
		 	{
		 		SpeechRecognizer2.synthesis.stop();
		 		SpeechRecognizer2.nativeOnClick("speechsynccancel");
		 	}
		 	// Clearing tmpnstr and resetting curpos and curpostrk means a later NewsOn call finds
		 	// no text and ends rather than resuming mid-feed.
		 	exitflag = 1;	 	
			SpeechRecognizer2.newsreadflag = 0;
			SpeechRecognizer2.newsplaycompleted = -1;
			SpeechRecognizer2.playstarted  = -1;
			SpeechRecognizer2.playcompleted = -1;
			text2say = null;
			text2say1 = null;
			NewsRead.tmpnstr = null;
			NewsRead.tmpstr = null;
			NewsRead.tmpcstr = null;
			NewsRead.curpos = 0;
			NewsRead.curpostrk = 0;
			SpeechRecognizer2.answer2 = "nontbd";
			
			if(Text2SpeechFun.talkinstance != null)
			{
				Text2SpeechFun.talkinstance.stop();
				SpeechRecognizer2.nativeOnClick("speechsynccancel");	
			}
	    }

}
