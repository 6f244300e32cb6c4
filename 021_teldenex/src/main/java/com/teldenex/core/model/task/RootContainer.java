/*
 * Extends TaskContainer with a single TaskNature value, which is null until set and is otherwise
 * stored and returned as given.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.task.DAORootContainer;
import com.teldenex.services.persistence.enums.TaskNature;

public class RootContainer extends TaskContainer implements DAORootContainer {

	@MDField
	private TaskNature taskNature;

	@Override
	public TaskNature getTaskNature() {
		return this.taskNature;
	}

	@Override
	public void setTaskNature(TaskNature nature) {
		this.taskNature = nature;
	}
	
}
