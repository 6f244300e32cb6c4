/*
 * Mutable holder that pairs a field identifier with its string value; both stay null until their
 * setters are called.
 */
package com.teldenex.biz.data.pfd;

public class InternalDynFieldValueTag {
	private String value;
	private String field;
	
	public InternalDynFieldValueTag() {
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Stores into field, which getField returns.
	 */
	public void setFieldId(String value) {
		this.field = value;
	}

	public String getValue() {
		return value;
	}

	public String getField() {
		return field;
	}

}
