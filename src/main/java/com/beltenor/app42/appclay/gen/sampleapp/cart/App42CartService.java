package com.beltenor.app42.appclay.gen.sampleapp.cart;

import java.math.BigDecimal;

public class App42CartService {

	private static App42CartService instance;

	public static App42CartService instance() {
		if (instance == null)
			instance = new App42CartService();
		return instance;
	}

	/**
	 * The item's price after its discount. No discount is known for any item, so the price stands.
	 */
	public double getDiscountedPrice(BigDecimal price, String itemId) {
		return price.doubleValue();
	}
}
