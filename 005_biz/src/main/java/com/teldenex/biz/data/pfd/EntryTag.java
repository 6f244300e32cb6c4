package com.teldenex.biz.data.pfd;

import com.teldenex.commons.xml.XMLTag;

/**
 * One key/value pair of a map, written as an "entry" element with "key" and "value" attributes.
 * Read back by the digester through the no-argument constructor and the two setters.
 */
public class EntryTag extends XMLTag {

	private String key;

	private String value;

	// used in digester
	public EntryTag() {
		setTagName("entry");
	}

	public EntryTag(String key, String value) {
		this();
		setKey(key);
		setValue(value);
	}

	public String getKey() {
		return this.key;
	}

	// used in xml
	public void setKey(String key) {
		this.key = key;
		setAttribute("key", key);
	}

	public String getValue() {
		return this.value;
	}

	// used in xml
	public void setValue(String value) {
		this.value = value;
		setAttribute("value", value);
	}
}
