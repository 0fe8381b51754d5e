/*
 * Keeps the quiz's saved state in a local SQLite database whose tables onCreate builds and seeds.
 * The details table acts as a string key-value store reached through getDetails and setDetails,
 * with the current level, pause flag and paused timer as typed wrappers over it. Won games are
 * appended to history and read back as the top scores of the current level. Each method opens the
 * database, runs one statement or query, and closes it before returning.
 */
package com.zaltarix.mathsaptitudefree.backend;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Database extends SQLiteOpenHelper {
	/**
	 * Current Database version
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Database Name
	 */
	private static final String DATABASE_NAME = "MathsAptitude";

	private Context context = null;

	public Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database does not yet exist, so the level rows and detail defaults
		// are inserted once.
		AptitudeLevels.preLoadLevels(db);
		AptitudeHistory.preLoadHistory(db);
		AptitudeDetails.preLoadDetails(db);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@SuppressLint("SimpleDateFormat")
	public void addCompletedGame(boolean won, int score) {
		// The level is read before the insert, so the row is filed under whatever level is current
		// when the game ends; a lost game stores nothing.
		int level = getCurrentLevel();
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		String sDate = sdf.format(date);
		if (won) {
			// The id passed here is not written by addToHistory, so SQLite's autoincrement assigns
			// the row id.
			this.addToHistory(new History(1, level, score, sDate));
		}
	}

	private void addToHistory(History history) {
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put(AptitudeHistory.KEY_LEVEL, history.getLevel());
		values.put(AptitudeHistory.KEY_SCORE, history.getScore());
		values.put(AptitudeHistory.KEY_DATE, history.getDate());
		db.insert(AptitudeHistory.TABLE_HISTORY, null, values);
		db.close();
	}

	public List<History> getHighscores() {
		int level = getCurrentLevel();
		List<History> highscores = new LinkedList<History>();
		// Returns at most ten rows of the current level, highest score first; for scores 50, 80
		// and 30 the list is 80, 50, 30. SELECT * gives columns in creation order id, level,
		// score, date, which the indexes below rely on.
		String query = "SELECT  * FROM " + AptitudeHistory.TABLE_HISTORY
				+ " WHERE " + AptitudeHistory.KEY_LEVEL + "=" + level + " ORDER BY "
				+ AptitudeHistory.KEY_SCORE + " DESC LIMIT 10";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				History history = new History();
				history.setId(Integer.parseInt(cursor.getString(0)));
				history.setLevel(Integer.parseInt(cursor.getString(1)));
				history.setScore(Integer.parseInt(cursor.getString(2)));
				history.setDate(cursor.getString(3));
				highscores.add(history);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return highscores;
	}

	public int getCurrentLevel() {
		String sLevel = getDetails(AptitudeDetails.CURRENT_LEVEL);
		return Integer.parseInt(sLevel);
	}

	public void setCurrentLevel(int level) {
		String sLevel = String.valueOf(level);
		setDetails(AptitudeDetails.CURRENT_LEVEL, sLevel);
	}

	public Level getLevel(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(AptitudeLevels.TABLE_LEVELS,
				AptitudeLevels.COLUMNS, " " + AptitudeLevels.KEY_ID + " = ?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		// The id must match a row, 1 to 5 on a fresh database; with no match the cursor has no
		// current row and getString throws.
		if (cursor != null)
			cursor.moveToFirst();
		Level level = new Level();
		level.setId(Integer.parseInt(cursor.getString(0)));
		level.setName(cursor.getString(1));
		level.setDescription(cursor.getString(2));
		level.setNoQuestions(Integer.parseInt(cursor.getString(3)));
		level.setTime(Integer.parseInt(cursor
				.getString(4)));
		cursor.close();
		db.close();
		return level;
	}

	public List<Level> getAllLevels() {
		List<Level> levels = new LinkedList<Level>();
		String query = "SELECT  * FROM " + AptitudeLevels.TABLE_LEVELS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				Level level = new Level();
				level.setId(Integer.parseInt(cursor.getString(0)));
				level.setName(cursor.getString(1));
				level.setDescription(cursor.getString(2));
				level.setNoQuestions(Integer.parseInt(cursor
						.getString(3)));
				levels.add(level);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return levels;
	}

	public boolean isPaused() {
		// Only the stored string "1" counts as paused; any other value reads as not paused.
		return getDetails(AptitudeDetails.IS_PAUSED).equals("1");
	}

	public void setPaused() {
		setDetails(AptitudeDetails.IS_PAUSED, "1");
	}

	public void setResumed() {
		setDetails(AptitudeDetails.IS_PAUSED, "0");
	}

	public int getPausedTimer() {
		String sTimer = getDetails(AptitudeDetails.PAUSED_TIMER);
		return Integer.parseInt(sTimer);
	}

	public String getDetails(String field) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(AptitudeDetails.TABLE_DETAILS,
				AptitudeDetails.COLUMNS, " " + AptitudeDetails.KEY_FIELD
						+ " = ?", new String[] { field }, null, null, null,
				null);
		if (cursor != null)
			cursor.moveToFirst();
		// Index 1 is the value column, following the field, value order of COLUMNS; the field must
		// have a row or getString throws.
		String details = cursor.getString(1);
		cursor.close();
		db.close();
		return details;
	}

	public int setDetails(String field, String value) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Update never adds a row, so only the seeded fields can be set; the return is the count
		// of rows changed, 0 for an unknown field.
		values.put(AptitudeDetails.KEY_VALUE, value);
		// updating row
		int result = db.update(AptitudeDetails.TABLE_DETAILS, // table
				values, // column/value
				AptitudeDetails.KEY_FIELD + " = ?", // selections
				new String[] { field });

		db.close();
		return result;
	}
}
