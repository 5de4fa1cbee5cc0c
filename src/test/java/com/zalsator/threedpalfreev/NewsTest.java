/*
 * Checks the news commands end to end. A known category opens the news reader screen with its
 * items and reads each item aloud in order. No category shows a picker dialog, an unknown category
 * goes to web search, and "show me" loads a news page. The screen is found through the harness's
 * launched activities, and the speech through its record of spoken texts.
 */
package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ListView;

import com.zalsator.newsreader.Item;
import com.zalsator.newsreader.Text2SpeechTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void sportsNewsIsShownAndReadItemByItem() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("read the sports news");
		Text2SpeechTest screen = app.launchedActivity(Text2SpeechTest.class);
		assertNotNull(screen);
		assertEquals("Sports News", ((Button) screen.findViewById(R.id.newstitle)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());
		// Index 1 is the second of the three items.
		assertEquals("Rain stops play at the test", ((Item) list.getAdapter().getItem(1)).getTitle());
		List<String> spoken = app.spoken();
		// Each item is spoken as its title and description joined by ". ". The index must be above
		// 0 because the greeting is spoken first. The next three texts must follow directly, with
		// no other speech in between.
		int first = spoken.indexOf("United win the cup final. A late goal settled the match two to one.");
		assertTrue(spoken.toString(), first > 0);
		assertEquals("Rain stops play at the test. No cricket was possible on the second day.", spoken.get(first + 1));
		assertEquals("Champion keeps her title. She won the final in straight sets.", spoken.get(first + 2));
		assertEquals("End of news reading", spoken.get(first + 3));
		assertTrue(app.isListening());
	}

	@Test
	public void newsWithoutCategoryShowsThePicker() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("read the news");
		// getLatestDialog returns the most recently shown dialog, and the picker is recognized by
		// its list view.
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		assertNotNull(picker.findViewById(R.id.listView1));
	}

	@Test
	public void unknownNewsCategoryOpensTheSearch() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("read the cricket news");
		assertEquals("cricket", app.startedIntent("com.zalsator.googlesearch.GoogleSearchWebView").getStringExtra("sstring"));
	}

	@Test
	public void showNewsLoadsTheCategorysNewsPage() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("show me technology news");
		assertEquals("technology", app.startedIntent("com.zalsator.imdb.NewsWebView").getStringExtra("categ"));
		// The page URL joins the category and "news" with no space between them.
		assertTrue(app.pages().contains(
				"https://www.google.co.in/webhp?source=search_app#hl=en&tbo=d&output=search&sclient=psy-ab&q=technologynews"));
		// The expected line has two spaces before "for", and the test pins it exactly as the app
		// speaks it.
		assertEquals("Here are the news  for the technology", app.lastSpoken());
	}
}
