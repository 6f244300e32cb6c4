/*
 * Collects one key and value pair from the XML, which TagsTag in the same package reads back.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.common;

public class CustomTag {

	private String key;
	private String value;

	public void setKey(String s) {
		key = s;
	}

	public void setValue(String s) {
		value = s;
	}

	String getKey() {
		return key;
	}

	String getValue() {
		return value;
	}
}
