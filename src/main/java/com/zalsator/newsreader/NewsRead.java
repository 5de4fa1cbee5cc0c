/*
 * Reads the collected news aloud, one piece per call. NewsOn cuts the text before the next "++++"
 * marker out of the static tmpnstr and keeps the remainder for the next call. It puts the piece
 * into SpeechRecognizer2.texttospeech and starts speech. When no marker is left, it announces the
 * end and clears the news flags. The state lives in static fields so that Text2SpeechTest can fill
 * tmpnstr and clear it.
 */
package com.zalsator.newsreader;

import android.speech.tts.TextToSpeech;

import com.daldelia.phonegap.SpeechRecognizer2;

public class NewsRead implements  TextToSpeech.OnInitListener{
	SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
	TextToSpeech talker;
	String text2say;
	String text2say1;
	int exitflag = 0;
	public static int newsindexcnt; 
	public static String tmpstr;
	public static String tmpcstr;
	public static String tmpnstr;
	public static int curpos=0;
	public static int curpostrk=0;
		
	
	
	@Override
	public void onInit(int status) {

		
	}
	 
	public void NewsOn()
	{
		System.out.println("READON In the for loop of NEWSREAD");
	 
			// An exit request clears the playback flags and the remaining text, and nothing is
			// spoken.
			if(exitflag ==1){
				SpeechRecognizer2.newsreadflag = 0;
				SpeechRecognizer2.playstarted = -1;
				SpeechRecognizer2.playcompleted = -1;
				SpeechRecognizer2.answer2="nontbd";
				curpos = -1;
				tmpnstr =null;
			} 
			else
			{
					if(tmpnstr != null)
					{
			             // curpos sits one before the marker. For "Ab.++++Cd", indexOf is 3 and
			             // curpos 2, giving "Ab." up to curpos+1. The rest starts at curpos+5 = 7,
			             // just after the marker. With no marker, curpos is -2 and reading ends.
			             curpos =  tmpnstr.indexOf("++++")-1;
			              // curpostrk adds the piece length plus the four-character marker,
			              // tracking how far into the original text reading has got.
			              curpostrk = curpostrk+curpos+5;
					}
					System.out.println("READON In the for loop of NEWSREAD curpos is"+curpos);
					
					if (curpos>=0 && tmpnstr != null  && (curpos < tmpnstr.length() ) )
						{
				            System.out.println("NEWS in if");
				            tmpstr = tmpnstr.substring(0, curpos+1);
				            
				            // The remainder starts right after the marker; a marker at the very
				            // end leaves an empty string, whose next indexOf gives -1 and so ends
				            // reading.
				            if((curpos+5) <= tmpnstr.length())
				              { 
				            	tmpnstr = tmpnstr.substring(curpos+5);
				            	SpeechRecognizer2.texttospeech =tmpstr ;
					        	System.out.println("READON NEWS is"+tmpstr);
				            	
				              }
				             }
							else
							{
								System.out.println("NEWS in else");
								SpeechRecognizer2.newsreadflag = 0;
								SpeechRecognizer2.texttospeech ="End of news reading";
								SpeechRecognizer2.newsflag =0;
							     }
			// Each call advances the shared index and copies the text into answer before speaking
			// it.
			SpeechRecognizer2.newsindexcnt++;
			SpeechRecognizer2.answer = SpeechRecognizer2.texttospeech;
			System.out.println("READON TexttoSpeech is"+SpeechRecognizer2.answer);
			speechrecog.speechfun();
		}
		
		System.out.println("3 In the news reader");
	 }
}
