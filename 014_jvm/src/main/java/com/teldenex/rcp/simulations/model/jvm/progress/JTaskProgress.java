/*
 * Wraps one facade task progress as a deletable model entity, taking the entity id from the facade
 * object at construction. Reads return facade values or model objects built by the factory. Writes
 * and deletion go to the facade, with service failures rethrown as model exceptions. Subclasses
 * multiply durations by the occurrence count.
 */
package com.teldenex.rcp.simulations.model.jvm.progress;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.TaskProgress;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.RecurrentTask;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * Model task progress over a facade task progress of one progress session.
 */
public class JTaskProgress extends JDeletableEntity implements TaskProgress {

	public JTaskProgress(com.teldenex.services.facade.TaskProgress progress) throws ModelException {
		super(progress);
		// Setting the id here ties the model entity's identity to the facade progress from
		// construction on.
		setId(progress.getId());
	}

	@Override
	public Task getTask() {
		return JFactory.createTask(getInnerObject().getTask());
	}

	@Override
	public String getDescription() {
		return getInnerObject().getDescription();
	}

	@Override
	public void setDescription(String description) throws ModelException {
		try {
			getInnerObject().setDescription(description);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * A recurrent task counts its occurrences; any other task counts once.
	 */
	@Override
	public int getOccurrenceCount() {
		com.teldenex.services.facade.Task task = getInnerObject().getTask();
		// A recurrent task with 4 occurrences gives 4. A plain task gives 1, and so does a null
		// task, because instanceof is false for null.
		return (task instanceof RecurrentTask) ? ((RecurrentTask) task).getOccurenceCount() : 1;
	}

	@Override
	public void delete() throws ModelException {
		try {
			getInnerObject().delete();
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public com.teldenex.services.facade.TaskProgress getInnerObject() {
		return (com.teldenex.services.facade.TaskProgress) getFacadeObject();
	}
}
