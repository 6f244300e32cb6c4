/*
 * Dynamic field attached to one task, stored and returned as the concrete Task type, through a
 * non-cascaded link whose opposite is dynFields.
 */
package com.teldenex.core.model.field;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.task.Task;
import com.teldenex.services.persistence.dao.field.DAOTaskDynField;
import com.teldenex.services.persistence.dao.task.DAOTask;

public class TaskDynField extends DynField implements DAOTaskDynField {

	@MDOneOneRelation(cascade = false, opposite = "dynFields")
	private Task task;// opposite field in DAOTask

	@Override
	public Task getTask() {
		return task;
	}

	/**
	 * Throws ClassCastException for any DAOTask that is not a Task; null clears the link.
	 */
	@Override
	public void setTask(DAOTask dao) {
		this.task = (Task) dao;
	}
}
