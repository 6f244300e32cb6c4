/*
 * Extends the task wrapper for core UniqueTask objects with duration, date constraints, target end
 * date, typed constraint links and validation access. Most of these methods turn a CoreException
 * into the checked ApplicationException that their interface declares, while setDescription
 * rethrows it unchecked. Link destinations are unwrapped by casting them to BizUniqueTask.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.data.xls.IXlsModel;
import com.teldenex.biz.model.validation.ITaskValidation;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class BizUniqueTask<E extends UniqueTask> extends BizTask<E> implements IUniqueTask, ModelUniqueTask {

	public BizUniqueTask(E task) {
		super(task);
	}

	@Override
	public Duration getDuration() {
		return ((UniqueTask)getDecorated()).getDuration();
	}


	@Override
	public void addTaskConstraintLink(TaskLink type, Duration l, double lag,
			IXlsModel.UniqueTask dest)
			throws ApplicationException, ValidationException {
		// The destination must be a BizUniqueTask. The lag here is a double, so it reaches a
		// UniqueTask overload that accepts double, unlike the float lag that BizTask passes.
		try {
			((UniqueTask) task).addTaskConstraintLink(type, l,
					lag, ((BizUniqueTask<?>)dest).getDecorated());
		} catch (CoreException e) {
			throw new ApplicationException(e);
		}
	}

	@Override
	public void addModelLink(TaskLink type, Duration l, double lag,
			com.teldenex.biz.xls.template.IXlsModel.UniqueTask dest)
			throws ApplicationException, ValidationException {
		// The same core call as addTaskConstraintLink, reached through the IXlsModel.UniqueTask
		// type from the xls.template package.
		try {
			((UniqueTask) task).addTaskConstraintLink(type, l,
					lag, ((BizUniqueTask<?>)dest).getDecorated());
		} catch (CoreException e) {
			throw new ApplicationException(e);
		}
	}

	@Override
	public void setConstraint(DateConstraint type, DateTime date)
			throws ApplicationException, ValidationException {
		try {
			((UniqueTask) task).setConstraint(type, date);
		} catch (CoreException e) {
			throw new ApplicationException(e);
		}
	}

	@Override
	public void setDescription(String value) {
		// Overrides the BizTask version, calling through the UniqueTask type and keeping the
		// unchecked rethrow.
		try {
			((UniqueTask) task).setDescription(value);
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void setTargetEndDate(DateMidnight date) throws ApplicationException {
		try {
			((UniqueTask) task).setTargetEndDate(date);
		} catch (CoreException e) {
			throw new ApplicationException(e);
		}
	}

	@Override
	public ITaskValidation getTaskValidation() {
		// The validation comes from the task's validated allocation, and getModelValidation
		// repeats the same lookup.
		return ((UniqueTask)getDecorated()).getValidatedAllocation();
	}

	@Override
	public ITaskValidation getModelValidation() {
		return getTaskValidation();
	}


}
