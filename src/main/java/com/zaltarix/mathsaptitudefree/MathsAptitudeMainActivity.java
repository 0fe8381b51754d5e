/*
 * Runs the main menu. It shows a banner ad, prepares a full-screen ad through
 * InterstitialAdDisplayer, and turns taps on menu items into moves to other screens. The play area
 * starts the puzzle screen directly. The levels, store, about, score and instructions icons each
 * launch a PageTransition task. That task picks the target class from the tapped view's id in the
 * background, then finishes this screen and starts the target by name. Because the menu finishes
 * itself before each move, the other screens reopen it by name. Exit goes through onBackPressed,
 * which also requests the interstitial.
 */
package com.zaltarix.mathsaptitudefree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MathsAptitudeMainActivity extends Activity {

	private ImageView play, store, score, about, instructions, exit, levels;
	private View playLayout;
	private TextView title;
	/**
	 * Created in onCreate and used only on back or exit, to show the full-screen ad.
	 */
	private InterstitialAdDisplayer adDisplayer;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maths_aptitude_main);

		// Create and start loading the ad
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Create and start loading a background,
		// full page ad
		adDisplayer = new InterstitialAdDisplayer(this);

		// Load the custom font
		@SuppressWarnings("unused")
		Typeface title_font = Typeface.createFromAsset(getAssets(),
				"fonts/maturasc.ttf");

		playLayout = findViewById(R.id.play_layout);
		// Get the View objects.
		play = (ImageView) findViewById(R.id.aptitude_play);
		levels = (ImageView) findViewById(R.id.aptitude_level);
		store = (ImageView) findViewById(R.id.aptitude_store);
		score = (ImageView) findViewById(R.id.aptitude_score);
		about = (ImageView) findViewById(R.id.aptitude_about);
		instructions = (ImageView) findViewById(R.id.aptitude_instructions);
		exit = (ImageView) findViewById(R.id.aptitude_exit);

		// Set the onClickListeners
		levels.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On click listener of Levels icon.>>
				new PageTransition(v).execute();
			}
		});
		// Play taps are handled by the whole play layout. It starts the puzzle screen directly,
		// without a PageTransition task.
		playLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// make an intent to start a new activity
				Intent i = new Intent();
				i.setClassName(MathsAptitudeMainActivity.this,
						"com.zaltarix.mathsaptitudefree.PuzzleActivity");
				startActivity(i);
			}
		});
		store.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On click listener of Store icon.>>
				new PageTransition(v).execute();
			}
		});
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On click listener of About icon.>>
				new PageTransition(v).execute();
			}
		});
		score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On click listener of Score icon.>>
				new PageTransition(v).execute();
			}
		});
		instructions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On click listener of Instructions icon.>>
				new PageTransition(v).execute();
			}
		});
		// Exit reuses the back path, so leaving here also triggers the interstitial request.
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On click listener of Exit icon.>>
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// make sure the activity is closed
		super.onBackPressed();
		finish();
		// finish() only marks this screen for closing, so the interstitial is still requested from
		// this activity.
		adDisplayer.displayInterstitial();
	}

	/**
	 * Each tap creates a fresh task because an AsyncTask instance can run only once. nextPage is
	 * written in doInBackground and read in onPostExecute, and AsyncTask runs them in that order.
	 */
	private class PageTransition extends AsyncTask<String, String, String> {
		private View view;
		private String nextPage;

		public PageTransition(View v) {
			this.view = v;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... arg0) {
			Log.e("msg", "transitionOnProcess");
			// Maps the tapped view's id to a fully qualified activity class name. For example, a
			// tap on the score icon selects HighScoresActivity.
			switch (view.getId()) {
			case R.id.aptitude_store:
				nextPage = "com.zaltarix.mathsaptitudefree.StoreActivity";
				break;
			case R.id.aptitude_level:
				nextPage = "com.zaltarix.mathsaptitudefree.LevelsActivity";
				break;
			case R.id.aptitude_play:
				nextPage = "com.zaltarix.mathsaptitudefree.PuzzleActivity";
				break;
			case R.id.aptitude_about:
				nextPage = "com.zaltarix.mathsaptitudefree.AboutActivity";
				break;
			case R.id.aptitude_score:
				nextPage = "com.zaltarix.mathsaptitudefree.HighScoresActivity";
				break;
			case R.id.aptitude_instructions:
				nextPage = "com.zaltarix.mathsaptitudefree.InstructionsActivity";
				break;
			}
			// The return value is not used, because the chosen class name travels through the
			// nextPage field.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// Then start the activity
			super.onPostExecute(result);
			// Finishing before starting keeps the menu off the back stack. That is why the other
			// screens start it again by name when going back.
			finish();
			// make an intent to start a new activity
			Intent i = new Intent();
			i.setClassName(MathsAptitudeMainActivity.this, nextPage);
			startActivity(i);
			Log.e("msg", "transitionSuccess");
		}

	}
}
