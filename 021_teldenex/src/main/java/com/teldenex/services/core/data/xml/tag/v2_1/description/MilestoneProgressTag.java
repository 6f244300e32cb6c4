/*
 * Binds a milestone progress to XML in both directions. The no-arg constructor creates an empty
 * MilestoneProgress that setTask and setDate fill from attributes. The other constructor writes an
 * existing progress out as a milestone-progress tag with task and date attributes. Dates pass
 * through the DigesterContext date converter in both directions.
 */
package com.teldenex.services.core.data.xml.tag.v2_1.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.progress.MilestoneProgress;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

public class MilestoneProgressTag extends XMLTag {

	protected MilestoneProgress progress;

	public MilestoneProgressTag() {

		try {
			progress = DomainFactory.createMilestoneProgress();
		} catch (CoreException e) {
			// If creation fails, progress stays null and every setter then returns without effect.
			progress = null;
			DigesterContext.getInstance().error(null, e);
		}
	}

	public MilestoneProgressTag(MilestoneProgress p) {
		this.progress = p;
		this.setTagName("milestone-progress");
		// The progress must already have a task, or getTask().getId() throws a
		// NullPointerException.
		this.setAttribute("task", progress.getTask().getId());
		this.setAttribute("date", DigesterContext.getDataConverter()
				.getDateConverter().to(progress.getProgressDate()));
	}

	public void setTask(String id) {
		if (progress == null)
			return;

		try {
			// The id is looked up among objects already known to the context, and the cast
			// requires it to be a Milestone.
			Milestone st = (Milestone) DigesterContext.getInstance().getObject(
					id);
			progress.updateTask(st);

		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setDate(String delta) {
		if (progress == null)
			return;

		try {
			progress.setProgressDate(DigesterContext
					.getDataConverter().getDateConverter().backTo(delta));

		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	MilestoneProgress getProgress() {
		return progress;
	}

}
