/*
 * Extends the v2_0 progress session tag with milestone progress children, adding each child's
 * progress to the inherited session.
 */
package com.teldenex.services.core.data.xml.tag.v2_1.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ProgressSessionTag extends com.teldenex.services.core.data.xml.tag.v2_0.description.ProgressSessionTag {

	public ProgressSessionTag() {
		super();
	}

	public ProgressSessionTag(ModelObject mo) {
		super(mo);
	}

	public void addMilestoneProgress(MilestoneProgressTag tag) {
		// Skips silently when the session or the child's progress is null; a CoreException from
		// the add is reported to the context instead of thrown.
		if (session == null)
			return;
		if (tag.getProgress() == null)
			return;

		try {
			session.addTaskProgressions(tag.getProgress());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
