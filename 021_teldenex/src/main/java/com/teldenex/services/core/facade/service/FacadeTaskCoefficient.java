/*
 * Wraps a core task coefficient behind the facade TaskCoefficient interface, keeping its own typed
 * reference next to the one handed to FacadeStaticCoefficient. Adding or removing a task updates
 * both sides of the association, the coefficient's tasks and the task's coefficients, and turns
 * core failures into ServiceException. After breakCoreReferences both references are cleared, so
 * later calls have no core object to reach.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskCoefficient;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.HashSet;
import java.util.Set;

public abstract class FacadeTaskCoefficient extends FacadeStaticCoefficient implements TaskCoefficient {

	private com.teldenex.services.core.bo.coefficient.TaskCoefficient coefficient;
	
	FacadeTaskCoefficient(com.teldenex.services.core.bo.coefficient.TaskCoefficient coeff) {
		super(coeff);
		this.coefficient = coeff;
	}
	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		coefficient = null;
	}
	public void addTask(Task task) throws ServiceException {
		try {
			// The coefficient side is updated first, then the task side; if the first call throws
			// CoreException the second is skipped. The cast assumes every Task passed in is a
			// FacadeTask.
			coefficient.addTask(((FacadeTask)task).getInnerObject());
			((FacadeTask)task).getInnerObject().addCoefficient(coefficient);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}
	public Set<Task> getTasks() {
		// Copies the wrapped tasks into a new HashSet, so changes to the returned set do not reach
		// the coefficient.
		return new HashSet<Task>(FACTORY.createFacadeTasks(coefficient.getTasks()));
	}

	public void removeTask(Task task) throws ServiceException {
		try {
			coefficient.removeTask(((FacadeTask)task).getInnerObject());
			((FacadeTask)task).getInnerObject().removeCoefficient(coefficient);
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}
	@Override
	public com.teldenex.services.core.bo.coefficient.TaskCoefficient getInnerObject() {
		return coefficient;
	}
	public abstract TaskCoefficient clone();
}
