package com.beltenor.app42.appclay.gen.sampleapp.cart;

import android.os.Bundle;

import com.beltenor.app42.appclay.gen.sampleapp.ProductDetailed;

/**
 * The cart screen. Nothing puts items into a cart yet, so it shows its header alone.
 */
public class MyCartList extends ProductDetailed {

	@Override
	protected void showDetails(Bundle bundle) {
		showDetails("My Cart", "", null);
	}
}
