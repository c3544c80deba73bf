package com.inmobi.androidsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the InMobi ad network's banner view: a plain view the layouts can hold. It
 * fetches no ads; AdService gives it the default ad image.
 */
public class IMAdView extends View {

	public IMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
