/*
 * A generator whose key is always "null" and whose generateTag returns a freshly constructed
 * XMLTag.
 */
package com.teldenex.biz.dataset;

import com.teldenex.commons.xml.XMLTag;

public class NullTagGenrator implements DataTagGenerator {

	@Override
	public String getKey() {
		return "null";
	}

	@Override
	public XMLTag generateTag() {
		return new XMLTag();
	}

}
