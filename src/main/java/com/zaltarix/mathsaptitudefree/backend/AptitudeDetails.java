package com.zaltarix.mathsaptitudefree.backend;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

/**
 * Describes the key/value "details" table, which holds single app settings as text rows, and
 * supplies its default rows.
 */
public class AptitudeDetails {
	/**
	Table Name
	 */
	public static final String TABLE_DETAILS = "details";

	/**
	Columns in the details table
	 */
	public static final String KEY_FIELD = "field";
	public static final String KEY_VALUE = "value";
	public static final String[] COLUMNS = { KEY_FIELD, KEY_VALUE };
	
	/**
	 * These names are stored in KEY_FIELD, and Database reads and writes rows by these exact
	 * strings.
	 */
	public static final String CURRENT_LEVEL = "CURRENT_LEVEL";
	public static final String IS_PAUSED = "IS_PAUSED";
	public static final String PAUSED_TIMER = "PAUSED_TIMER";
	public static final String PAUSED_GAME = "PAUSED_GAME";
	public static final String IS_RATED = "IS_RATED";
	public static final String NO_USAGE = "NO_USAGE";
	/**
	 * private member that holds the default details(java object)
	 */
	private List<Details> details;

	/**
	 * Constructor.
	 */
	public AptitudeDetails() {
		// Defaults written when the table is created. Values are text, but Database parses
		// CURRENT_LEVEL and PAUSED_TIMER with Integer.parseInt, so those must stay numeric
		// strings. PAUSED_GAME starts empty.
		details = new LinkedList<Details>();
		details.add(new Details(CURRENT_LEVEL, "1"));
		details.add(new Details(IS_PAUSED, "0"));
		details.add(new Details(PAUSED_TIMER, "0"));
		details.add(new Details(PAUSED_GAME, ""));
		details.add(new Details(IS_RATED, "0"));
		details.add(new Details(NO_USAGE, "0"));
	}

	/**
	 * Getter method for details
	 * 
	 * @return the default details
	 */
	private List<Details> getDetails() {
		return details;
	}

	/**
	 * returns the sql query for creating the details table
	 * 
	 * @return sql query in string format
	 */
	public static String getCreateDetailsQuery() {
		return "CREATE TABLE " + TABLE_DETAILS + " ( "
				+ KEY_FIELD + " TEXT, " + KEY_VALUE + " TEXT)";
	}

	/**
	 * Creates the details table in the database and enters the default
	 * details.
	 */
	public static void preLoadDetails(SQLiteDatabase db) {
		db.execSQL(getCreateDetailsQuery());
		AptitudeDetails aptDetails = new AptitudeDetails();
		List<Details> details = aptDetails.getDetails();
		// Inserts each field exactly once. setDetails updates by field name, so it changes every
		// row that has that name.
		for (int i = 0; i < details.size(); i++) {
			ContentValues values = new ContentValues();
			values.put(KEY_FIELD, details.get(i).getField());
			values.put(KEY_VALUE, details.get(i).getValue());
			db.insert(TABLE_DETAILS, null, values);
		}
	}

}
