/*
 * An empty view whose loadAd only stores the request in a public field for tests to read, whereas
 * the Mobile Ads banner fetches and shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner: an empty view that keeps the last request it was given.
 */
public class AdView extends View {

	/** The request of the last loadAd, or null if no ad was asked for */
	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

}
