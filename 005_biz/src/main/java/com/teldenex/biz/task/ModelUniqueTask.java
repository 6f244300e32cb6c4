/*
 * Adds what unique tasks share to the task contract: a duration, a date constraint, a target end
 * date setter, and a link overload that takes a double lag and an IXlsModel unique task. It also
 * holds the task's validation model, which TaskService passes on when trimming validated load.
 * Several of these methods also satisfy IXlsModel.UniqueTask.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.validation.ITaskValidation;
import com.teldenex.biz.xls.template.IXlsModel;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * All model unique tasks (single, milestone)
 * 
 */
public interface ModelUniqueTask extends ModelTask, IXlsModel.UniqueTask {

	Duration getDuration();

	@Override
	void setDescription(String description);

	@Override
	void setConstraint(DateConstraint constraint, DateTime date) throws ApplicationException, ValidationException;

	@Override
	void setTargetEndDate(DateMidnight targetEndDate) throws ApplicationException;

	@Override
	void addModelLink(TaskLink linkType, Duration linkDuration, double lag, IXlsModel.UniqueTask linkedTask)
			throws ApplicationException, ValidationException;

	ITaskValidation getModelValidation();
}
