/*
 * Holds a path read through setPath; the two-argument constructor instead writes the path to the
 * tag's path attribute and leaves the field null.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.xml.XMLTag;

/**
 * Tag holding a path.
 * 
 */
public class PathTag extends XMLTag {

	private String path;

	public PathTag() {
	}

	public PathTag(String tag, String path) {
		setTagName(tag);
		setAttribute("path", path);
	}

	public void setPath(String p) {
		path = p;
	}

	protected String getPath() {
		return path;
	}

}
