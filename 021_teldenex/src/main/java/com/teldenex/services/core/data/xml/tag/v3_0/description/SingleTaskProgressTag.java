/*
 * Reads a single-task progress whose class is handed to TaskProgressTag: either SingleTaskProgress
 * or a subclass given by a subclass of this tag. Each setter casts the inherited progress, parses
 * its attribute and reports failures to the DigesterContext instead of throwing. Dates use the
 * context's date converter, delta and accomplished use the duration string converter, and user
 * data uses the double string converter.
 */
package com.teldenex.services.core.data.xml.tag.v3_0.description;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public class SingleTaskProgressTag extends TaskProgressTag {

	public SingleTaskProgressTag() {
		super(SingleTaskProgress.class);
	}

	/**
	 * Lets subclasses create a narrower SingleTaskProgress type while reusing these setters.
	 */
	protected SingleTaskProgressTag(Class<? extends SingleTaskProgress> klass) {
		super(klass);
	}

	public void setStartDate(String value) {
		if (progress == null)
			return;

		// The date setters catch any Exception, so a date string that fails to parse is reported
		// and never stops reading.
		try {
			((SingleTaskProgress) progress).setStartDate(
					DigesterContext.getDataConverter()
							.getDateConverter().backTo(value));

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
			((SingleTaskProgress) progress).setEndDate(
					DigesterContext.getDataConverter()
							.getDateConverter().backTo(value));

		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (Exception e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setDelta(String delta) {
		if (progress == null)
			return;

		// Only CoreException and ValidationException are caught here; any other runtime exception
		// from the duration converter reaches the caller.
		try {
			((SingleTaskProgress) progress).setDelta(
					BidiConvertor.DURATION_STRING.backTo(delta));

		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (ValidationException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setUserData(String value) {
		if (progress == null)
			return;
		// Only CoreException is caught, so any unchecked exception the double converter throws
		// reaches the caller.
		try {
			((SingleTaskProgress) progress).setUserData(
					BidiConvertor.DOUBLE_STRING.backTo(value));

		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setAccomplished(String delta) {
		if (progress == null)
			return;

		try {
			((SingleTaskProgress) progress).setAccomplished(
					BidiConvertor.DURATION_STRING.backTo(delta));

		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (ValidationException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	@Override
	protected SingleTaskProgress getProgress() {
		// Narrows the return type so callers get a SingleTaskProgress without casting.
		return (SingleTaskProgress) this.progress;
	}
}
