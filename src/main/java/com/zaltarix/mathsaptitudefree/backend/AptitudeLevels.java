package com.zaltarix.mathsaptitudefree.backend;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

/**
 * Schema and fixed content of the "levels" table.
 */
public class AptitudeLevels {
	/**
	Table Name
	 */
	public static final String TABLE_LEVELS = "levels";

	/**
	Columns in the levels table
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "name";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_NO_QUESTIONS = "no_question";
	public static final String KEY_TIME = "time";
	/**
	 * Keep this order equal to the table's column order, because Database reads level rows by
	 * index.
	 */
	public static final String[] COLUMNS = { KEY_ID, KEY_NAME, KEY_DESCRIPTION,
			KEY_NO_QUESTIONS, KEY_TIME };

	/**
	 * private member that holds the levels(java object)
	 */
	private List<Level> levels;

	/**
	 * Constructor.
	 */
	public AptitudeLevels() {
		// Each level allows 60 units of time per question, e.g. 5 questions and 300, or 30
		// questions and 1800.
		levels = new LinkedList<Level>();
		levels.add(new Level(1,"Question Set 1",
				"Entry Level", 5, 300));
		levels.add(new Level(
				2,
				"Question Set 2",
				"Trainee Level", 10, 600));
		levels.add(new Level(
				3,
				"Question Set 3",
				"Normal Level", 15, 900));
		levels.add(new Level(
				4,
				"Question Set 4",
				"Competition Level", 20, 1200));
		levels.add(new Level(
				5,
				"Question Set 5",
				"Expert Level", 30, 1800));		
	}

	/**
	 * Getter method for levels
	 * 
	 * @return the levels
	 */
	public List<Level> getLevels() {
		return this.levels;
	}

	/**
	 * returns the sql query for creating the levels(local) table
	 * 
	 * @return sql query in string format
	 */
	public static String getCreateLevelsQuery() {
		return "CREATE TABLE " + TABLE_LEVELS + " ( "
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME
				+ " TEXT, " + KEY_DESCRIPTION + " TEXT, " + KEY_NO_QUESTIONS
				+ " INTEGER, " + KEY_TIME + " INTEGER)";
	}

	/**
	 * Creates the levels(local) table and enters all the levels.
	 */
	public static void preLoadLevels(SQLiteDatabase db) {
		db.execSQL(getCreateLevelsQuery());
		AptitudeLevels aptLevels = new AptitudeLevels();
		List<Level> levels = aptLevels.getLevels();
		// KEY_ID is not inserted, so SQLite assigns it. On a fresh table the list order gives ids
		// 1 to 5, matching the ids above and the default CURRENT_LEVEL of "1".
		for (int i = 0; i < levels.size(); i++) {
			ContentValues values = new ContentValues();
			values.put(KEY_NAME, levels.get(i).getName());
			values.put(KEY_DESCRIPTION, levels.get(i).getDescription());
			values.put(KEY_NO_QUESTIONS, levels.get(i).getNoQuestions());
			values.put(KEY_TIME, levels.get(i).getTime());
			db.insert(TABLE_LEVELS, null, values);
		}
	}

}
