package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.xml.XMLTag;

/**
 * Holds the origin and destination level names; the getters are package-private, so only this
 * package reads them.
 */
public class RequirementDefaultLevelTag extends XMLTag {
	/**
	 * The origin level
	 */
	private String from;
	/**
	 * The destination level
	 */
	private String to;

	/**
	 * Gets the origin level
	 */
	String getFrom() {
		return from;
	}

	/**
	 * Sets the origin level
	 * 
	 */
	public void setFrom(final String name) {
		from = name;
	}

	/**
	 * Gets the destination level
	 */
	String getTo() {
		return to;
	}

	/**
	 * 
	 * Sets the destination level
	 */
	public void setTo(final String name) {
		to = name;
	}
}
