/*
 * Checks the weather feature end to end under Robolectric along two paths: voice commands fed
 * through AppHarness, and the WeatherforecastActivity form. For voice commands, the test reads
 * back the spoken reply and the MPSynth answer views. For the form, its button either raises a
 * validation toast or fetches a forecast and opens DisplayWeather. Results are read from static
 * fields (MPSynth.answer, DisplayWeather.result, SpeechRecognizer2.usercurrlocation) rather than
 * through the activities. One test swaps the weather feed handler in standin.WebServices for a
 * failing one, and puts the normal WeatherService back in a finally block.
 */
package com.zalsator.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.threedpalfreev.AppHarness;
import com.zalsator.threedpalfreev.MPSynth;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Weather by voice and the weather form, answered from stubs/data/weather.csv. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	@Test
	public void weatherInACitySpeaksAndShowsItsForecast() throws Exception {
		AppHarness app = AppHarness.start();
		// The spoken text runs the condition, both temperatures and the wind together without
		// separators. The check uses contains, so any text before or after that run does not fail
		// it.
		app.say("what is the weather in london");
		// London today: Partly Cloudy, 18/11 C (64/52 F), wind 19 kmph
		assertTrue(app.lastSpoken(), app.lastSpoken().contains("Temprature at london is Partly Cloudy"
				+ "Maximum Temperature is 64degreefahrenheit (18degree celcius )Minimum Temprature is 52degreefahrenheit"
				+ " (11degree celcius)Wind Speed is 19kmph"));
		// The answer view shows the Fahrenheit maximum, 64, the same value as in the spoken line.
		assertTrue(MPSynth.answer.getText().toString(), MPSynth.answer.getText().toString().contains("Maximum Temperature : 64"));
		assertNotNull(MPSynth.answerimg.getDrawable());
		// After answering, the app must be listening again for the next command.
		assertTrue(app.isListening());
	}

	@Test
	public void weatherWithNoPlaceIsWhereTheUserIs() throws Exception {
		AppHarness app = AppHarness.start();
		// The user's location is set directly on the static field, so a command that names no
		// place uses paris.
		SpeechRecognizer2.usercurrlocation = "paris";
		app.say("weather");
		assertTrue(app.lastSpoken(), app.lastSpoken().startsWith("Temprature at paris is Sunny"));
	}

	@Test
	public void anUnknownPlaceGetsTheMaintenanceLine() throws Exception {
		AppHarness app = AppHarness.start();
		// A place with no forecast gets a fixed line, compared whole rather than by prefix.
		app.say("weather in atlantis");
		assertEquals("Weather Services are into maintanance. Please try after some time", app.lastSpoken());
	}

	@Test
	public void theFormShowsTheFirstDayAndOffersToReadIt() throws Exception {
		AppHarness app = AppHarness.start();
		// setup() takes the form through create, start and resume, so its fields and buttons exist
		// before they are filled.
		WeatherforecastActivity form = Robolectric.buildActivity(WeatherforecastActivity.class).setup().get();
		form.cityText.setText("Paris");
		form.noOfDaysText.setText("2");
		form.btn2.performClick();
		app.settle();
		assertNotNull(app.launchedActivity(DisplayWeather.class));
		// result[0] is the first day. Its date must be today's, from LocalDate.now(), and it is
		// followed by the Celsius maximum, 23 for Paris.
		assertTrue(DisplayWeather.result[0], DisplayWeather.result[0].startsWith("\n Date: " + LocalDate.now() + "\n tempMaxC: 23"));
		// The positive button of the latest alert dialog accepts the offer to read the forecast
		// aloud; the spoken text counts days from 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle();
		assertTrue(app.lastSpoken().startsWith("Day 0 :"));
	}

	@Test
	public void theFormAsksForACity() throws Exception {
		// The validation tests start no AppHarness; the outcome is read only from the latest
		// toast.
		WeatherforecastActivity form = Robolectric.buildActivity(WeatherforecastActivity.class).setup().get();
		form.noOfDaysText.setText("2");
		form.btn2.performClick();
		assertEquals("Please Enter City Name.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFormAsksForDaysWhenTheCountIsNoInt() throws Exception {
		WeatherforecastActivity form = Robolectric.buildActivity(WeatherforecastActivity.class).setup().get();
		form.cityText.setText("Paris");
		// Eleven digits exceed Integer.MAX_VALUE (2147483647), so the count cannot be read as an
		// int, and the form answers with the range prompt.
		form.noOfDaysText.setText("12345678901");
		form.btn2.performClick();
		assertEquals("Please Enter days in between 1 to 5.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedFetchOnTheFormShowsNoEarlierForecast() throws Exception {
		AppHarness app = AppHarness.start();
		// A successful voice query comes first, so a london forecast exists before the feed fails;
		// the test then proves that forecast is not shown instead.
		app.say("what is the weather in london");
		// Every request to the weather feed now gets status 503 with a plain-text body.
		standin.WebServices.register("free.worldweatheronline.com/feed/weather.ashx",
				(exchange, params) -> standin.WebServices.reply(exchange, 503, "text/plain", "down"));
		try {
			WeatherforecastActivity form = Robolectric.buildActivity(WeatherforecastActivity.class).setup().get();
			form.cityText.setText("Paris");
			form.noOfDaysText.setText("2");
			form.btn2.performClick();
			app.settle();
		} finally {
			// Restoring in finally puts the normal WeatherService back even if a form step throws.
			standin.WebServices.register("free.worldweatheronline.com/feed/weather.ashx", new standin.WeatherService());
		}
		// No DisplayWeather opens, and the toast is the no-match message.
		assertNull(app.launchedActivity(DisplayWeather.class));
		assertEquals("Unable to find any matching weather location to the query submitted!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLocationButtonKeepsOneListenerUntilTheFormCloses() throws Exception {
		ActivityController<WeatherforecastActivity> controller = Robolectric.buildActivity(WeatherforecastActivity.class).setup();
		// Two clicks on the location button must leave exactly one listener registered with the
		// LocationManager.
		controller.get().btn.performClick();
		controller.get().btn.performClick();
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, Shadows.shadowOf(locations).getLocationUpdateListeners().size());
		// Destroying the form through its controller must remove that listener, leaving none.
		controller.destroy();
		assertEquals(0, Shadows.shadowOf(locations).getLocationUpdateListeners().size());
	}
}
