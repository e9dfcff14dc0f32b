package b.b.b.a.f.d;

import b.b.b.a.c.b_2;

/**
 * Ads stand-in: the holder of the ad loader i, and of the tasks (a_2) that call it.
 */
public class h0 {
	public final Loader i = new Loader();

	/**
	 * Keeps the last load it is asked for; it loads nothing.
	 */
	public static class Loader {
		public b_2 activity;
		public String adUnitId;
		public String requestId;
		public boolean flag;

		public void a(b_2 activity, String adUnitId, String requestId, boolean flag) {
			this.activity = activity;
			this.adUnitId = adUnitId;
			this.requestId = requestId;
			this.flag = flag;
		}
	}

	public abstract class a_2 {
		public final boolean a;

		public a_2(boolean a) {
			this.a = a;
		}

		public abstract void a();
	}
}
