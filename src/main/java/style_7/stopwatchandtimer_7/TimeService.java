/*
 * Counts the static ClockState once per second on a Handler and broadcasts "UPDATE" after every
 * tick. Counting up rolls seconds into minutes and hours. Counting down borrows from minutes and
 * hours, and at 0:00:00 it plays a sound, brings Main to the front and stops itself. On Android O
 * and later it runs in the foreground with a minimal notification.
 */
package style_7.stopwatchandtimer_7;

import app.common.util.AdHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import app.clock.ClockState;

public class TimeService extends Service {

	/**
	 * Static, so the counters outlive each service instance that Main stops and restarts.
	 */
	public static ClockState state = new ClockState();
	public Handler handler = new Handler();
	public Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			// Removing, then reposting before doing the work keeps exactly one pending tick about
			// one second ahead.
			handler.removeCallbacks(tickRunnable);
			handler.postDelayed(tickRunnable, 1000);

			if (state.running && !state.paused) {
				if (state.countUp) {
					state.seconds++;
					// Each full minute plays the timer sound and speaks the elapsed time, so
					// 0:59:59 becomes 1:00:00 and says "1:00".
					if (state.seconds == 60) {
						AdHelper.playSound(AdHelper.timerSound, state);
						state.seconds = 0;
						state.minutes++;
						if (state.minutes == 60) {
							state.minutes = 0;
							state.hours++;
						}
						state.speakTime(state.hours, state.minutes);
					}
				} else {
					// The check for zero runs before the borrow below, so 0:05:01 becomes 0:05:00
					// and speaks "0:05".
					state.seconds--;
					if (state.seconds == 0)
						state.speakTime(state.hours, state.minutes);
					// Beeps once per second for the last ten seconds, 0:00:10 through 0:00:01.
					if (state.seconds <= 10 && state.seconds > 0 && state.minutes == 0 && state.hours == 0)
						AdHelper.playSound(AdHelper.timerSound, state);
					if (state.seconds == 0 && state.minutes == 0 && state.hours == 0) {
						state.running = false;
						AdHelper.playSound(AdHelper.okSound, state);
						// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
						// service context.
						startActivity(new Intent(TimeService.this, Main.class).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK));
						// stopSelf leads to onDestroy, which removes the tick already reposted at
						// the top of run.
						stopSelf();
					}
					// Borrows a minute, so 0:02:00 becomes 0:01:59. Crossing an hour, such as
					// 1:00:00 to 0:59:59, also plays the timer sound.
					if (state.seconds == -1) {
						state.seconds = 59;
						state.minutes--;
						if (state.minutes == -1) {
							state.minutes = 59;
							state.hours--;
							AdHelper.playSound(AdHelper.timerSound, state);
						}
					}
				}
			}

			// Sent even when the clock is idle or paused, so Main keeps repainting.
			sendBroadcast(new Intent("UPDATE"));
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A foreground service started with startForegroundService must call startForeground
		// promptly. IMPORTANCE_MIN keeps the notification unobtrusive, and tapping it opens Main.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_ID = "widget";
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					"StopWatchAndTimer",
					NotificationManager.IMPORTANCE_MIN);

			((NotificationManager) getSystemService(
					Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);

			Notification notification = new Notification.Builder(this, CHANNEL_ID)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentIntent(PendingIntent.getActivity(this, 0,
							new Intent(this, Main.class).setFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK), 0))
					.setContentTitle(getString(R.string.app_name))
					.build();

			startForeground(1, notification);
		}
		// The first tick comes one second after the service is created.
		handler.postDelayed(tickRunnable, 1000);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tickRunnable);
		super.onDestroy();
	}
}
