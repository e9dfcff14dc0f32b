package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.b.b.a.a.d;

/**
 * Ads stand-in: the banner view. It keeps the last request and shows no ad.
 */
public class AdView extends View {
	public d request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(d request) {
		this.request = request;
	}
}
