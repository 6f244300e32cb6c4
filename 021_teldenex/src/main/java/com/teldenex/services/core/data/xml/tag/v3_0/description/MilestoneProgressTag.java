/*
 * Reads a milestone progress. The constructor passes MilestoneProgress.class to TaskProgressTag,
 * and setDate parses the date attribute into the resulting progress.
 */
package com.teldenex.services.core.data.xml.tag.v3_0.description;

import com.teldenex.services.core.bo.progress.MilestoneProgress;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

public class MilestoneProgressTag extends TaskProgressTag {

	public MilestoneProgressTag() {
		super(MilestoneProgress.class);
	}

	public void setDate(String delta) {
		if (progress == null)
			return;

		// The cast relies on progress having been created from MilestoneProgress.class; a
		// CoreException is reported to the context.
		try {
			((MilestoneProgress) progress).setProgressDate(DigesterContext
					.getDataConverter().getDateConverter().backTo(delta));

		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	@Override
	protected MilestoneProgress getProgress() {
		// Narrows the return type so callers get a MilestoneProgress without casting.
		return (MilestoneProgress) this.progress;
	}
}
