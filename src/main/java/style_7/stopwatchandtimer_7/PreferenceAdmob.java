/*
 * A preference row containing an AdView. Each time the row view is created, a fresh d is built and
 * passed to the AdView's a().
 */
package style_7.stopwatchandtimer_7;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import b.b.b.a.a.d;

import com.google.android.gms.ads.AdView;

public class PreferenceAdmob extends Preference {

	public PreferenceAdmob(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public View onCreateView(ViewGroup parent) {
		final View view = super.onCreateView(parent);
		AdView mAdView = view.findViewById(R.id.adView);
		d adRequest = new d.a_2().a();
		mAdView.a(adRequest);
		return view;
	}
}
