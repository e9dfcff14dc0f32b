package b.b.b.a.a;

import android.content.Context;

import b.b.b.a.f.a.p42;

/**
 * Ads stand-in: the interstitial ad. It keeps what it is given and never has an ad loaded, so
 * a() shows nothing.
 */
public class h {
	public final p42 a_5 = new p42();
	public String adUnitId;
	public d request;
	public b_2 listener;

	public h(Context context) {
	}

	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void a(d request) {
		this.request = request;
	}

	public void a(b_2 listener) {
		this.listener = listener;
	}

	public void a() {
	}
}
