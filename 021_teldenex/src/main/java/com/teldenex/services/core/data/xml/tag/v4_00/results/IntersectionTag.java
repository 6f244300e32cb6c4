/*
 * Parses one intersection date through the shared time converter; a rejected value propagates
 * unwrapped, and DynamicCurveProfileTag reads it through getDate.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.results;

import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

public class IntersectionTag {

	private DateTime date;

	public void setDate(final String value) {
		date = DigesterContext.getDataConverter().getTimeConverter().backTo(value);
	}

	DateTime getDate() {
		return date;
	}

}
