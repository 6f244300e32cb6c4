package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;

/**
 * The element's name value is stored as levelName; the getter is package-private.
 */
public class ResourceDefaultLevelTag extends XMLTag {
	/**
	 * The level name
	 */
	private String levelName;

	/**
	 * Gets the level name
	 */
	String getLevelName() {
		return levelName;
	}

	/**
	 * Sets the level name
	 * 
	 */
	public void setName(final String name) {
		levelName = name;
	}

}
