package com.beltenor.app42.paas.sdk.android.shopping;

import java.math.BigDecimal;

/**
 * Stand-in for the cloud SDK's catalogue types: a catalogue's category and its items.
 */
public class Catalogue {

	public static class Category {

		public static class Item {
			private String itemId, name, description, url;
			private BigDecimal price;

			public Item(String itemId, String name, String description, BigDecimal price, String url) {
				this.itemId = itemId;
				this.name = name;
				this.description = description;
				this.price = price;
				this.url = url;
			}

			public String getItemId() {
				return itemId;
			}

			public String getName() {
				return name;
			}

			public String getDescription() {
				return description;
			}

			public BigDecimal getPrice() {
				return price;
			}

			public String getUrl() {
				return url;
			}
		}
	}
}
