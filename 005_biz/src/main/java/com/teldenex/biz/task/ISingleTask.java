package com.teldenex.biz.task;

import com.teldenex.biz.data.xls.IXlsModel;
import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.commons.rules.ValidationException;

import java.util.Set;

import org.joda.time.Duration;

/**
 * Models a single task within a project, with a duration, an intensity, a
 * progression rate and requirements.
 * 
 * 
 */
public interface ISingleTask extends IUniqueTask, IXlsModel.SingleTask {

	/**
	 * Returns the progression rate of the task: 1.0 means the task is fully
	 * finished, 0.0 means it is unstarted.
	 * <p>
	 * A {@code null} value is sometimes returned, and must be interpreted as
	 * {@code 0.0}.
	 * 
	 * @return
	 */
	Double getProgressionRate();

	/**
	 * Intensity of resources load for a specified duration.
	 * 
	 * @return
	 */
	double getIntensity();

	Set<ModelRequirement> getRequirements();

	/**
	 * Defines the task's duration.
	 * 
	 * @param duration
	 * @throws ValidationException
	 */
	@Override
	void setDuration(Duration duration) throws ValidationException;

	/**
	 * @see #getProgressionRate()
	 * @param progressionRate
	 * @throws ValidationException
	 */
	void setProgressionRate(double progressionRate) throws ValidationException;

}
