/*
 * Fills the detail screen for a catalogue item from the intent keys CartItemList sends.
 * ProductDetailed shows the name, the description and the image, and this class adds both prices.
 */
package com.beltenor.app42.appclay.gen.sampleapp.cart;

import android.os.Bundle;
import android.widget.TextView;

import com.beltenor.app42.appclay.gen.sampleapp.ProductDetailed;
import com.beltenor.app42.appclay.gen.app1435.R;

/**
 * Shows one catalogue item: its name, description, image, price and discounted price.
 */
public class ItemDetails extends ProductDetailed {

	@Override
	protected void showDetails(Bundle bundle) {
		showDetails(bundle.getString("item_name"), bundle.getString("contents"), bundle.getString("item_url"));
		TextView price = (TextView) findViewById(R.id.price);
		// getDouble makes the prices doubles, so 120.50 shows as 120.5, and a missing key shows
		// 0.0.
		price.setText("Price: " + CartItemList.priceUnit + bundle.getDouble("item_prize") + "\nDiscounted price: "
				+ CartItemList.priceUnit + bundle.getDouble("item_disc"));
	}
}
