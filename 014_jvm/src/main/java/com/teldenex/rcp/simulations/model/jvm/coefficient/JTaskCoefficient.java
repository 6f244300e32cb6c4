/*
 * Base for coefficients linked to tasks. Adding or removing a model task maps it to its facade
 * task before changing the links of the facade coefficient. Listing wraps the facade tasks back
 * into model tasks through the factory. Facade service failures are rethrown as model exceptions.
 */
package com.teldenex.rcp.simulations.model.jvm.coefficient;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

/**
 * A coefficient applied to tasks.
 */
public abstract class JTaskCoefficient extends JStaticCoefficient implements TaskCoefficient {

	public JTaskCoefficient(com.teldenex.services.facade.TaskCoefficient coefficient) throws ModelException {
		super(coefficient);
	}

	@Override
	public void addTask(Task task) throws ModelException {
		try {
			// The model task is converted with JFacade before the facade coefficient records the
			// link.
			getInnerObject().addTask(JFacade.getFacadeTask(task));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public void removeTask(Task task) throws ModelException {
		try {
			getInnerObject().removeTask(JFacade.getFacadeTask(task));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public List<Task> getTasks() {
		// The factory builds model task wrappers from the facade coefficient's tasks on every
		// call.
		return JFactory.createTasks(getInnerObject().getTasks());
	}

	@Override
	public com.teldenex.services.facade.TaskCoefficient getInnerObject() {
		return (com.teldenex.services.facade.TaskCoefficient) getFacadeObject();
	}
}
