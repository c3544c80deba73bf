/*
 * Builds the list rows for catalogue items. ArrayAdapter inflates or reuses the row layout and
 * fills text11 itself, then getView replaces that text with the item's trimmed name and its price.
 */
package com.beltenor.app42.appclay.gen.sampleapp.cart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltenor.app42.paas.sdk.android.shopping.Catalogue.Category.Item;
import com.beltenor.app42.appclay.gen.app1435.R;

import java.util.ArrayList;

/**
 * A row for each item: its name and its price.
 */
public class CartItemAdapter extends ArrayAdapter<Item> {

	public CartItemAdapter(Activity activity, ArrayList<Item> items) {
		super(activity, R.layout.custom_row_view_for_list_of_projects, R.id.text11, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// The price is a BigDecimal and keeps its scale after CartItemList.priceUnit, so 120.50
		// prints as 120.50 and 99 as 99.
		Item item = getItem(position);
		((TextView) row.findViewById(R.id.text11)).setText("  " + item.getName().trim() + "   "
				+ CartItemList.priceUnit + item.getPrice());
		return row;
	}
}
