/*
 * Answers a spoken query by fetching either a Google results page, parsed with Jsoup, or a
 * DuckDuckGo JSON reply, using the text in tstr1. The work runs in AsyncTask background threads.
 * The chosen short answer goes into the static tmpanswertosay and texttospeech, and speechfun then
 * speaks it through one of two engines picked by ttsIdentifier. When no answer is found, a random
 * canned reply is stored and GoogleSearchWebView is started with the query. Most state is static
 * and shared with MPSynth and Text2SpeechFun, so tstr1, ctx, ctx11, ctx12, synthesis and the
 * animations must be set before the methods that read them run.
 */
package com.daldelia.phonegap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.TranslateAnimation;
import com.phonegap.api.LOG;
import com.phonegap.api.Plugin;
import com.zalsator.googlesearch.GoogleSearchWebView;
import com.zalsator.interactive.Text2SpeechFun;
import com.zalsator.threedpalfreev.MPSynth;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ispeech.SpeechSynthesis;
import org.ispeech.error.BusyException;
import org.ispeech.error.NoNetworkException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

@SuppressWarnings("deprecation")
public class SpeechRecognizer2 extends Plugin {

	public static Context ctx12;
	/**
	 * Query text read by both download methods; it must be non-null before either task runs,
	 * because replaceAll is called on it.
	 */
	public String tstr1 = null;
	/**
	 * Set to 1 whenever a query falls back to the canned reply and the search view.
	 */
	public static int handsfree_flag;
	public static Activity ctx;
	public static TranslateAnimation aanimation, qanimation;
	public static String urltodownload;
	public static String answer = "";
	public static String respanswer = "";
	public static Activity ctx11;
	/**
	 * Only the value 0 turns speech off in speechfun; any other value, including the initial -1,
	 * takes the speaking path.
	 */
	public static byte speechenabled = -1;
	public static int playstarted = 1;
	public static int playcompleted = 1;
	public static int newsplaycompleted = 1;
	public static Text2SpeechFun defspeechfun;
	public static String texttospeech = "";
	public static String answer2 = "tbd0";
	public static Bitmap aimg;
	/**
	 * Short spoken form of the last answer; null or empty sends a query to the fallback path. It
	 * is static and is not cleared when a new query starts.
	 */
	public static String tmpanswertosay = null;
	/**
	 * speechfun speaks through Text2SpeechFun for 3 and through synthesis for 11; any other value
	 * speaks nothing.
	 */
	public static int ttsIdentifier = 0;
	/**
	 * convlogcount counts images added by downloadImg, and convlogindex copies it as a 1-based
	 * position in MPSynth.aimglist.
	 */
	public static int convlogcount = 0, convlogindex;
	public Document docG;
	/**
	 * Set to 1 at the end of every completed query path; nothing here sets it back to 0.
	 */
	public int postExecute = 0;
	public String tmpstring = null;
	/**
	 * Must be assigned before speechfun runs with ttsIdentifier 11.
	 */
	public static SpeechSynthesis synthesis;
	/**
	 * Canned replies used when no answer is found; one is picked uniformly at random.
	 */
	public String[] browserresp = {
			"Here is the information you have asked for",
			"I was able to obtain the following information for you",
			"Here is what you were looking for",
			"Hope you were successful with your request" };

	/**
	 * Scrapes a Google search result page for the query in tstr1 and speaks
	 * the extracted answer; falls back to opening a search view.
	 */
	private synchronized void downloadAvatar() {
		// All the work, including speechfun and startActivity, runs in doInBackground;
		// onPostExecute does nothing, and the returned bitmap is always null.
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

			@Override
			public Bitmap doInBackground(final Void... params) {
				Bitmap fbAvatarBitmap = null;

				// Only spaces are replaced, so "capital of france" becomes "capital+of+france"; no
				// other characters are URL-encoded.
				final String querystring = tstr1.replaceAll(" ", "+");
				System.out
						.println("Query String is" + querystring);
			
				System.out
						.println("Str1 String is" + tstr1);
		
				try {

					// A 10 second timeout applies; an IOException is caught at the bottom and ends
					// the task without speech or fallback.
					docG = Jsoup.connect(
							"https://www.google.co.in/search?q="
									+ querystring).timeout(10000).get();
							String title = docG.title();
							System.out.print("title is " + title);
					Elements newsHeadlines = docG
							.select("#knop div div span span b");
					System.out.println("newsHeadlines.text() is "
							+ newsHeadlines.text());
					System.out.println("newsHeadlines.text().length is "
							+ newsHeadlines.text().length());
					// The branch depends on whether the knowledge-panel headline text is empty.
					if ((newsHeadlines != null)
							&& (!newsHeadlines.text().equals(""))) {
						try {
							Elements s = docG
									.select("#rso ol li div table tbody tr td table tbody tr td ol li");
							answer = s.text();
							System.out.println("ENCYLO at if the answer is"
									+ answer);
							// The start offset goes just past the last "org " token: in
							// "en.wikipedia.org Paris is", lastIndexOf gives 13, and adding 4
							// gives 17, the "P".
							int tmpwikibpos = answer.lastIndexOf("org ");

							if (tmpwikibpos > 0) {
								System.out
										.println("-1 In the org scenario if");

								tmpwikibpos = tmpwikibpos + 4;
								if ((tmpwikibpos > 0)
										&& (tmpwikibpos <= answer.length())) {
									answer.substring(tmpwikibpos);
								}
							} else {
								System.out.println("-11 In the com scenario if");
								tmpwikibpos = answer.lastIndexOf("com ");
								System.out
										.println("-11 In the org scenario if");

								if (tmpwikibpos > 0) {
									System.out
											.println(" 333 In the com scenario if");

									tmpwikibpos = tmpwikibpos + 4;

									if ((tmpwikibpos >= 0)
											&& (tmpwikibpos < answer.length())) {
										answer.substring(tmpwikibpos);
									}
								} else {
									// With no domain marker the slice starts at 0.
									tmpwikibpos = 0;
								}
							}

							System.out.println("0 Answer is" + answer);

							if (tmpwikibpos < 0) {
								tmpwikibpos = 0;
							}
							System.out
									.println("0 Answer is before parsing"
											+ answer);
							// The end is cut at "Wikipedia"; when that word is absent, the end
							// becomes the full length, so the whole tail is kept.
							int tmpwikiepos = answer.indexOf("Wikipedia");
							if ((tmpwikiepos < 0) && (tmpwikiepos < 150)) {
								tmpwikiepos = answer.length();
							}
							// When both bounds are in range the answer becomes the slice between
							// them; for "en.wikipedia.org Paris is Wikipedia" that is start 17 up
							// to the index of "Wikipedia".
							if ((tmpwikiepos > 0)
									&& (tmpwikiepos <= answer.length())
									&& (tmpwikibpos >= 0)
									&& (tmpwikibpos < answer.length())) {
								answer = answer.substring(tmpwikibpos,
										tmpwikiepos);

								System.out
										.println("++++++++++++In the substring is"
												+ answer);
							}

							else if (answer.length() > 150) {
								System.out
										.println("1 Answer is before parsing"
												+ answer);
								// Otherwise, text over 150 characters is cut at a space: if the
								// last space in the first 150 characters is at 140, the end
								// becomes 139, and as an exclusive bound it keeps characters up to
								// index 138.
								String tmpansw = answer.substring(0, 150);

								int tmpwikiepos1 = tmpansw.lastIndexOf(" ") - 1;
								if ((tmpwikiepos1 >= 0)
										&& (tmpwikiepos1 < answer.length())
										&& (tmpwikibpos >= 0)
										&& (tmpwikibpos < answer.length())) {
									answer = answer.substring(tmpwikibpos,
											tmpwikiepos1);
								}

							}

							// The trimmed text is saved for speech before answer is overwritten
							// below with the headline plus description for display.
							tmpanswertosay = answer;

							System.out.println("1 Answer is " + answer);
							Elements descriptionof = docG
									.select("#knop div div div div");

							answer = newsHeadlines.text()
									+ descriptionof.text();
							System.out.println("2 Answer is " + answer);

						} catch (Exception e) {

							System.out.println("EXCEPTION at 11329");
							e.printStackTrace();
						}

					} else {
						try {

							// Image from the knowledge panel; its src is appended to the displayed
							// answer at the end of this branch.
							Elements imag = docG
									.select("#knop div div div div div a img");

							Elements descriptionof = docG
									.select("#knop div div div div");

							answer = newsHeadlines.text()
									+ descriptionof.text();

							System.out.println("ENCYLO at else the answer is"
									+ answer);
							// Here the search includes the dot, so for ".org " at index i the +4
							// lands on the space after "org" and the slice starts with that space.
							int tmpwikibpos = answer.lastIndexOf(".org ");
							String firstparse = null;

							if (tmpwikibpos > 0) {
								System.out
										.println("ENCYLO 2 In the org scenario if");

								tmpwikibpos = tmpwikibpos + 4;
								if ((tmpwikibpos > 0)
										&& (tmpwikibpos < answer.length())) {
									firstparse = answer.substring(tmpwikibpos);

								}
								firstparse.indexOf("org ");
							} else {
								System.out
										.println("ENCYLO 0 In the com scenario if");
								tmpwikibpos = answer.lastIndexOf(".com ");
								System.out
										.println("ENCYLO 0 In the org scenario if");

								if (tmpwikibpos > 0) {
									System.out
											.println("ENCYLO 333 In the com scenario if");
									tmpwikibpos = tmpwikibpos + 4;
									if ((tmpwikibpos > 0)
											&& (tmpwikibpos < answer.length())) {
										firstparse = answer.substring(tmpwikibpos);

									}
									System.out.println("ENCLO FIRST PARSE 0 is"
											+ firstparse);
								} else {
									tmpwikibpos = 0;
								}
							}

							if (tmpwikibpos < 0) {
								tmpwikibpos = 0;
							}
							System.out.println("ENCYLO FIRST PARSE is"
									+ firstparse);
							System.out.println("ENCYLO after FIRST PARSE answer is"
									+ answer);

							// The end-offset rule is the same as in the first branch, applied to
							// the combined headline and description text.
							int tmpwikiepos = answer.indexOf("Wikipedia");
							if ((tmpwikiepos < 0) && (tmpwikiepos < 150)) {
								tmpwikiepos = answer.length();
							}
							if ((tmpwikiepos > 0)
									&& (tmpwikiepos <= answer.length())
									&& (tmpwikibpos >= 0)
									&& (tmpwikibpos < answer.length())) {
								answer = answer.substring(tmpwikibpos,
										tmpwikiepos);
								System.out
										.println("ENCYLO 111 in if Answer is"
												+ answer);
							}

							else if (answer.length() > 150) {
								System.out.println("In the else");
								String tmpansw = answer.substring(0, 150);
								System.out.println("In the else tmpansw is"
										+ tmpansw);
								int tmpwikiepos1 = tmpansw.lastIndexOf(" ") - 1;
								// This check needs tmpwikibpos > 0, so when no domain marker was
								// found (start 0) the 150-character cut is not applied.
								if ((tmpwikiepos1 > 0)
										&& (tmpwikiepos1 < answer.length())
										&& (tmpwikibpos > 0)
										&& (tmpwikibpos < answer.length())) {
									answer = answer.substring(tmpwikibpos,
											tmpwikiepos1);
								}
								System.out
										.println("ENCYLO 222 in if Answer is"
												+ answer);

							}

							// Speech gets the plain text; the displayed answer also carries a
							// marker line and the image URL.
							tmpanswertosay = answer;
							answer = answer + "<br/>"
									+ "++++++++++++++++"
									+ imag.attr("src");
						
						} catch (Exception e) {
							// Clearing both values sends this query to the fallback path below.
							answer = null;
							tmpanswertosay = null;
							System.out.println("Exception at 11419");
							e.printStackTrace();

						}
					}

					System.out
							.println("+++++++++++++++Answer is" + answer);
					System.out
							.println("+++++++++++++++++tmpanswertosay is"
									+ tmpanswertosay);

					// A non-empty spoken answer is spoken; anything else opens the search view
					// with the plus-joined query.
					if ((tmpanswertosay != null)
							&& (tmpanswertosay.length() > 0)) {
						System.out.println("ENCYLOPEDIA answer is" + answer
								+ "" + "And tmpanswertosay is"
								+ tmpanswertosay);
						texttospeech = tmpanswertosay;
						speechfun();
						
						System.out.println("1 Before Prepare TTS Engine for 9240");

						
						System.out
								.println("2 After the Prepare TTS Engine for 9244");
						System.out.println("In the Post Execute");
						postExecute = 1;
					}

					else {
						System.out.println("-----In the if");
						tmpstring = querystring;
						postExecute = 1;
						if ((tmpanswertosay == null)
								|| (tmpanswertosay.length() <= 0)) {
							Random RANDOM = new Random();
							answer = browserresp[RANDOM
									.nextInt(browserresp.length)];
							handsfree_flag = 1;
							tmpanswertosay = answer;
							respanswer = answer;
							texttospeech = answer;
							
					
							// The activity is started from the background thread using the static
							// ctx; the query is passed as the "sstring" extra.
							Intent intent = new Intent(ctx,
									GoogleSearchWebView.class);
							System.out
									.println("In the Google Serach  1");
							intent.putExtra("sstring", tmpstring);
							System.out
									.println("In the Google Serach  2");
							ctx.startActivity(intent);

						}
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return fbAvatarBitmap;
			}

			@Override
			protected void onPostExecute(final Bitmap b) {
			}
		};
		task.execute();
	}

	/**
	 * Asks the DuckDuckGo instant-answer API for JSON over HTTP and uses its Abstract field as the
	 * answer, with the same fallback as the Google path.
	 */
	private synchronized void downloadAvatar1() {
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

			@Override
			public Bitmap doInBackground(final Void... params) {
				Bitmap fbAvatarBitmap = null;

				final String querystring = tstr1.replaceAll(" ", "+");
				StringBuilder builder = new StringBuilder();
				HttpClient client = new DefaultHttpClient();

				try {
					HttpGet httpGet = new HttpGet(
							"http://api.duckduckgo.com/?q="
									+ querystring + "&format=json");
					HttpResponse response = client.execute(httpGet);
					StatusLine statusLine = response.getStatusLine();
					int statusCode = statusLine.getStatusCode();
					// Lines are joined without newlines; on a non-200 status the builder stays
					// empty, so the JSON parse below throws and the catch clears tmpanswertosay.
					if (statusCode == 200) {
						HttpEntity entity = response.getEntity();
						InputStream content = entity.getContent();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(content));
						String line;
						while ((line = reader.readLine()) != null) {
							builder.append(line);
						}
					} else {
						LOG.e("e", "fail to implement ");
					}

					// getString throws if any of the four keys is missing; Definition and Heading
					// are only checked for presence and their values are not used.
					JSONObject jobject = new JSONObject(builder.toString());
					jobject.getString("Definition");
					jobject.getString("Heading");
					String imgs = jobject.getString("Image");
					String atxt = jobject.getString("Abstract");

					answer = null;
					// A non-empty Image URL means the abstract is spoken and the image is fetched
					// by downloadImg, which is launched from this worker thread.
					if (!imgs.equals("")) {
						answer = atxt;
						tmpanswertosay = answer;
						System.out.println("Answer is" + answer);
						System.out.println("Answer lenght is" + answer.length());

						if ((answer != null) && (answer.length() > 0)) {

							MPSynth.imgflag = 1;
							urltodownload = imgs;
							downloadImg();
						}

						else {

							// answer is cleared here but tmpanswertosay stays empty, so the
							// fallback path runs.
							answer = null;
							
						}

					} else {
						answer = atxt;
						tmpanswertosay = answer;
					}

				} catch (final Exception e) {
					// Any failure, including a JSON error, clears tmpanswertosay and so leads to
					// the fallback.
					postExecute = 1;
					tmpanswertosay = null;
					e.printStackTrace();
				}

				System.out
						.println("+++++++++++++++Answer is" + answer);
				System.out
						.println("+++++++++++++++++tmpanswertosay is"
								+ tmpanswertosay);

				if ((tmpanswertosay != null)
						&& (tmpanswertosay.length() >= 1)) {
					System.out
							.println("After the Prepare TTS Engine at 10460 genral condition the answer is"
									+ answer);

					texttospeech = tmpanswertosay;
					speechfun();

					System.out
							.println("1 Before Prepare TTS Engine for 9240");

					System.out
							.println("2 After the Prepare TTS Engine for 9244");
					System.out.println("In the Post Execute");
					postExecute = 1;
				}

				else {
					System.out.println("-----In the if");
					tmpstring = querystring;
					postExecute = 1;

					// Unlike the Google path, this else always picks a canned reply and opens the
					// search view.
					Random RANDOM = new Random();
					answer = browserresp[RANDOM.nextInt(browserresp.length)];
					handsfree_flag = 1;
					tmpanswertosay = answer;
					respanswer = answer;
					texttospeech = answer;

					Intent intent = new Intent(ctx, GoogleSearchWebView.class);
					System.out
							.println("In the Google Serach  1");
					intent.putExtra("sstring", tmpstring);
					System.out
							.println("In the Google Serach  2");
					ctx.startActivity(intent);
				}

				return fbAvatarBitmap;
			}

			@Override
			protected void onPostExecute(final Bitmap b) {
			}
		};
		task.execute();
	}

	/**
	 * Downloads the image at urltodownload and shows it as the answer image.
	 */
	public synchronized void downloadImg() {
		// Reads the static urltodownload when the task runs, so a later assignment made before
		// that point changes which image loads.
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

			@Override
			public Bitmap doInBackground(final Void... params) {
				Bitmap fbAvatarBitmap = null;

				try {
					final URL fbAvatarUrl = new URL(urltodownload);
					// On a bad URL or an I/O error the bitmap stays null, and onPostExecute still
					// adds that null to the list.
					fbAvatarBitmap = BitmapFactory.decodeStream(fbAvatarUrl
							.openConnection().getInputStream());
				} catch (final MalformedURLException e) {
					e.printStackTrace();
				} catch (final IOException e) {
					e.printStackTrace();
				}
				return fbAvatarBitmap;
			}

			@Override
			protected void onPostExecute(final Bitmap result) {
				// Runs on the UI thread: it appends the image, bumps the counter and shows the
				// newest entry; for an empty list, count 0 becomes 1 and get(0) is shown.
				MPSynth.imgflag = 1;
				MPSynth.answerimg.setVisibility(View.VISIBLE);
				aimg = result;
				MPSynth.aimglist.add(aimg);
				convlogcount = convlogcount + 1;
				convlogindex = convlogcount;
				MPSynth.answerimg.setImageBitmap(MPSynth.aimglist
						.get(convlogindex - 1));
				aimg = null;
			}
		};
		task.execute();
	}

	public void gennearbyfun(String srchstring) {
		String[] resp = {
				"Hold on for a second, let me get a fix on your location",
				"Here are the results" };

		System.out
				.println("In the if condition of if");
		int hilength = resp.length;
		Random RANDOM = new Random();
		// Picks one of the two spoken replies at random and sends it to speechfun.
		answer = resp[RANDOM.nextInt(hilength)];
		if (answer
				.equalsIgnoreCase("Here are the results for near by")) {
			answer = answer + " " + srchstring;
		}
		System.out
				.println("++++++++++++++++++++++ Answer is"
						+ answer);
		texttospeech = answer;
		speechfun();

	}

	public void speechfun() {

		// With speech off, the play markers become -1 and answer2 becomes "nontbd", so nothing is
		// spoken.
		if (speechenabled == 0) {
			playstarted = -1;
			playcompleted = -1;
			answer2 = "nontbd";
			newsplaycompleted = -1;
		} else {
			MPSynth.leadBoltCount++;
			if (ttsIdentifier == 3) {
				// The first call only constructs Text2SpeechFun with the two stored contexts;
				// later calls reuse defspeechfun and call say.
				if (Text2SpeechFun.talkinstance == null) {
					defspeechfun = new Text2SpeechFun(ctx12, ctx11);
				} else {
					defspeechfun.say();
				}
			} else {
				if (ttsIdentifier == 11) {
					try {
						// The three MPSynth preparation calls run in this order before synthesis
						// speaks texttospeech; busy and no-network errors are printed and the text
						// is dropped.
						MPSynth.nativespeechvoicepath();
						MPSynth.nativeExpressions();
						MPSynth.nativepreparespeechfuns();
						synthesis.speak(texttospeech);
					} catch (BusyException e) {
						e.printStackTrace();
					} catch (NoNetworkException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * Returns 1 if any audio file's display name, lowercased, contains searchMusicText, and 0
	 * otherwise, including when there are no rows. Only the names are lowercased, so "Song.mp3"
	 * matches "song" but not "Song".
	 */
	public int playoryoutube(String searchMusicText) {

		String[] proj = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.SIZE };

		// managedQuery hands the cursor's lifecycle to the activity, which is why it is not closed
		// here.
		Cursor musiccursor = ctx.managedQuery(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null, null,
				null);

		int music_column_index = musiccursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
		musiccursor.moveToFirst();

		for (int counter = 0; counter < musiccursor.getCount(); counter++) {
			if (musiccursor.getString(music_column_index).toLowerCase()
					.contains(searchMusicText)) {
				return 1;
			}

			musiccursor.moveToNext();
		}
		return 0;

	}

	public void playBeep() {
		new MediaPlayer();
	}

	/**
	 * Appends a fixed question, the current answer and a null image to the MPSynth conversation
	 * lists. Any exception there is ignored, and the two animations start in every case, so
	 * aanimation and qanimation must be set.
	 */
	public void setConversationLog() {

		try {
			MPSynth.question.setText("Few more messages");
			Bitmap img = null;
			MPSynth.answer.setText(answer);
			MPSynth.qlist.add("Few more messages");
			MPSynth.alist.add(answer);
			MPSynth.aimglist.add(img);

		} catch (Exception e) {
		}

		MPSynth.convlogans.startAnimation(aanimation);
		MPSynth.convlogques.startAnimation(qanimation);
	}

	/**
	 * These bodies live in native code, and the library that defines them must be loaded before
	 * any of them is called.
	 */
	public static native void nativeOnClick(final String event);

	private static native int nativeCreateAvatar(final Bitmap bitmap);

	private static native int nativeSetResourcePath(final String event);
}
