package com.teldenex.biz.task;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.data.xls.IXlsModel;
import com.teldenex.biz.model.validation.ITaskValidation;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Unique task providing duration of work through which several type of constraints and tasks relations can be implemented.
 * 
 */
public interface IUniqueTask extends ITask, IXlsModel.UniqueTask {

	/**
	 * Returns the total duration to apply on this task.
	 * 
	 * @return
	 */
	Duration getDuration();

	@Override
	void setDescription(String string);

	@Override
	void setConstraint(DateConstraint constraintType, DateTime date) throws ApplicationException, ValidationException;

	@Override
	void setTargetEndDate(DateMidnight dmn) throws ApplicationException;

	/**
	 * A separate overload from the float one in ITask. It can also throw ApplicationException.
	 */
	@Override
	void addTaskConstraintLink(TaskLink linkType, Duration lag, double multiplier, IXlsModel.UniqueTask task) throws ApplicationException, ValidationException;

	ITaskValidation getTaskValidation();

}
