/*
 * Covers the timer set-up screen that Main opens for a result and the countdown that result
 * starts. openTimer builds TimerConfigure from the intent Main queued; startCountdown sets the
 * three pickers, presses OK and hands the screen's result code and intent back to Main. Time then
 * moves with RunningApp's idle, and beeps counts plays of the timer sound.
 */
package style_7.stopwatchandtimer_7;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import app.clock.ClockState;
import app.common.util.AdHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TimerConfigure, and the countdown that its result starts.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerTest extends RunningApp {

	TimerConfigure openTimer() {
		shadowOf(main).clickMenuItem(R.id.timer);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(TimerConfigure.class.getName(), request.intent.getComponent().getClassName());
		return Robolectric.buildActivity(TimerConfigure.class, request.intent).setup().get();
	}

	void click(TimerConfigure timer, int id) {
		timer.findViewById(id).performClick();
	}

	/** Picks the time, presses OK and hands the result to Main. */
	void startCountdown(int h, int m, int s) {
		TimerConfigure timer = openTimer();
		timer.hourPicker.setValue(h);
		timer.minPicker.setValue(m);
		timer.secPicker.setValue(s);
		click(timer, R.id.ok);
		// receiveResult matches this intent against Main's pending request to find its request
		// code; the code and data come from the finished screen.
		shadowOf(main).receiveResult(new Intent(main, TimerConfigure.class),
				shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
	}

	int beeps() {
		return shadowOf(AdHelper.soundPool).getResourcePlaybacks(R.raw.timer).size();
	}

	/**
	 * Hour 1, two +1 min clicks and a +15 s click that 3 s then overwrites give 1:02:03, stored as
	 * last_time 3600 + 120 + 3 = 3723 seconds.
	 */
	@Test
	public void timerSetUpReturnsThePickedTimeAndOffersItAgain() {
		TimerConfigure timer = openTimer();
		assertEquals(59, timer.secPicker.getMaxValue());
		assertEquals(59, timer.minPicker.getMaxValue());
		assertEquals(24, timer.hourPicker.getMaxValue());
		assertEquals("+15 s", ((Button) timer.findViewById(R.id.plus15sec)).getText().toString());
		// The last-time button is expected hidden while no time is stored.
		assertEquals(View.GONE, timer.findViewById(R.id.last_time).getVisibility());
		timer.hourPicker.setValue(1);
		click(timer, R.id.plus1min);
		click(timer, R.id.plus1min);
		click(timer, R.id.plus15sec);
		timer.secPicker.setValue(3);
		click(timer, R.id.ok);
		assertTrue(timer.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(timer).getResultCode());
		Intent result = shadowOf(timer).getResultIntent();
		assertEquals(3, result.getIntExtra("sec", -1));
		assertEquals(2, result.getIntExtra("min", -1));
		assertEquals(1, result.getIntExtra("hour", -1));
		assertEquals(3723, PreferenceManager.getDefaultSharedPreferences(main).getInt("last_time", 0));

		timer = openTimer();
		Button last = timer.findViewById(R.id.last_time);
		assertEquals(View.VISIBLE, last.getVisibility());
		// The stored time comes back as 1:02:03 with the hour padded by a space.
		assertEquals(" 1:02:03", last.getText().toString());
		last.performClick();
		assertEquals(1, timer.hourPicker.getValue());
		assertEquals(2, timer.minPicker.getValue());
		assertEquals(3, timer.secPicker.getValue());
	}

	/**
	 * Each plus button wraps only its own picker at 60: 45 + 15 s, and 59 + 1, 55 + 5 and 45 + 15
	 * min all give 0, with nothing carried to the next picker.
	 */
	@Test
	public void plusButtonsWrapAtSixtyWithoutCarrying() {
		TimerConfigure timer = openTimer();
		timer.secPicker.setValue(45);
		click(timer, R.id.plus15sec);
		assertEquals(0, timer.secPicker.getValue());
		assertEquals(0, timer.minPicker.getValue());
		timer.minPicker.setValue(59);
		click(timer, R.id.plus1min);
		assertEquals(0, timer.minPicker.getValue());
		timer.minPicker.setValue(55);
		click(timer, R.id.plus5min);
		assertEquals(0, timer.minPicker.getValue());
		timer.minPicker.setValue(45);
		click(timer, R.id.plus15min);
		assertEquals(0, timer.minPicker.getValue());
		assertEquals(0, timer.hourPicker.getValue());
	}

	/**
	 * OK on 0:00:00 is expected to keep the screen open, set no result and store nothing.
	 */
	@Test
	public void allZeroOkDoesNothing() {
		TimerConfigure timer = openTimer();
		click(timer, R.id.ok);
		assertFalse(timer.isFinishing());
		assertNull(shadowOf(timer).getResultIntent());
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(main).getInt("last_time", 0));
	}

	/**
	 * From one minute, 50 ticks leave 0:00:10 with the first beep; nine more give ten beeps, one
	 * for each second from 10 down to 1.
	 */
	@Test
	public void countdownBeepsTheLastTenSecondsThenEnds() {
		startCountdown(0, 1, 0);
		assertFalse(state.countUp);
		assertTrue(state.running);
		assertEquals(60, state.totalSeconds);
		TimeService service = startService(50);
		assertTime(0, 0, 10);
		assertEquals(1, beeps());
		idle(9);
		assertEquals(10, beeps());
		assertTrue(state.running);
		assertFalse(shadowOf(AdHelper.soundPool).wasResourcePlayed(R.raw.ok));
		// The last tick reaches zero without a beep, stops running, plays the ok sound, brings
		// Main forward in a new task and stops the service itself.
		idle(1);
		assertTime(0, 0, 0);
		assertFalse(state.running);
		assertEquals(10, beeps());
		assertTrue(shadowOf(AdHelper.soundPool).wasResourcePlayed(R.raw.ok));
		Intent front = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(Main.class.getName(), front.getComponent().getClassName());
		assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	/**
	 * From 1:00:00 the first tick borrows to 0:59:59 and beeps once; the next minute speaks 0:59
	 * and adds no beep.
	 */
	@Test
	public void countdownBorrowsAndBeepsAtTheHour() {
		startCountdown(1, 0, 0);
		startService(1);
		assertTime(0, 59, 59);
		assertEquals(1, beeps());
		idle(59);
		assertTime(0, 59, 0);
		assertEquals("0:59", shadowOf(ClockState.tts).getLastSpokenText());
		idle(1);
		assertTime(0, 58, 59);
		assertEquals(1, beeps());
	}
}
