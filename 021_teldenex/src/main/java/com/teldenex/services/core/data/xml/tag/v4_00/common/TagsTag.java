/*
 * Gathers the key and value pairs of CustomTag children into a map, where a repeated key
 * overwrites the earlier value.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.common;

import java.util.HashMap;
import java.util.Map;

public class TagsTag {
	private final Map<String, String> tags = new HashMap<String, String>();

	public void addTag(CustomTag tag) {
		tags.put(tag.getKey(), tag.getValue());
	}

	/**
	 * Returns the live map held by this tag.
	 */
	public Map<String, String> getTags() {
		return tags;
	}
}
