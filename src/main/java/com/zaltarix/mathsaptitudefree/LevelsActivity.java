/*
 * Lists every level from Database under a banner ad and lets the player choose the current one.
 * onCreate shows the stored current level, loads all levels into a LevelListAdapter and installs a
 * click listener. A click reloads the levels into the adapter, stores the tapped level's id as
 * current, updates the label and shows a toast. Back navigation reopens the main menu by class
 * name.
 */
package com.zaltarix.mathsaptitudefree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zaltarix.mathsaptitudefree.backend.Database;
import com.zaltarix.mathsaptitudefree.backend.Level;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LevelsActivity extends Activity {
	private ArrayList<String> data = new ArrayList<String>();
	/**
	 * Starts as an empty list so it is non-null before onCreate replaces it with the Database
	 * result.
	 */
	private List<Level> listOfLevels = new LinkedList<Level>();
	private ListView levels_list;
	private TextView title, levelLabelCurrentLevel, levelCurrentLevel;
	private Database db;
	private LevelListAdapter listAdapter;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_levels);

		AdRequest adRequest;

		// Create and start loading the ad
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
		layout.addView(adView);

		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/majallab.ttf"); // Load the custom font

		// Get the views
		title = (TextView) findViewById(R.id.title_levels);
		levelLabelCurrentLevel = (TextView) findViewById(R.id.level_label_current_level);
		levelCurrentLevel = (TextView) findViewById(R.id.level_current_level);

		// Set the fonts
		title.setTypeface(custom_font);
		levelLabelCurrentLevel.setTypeface(custom_font);
		levelCurrentLevel.setTypeface(custom_font);

		db = new Database(this.getApplicationContext()); // Get the database
		// instance

		// Set the current level in base.
		levelCurrentLevel.setText(String.valueOf(db.getCurrentLevel()));
		listOfLevels = db.getAllLevels();
		Log.e("listOfLevels", listOfLevels.toString());
		levels_list = (ListView) findViewById(R.id.level_listview);

		// set data in listview
		showList(listOfLevels, db.getCurrentLevel());
		levels_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, final View v,
					int position, long arg3) {
				// Takes the Level from the adapter, so it matches the row that was displayed.
				Level entry = (Level) levels_list.getAdapter().getItem(position);
				Log.e("Item Clicked", "Clicked item: " + String.valueOf(v.getId()));
				// swapItems runs before setCurrentLevel, so the adapter receives the current level
				// from before this click. For example, moving from level 1 to level 3 passes 1.
				listAdapter.swapItems(db.getAllLevels(), db.getCurrentLevel());
				db.setCurrentLevel(entry.getId());
				// The label shows the level id, the same value just stored, not the row position.
				levelCurrentLevel.setText(String.valueOf(entry.getId()));
				Toast.makeText(getApplicationContext(),
						"Successfully Set Level", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * If levels_list is null because the layout lacks level_listview, the NullPointerException is
	 * logged and the list stays empty.
	 */
	private void showList(List<Level> levelList, int currentlevel) {
		listAdapter = new LevelListAdapter(levelList, this, currentlevel);
		try {
			levels_list.setAdapter(listAdapter); // update the listview
		} catch (NullPointerException e) {
			Log.e("Error: ", "Null Pointer Exception");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// make sure to close the activity
		finish();
		// The main menu closed itself when it opened this screen, so it is started again by name.
		Intent i = new Intent();
		i.setClassName(LevelsActivity.this,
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
