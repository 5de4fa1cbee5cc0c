/*
 * Checks the web-backed screens that voice commands open: shopping and lookup sites, sites by
 * address or name, maps, nearby searches and directions. Most tests say a command through
 * AppHarness and read the last page a WebView loaded (lastPage) or the data of the last started
 * intent (lastStarted), often after setLocation gives a fix. Others build screen activities
 * directly with Robolectric, or drive the LocationManager shadow to check that location listeners
 * are removed once a fix arrives.
 */
package com.zalsator.threedpalfreev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.booking.FlightBooking;
import com.zalsator.gotowebsites.AnyWebSiteWebView;
import com.zalsator.imdb.IMDBWebView;
import com.zalsator.imdb.NewsWebView;
import com.zalsator.myebay.EbayWebView;
import com.zalsator.navigation.MyNavigationdemoActivity1;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	static final String PUNE = "Shivaji Nagar, Pune, Maharashtra, India";

	private static String lastPage(AppHarness app) {
		// Throws if no page was loaded, which fails the test.
		List<String> pages = app.pages();
		return pages.get(pages.size() - 1);
	}

	private static void assertScreenSpeaksABrowserLine(AppHarness app) {
		// The last spoken line must be one of browserresp and must also be the one stored in
		// respanswer.
		assertTrue(Arrays.asList(new SpeechRecognizer2().browserresp).contains(app.lastSpoken()));
		assertEquals(SpeechRecognizer2.respanswer, app.lastSpoken());
	}

	@Test
	public void shoppingScreensSearchForTheWordsSaid() throws Exception {
		AppHarness app = AppHarness.start();
		// Each row is an utterance and the exact URL its screen must load. The command words are
		// dropped from some queries ("amazon kindle" gives k=kindle, "stock price of google" gives
		// q=google) but kept whole for bookings.
		String[][] cases = {
				{ "amazon kindle", "http://www.amazon.com/gp/aw/s/ref=is_box_?k=kindle" },
				{ "ebay red shoes", "https://www.ebay.com/sch/i.html?_trksid=p5197.m570.l1313&_nkw=red%20shoes&_sacat=0" },
				{ "stock price of google", "http://www.google.com/finance?q=google" },
				{ "imdb the matrix", "http://m.imdb.com/find?q=the%20matrix&s=all" },
				{ "book a flight to goa", "https://www.google.co.in/webhp?source=search_app#hl=en&tbo=d&sclient=psy-ab&q=book%20a%20flight%20to%20goa&" },
				{ "book a hotel in paris", "https://www.google.co.in/webhp?source=search_app#hl=en&tbo=d&sclient=psy-ab&q=book%20a%20hotel%20in%20paris&" } };
		for (String[] each : cases) {
			app.say(each[0]);
			assertEquals(each[0], each[1], lastPage(app));
			assertScreenSpeaksABrowserLine(app);
		}
		assertTrue(app.isListening());
	}

	@Test
	public void aSiteOpensByItsAddressOrItsName() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("open wikipedia.org");
		assertEquals("http://www.wikipedia.org", lastPage(app));
		assertScreenSpeaksABrowserLine(app);
		app.say("go to google website");
		assertEquals("http://www.google.com/", lastPage(app));
	}

	@Test
	public void whereIsShowsThePlaceOnTheMap() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("where is the eiffel tower");
		assertEquals("the eiffel tower", app.startedIntent("com.zalsator.navigation.WhereIsActivity").getStringExtra("location"));
		// The place after "where is" becomes the map query, with spaces as %20.
		assertEquals("https://maps.google.co.in/maps?q=the%20eiffel%20tower", lastPage(app));
		assertScreenSpeaksABrowserLine(app);
	}

	@Test
	public void nearbyScreensSearchAroundTheFix() throws Exception {
		AppHarness app = AppHarness.start();
		app.setLocation(18.52, 73.85, PUNE);
		// Each case pairs an utterance with the term that must come before the locality from the
		// fix. "pharmacy " keeps its trailing space, so its encoded query has two %20 before the
		// locality.
		String[][] cases = { { "atm near me", "ATMS" }, { "hospitals nearby", "Hospitals" },
				{ "restaurants near me", "Restaurants" }, { "schools nearby", "Schools" }, { "pharmacy near me", "pharmacy " } };
		for (String[] each : cases) {
			app.say(each[0]);
			// Uri.encode turns spaces into %20. The query must sit between "&q=" and the next "&".
			assertTrue(each[0] + ": " + lastPage(app), lastPage(app).contains("&q=" + Uri.encode(each[1] + " Shivaji Nagar Pune") + "&"));
		}
		// The general category screen receives the term without the trailing space.
		assertEquals("pharmacy", app.startedIntent("com.zalsator.nearbymaps.GeneralCategWebView").getStringExtra("gensearch"));
		// Either line is accepted as the last spoken text.
		assertTrue(app.lastSpoken().equals("Here are the results") || app.lastSpoken().startsWith("Hold on"));
	}

	@Test
	public void aNearbyTermWithAnAmpersandStaysOneQuery() throws Exception {
		AppHarness app = AppHarness.start();
		app.setLocation(18.52, 73.85, PUNE);
		app.say("marks & spencer near me");
		// The "&" is encoded as %26 so it stays inside q instead of starting a new parameter. The
		// double %20 comes before the locality, and "&oq=" follows.
		assertTrue(lastPage(app), lastPage(app).contains("&q=marks%20%26%20spencer%20%20Shivaji%20Nagar%20Pune&oq="));
	}

	@Test
	public void screensLoadTheirPageWhenSpeechFails() throws Exception {
		AppHarness.start();
		// a chosen voice whose engine did not start
		SpeechRecognizer2.ttsIdentifier = 11;
		SpeechRecognizer2.synthesis = null;
		// setup runs create, start and resume. The page must load even though no speech engine
		// exists.
		IMDBWebView imdb = Robolectric.buildActivity(IMDBWebView.class, new Intent().putExtra("sstring", "the matrix")).setup().get();
		assertEquals("http://m.imdb.com/find?q=the%20matrix&s=all", Shadows.shadowOf((WebView) imdb.findViewById(R.id.webView1)).getLastLoadedUrl());
		NewsWebView news = Robolectric.buildActivity(NewsWebView.class, new Intent().putExtra("categ", "sports")).setup().get();
		assertEquals("https://www.google.co.in/webhp?source=search_app#hl=en&tbo=d&output=search&sclient=psy-ab&q=sportsnews",
				Shadows.shadowOf((WebView) news.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void navigationStartsDirectionsFromTheSourceOrFromHere() throws Exception {
		AppHarness app = AppHarness.start();
		app.setLocation(18.52, 73.85, PUNE);
		app.say("directions from pune to mumbai");
		// With "from X to Y", X is the source. With only a destination, the source is the address
		// from the fix, fully encoded, with commas as %2C.
		assertEquals("http://maps.google.com/maps?saddr=pune&daddr=mumbai", lastStarted(app));
		app.say("navigate to boston");
		assertEquals("http://maps.google.com/maps?saddr=Shivaji%20Nagar%2C%20Pune%2C%20Maharashtra%2C%20India&daddr=boston", lastStarted(app));
		assertTrue(Arrays.asList(new SpeechRecognizer2().browserresp).contains(app.lastSpoken()));
		assertTrue(app.isListening());
	}

	@Test
	public void directionsFromHereKeepNoLocationListenerAfterAFix() throws Exception {
		AppHarness app = AppHarness.start();
		app.setLocation(18.52, 73.85, PUNE);
		// The activity serves as both constructor arguments. find_dest_location must leave at
		// least one location listener registered.
		new MyNavigationdemoActivity1(app.activity, app.activity).find_dest_location();
		LocationManager locations = (LocationManager) app.activity.getSystemService(Context.LOCATION_SERVICE);
		assertTrue(Shadows.shadowOf(locations).getLocationUpdateListeners().size() > 0);
		// Delivers the last known network fix to every provider. settle runs the handlers, after
		// which no listener may remain.
		for (String provider : locations.getAllProviders())
			Shadows.shadowOf(locations).simulateLocation(provider, locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
		app.settle();
		assertEquals(0, Shadows.shadowOf(locations).getLocationUpdateListeners().size());
	}

	@Test
	public void navigateAloneAsksForTheDestination() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("navigate");
		assertTrue(Arrays.asList(new SpeechRecognizer2().routesd).contains(app.lastSpoken()));
		// "navigate" alone asks for the destination and starts nothing yet.
		assertEquals(0, app.started.size());
		app.say("mumbai");
		// Without a fix, the destination turn ends the dialogue with the gprs message. After
		// setLocation, "take me" and then "mumbai" start directions ending in that destination.
		assertEquals(0, SpeechRecognizer2.navigation_cnf_flag);
		assertEquals("Please check your gprs settings", app.lastSpoken());
		app.setLocation(18.52, 73.85, PUNE);
		app.say("take me");
		app.say("mumbai");
		assertTrue(lastStarted(app).endsWith("&daddr=mumbai"));
	}

	@Test
	public void whereAmISpeaksTheAddressOnceThereIsAFix() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("where am i");
		// Before any fix there is no address to speak.
		assertEquals("Please check your gprs settings", app.lastSpoken());
		app.setLocation(18.52, 73.85, PUNE);
		app.say("where am i");
		assertEquals(PUNE, app.lastSpoken());
		// The full address is spoken, while usercurrlocation keeps only the city part.
		assertEquals("Pune", SpeechRecognizer2.usercurrlocation);
	}

	@Test
	public void theLocationListenersStopOnceTheyHaveAFix() throws Exception {
		AppHarness app = AppHarness.start();
		app.say("where am i");
		ShadowLocationManager locations = Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		assertFalse(locations.getLocationUpdateListeners().isEmpty());
		// One fix per provider, all at the same coordinates.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER }) {
			Location fix = new Location(provider);
			fix.setLatitude(18.52);
			fix.setLongitude(73.85);
			locations.simulateLocation(fix);
		}
		app.settle();
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void screensOpenWithoutTheirExtraAndFlightMinHidesItself() throws Exception {
		AppHarness.start();
		EbayWebView ebay = Robolectric.buildActivity(EbayWebView.class, new Intent()).setup().get();
		// Without their extra, the shopping screen loads the site's root and the generic site
		// screen loads about:blank.
		assertEquals("https://www.ebay.com/", Shadows.shadowOf((WebView) ebay.findViewById(R.id.webView1)).getLastLoadedUrl());
		AnyWebSiteWebView site = Robolectric.buildActivity(AnyWebSiteWebView.class, new Intent()).setup().get();
		assertEquals("about:blank", Shadows.shadowOf((WebView) site.findViewById(R.id.webView1)).getLastLoadedUrl());
		FlightBooking flight = Robolectric.buildActivity(FlightBooking.class, new Intent()).setup().get();
		// Clicking min hides it and shows max.
		flight.findViewById(R.id.min).performClick();
		assertEquals(View.GONE, flight.findViewById(R.id.min).getVisibility());
		assertEquals(View.VISIBLE, flight.findViewById(R.id.max).getVisibility());
	}

	private static String lastStarted(AppHarness app) {
		Intent intent = app.started.get(app.started.size() - 1);
		// Every intent checked here must be implicit; a component would mean that one of the app's
		// own screens was started instead.
		assertNull(intent.getComponent());
		return intent.getDataString();
	}
}
