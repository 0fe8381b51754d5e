/*
 * Shows the saved high scores in a list under a banner ad. onCreate starts the ad load and applies
 * the bundled font to the headings. It then reads the score rows from Database once and gives them
 * to a HighScoresAdapter, and the list is not reloaded while the screen stays open. Back
 * navigation closes this screen and opens the main menu by class name.
 */
package com.zaltarix.mathsaptitudefree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zaltarix.mathsaptitudefree.backend.Database;
import com.zaltarix.mathsaptitudefree.backend.History;

import java.util.List;

public class HighScoresActivity extends Activity {
	private AdView adView;
	private List<History> scoreList;
	private ListView scores_list;
	private TextView title, labelDate, labelScore;
	private Database db;
	private HighScoresAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_high_scores);
		AdRequest adRequest;
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/majallab.ttf"); // Load the custom font

		// Create and start loading the ad
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
		layout.addView(adView);

		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		db = new Database(this.getApplicationContext()); // Get the database
		// instance

		title = (TextView) findViewById(R.id.title_highscores); // Title
		labelDate = (TextView) findViewById(R.id.label_date); // Date label
		labelScore = (TextView) findViewById(R.id.label_score); // Score label
		title.setTypeface(custom_font);
		labelDate.setTypeface(custom_font);
		labelScore.setTypeface(custom_font);

		scores_list = (ListView) findViewById(R.id.store_listview);

		// set data in listview
		scoreList = db.getHighscores();
		// getHighscores must return a non-null list, because toString is called on it before it is
		// displayed.
		Log.e("Score", scoreList.toString());
		showList(scoreList);
	}

	/**
	 * Each call builds a new adapter instead of updating the existing one.
	 */
	private void showList(List<History> scoreList) {
		listAdapter = new HighScoresAdapter(scoreList, this);
		scores_list.setAdapter(listAdapter); // update the listview
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// make sure to close the activity
		finish();
		// The main menu finishes itself before opening this screen, so it is not on the back
		// stack. It has to be started again by name.
		Intent i = new Intent();
		i.setClassName(HighScoresActivity.this,
				"com.zaltarix.mathsaptitudefree.MathsAptitudeMainActivity");
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		// Releases the banner before the base class teardown.
		adView.destroy();
		super.onDestroy();
	}
}
