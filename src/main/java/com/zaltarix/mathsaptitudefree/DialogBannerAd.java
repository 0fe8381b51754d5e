/*
 * Builds a cancellable dialog that holds a medium-rectangle ad and a close button, for the
 * Activity given at construction. The no-argument makeSimpleDialog checks that Activity and the
 * network connection, and only then hands off to the Activity-taking overload. That overload
 * inflates the layout, attaches a new AdView, registers a listener that only logs, and starts the
 * ad load. The field keeps the AdView from the latest build, and onDestroy releases that one.
 */
package com.zaltarix.mathsaptitudefree;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zaltarix.mathsaptitudefree.networkconnection.ConnectionDetector;

public class DialogBannerAd {
	ConnectionDetector conDetector;
	private static final String LOG_TAG = "DialogBannerAdListener";
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private Activity mActivity;
	/**
	 * Null until the first dialog is built, which is why onDestroy checks it. Each build replaces
	 * it.
	 */
	private AdView ad;

	public DialogBannerAd(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Needs dialog_ad_layout to contain linear_layout and the close button. The returned dialog is
	 * not shown here, so the caller must call show().
	 */
	public Dialog makeSimpleDialog(final Activity context) {
		final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.dialog_ad_layout);
		final LinearLayout linear = (LinearLayout) dialog
				.findViewById(R.id.linear_layout);

		// Create an ad.
		ad = new AdView(context);
		ad.setAdUnitId(AD_UNIT_ID);
		ad.setAdSize(AdSize.MEDIUM_RECTANGLE);

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		linear.addView(ad);

		// Set an AdListener.
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				Log.e(LOG_TAG, "onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				String message = "onAdFailedToLoad: "
						+ getErrorReason(errorCode);
				Log.e(LOG_TAG, message);
			}

			@Override
			public void onAdLeftApplication() {
				Log.e(LOG_TAG, "onAdLeftApplication");
			}

			@Override
			public void onAdOpened() {
				Log.e(LOG_TAG, "onAdOpened");
			}

			@Override
			public void onAdLoaded() {
				Log.e(LOG_TAG, "onAdLoaded");
			}
		});

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		ad.loadAd(adRequest);

		dialog.setCancelable(true);
		Button button = (Button) dialog.findViewById(R.id.close);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Only the four AdRequest error constants get text. Any other code keeps the empty string, so
	 * the log line ends right after "onAdFailedToLoad: ".
	 */
	private static String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

	/**
	 * Returns null when no Activity was given or when ConnectionDetector reports no connection.
	 * Callers must null-check the result before showing it.
	 */
	public Dialog makeSimpleDialog() {
		Dialog dialog1 = null;
		if (mActivity == null) {
			Log.e("*** makeSimpleDialog failed: no current Activity!", "error");
		} else {
			conDetector = new ConnectionDetector(
					mActivity.getApplicationContext());
			if (conDetector.isConnectingToInternet()) {
				dialog1 = makeSimpleDialog(mActivity);
			}
		}
		return dialog1;
	}

	/**
	 * Not an Activity lifecycle override, because this class extends nothing. The owning screen
	 * must call it itself to release the ad.
	 */
	protected void onDestroy() {
		Log.e(LOG_TAG, "superondestroy");
		if (ad != null) {
			ad.destroy();
		}
	}
}
