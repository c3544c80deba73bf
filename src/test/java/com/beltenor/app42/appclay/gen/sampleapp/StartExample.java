/*
 * Prints what ProductListNew and CartItemList show for sample data. The product list comes from a
 * JSON extra, and the cart list comes from items first put into the catalogue service, which
 * CartItemList reads on another thread.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.beltenor.app42.appclay.gen.sampleapp.cart.CartItemList;
import com.beltenor.app42.paas.sdk.android.shopping.Catalogue.Category.Item;
import com.beltenor.app42.paas.sdk.android.shopping.CatalogueService;
import com.beltenor.app42.appclay.gen.app1435.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: does the host's part, starting each list screen with an Intent as
 * Android would, and prints the header and rows each shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void run() throws Exception {
		Intent products = new Intent(RuntimeEnvironment.getApplication(), ProductListNew.class);
		products.putExtra("subListTitle", "Fruit");
		// The ids are strings here, and ProductListNewTest checks that rows follow the ids in
		// string order.
		products.putExtra("subItems", "[{\"id\":\"2\",\"name\":\"Pear\",\"content\":\"Green and sweet\"},"
				+ "{\"id\":\"10\",\"name\":\"Apple\",\"content\":\"Red\"},{\"id\":\"1\",\"name\":\"Plum\",\"content\":\"Dark\"}]");
		products.putExtra("isSearch", true);
		print(Robolectric.buildActivity(ProductListNew.class, products).setup().get());

		CatalogueService catalogue = new CatalogueService();
		// The items go under the catalogue named AppContext.appName, where CartItemList looks up
		// category_Name, as CartItemListTest also relies on.
		catalogue.addItem(AppContext.appName, "Tea", new Item("t1", "Green tea", "Light", new BigDecimal("120.50"), ""));
		catalogue.addItem(AppContext.appName, "Tea", new Item("t2", "Black tea", "Strong", new BigDecimal("99"), ""));
		Intent cart = new Intent(RuntimeEnvironment.getApplication(), CartItemList.class);
		cart.putExtra("category_Name", "Tea");
		Activity activity = Robolectric.buildActivity(CartItemList.class, cart).setup().get();
		// the catalogue answers from another thread, through the main looper
		for (int i = 0; i < 250 && ((ListView) activity.findViewById(R.id.list)).getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(activity);
	}

	/**
	 * Needs a layout with page_header and list, as both list screens have.
	 */
	private static void print(Activity activity) {
		System.out.println(activity.getClass().getSimpleName() + " header: "
				+ ((TextView) activity.findViewById(R.id.page_header)).getText());
		ListView list = activity.findViewById(R.id.list);
		// Each row is built fresh with no recycled view, and its text11 is printed untrimmed.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println("  row " + i + ": "
					+ ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text11)).getText());
	}
}
