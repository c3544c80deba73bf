package com.beltenor.app42.paas.sdk.android.shopping;

import com.beltenor.app42.paas.sdk.android.App42Exception;
import com.beltenor.app42.paas.sdk.android.shopping.Catalogue.Category.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud catalogue service: an in-memory store shared by every instance, holding
 * items per catalogue and category.
 */
public class CatalogueService {

	private static final Map<String, Map<String, ArrayList<Item>>> catalogues = new HashMap<String, Map<String, ArrayList<Item>>>();

	public void addItem(String catalogueName, String categoryName, Item item) {
		synchronized (catalogues) {
			if (!catalogues.containsKey(catalogueName))
				catalogues.put(catalogueName, new HashMap<String, ArrayList<Item>>());
			Map<String, ArrayList<Item>> categories = catalogues.get(catalogueName);
			if (!categories.containsKey(categoryName))
				categories.put(categoryName, new ArrayList<Item>());
			categories.get(categoryName).add(item);
		}
	}

	/**
	 * Returns a copy of the category's items; an unknown catalogue or category raises App42Exception.
	 */
	public ArrayList<Item> getItems(String catalogueName, String categoryName) {
		synchronized (catalogues) {
			Map<String, ArrayList<Item>> categories = catalogues.get(catalogueName);
			if (categories == null)
				throw new App42Exception("Catalogue " + catalogueName + " does not exist.");
			if (!categories.containsKey(categoryName))
				throw new App42Exception("Category " + categoryName + " does not exist in " + catalogueName + ".");
			return new ArrayList<Item>(categories.get(categoryName));
		}
	}
}
