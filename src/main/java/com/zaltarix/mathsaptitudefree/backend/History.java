/*
 * Mutable holder for one finished game; the empty constructor lets a row be filled by setters. The
 * id can be set but has no getter, so only level, score and date can be read back, which is all
 * the high scores list shows.
 */
package com.zaltarix.mathsaptitudefree.backend;

/**
 * One row of the "history" table: the score of a completed game, its level and its date.
 */
public class History {
	private int id;
	private int level;
	private int score;
	private String date;

	public History() {
	}

	public History(int id, int level, int score, String date) {
		this.id = id;
		this.level = level;
		this.score = score;
		this.date = date;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
