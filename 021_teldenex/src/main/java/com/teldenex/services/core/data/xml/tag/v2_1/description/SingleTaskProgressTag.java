/*
 * Extends the v2_0 single-task progress tag with optional start and end dates. The writing
 * constructor adds startDate and endDate attributes only when they are set. The reading setters
 * parse them back into the inherited progress through the context's date converter.
 */
package com.teldenex.services.core.data.xml.tag.v2_1.description;

import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

public class SingleTaskProgressTag extends
		com.teldenex.services.core.data.xml.tag.v2_0.description.SingleTaskProgressTag {

	public SingleTaskProgressTag() {
	
	}

	public SingleTaskProgressTag(SingleTaskProgress p) {
		super(p);

		// A null date leaves its attribute out of the written tag.
		if (p.getStartDate() != null)
			this.setAttribute( "startDate",
					DigesterContext.getDataConverter().getDateConverter().to(p.getStartDate()));
		if (p.getEndDate() != null)
			this.setAttribute( "endDate",
					DigesterContext.getDataConverter().getDateConverter().to(p.getEndDate()));
	}

	public void setStartDate(String value) {
		// Returns without effect when the inherited progress is null.
		if (progress == null)
			return;

		// Any exception, not only CoreException, is reported to the context and swallowed, so a
		// date that fails to parse leaves the start date unchanged and reading goes on.
		try {
			progress.setStartDate(DigesterContext
					.getDataConverter().getDateConverter().backTo(value));

		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (Exception e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setEndDate(String value) {
		if (progress == null)
			return;

		try {
			progress.setEndDate(DigesterContext
					.getDataConverter().getDateConverter().backTo(value));

		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (Exception e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
