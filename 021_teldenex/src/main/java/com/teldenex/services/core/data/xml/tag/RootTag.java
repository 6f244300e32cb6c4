package com.teldenex.services.core.data.xml.tag;

import com.teldenex.commons.xml.XMLTag;

/**
 * Shared base type for the top-level tags of the XML files.
 */
public abstract class RootTag extends XMLTag {

	/**
	 * Called by the digester once the file is read; does nothing unless a file's tag finishes its reading there.
	 */
	public void post() {
	}
}
