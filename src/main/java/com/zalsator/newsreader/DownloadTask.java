package com.zalsator.newsreader;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Fetches one RSS feed and parses it into NewsHandler's shared list, then opens the news screen
 * and speaks a first line; when that line ends, Text2SpeechFun hands on to NewsRead, which reads
 * the items.
 */
public class DownloadTask extends AsyncTask<String, Void, Void> {

	Activity activity;
	String link;

	public DownloadTask(Activity activity, String link) {
		this.activity = activity;
		this.link = link;
	}

	@Override
	protected Void doInBackground(String... params) {
		System.out.println("DownloadTask fetching " + link);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// NewsHandler reads localName, which only a namespace-aware parser fills in.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			InputStream in = new URL(link).openStream();
			try {
				parser.parse(in, NewsHandler.getInstance());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.startActivity(new Intent(activity, Text2SpeechTest.class));
		SpeechRecognizer2 sr = new SpeechRecognizer2();
		SpeechRecognizer2.answer = sr.browserresp[new Random().nextInt(sr.browserresp.length)];
		SpeechRecognizer2.texttospeech = SpeechRecognizer2.answer;
		sr.speechfun();
	}
}
