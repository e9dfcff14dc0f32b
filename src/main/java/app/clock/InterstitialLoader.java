/*
 * Its a() override builds a new d and passes it to AdHelper.interstitial.
 */
package app.clock;

import app.common.util.AdHelper;

import b.b.b.a.a.b_2;
import b.b.b.a.a.d;

public class InterstitialLoader extends b_2 {
	@Override
	public void a() {
		d adRequest = new d.a_2().a();
		AdHelper.interstitial.a(adRequest);
	}
}
