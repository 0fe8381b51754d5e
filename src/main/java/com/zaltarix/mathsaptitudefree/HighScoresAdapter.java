/*
 * Feeds a list with one row per History entry, in the order of the list it was given, showing each
 * game's date text and its score. The list is kept by reference and never sorted or filtered here,
 * so the caller decides which games appear and in what order. The high scores test expects the
 * best score first.
 */
package com.zaltarix.mathsaptitudefree;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltarix.mathsaptitudefree.backend.History;

import java.util.List;

/**
 * Adapter for high score rows: the date and the score of each stored game.
 */
public class HighScoresAdapter extends BaseAdapter {
	private List<History> scoreList;
	private Context context;
	private Typeface custom_font;

	/**
	 * Only a HighScoresActivity can build it; the font is loaded once here and shared by every
	 * row.
	 */
	public HighScoresAdapter(List<History> scoreList, HighScoresActivity context) {
		this.scoreList = scoreList;
		this.context = context;
		this.custom_font = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/majallab.ttf"); // Load the custom font
	}

	@Override
	public int getCount() {
		return scoreList.size();
	}

	@Override
	public Object getItem(int position) {
		return scoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids follow list order and not stored game ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call.
		View listItem = inflater.inflate(R.layout.highscore_item, null);
		TextView date = (TextView) listItem.findViewById(R.id.score_date);
		TextView score = (TextView) listItem.findViewById(R.id.score_value);
		date.setTypeface(custom_font);
		score.setTypeface(custom_font);
		date.setText(scoreList.get(position).getDate());
		// String.valueOf is needed because setText with an int would treat the number as a string
		// resource id.
		score.setText(String.valueOf(scoreList.get(position).getScore()));
		return listItem;
	}
}
