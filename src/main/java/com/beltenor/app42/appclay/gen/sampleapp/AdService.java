package com.beltenor.app42.appclay.gen.sampleapp;

import android.app.Activity;
import android.widget.FrameLayout;

import com.inmobi.androidsdk.IMAdView;

/**
 * Shows the ads. No ad network runs here, so each ad view shows the given default ad image.
 */
public class AdService {

	public static void showInMobiAds(IMAdView adView, int defaultAd) {
		adView.setBackgroundResource(defaultAd);
	}

	public static void showVserveAds(FrameLayout adFrame, Activity activity, int defaultAd) {
		adFrame.setBackgroundResource(defaultAd);
	}
}
