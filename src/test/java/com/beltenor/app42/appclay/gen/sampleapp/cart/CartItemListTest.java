/*
 * Drives CartItemList under Robolectric against the in-memory catalogue service. Each test fills a
 * fresh category, starts the screen with that category's name and waits for the loading dialog to
 * close. It then checks the rows, the search, the intents that items and header buttons start, and
 * the shared CartContext flags.
 */
package com.beltenor.app42.appclay.gen.sampleapp.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltenor.app42.appclay.gen.sampleapp.AppContext;
import com.beltenor.app42.paas.sdk.android.shopping.Catalogue.Category.Item;
import com.beltenor.app42.paas.sdk.android.shopping.CatalogueService;
import com.beltenor.app42.appclay.gen.app1435.R;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CartItemListTest {

	private String category;

	/**
	 * The flags are static and one test sets them, so each test starts with them false; a flag
	 * left set would close the screen on start.
	 */
	@Before
	public void fillCatalogue() {
		CartContext.isCatSelect = false;
		CartContext.isOrderPlaced = false;
		// The stand-in catalogue outlives a test, so each test fills a category of its own.
		category = "Tea " + System.nanoTime();
		CatalogueService catalogue = new CatalogueService();
		// The prices keep their BigDecimal scale, 120.50 and 99. Green Tea has an image url and
		// Black tea an empty one.
		catalogue.addItem(AppContext.appName, category, new Item("t1", "Green Tea", "light", new BigDecimal("120.50"), "g.png"));
		catalogue.addItem(AppContext.appName, category, new Item("t2", "Black tea", "strong", new BigDecimal("99"), ""));
	}

	private CartItemList start(String categoryName) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartItemList.class);
		intent.putExtra("category_Name", categoryName);
		CartItemList activity = Robolectric.buildActivity(CartItemList.class, intent).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Loading shows a ProgressDialog. The loop waits up to 250 rounds of 20 ms, running what
		// the catalogue thread posted, until the dialog is dismissed.
		assertTrue(dialog instanceof ProgressDialog);
		for (int i = 0; i < 250 && dialog.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(dialog.isShowing());
		return activity;
	}

	private static String rowText(CartItemList activity, int position) {
		ListView list = activity.findViewById(R.id.list);
		// The row view itself is cast to TextView, so the root of the row layout must be that text
		// view.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString().trim();
	}

	@Test
	public void loadingListsTheCategorysItemsWithPrices() throws Exception {
		CartItemList activity = start(category);
		assertEquals(category, ((TextView) activity.findViewById(R.id.page_header)).getText().toString());
		ListView list = activity.findViewById(R.id.list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		// Rows keep the order in which the items were added, and the BigDecimal price prints with
		// its scale after Rs., so 120.50 stays 120.50.
		assertEquals("Green Tea   Rs.120.50", rowText(activity, 0));
		assertEquals("Black tea   Rs.99", rowText(activity, 1));
		assertEquals(View.GONE, activity.findViewById(R.id.cart_category).getVisibility());

		// An unknown category makes the catalogue service throw, and the screen then hides both
		// the list and the search box.
		activity = start("Coffee");
		assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.search).getVisibility());
	}

	@Test
	public void searchFiltersItemsByName() throws Exception {
		CartItemList activity = start(category);
		EditText search = activity.findViewById(R.id.search);
		ListView list = activity.findViewById(R.id.list);
		// Matching ignores case, so TEA matches both names.
		search.setText("TEA");
		assertEquals(2, list.getAdapter().getCount());
		search.setText("green");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Green Tea   Rs.120.50", rowText(activity, 0));
		search.setText("coffee");
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void tappingAnItemOpensItsDetails() throws Exception {
		CartItemList activity = start(category);
		ListView list = activity.findViewById(R.id.list);
		// No view is passed, and position and id 0 pick the first row.
		list.performItemClick(null, 0, 0);
		Intent green = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetails.class.getName(), green.getComponent().getClassName());
		assertEquals("Green Tea", green.getStringExtra("item_name"));
		assertEquals("t1", green.getStringExtra("item_id"));
		assertEquals(category, green.getStringExtra("cat_Name"));
		assertEquals("light", green.getStringExtra("contents"));
		// The discounted price equals the price, since App42CartService returns it unchanged.
		assertEquals(120.5, green.getDoubleExtra("item_prize", 0), 0);
		assertEquals(120.5, green.getDoubleExtra("item_disc", 0), 0);
		// The row position is appended as an index query, starting with ? because g.png has no
		// query.
		assertEquals("g.png?index=0", green.getStringExtra("item_url"));

		((EditText) activity.findViewById(R.id.search)).setText("black");
		list.performItemClick(null, 0, 0);
		Intent black = shadowOf(activity).getNextStartedActivity();
		assertEquals("Black tea", black.getStringExtra("item_name"));
		// An empty url stays empty, with no index added.
		assertEquals("", black.getStringExtra("item_url"));

		// A null url also gives an empty string. The item goes in a category of its own, so White
		// tea is the only row.
		new CatalogueService().addItem(AppContext.appName, category + " plain", new Item("t3", "White tea", "mild", BigDecimal.ONE, null));
		CartItemList plain = start(category + " plain");
		((ListView) plain.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals("", shadowOf(plain).getNextStartedActivity().getStringExtra("item_url"));

		ItemDetails details = Robolectric.buildActivity(ItemDetails.class, green).setup().get();
		assertEquals("Green Tea", ((TextView) details.findViewById(R.id.page_header)).getText().toString());
		assertEquals("light", ((TextView) details.findViewById(R.id.text11)).getText().toString());
		// ItemDetails reads the prices as doubles, so 120.50 shows as 120.5 here, although the
		// list shows 120.50.
		assertEquals("Price: Rs.120.5\nDiscounted price: Rs.120.5",
				((TextView) details.findViewById(R.id.price)).getText().toString());
	}

	@Test
	public void cartAndCategoryButtonsAndFlags() throws Exception {
		CartItemList activity = start(category);
		ViewGroup header = activity.findViewById(R.id.player_header_bg);
		// Header children 4 and 3 act as the cart and category buttons. The cart button opens
		// MyCartList and keeps this screen; the category button sets isCatSelect and finishes the
		// screen.
		header.getChildAt(4).performClick();
		assertEquals(MyCartList.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(activity.isFinishing());
		header.getChildAt(3).performClick();
		assertTrue(CartContext.isCatSelect);
		assertTrue(activity.isFinishing());

		// With isCatSelect cleared, isOrderPlaced alone makes a new screen finish during setup.
		CartContext.isCatSelect = false;
		CartContext.isOrderPlaced = true;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartItemList.class);
		intent.putExtra("category_Name", category);
		assertTrue(Robolectric.buildActivity(CartItemList.class, intent).setup().get().isFinishing());
	}
}
