/*
 * Hosts the clock view and its menu. Menu actions and the timer-configuration result reset the
 * view's ClockState and stop or start TimeService. A receiver registered in onCreate and
 * unregistered in onDestroy redraws the view on each "UPDATE" broadcast. onResume reapplies saved
 * preferences after settings change.
 */
package style_7.stopwatchandtimer_7;

import app.common.util.AdHelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import b.b.b.a.f.a.p42;

import app.clock.ClockState;

public class Main extends Activity {

	public ViewMy view;
	/**
	 * TimeService sends "UPDATE" after every one-second tick, so this repaints once per second
	 * while the service runs.
	 */
	public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			view.invalidate();
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.settings:
				startActivity(new Intent(this, PreferenceActivityMy.class));
				// The interstitial's a() is only called when adImpl.e exists and its H() returns
				// true. A RemoteException is logged and leaves loaded false.
				p42 adImpl = AdHelper.interstitial.a_5;
				boolean loaded = false;
				try {
					if (adImpl.e != null)
						loaded = adImpl.e.H();
				} catch (RemoteException e) {
					AdHelper.logError("#008 Must be called on the main UI thread.", e);
				}
				if (loaded)
					AdHelper.interstitial.a();
				break;
			case R.id.timer:
				startActivityForResult(new Intent(this, TimerConfigure.class), 1);
				break;
			case R.id.stopwatch:
				// Stopping the service first runs its onDestroy, which removes the old tick
				// callback. The restarted service then begins a single fresh one-second loop.
				stopService(new Intent(this, TimeService.class));
				view.clockState.running = true;
				view.clockState.paused = false;
				view.clockState.countUp = true;
				view.clockState.seconds = 0;
				view.clockState.minutes = 0;
				view.clockState.hours = 0;

				startTimer();
				break;
			// No service tick will follow, so the view is redrawn here to show the zeroed face.
			case R.id.stop:
				stopService(new Intent(this, TimeService.class));
				view.clockState.running = false;
				view.clockState.paused = false;
				view.clockState.countUp = true;
				view.clockState.seconds = 0;
				view.clockState.minutes = 0;
				view.clockState.hours = 0;
				view.invalidate();
				break;
		}
		return true;
	}

	/**
	 * From Android O, starting a service from the background requires startForegroundService.
	 * TimeService.onCreate calls startForeground on those versions to match.
	 */
	public void startTimer() {
		view.invalidate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(new Intent(this, TimeService.class));
		} else {
			startService(new Intent(this, TimeService.class));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Ignores cancelled results. Missing extras count as 0, and totalSeconds is derived, so 1
		// h 2 min 3 s gives 3600 + 120 + 3 = 3723.
		if (resultCode == RESULT_OK) {
			stopService(new Intent(this, TimeService.class));
			view.clockState.running = true;
			view.clockState.paused = false;
			view.clockState.countUp = false;
			view.clockState.seconds = result.getIntExtra("sec", 0);
			view.clockState.minutes = result.getIntExtra("min", 0);
			view.clockState.hours = result.getIntExtra("hour", 0);
			view.clockState.totalSeconds = view.clockState.hours * 60 * 60 +
					view.clockState.minutes * 60 + view.clockState.seconds;

			view.invalidate();
			startTimer();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		view = findViewById(R.id.view_my);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("UPDATE");
		registerReceiver(updateReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		ClockState clockState = view.clockState;
		// Preferences are only applied once the view has created its face bitmap.
		if (clockState.faceBitmap != null) {
			clockState.loadPreferences(PreferenceManager.getDefaultSharedPreferences(this));
			AdHelper.updateClock(view.clockState);
		}
	}
}
