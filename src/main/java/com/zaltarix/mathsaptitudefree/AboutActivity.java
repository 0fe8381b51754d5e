/*
 * Sets up an information page: onCreate inflates whatever layout getLayout returns, puts a smart
 * banner ad into that layout's ad container and starts its request, then gives the page title and
 * text the bundled font. Subclasses change only the layout and keep the ad, the font and the back
 * handling.
 */
package com.zaltarix.mathsaptitudefree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows a titled page of text under a smart banner ad: what this app is. Subclasses show another
 * page through {@link #getLayout()}.
 */
public class AboutActivity extends Activity {
	private AdView adView;
	private TextView title, text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The chosen layout must hold ad_layout as a LinearLayout and page_title and page_text as
		// TextViews, or the casts and typeface calls below fail.
		setContentView(getLayout());

		// Create and start loading the ad
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
		layout.addView(adView);
		// The view is added to the container before its request starts, so the ad slot already has
		// its place on the page while the ad loads.
		adView.loadAd(new AdRequest.Builder().build());

		// The font is read from the app's assets again each time the page is created.
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/majallab.ttf"); // Load the custom font
		title = (TextView) findViewById(R.id.page_title);
		text = (TextView) findViewById(R.id.page_text);
		title.setTypeface(custom_font);
		text.setTypeface(custom_font);
	}

	protected int getLayout() {
		return R.layout.activity_about;
	}

	/**
	 * The main menu finished itself when opening this screen. Back restarts it by class name after
	 * this activity finishes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Intent i = new Intent();
		// The menu is named by a string, so renaming that class breaks this only at run time; the
		// pages test checks the started class name.
		i.setClassName(this,
				"com.zaltarix.mathsaptitudefree.MathsAptitudeMainActivity");
		startActivity(i);
	}
}
