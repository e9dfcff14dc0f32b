/*
 * Drives Main, started by RunningApp on a fresh shared ClockState, through its menu, taps and
 * lifecycle, and checks the state that it and TimeService change. Ticks come from advancing the
 * main looper: startService builds the service from the intent Main queued, then idle moves
 * simulated time on, so hours, minutes and seconds reflect whole seconds elapsed. Drawing checks
 * render the view into a bitmap or read a shadow canvas's text history.
 */
package style_7.stopwatchandtimer_7;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import app.clock.ClockState;
import app.clock.InterstitialLoader;
import app.common.util.AdHelper;
import b.b.b.a.a.d;
import b.b.b.a.f.a.s42;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main, its menu and the TimeService ticks it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends RunningApp {

	/**
	 * Only this test uses native graphics, since it reads real pixels back.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startInitialisesAdsSoundsSpeechAndDrawsTheFace() {
		Application app = main.getApplication();
		assertEquals(app.getString(R.string.app_id), s42.a().appId);
		assertEquals(app.getString(R.string.adUnitId_interstitial), AdHelper.interstitial.adUnitId);
		assertNotNull(AdHelper.interstitial.request);
		assertTrue(AdHelper.interstitial.listener instanceof InterstitialLoader);
		assertNotNull(ClockState.tts);
		// soundOn is set first because playSound plays nothing while it is false.
		state.soundOn = true;
		AdHelper.playSound(AdHelper.timerSound, state);
		AdHelper.playSound(AdHelper.okSound, state);
		assertTrue(shadowOf(AdHelper.soundPool).wasResourcePlayed(R.raw.timer));
		assertTrue(shadowOf(AdHelper.soundPool).wasResourcePlayed(R.raw.ok));

		ViewMy view = main.view;
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		// The dial is expected centred in the view, with radius half the hand length as in
		// drawFace; half a radius up and left is about 0.71 radius from the centre, inside the
		// disc.
		int cx = view.getWidth() / 2, cy = view.getHeight() / 2;
		int radius = state.getHandLength() / 2;
		assertEquals(0xffe0f0ff, bmp.getPixel(1, 1));
		assertEquals(0xffffffff, bmp.getPixel(cx - radius / 2, cy - radius / 2));
		// The hour mark at 9 o'clock and the hands at 12
		assertEquals(0xff000000, bmp.getPixel(cx - radius * 9 / 10, cy));
		assertEquals(0xffff0000, bmp.getPixel(cx, cy - radius * 4 / 5));
	}

	@Test
	public void stopwatchCountsUpSoundsSpeaksAndRedraws() {
		shadowOf(main).clickMenuItem(R.id.stopwatch);
		// Choosing the stopwatch is expected to stop the service before starting it again.
		assertEquals(TimeService.class.getName(),
				shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertTrue(state.running);
		assertTrue(state.countUp);
		startService(59);
		assertTime(0, 0, 59);
		assertFalse(shadowOf(AdHelper.soundPool).wasResourcePlayed(R.raw.timer));
		// Clearing the flag here isolates the redraw caused by the minute tick itself.
		shadowOf(main.view).clearWasInvalidated();
		idle(1);
		assertTime(0, 1, 0);
		assertTrue(shadowOf(main.view).wasInvalidated());
		assertTrue(shadowOf(AdHelper.soundPool).wasResourcePlayed(R.raw.timer));
		// Speech gives hours and minutes, so the first full minute is spoken as 0:01.
		assertEquals("0:01", shadowOf(ClockState.tts).getLastSpokenText());
	}

	@Test
	public void countUpRollsMinutesIntoHours() {
		shadowOf(main).clickMenuItem(R.id.stopwatch);
		// Seeding 59:59 lets one tick carry through seconds and minutes at once.
		state.minutes = 59;
		state.seconds = 59;
		startService(1);
		assertTime(1, 0, 0);
		assertEquals("1:00", shadowOf(ClockState.tts).getLastSpokenText());
	}

	@Test
	public void stopResetsAndRedraws() {
		shadowOf(main).clickMenuItem(R.id.stopwatch);
		startService(5);
		shadowOf(main.view).clearWasInvalidated();
		shadowOf(main).clickMenuItem(R.id.stop);
		assertNotNull(shadowOf(main.getApplication()).getNextStoppedService());
		assertFalse(state.running);
		assertTrue(state.countUp);
		assertTime(0, 0, 0);
		assertTrue(shadowOf(main.view).wasInvalidated());
	}

	@Test
	public void tapPausesAndResumesAndPausedTicksDoNotCount() {
		shadowOf(main).clickMenuItem(R.id.stopwatch);
		startService(2);
		main.view.performClick();
		assertTrue(state.paused);
		// The five paused seconds must not count, so the time stays at 2; one second after
		// resuming gives 3.
		idle(5);
		assertTime(0, 0, 2);
		main.view.performClick();
		assertFalse(state.paused);
		idle(1);
		assertTime(0, 0, 3);
	}

	@Test
	public void withoutPauseByTapATapStillResumes() {
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("pause_by_tap", false).commit();
		// Pause and resume make Main reload the changed preference.
		controller.pause().resume();
		shadowOf(main).clickMenuItem(R.id.stopwatch);
		// Paused is set by hand since, with pause_by_tap off, a tap is not expected to pause; it
		// must still resume.
		state.paused = true;
		main.view.performClick();
		assertFalse(state.paused);
	}

	@Test
	public void handLengthIsForcedOdd() {
		state.faceSize = 95;
		// With faceSize 95 both 202 and 201 are expected to give the same odd length, 189.
		state.updateFaceBitmap(202);
		assertEquals(189, state.getHandLength());
		state.updateFaceBitmap(201);
		assertEquals(189, state.getHandLength());
	}

	/** The texts that the view draws. */
	List<ShadowCanvas.TextHistoryEvent> drawnTexts() {
		// A fresh canvas each call keeps the shadow's text history to this draw's texts, in
		// drawing order.
		Canvas canvas = new Canvas(Bitmap.createBitmap(main.view.getWidth(), main.view.getHeight(),
				Bitmap.Config.ARGB_8888));
		main.view.draw(canvas);
		List<ShadowCanvas.TextHistoryEvent> texts = new ArrayList<>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
			texts.add(shadowOf(canvas).getDrawnTextEvent(i));
		return texts;
	}

	@Test
	public void readoutUsesTheChosenFontShowsPercentagesAndBlinksWhilePaused() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("font_index", 3)
				.putBoolean("show_percentages", true).commit();
		controller.pause().resume();
		state.running = true;
		state.countUp = false;
		// Of 4860 total seconds, 1:00:45 is 3645 left, and 3645 / 4860 gives the expected 75%.
		state.totalSeconds = 4860;
		state.seconds = 45;
		state.hours = 1;
		// West of UTC, millisecond 0 falls in the afternoon; the readout must not add 12 hours.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		List<ShadowCanvas.TextHistoryEvent> texts;
		try {
			texts = drawnTexts();
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals("01:00:45", texts.get(0).text);
		assertEquals(AdHelper.getTypeface(3), texts.get(0).paint.getTypeface());
		assertEquals("75%", texts.get(1).text);

		state.paused = true;
		// Up to 30 draws 100 ms apart span about three wall-clock seconds; digit pairs are masked
		// so only the separators tell the two forms apart.
		Set<String> seen = new HashSet<>();
		// The blink follows the wall clock's seconds.
		for (int i = 0; i < 30 && seen.size() < 2; i++) {
			seen.add(drawnTexts().get(0).text.replaceAll("\\d\\d", "nn"));
			Thread.sleep(100);
		}
		assertEquals(Set.of("nn:nn:nn", "nn nn nn"), seen);
	}

	@Test
	public void settingsOpensThePreferenceScreen() {
		PreferenceActivityMy settings = openSettings();
		for (String key : new String[]{"color_back", "color_2", "color_3", "color_dial", "font_index",
				"sound", "show_percentages", "tts_every_min", "pause_by_tap"})
			assertNotNull(key, settings.findPreference(key));
	}

	@Test
	public void closedInterstitialLoadsANewRequest() {
		// The listener's a() is the ad-closed callback; after it the interstitial is expected to
		// hold a new request object.
		d first = AdHelper.interstitial.request;
		AdHelper.interstitial.listener.a();
		assertNotNull(AdHelper.interstitial.request);
		assertNotSame(first, AdHelper.interstitial.request);
	}

	@Test
	public void serviceRunsInTheForegroundWithANotificationThatOpensMain() {
		// Built directly with no intent, the service is expected to create the widget channel, go
		// foreground with id 1, and open Main from its notification.
		TimeService service = Robolectric.buildService(TimeService.class).create().get();
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(nm.getNotificationChannel("widget"));
		assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
		Notification n = shadowOf(service).getLastForegroundNotification();
		assertEquals(service.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(Main.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
