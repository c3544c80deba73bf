/*
 * Drives the ProductListNew screen under Robolectric with a JSON item list in the intent and
 * checks its rows, thumbnails, search filter and the intents its rows start. It also checks the ad
 * and background settings the screen reads from AppContext and Utils. Each test starts a fresh
 * activity through start, and row and tap build rows and clicks the way the list would.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltenor.app42.appclay.gen.app1435.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductListNewTest {

	/**
	 * Lenient JSON with unquoted names and single quotes. Id 2 appears twice, Pear first and
	 * Banana last, and the ids sort as strings to 1, 10, 2, which is why the list expects Plum,
	 * Apple, Banana.
	 */
	private static final String ITEMS = "[{id:2, name:Pear, content:'green pear', imagePath:null},"
			+ "{id:10, name:Apple, content:'red apple', imagePath:'a.png?s=1'},"
			+ "{id:1, name:Plum, content:'plum'}, {id:2, name:Banana, content:'ripe'}]";

	/**
	 * These settings are static and shared, and adAreaFollowsTheSettingsAndBackCloses changes
	 * them, so each test begins from the same values.
	 */
	@Before
	public void resetSettings() {
		Utils.refreshTime = 60;
		AppContext.vserveEnable = false;
		AppContext.isBackground = false;
	}

	private ProductListNew start(String items, boolean thumbnail, boolean search) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListNew.class);
		intent.putExtra("subListTitle", "Fruit");
		intent.putExtra("subItems", items);
		intent.putExtra("isThumbnail", thumbnail);
		intent.putExtra("isSearch", search);
		// setup runs the activity through create, start and resume, so the list is built before
		// the test reads it.
		return Robolectric.buildActivity(ProductListNew.class, intent).setup().get();
	}

	private static View row(ProductListNew activity, int position) {
		ListView list = activity.findViewById(R.id.list);
		// Asks the adapter for a new row and passes no recycled view, so each call gives a
		// separate row.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(ProductListNew activity, int position) {
		return ((TextView) row(activity, position).findViewById(R.id.text11)).getText().toString().trim();
	}

	@Test
	public void listShowsOneRowPerIdInStringOrderWithItsLastName() {
		ProductListNew activity = start(ITEMS, false, false);
		TextView header = activity.findViewById(R.id.page_header);
		assertEquals("Fruit", header.getText().toString());
		assertEquals(AppContext.headerColor, header.getCurrentTextColor());
		ListView list = activity.findViewById(R.id.list);
		// There are four entries but three ids, so there are three rows.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Plum", rowText(activity, 0));
		assertEquals("Apple", rowText(activity, 1));
		assertEquals("Banana", rowText(activity, 2));
		assertEquals(View.GONE, activity.findViewById(R.id.search).getVisibility());

		assertEquals(View.GONE, start("[]", false, false).findViewById(R.id.list).getVisibility());
	}

	@Test
	public void thumbnailRowsShowTheImageAtImagePathOrTheDefaultIcon() throws Exception {
		File png = File.createTempFile("product", ".png");
		// A real PNG file, so ImageLoader reads it through its file URL.
		ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", png);
		String items = "[{id:1, name:Plum, content:c, imagePath:'" + png.toURI() + "'}, {id:2, name:Pear, content:c}]";
		ProductListNew activity = start(items, true, false);

		ImageView image = row(activity, 0).findViewById(R.id.item_pic);
		// Polls for up to 250 rounds of 20 ms. The sleep lets the loader's worker thread decode,
		// and idle runs the result it posted to the main looper.
		for (int i = 0; i < 250 && !(image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 50); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// 200 pixels scaled down to about 50
		assertEquals(50, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals("Plum", ((TextView) row(activity, 0).findViewById(R.id.text11)).getText().toString().trim());
		// The second item has no imagePath and shows the default icon.
		ImageView noImage = row(activity, 1).findViewById(R.id.item_pic);
		assertEquals(R.drawable.sample_app_icon, shadowOf(noImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchFiltersNamesAndHidesTheListWithoutMatch() {
		ProductListNew activity = start(ITEMS, false, true);
		EditText search = activity.findViewById(R.id.search);
		ListView list = activity.findViewById(R.id.list);
		// Case and the spaces around the text are ignored, so AN matches only Banana.
		search.setText(" AN ");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Banana", rowText(activity, 0));
		// the untrimmed text is longer than "Plum" though it matches it
		search.setText("  plu ");
		assertEquals(View.GONE, list.getVisibility());
		// Clearing the text brings back the list and all three rows.
		search.setText("");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(3, list.getAdapter().getCount());
	}

	private static Intent tap(ProductListNew activity, int position) {
		ListView list = activity.findViewById(R.id.list);
		// The view, position and id passed all come from the given row, and the started intent is
		// read back from the shadow.
		list.performItemClick(row(activity, position), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void tappingARowOpensItsDetails() {
		ProductListNew activity = start(ITEMS, false, true);
		Intent apple = tap(activity, 1);
		assertEquals(ProductDetailed.class.getName(), apple.getComponent().getClassName());
		assertEquals("Apple", apple.getStringExtra("productName"));
		assertEquals("red apple", apple.getStringExtra("content"));
		// The row position is appended as an index parameter, joined with & because the url
		// already has a query.
		assertEquals("a.png?s=1&index=1", apple.getStringExtra("imageUrl"));

		// id 2's first entry gives the content and has a JSON null image
		((EditText) activity.findViewById(R.id.search)).setText("ban");
		Intent banana = tap(activity, 0);
		assertEquals("Banana", banana.getStringExtra("productName"));
		assertEquals("green pear", banana.getStringExtra("content"));
		// The image url is empty, so the detail screen loads no image.
		assertEquals("", banana.getStringExtra("imageUrl"));

		// Starting the detail screen with this same intent checks that both screens use the same
		// extra names.
		ProductDetailed detail = Robolectric.buildActivity(ProductDetailed.class, banana).setup().get();
		assertEquals("Banana", ((TextView) detail.findViewById(R.id.page_header)).getText().toString());
		assertEquals("green pear", ((TextView) detail.findViewById(R.id.text11)).getText().toString());
	}

	@Test
	public void adAreaFollowsTheSettingsAndBackCloses() {
		ProductListNew activity = start(ITEMS, false, false);
		View inMobi = activity.findViewById(R.id.imAdview);
		assertEquals(View.VISIBLE, inMobi.getVisibility());
		// Without vserve, the InMobi view shows the default ad image as its background.
		assertEquals(R.drawable.defaultad2, shadowOf(inMobi.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, activity.findViewById(R.id.vserver_banner).getVisibility());

		AppContext.vserveEnable = true;
		AppContext.isBackground = true;
		AppContext.drawableBackground = new ColorDrawable(0xFF336633);
		activity = start(ITEMS, false, false);
		assertEquals(View.GONE, activity.findViewById(R.id.imAdview).getVisibility());
		assertEquals(R.drawable.defaultad2,
				shadowOf(activity.findViewById(R.id.vserver_banner).getBackground()).getCreatedFromResId());
		// isBackground puts the same drawable object from AppContext on the main layout.
		assertEquals(AppContext.drawableBackground, activity.findViewById(R.id.main_parent).getBackground());

		Utils.refreshTime = 0;
		activity = start(ITEMS, false, false);
		// The header's first child acts as back and finishes the screen.
		assertEquals(View.GONE, activity.findViewById(R.id.add_layout).getVisibility());
		((ViewGroup) activity.findViewById(R.id.header_layout)).getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
	}
}
