package com.zaltarix.mathsaptitudefree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shown when there is no connection. Reload reopens the puzzle screen, and back opens the main
 * menu.
 */
public class NetworkErrorActivity extends Activity {

	TextView title, errorMessage;
	ImageView reloadButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_error);
		@SuppressWarnings("unused")
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/majalla.ttf");
		Typeface custom_font_bold = Typeface.createFromAsset(getAssets(),
				"fonts/majallab.ttf");

		title = (TextView) findViewById(R.id.title_network_error);
		errorMessage = (TextView) findViewById(R.id.error_message);
		
		reloadButton = (ImageView) findViewById(R.id.reload_button);
		
		title.setTypeface(custom_font_bold);
		errorMessage.setTypeface(custom_font_bold);

		// Rewrite the error message according to the action.
		errorMessage.setText("No Internet Connection\n" + "Please check your internet connection and try again!");

		//Set the onClickListeners
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// make an intent to start a new activity
				Intent i = new Intent();
				i.setClassName(NetworkErrorActivity.this,
						"com.zaltarix.mathsaptitudefree.PuzzleActivity");
				startActivity(i);
			}
			
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.network_error, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed with no action. Other items fall through to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Back finishes this screen and explicitly starts the main menu instead of leaving the user on
	 * the puzzle flow.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// make sure to close the activity
		finish();
		Intent i = new Intent();
		i.setClassName(NetworkErrorActivity.this,
				"com.zaltarix.mathsaptitudefree.MathsAptitudeMainActivity");
		startActivity(i);
	}
}
