/*
 * Holds one quiz question as its caller built it. Only the text, the options and the answer can be
 * read back; the id and category are stored but have no getters. The options list is kept by
 * reference.
 */
package com.zaltarix.mathsaptitudefree.backend;

import java.util.List;

/**
 * A question from the question server: its text, its four options and the 1-based place of the
 * right option.
 */
public class Question {
	private int id;
	private String question;
	private List<String> options;
	private int answer;
	private String category;

	public Question(int id, String question, List<String> options, int answer,
			String category) {
		this.id = id;
		this.question = question;
		this.options = options;
		this.answer = answer;
		this.category = category;
	}

	public String getQuestion() {
		return question;
	}

	public List<String> getOptions() {
		return options;
	}

	/**
	 * The answer is 1-based, so 4 means the last option, which the quiz shows lettered "D. ".
	 */
	public int getAnswer() {
		return answer;
	}
}
