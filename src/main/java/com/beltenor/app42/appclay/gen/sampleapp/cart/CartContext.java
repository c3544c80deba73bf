package com.beltenor.app42.appclay.gen.sampleapp.cart;

/**
 * Flags the cart screens share: a screen that finds one set in onStart closes.
 */
public class CartContext {
	public static boolean isCatSelect = false;
	public static boolean isOrderPlaced = false;
}
