package b.b.b.a.c;

import android.app.Activity;

/**
 * Ads stand-in: an Activity wrapped for the ad loader.
 */
public class b_2 {
	public final Activity a;

	public b_2(Activity activity) {
		this.a = activity;
	}
}
