/*
 * Exposes one task's scheduling options from a facade task option to the model. Priority and
 * selection setters pass through and rethrow ServiceException as ModelException, while the
 * direction setter passes through with no checked exception. The task is wrapped as a model task,
 * and deletion is passed on.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskOptions;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.config.TaskOption;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * The scheduling options of one task (facade task option): its priority, whether the planner
 * takes it and the direction it is scheduled in.
 */
public class JTaskOptions extends JDeletableEntity implements TaskOptions {

	public JTaskOptions(TaskOption option) throws ModelException {
		super(option);
		// The model id mirrors the facade option's id.
		setId(option.getId());
	}

	@Override
	public int getPriority() {
		return getInnerObject().getPriority();
	}

	@Override
	public void setPriority(int priority) throws ModelException {
		try {
			getInnerObject().setPriority(priority);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public boolean isSelected() {
		return getInnerObject().isSelected();
	}

	@Override
	public void setSelected(boolean selected) throws ModelException {
		try {
			getInnerObject().setSelected(selected);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public Task getTask() {
		// The facade task is wrapped through JFactory on each call.
		return JFactory.createTask(getInnerObject().getTask());
	}

	@Override
	public SchedulingDirection getSchedulingDirection() {
		return getInnerObject().getSchedulingDirection();
	}

	@Override
	public void setSchedulingDirection(SchedulingDirection schedulingStrategy) {
		// The direction arrives under the name schedulingStrategy and is passed on unchanged, with
		// no ModelException wrapping.
		getInnerObject().setSchedulingDirection(schedulingStrategy);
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
	public TaskOption getInnerObject() {
		// The constructor only takes a facade task option, the type this cast expects.
		return (TaskOption) getFacadeObject();
	}
}
