package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad sizes: the two that the app uses, in dp.
 */
public class AdSize {
	/**
	 * SMART_BANNER is fixed at 320 by 50 here, while the SDK's smart banner spans the screen
	 * width.
	 */
	public static final AdSize SMART_BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
