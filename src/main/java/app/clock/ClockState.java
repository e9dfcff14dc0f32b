/*
 * Holds the stopwatch and timer counters, the face bitmap and the display settings read from
 * shared preferences, plus one TextToSpeech engine shared by every instance. TimeService advances
 * hours, minutes and seconds each second and calls speakTime. Main resets the counters and calls
 * loadPreferences in onResume.
 */
package app.clock;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.speech.tts.TextToSpeech;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockState {
	public int totalSeconds;
	public int seconds;
	public int minutes;
	public int hours;
	public boolean countUp;
	public boolean running;
	public boolean paused;
	public static TextToSpeech tts;

	public Bitmap faceBitmap;
	public int faceSize;
	public boolean showPercentages;
	public boolean speakEveryMinute;
	public boolean pauseByTap;
	public int backColor;
	public boolean soundOn;
	public int color2;
	public int color3;
	public int dialColor;
	public int fontIndex;

	public void updateFaceBitmap(int size) {
		faceBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Takes the bitmap width minus 2, scales it by the faceSize percentage and forces the result
	 * odd. For example, width 202 and size 95 give 200*95/100 = 190, which is even, so 189 is
	 * returned. faceBitmap must first be set by updateFaceBitmap.
	 */
	public int getHandLength() {
		int r = faceBitmap.getWidth() - 2;
		int length = r * faceSize / 100;
		if ((length & 1) == 0)
			length--;
		return length;
	}

	/**
	 * Puts the hour and minute on today's date and formats them as 24-hour H:mm, so 7 and 5 become
	 * "7:05". QUEUE_FLUSH drops any speech still pending. Nothing is said when tts is null.
	 */
	public void speakTime(int hour, int min) {
		if (speakEveryMinute) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, min);
			SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
			String time = sdf.format(calendar.getTime());
			if (tts != null)
				tts.speak(time, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	public void loadPreferences(SharedPreferences sp) {
		// ORing with 0xff000000 forces each colour opaque, so values stored as plain RGB, like
		// these defaults, still draw.
		backColor = sp.getInt("color_back", 0xe0f0ff) | 0xff000000;
		color2 = sp.getInt("color_2", 0x000000) | 0xff000000;
		color3 = sp.getInt("color_3", 0xff0000) | 0xff000000;
		dialColor = sp.getInt("color_dial", 0xffffff) | 0xff000000;
		faceSize = sp.getInt("size", 95);
		// read, but the values are not used
		sp.getBoolean("show_digital_clock", true);
		sp.getBoolean("show_date", true);
		fontIndex = sp.getInt("font_index", 1);
		soundOn = sp.getBoolean("sound", true);
		showPercentages = sp.getBoolean("show_percentages", false);
		speakEveryMinute = sp.getBoolean("tts_every_min", true);
		pauseByTap = sp.getBoolean("pause_by_tap", true);
	}
}
