/*
 * Overrides the date setters of the older results tag so that start, end, late and early dates are
 * parsed from text with the context's time converter and stored on the inherited ta object.
 */
package com.teldenex.services.core.data.xml.tag.v3_3.results;

import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

public class TaskAllocationTag extends com.teldenex.services.core.data.xml.tag.v2_0.results.TaskAllocationTag {

	public void setStart(String value) {
		ta.setStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}

	public void setEnd(String value) {
		// Only the end date catches IllegalArgumentException from conversion or setting and
		// reports it to the digester context; the other setters let it propagate.
		try {
			ta.setEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
		}
		catch (IllegalArgumentException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setLateStart(String value) {
		ta.setLateStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}

	public void setLateEnd(String value) {
		ta.setLateEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}

	public void setEarlyStart(String value) {
		ta.setEarlyStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}

	public void setEarlyEnd(String value) {
		ta.setEarlyEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(value));
	}
}
