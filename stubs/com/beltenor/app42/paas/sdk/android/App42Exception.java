package com.beltenor.app42.paas.sdk.android;

/**
 * Stand-in for the cloud SDK's error, raised by the stand-in catalogue service.
 */
public class App42Exception extends RuntimeException {

	public App42Exception(String message) {
		super(message);
	}
}
