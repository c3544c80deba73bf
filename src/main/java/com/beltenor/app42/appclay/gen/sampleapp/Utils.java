package com.beltenor.app42.appclay.gen.sampleapp;

public class Utils {
	// The ads' refresh time in seconds; zero or less hides the ad area.
	public static int refreshTime = 60;
}
