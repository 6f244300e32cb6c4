/*
 * Builds a tags element with one tag child per map entry, carrying its key and value attributes,
 * in the map's iteration order.
 */
package com.teldenex.biz.pfd.out;

import com.teldenex.commons.xml.XMLTag;

import java.util.Map;
import java.util.Map.Entry;

/**
 * Represents the PFDML Tags tag
 */
public class TagsTag extends XMLTag {

	public TagsTag(Map<String, String> map) {
		setTagName("tags");
		for (Entry<String, String> entry : map.entrySet()) {			
			XMLTag tag = new XMLTag("tag");
			tag.setAttribute("key", entry.getKey());
			tag.setAttribute("value", entry.getValue());
			addSubTag(tag);
		}
	}	
	
}
