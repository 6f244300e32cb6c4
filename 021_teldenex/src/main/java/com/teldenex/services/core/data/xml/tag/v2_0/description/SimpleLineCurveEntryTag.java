/*
 * Holds one date and value point of a line curve read from XML. The setters parse the attributes,
 * and the package-private getters return them to the enclosing tag.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

public class SimpleLineCurveEntryTag extends XMLTag {

	private DateTime date;
	/**
	 * Defaults to 0 when no value attribute is given.
	 */
	private long value;
	
	// -----------------------------------------------------------------------
	// Public
	// -----------------------------------------------------------------------

	// used in digester
	DateTime getDate() {
		return this.date;
	}

	// used in digester
	long getValue() {
		return this.value;
	}

	// used in xml
	public void setDate(String dt) {
		try {
			date = DigesterContext.getDataConverter()
					.getTimeConverter().backTo(dt);
		} catch (IllegalArgumentException e) {
			// A bad date string is reported with an empty message. date is left unchanged, which
			// means null if it was never set.
			DigesterContext.getInstance().error("", e);
		}
	}

	// used in xml
	public void setValue(long value) {
		this.value = value;
	}

}
