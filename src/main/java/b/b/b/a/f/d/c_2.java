/*
 * Keeps a holder, activity, unit id and request id, and a() passes them to holder.i.a with the
 * activity wrapped in b_2.
 */
package b.b.b.a.f.d;

import android.app.Activity;

import b.b.b.a.c.b_2;

public final class c_2 extends h0.a_2 {

	public final h0 holder;
	public final Activity activity;
	public final String adUnitId;
	public final String requestId;

	public c_2(h0 holder,
			   Activity activity,
			   String adUnitId,
			   String requestId) {
		// h0.a_2 is an inner class, so its constructor needs the enclosing h0 instance, supplied
		// through holder.super.
		holder.super(true);
		this.holder = holder;
		this.activity = activity;
		this.adUnitId = adUnitId;
		this.requestId = requestId;
	}

	@Override
	public final void a() {
		holder.i.a(new b_2(activity), adUnitId, requestId, a);
	}

}
