/*
 * Immutable pair read back from the details table; both strings are kept exactly as given, nulls
 * included.
 */
package com.zaltarix.mathsaptitudefree.backend;

/**
 * One row of the "details" table: a setting's field name and its text value.
 */
public class Details {
	private String field;
	private String value;

	public Details(String field, String value) {
		this.field = field;
		this.value = value;
	}

	public String getField() {
		return field;
	}

	public String getValue() {
		return value;
	}
}
