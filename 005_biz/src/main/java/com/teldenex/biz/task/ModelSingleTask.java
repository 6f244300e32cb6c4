/*
 * Adds a progression rate, an intensity and requirements to a unique task. The rate is read as a
 * boxed Double, which callers check for null. Both setters here can refuse a value with a
 * ValidationException.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.xls.template.IXlsModel;
import com.teldenex.commons.rules.ValidationException;

import java.util.Set;

import org.joda.time.Duration;

/**
 * A task with a duration but no child.
 * 
 */

public interface ModelSingleTask extends ModelUniqueTask, IXlsModel.SingleTask {

	Double getProgressionRate();

	double getIntensity();

	Set<ModelRequirement> getModelRequirements();

	@Override
	void setDuration(Duration duration) throws ValidationException;

	void setProgressionRate(double progressionRate) throws ValidationException;
}
