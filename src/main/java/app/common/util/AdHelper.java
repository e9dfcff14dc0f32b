package app.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.util.Log;

import b.b.b.a.a.h;

import app.clock.ClockState;

/**
 * Shared statics set by ApplicationMy (ads, sounds), and the drawing helpers of the clock face.
 */
public class AdHelper {
	public static h interstitial;
	public static SoundPool soundPool;
	public static int timerSound;
	public static int okSound;

	/**
	 * Five platform typefaces, one for each font index from 0 to 4.
	 */
	public static final Typeface typefaces[] = new Typeface[]{
			Typeface.SANS_SERIF,
			Typeface.MONOSPACE,
			Typeface.SERIF,
			Typeface.DEFAULT_BOLD,
			Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC),
	};

	public static void playSound(int soundId, ClockState state) {
		if (state.soundOn)
			soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
	}

	public static void logError(String message, Exception e) {
		Log.e("AdHelper", message, e);
	}

	public static Typeface getTypeface(int index) {
		return typefaces[index];
	}

	/**
	 * The angle is in radians, clockwise from 12 o'clock.
	 */
	public static float pointX(float angle, float length, int cx) {
		return cx + length * (float) Math.sin(angle);
	}

	public static float pointY(float angle, float length, int cy) {
		return cy - length * (float) Math.cos(angle);
	}

	/**
	 * Draws the dial, centred on faceBitmap: a disc of the hand length across, with twelve hour
	 * marks.
	 */
	public static void drawFace(ClockState m) {
		Bitmap bmp = m.faceBitmap;
		bmp.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(bmp);
		int c = bmp.getWidth() / 2;
		float radius = m.getHandLength() / 2f;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(m.dialColor);
		canvas.drawCircle(c, c, radius, paint);
		paint.setColor(m.color2);
		paint.setStrokeWidth(radius * 0.03f);
		for (int i = 0; i < 12; i++) {
			float angle = i * 30f * (float) (Math.PI / 180);
			canvas.drawLine(pointX(angle, radius * 0.85f, c), pointY(angle, radius * 0.85f, c),
					pointX(angle, radius * 0.95f, c), pointY(angle, radius * 0.95f, c), paint);
		}
	}

	public static void updateClock(ClockState m) {
		drawFace(m);
	}
}
