package com.zaltarix.mathsaptitudefree.backend;

import android.database.sqlite.SQLiteDatabase;

/**
 * Schema for the "history" table of won games. Only the table is created here; rows are added
 * later, one per win.
 */
public class AptitudeHistory {
	/**
	 * Table Name
	 */
	public static final String TABLE_HISTORY = "history";

	/**
	 * Columns in the history table
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_SCORE = "score";
	public static final String KEY_DATE = "date";
	/**
	 * Keep this order equal to the table's column order, because Database reads history rows by
	 * index 0 to 3.
	 */
	public static final String[] COLUMNS = { KEY_ID, KEY_LEVEL, KEY_SCORE,
			KEY_DATE };

	/**
	 * returns the sql query for creating the history table
	 * 
	 * @return sql query in string format
	 */
	public static String getCreateHistoryQuery() {
		// SQLite assigns id. date holds dd-MM-yyyy text from Database.
		return "CREATE TABLE " + TABLE_HISTORY + " ( "
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_LEVEL
				+ " INTEGER, " + KEY_SCORE + " INTEGER, " + KEY_DATE
				+ " TEXT)";
	}

	/**
	 * Creates the history table in the database.
	 */
	public static void preLoadHistory(SQLiteDatabase db) {
		db.execSQL(getCreateHistoryQuery());
	}

}
