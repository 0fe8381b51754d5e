/*
 * Adapts a list of Level records for a ListView and draws each row from level_item with the
 * bundled font. LevelsActivity builds it with the levels and the current level. swapItems later
 * replaces both and asks the list to redraw. getView reads the name, question count and
 * description from the Level at the row position, and tags the row view with that level's id.
 */
package com.zaltarix.mathsaptitudefree;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltarix.mathsaptitudefree.backend.Level;

import java.util.List;

public class LevelListAdapter extends BaseAdapter {
	List<Level> levelList;
	private Context context;
	private Typeface custom_font;
	private int currentlevel;

	/**
	 * Accepts only a LevelsActivity as context. The font is loaded once here, and every row reuses
	 * it.
	 */
	public LevelListAdapter(List<Level> levelList, LevelsActivity context,
			int currentLevel) {
		super();
		this.levelList = levelList;
		this.currentlevel = currentLevel;
		this.context = context;
		this.custom_font = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/majallab.ttf"); // Load the custom font
	}

	@Override
	public int getCount() {
		return levelList.size();
	}

	@Override
	public Object getItem(int position) {
		return levelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id. The level's own id goes on the row view in
		// getView instead.
		return position;
	}

	/**
	 * Assigns the passed list reference instead of copying its contents, so later changes to that
	 * list appear on the next redraw.
	 */
	public void swapItems(List<Level> items, int currentlevelchanged) {
		this.levelList = items;
		this.currentlevel = currentlevelchanged;
		notifyDataSetChanged();
		Log.e("Swap items", "Items swaped. Changed level: "
				+ String.valueOf(currentlevelchanged));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused.
		View listItem = inflater.inflate(R.layout.level_item, null);

		// Load the views
		TextView levelName = (TextView) listItem.findViewById(R.id.level_name);
		TextView levelNoQuestions = (TextView) listItem
				.findViewById(R.id.level_no_questions);
		TextView levelTime = (TextView) listItem.findViewById(R.id.level_time);
		TextView levelDescription = (TextView) listItem
				.findViewById(R.id.level_description);
		ImageView levelIcon = (ImageView) listItem
				.findViewById(R.id.level_icon);
		TextView levelLabelNoQuestions = (TextView) listItem
				.findViewById(R.id.level_label_no_questions);
		TextView levelLabelTime = (TextView) listItem
				.findViewById(R.id.level_label_time);

		// Set the fonts
		levelLabelNoQuestions.setTypeface(custom_font);
		levelLabelTime.setTypeface(custom_font);

		// Set the views
		listItem.setId(levelList.get(position).getId());
		levelName.setTypeface(custom_font);
		levelName.setTextColor(context.getResources()
				.getColor(R.color.Goldenrod));
		levelName.setText(levelList.get(position).getName());
		levelNoQuestions.setTypeface(custom_font);
		// Values carry a colon prefix. For example, a level with 10 questions reads ": 10".
		levelNoQuestions.setText(": "
				+ String.valueOf(levelList.get(position).getNoQuestions()));
		levelTime.setTypeface(custom_font);
		// Every row shows the same fixed five-minute time; it is not read from the Level.
		levelTime.setText(": 5 mins");
		levelDescription.setTextColor(context.getResources().getColor(
				R.color.white));
		levelDescription.setTypeface(custom_font);
		levelDescription.setText(levelList.get(position).getDescription());

		return listItem;
	}
}
