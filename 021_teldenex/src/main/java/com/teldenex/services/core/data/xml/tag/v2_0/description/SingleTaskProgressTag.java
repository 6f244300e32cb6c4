/*
 * Represents the progress made on one SingleTask. When reading, the tag creates an empty
 * SingleTaskProgress and fills in its task, delta and accomplished duration from attributes.
 * ProgressSessionTag.addTaskProgress then takes the progress through getProgress. When writing, it
 * builds a task-progress element from an existing progress. Durations are turned into text by
 * BidiConvertor.DURATION_STRING, and the setters reverse that conversion with backTo.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

public class SingleTaskProgressTag extends XMLTag {

	protected SingleTaskProgress progress;

	// -----------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------

	public SingleTaskProgressTag() {
		super();
		try {
			this.progress = DomainFactory.createSingleTaskProgress();
		} catch (CoreException e) {
			// Set explicitly so the field is null after a failure. Each setter here and
			// ProgressSessionTag.addTaskProgress check for that.
			this.progress = null;
			DigesterContext.getInstance().error(
					null, e);
		}
	}

	public SingleTaskProgressTag(SingleTaskProgress p) {
		super();
		progress = p;
		this.setTagName("task-progress");
		// The task is written by its id, and setTask reads it back by looking that id up through
		// DigesterContext.getObject.
		this.setAttribute("task", progress.getTask().getId());
		this.setAttribute("delta", BidiConvertor.DURATION_STRING.to(progress
				.getDelta()));
		this
				.setAttribute("accomplished", BidiConvertor.DURATION_STRING
						.to(progress.getAccomplished()));
	}

	// -----------------------------------------------------------------------
	// Methods
	// -----------------------------------------------------------------------

	public void setTask(String id) {
		if (progress == null) return;
		try {
			// The object found under this id is cast to SingleTask; an object of any other type
			// throws ClassCastException.
			SingleTask st = (SingleTask) DigesterContext.getInstance()
					.getObject(id);
			progress.updateTask(st);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setDelta(String delta) {
		if (progress == null) return;
		try {
			progress.setDelta(BidiConvertor.DURATION_STRING
					.backTo(delta));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (ValidationException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setAccomplished(String delta) {
		if (progress == null) return;
		try {
			progress.setAccomplished(BidiConvertor.DURATION_STRING
					.backTo(delta));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (ValidationException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	/**
	 * Package-private and may return null, which ProgressSessionTag.addTaskProgress treats as
	 * nothing to add.
	 */
	SingleTaskProgress getProgress() {
		return this.progress;
	}
}
