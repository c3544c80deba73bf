package com.beltenor.app42.appclay.gen.sampleapp;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.beltenor.app42.appclay.gen.app1435.R;

/**
 * The app's look and shop settings, read by every screen.
 */
public class AppContext {
	// Each layout draws its own header, so the theme has no title bar.
	public static int appThemeStyle = android.R.style.Theme_Material_Light_NoActionBar;
	public static boolean isBackground = false;
	public static Drawable drawableBackground;
	public static int headerimage = R.drawable.header_bg;
	public static int headerColor = Color.WHITE;
	public static boolean vserveEnable = false;
	// The name of the shop's catalogue in the cloud.
	public static String appName = "SampleShop";
}
