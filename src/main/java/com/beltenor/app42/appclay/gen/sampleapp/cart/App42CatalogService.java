/*
 * Fetches a category's items from the cloud catalogue on a new thread for each request. It hands
 * the item list, or the App42Exception raised, to the listener through a Handler on the main
 * looper, so listener code may touch views. One shared instance is made on the first call to
 * instance().
 */
package com.beltenor.app42.appclay.gen.sampleapp.cart;

import android.os.Handler;
import android.os.Looper;

import com.beltenor.app42.paas.sdk.android.App42Exception;
import com.beltenor.app42.paas.sdk.android.shopping.Catalogue.Category;
import com.beltenor.app42.paas.sdk.android.shopping.Catalogue.Category.Item;
import com.beltenor.app42.paas.sdk.android.shopping.CatalogueService;

import java.util.ArrayList;

/**
 * Asks the cloud catalogue off the main thread and answers its listener on the main thread.
 */
public class App42CatalogService {

	private static App42CatalogService instance;
	private CatalogueService catalogueService = new CatalogueService();
	private Handler handler = new Handler(Looper.getMainLooper());

	public static App42CatalogService instance() {
		if (instance == null)
			instance = new App42CatalogService();
		return instance;
	}

	/**
	 * Mind the order: this method takes the category first, but getItems takes the catalogue
	 * first.
	 */
	public void loadCatalogItemList(final String categoryName, final String catalogueName,
			final MyCatalogListener listener) {
		new Thread() {
			public void run() {
				try {
					final ArrayList<Item> items = catalogueService.getItems(catalogueName, categoryName);
					handler.post(new Runnable() {
						public void run() {
							listener.onItemListFetched(items);
						}
					});
				} catch (final App42Exception ex) {
					handler.post(new Runnable() {
						public void run() {
							listener.onError(ex);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * This class calls only onItemListFetched and onError.
	 */
	public interface MyCatalogListener {
		void onError(App42Exception ex);

		void onCategoryListFetched(ArrayList<Category> categoryList);

		void onItemListFetched(ArrayList<Item> itemList);
	}
}
