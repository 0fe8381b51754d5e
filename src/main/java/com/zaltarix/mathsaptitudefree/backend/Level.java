/*
 * Plain holder for one level row, filled either by the full constructor or by setters on an empty
 * instance. The seeded rows the tests check pair a question count with a time in seconds: level 3
 * has 15 questions and 900 seconds, which is 15 minutes.
 */
package com.zaltarix.mathsaptitudefree.backend;

/**
 * One row of the "levels" table: a named question set with its number of questions and its time
 * in seconds.
 */
public class Level {
	private int id;
	private String name;
	private String description;
	/**
	 * The number of questions a game at this level asks, such as 30 for the expert level.
	 */
	private int noQuestions;
	/**
	 * Seconds, not minutes; the levels screen turns this into minutes, so level 3's 900 stands for
	 * 15 minutes.
	 */
	private int time;

	public Level() {
	}

	public Level(int id, String name, String description, int noQuestions,
			int time) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.noQuestions = noQuestions;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getNoQuestions() {
		return noQuestions;
	}

	public void setNoQuestions(int noQuestions) {
		this.noQuestions = noQuestions;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * Lists every field in declaration order, nulls as "null".
	 */
	@Override
	public String toString() {
		return "Level [id=" + id + ", name=" + name + ", description="
				+ description + ", noQuestions=" + noQuestions + ", time="
				+ time + "]";
	}
}
