/*
 * Adds milestone, single-task and generic task progress children to the inherited session. Each
 * child is accepted only when the session exists and the child's progress has a task. A child that
 * fails any of these checks is dropped without a report. A CoreException from the add is reported
 * to the DigesterContext.
 */
package com.teldenex.services.core.data.xml.tag.v3_0.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ProgressSessionTag extends com.teldenex.services.core.data.xml.tag.v2_1.description.ProgressSessionTag {

	public ProgressSessionTag() {
		super();
	}

	public ProgressSessionTag(ProgressSession p) {
		super(p);
	}
	
	public ProgressSessionTag(ModelObject mo) {
		super(mo);
	}


	/**
	 * This overload takes the v3_0 MilestoneProgressTag, so it exists alongside the inherited v2_1
	 * method that takes the older tag type.
	 */
	public void addMilestoneProgress(MilestoneProgressTag tag) {
		if (session == null)
			return;
		if (tag.getProgress() == null)
			return;
		// A progress without a task is dropped rather than added to the session.
		if (tag.getProgress().getTask() == null)
			return;
		
		try {
			session.addTaskProgressions(tag.getProgress());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void addSingleTaskProgress(SingleTaskProgressTag tag) {
		if (session == null)
			return;
		if (tag.getProgress() == null)
			return;
		if (tag.getProgress().getTask() == null)
			return;
		
		try {
			session.addTaskProgressions(tag.getProgress());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
	
	/**
	 * Accepts any TaskProgressTag, applying the same three checks as the typed overloads.
	 */
	public void addTaskProgress(TaskProgressTag tag) {
		if (session == null)
			return;
		if (tag.getProgress() == null)
			return;
		if(tag.getProgress().getTask() == null)
			return;
		
		try {
			session.addTaskProgressions(tag.getProgress());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
}
