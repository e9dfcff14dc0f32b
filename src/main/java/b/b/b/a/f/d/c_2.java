package b.b.b.a.f.d;

import android.app.Activity;

import b.b.b.a.c.b_2;

/**
 * Inner-class subclass of h0.a_2: the constructor needs the enclosing h0 instance.
 */
public final class c_2 extends h0.a_2 {

	public final h0 h;
	public final Activity e;
	public final String f;
	public final String g;

	public c_2(h0 holder,
			   Activity activity,
			   String adUnitId,
			   String requestId) {
		// h0.a_2 is an inner class, so the holder must be passed as its enclosing instance.
		holder.super(true);
		this.h = holder;
		this.e = activity;
		this.f = adUnitId;
		this.g = requestId;
	}

	@Override
	public final void a() {
		h.i.a(new b_2(e), f, g, a);
	}

}
