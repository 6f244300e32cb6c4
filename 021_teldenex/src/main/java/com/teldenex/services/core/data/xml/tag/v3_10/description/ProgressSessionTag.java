/*
 * Adds two child handlers to the inherited session tag: one for occurrence-progress elements and
 * one for recurrent-task progress elements. Each handler passes the child's progress object to the
 * session through addTaskProgressions.
 */
package com.teldenex.services.core.data.xml.tag.v3_10.description;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ProgressSessionTag extends com.teldenex.services.core.data.xml.tag.v3_4.description.ProgressSessionTag {

	public ProgressSessionTag() {
		super();
	}
	
	public ProgressSessionTag(ModelObject mo) {
		super(mo);
	}
	
	/**
	 * Returns silently when there is no session, the child has no progress object, or that
	 * progress has no task. A CoreException from the session is reported to the digester context
	 * instead of stopping the parse.
	 */
	public void addOccurrenceProgress(OccurrenceProgressTag progress) {
		if (session == null) {
			return;
		}
		if (progress.getProgress() == null) {
			return;
		}
		if (progress.getProgress().getTask() == null) {
			return;
		}
		try {
			session.addTaskProgressions(progress.getProgress());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	/**
	 * Applies the same three checks and the same error reporting as addOccurrenceProgress.
	 */
	public void addRecurrentTaskProgress(RecurrentTaskProgressTag progress) {
		if (session == null) {
			return;
		}
		if (progress.getProgress() == null) {
			return;
		}
		if (progress.getProgress().getTask() == null) {
			return;
		}
		try {
			session.addTaskProgressions(progress.getProgress());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

}
