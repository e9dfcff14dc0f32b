/*
 * Before each test, installs a new ClockState as TimeService's shared static state so nothing
 * carries over between tests, then launches Main through Robolectric and runs the looper work
 * already due. Subclasses use the helpers to move simulated time, start the service Main asked for
 * and open settings.
 */
package style_7.stopwatchandtimer_7;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.clock.ClockState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main started as the app starts it, on a fresh shared ClockState.
 */
public abstract class RunningApp {
	ActivityController<Main> controller;
	Main main;
	ClockState state;

	@Before
	public void setUp() {
		TimeService.state = new ClockState();
		state = TimeService.state;
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		idle(0);
	}

	static void idle(int seconds) {
		// Runs every main-looper task due within the span; idle(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Starts the service that Main asked for and ticks it for the given seconds. */
	TimeService startService(int seconds) {
		// Each call consumes the next queued start request, and fails unless Main asked for
		// TimeService.
		Intent started = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
		TimeService service = Robolectric.buildService(TimeService.class, started).create().get();
		idle(seconds);
		return service;
	}

	/** Opens the settings screen through Main's menu. */
	PreferenceActivityMy openSettings() {
		shadowOf(main).clickMenuItem(R.id.settings);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PreferenceActivityMy.class.getName(), next.getComponent().getClassName());
		PreferenceActivityMy settings = Robolectric.buildActivity(PreferenceActivityMy.class, next).setup().get();
		idle(0);
		return settings;
	}

	/**
	 * Compares as one h:m:s string so a failure shows the whole time.
	 */
	void assertTime(int h, int m, int s) {
		assertEquals(h + ":" + m + ":" + s, state.hours + ":" + state.minutes + ":" + state.seconds);
	}
}
