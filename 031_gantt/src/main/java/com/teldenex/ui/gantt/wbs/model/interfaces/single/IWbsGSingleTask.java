/*
 * Adds to IWbsGTask what a single task exposes: its duration, its occurrence intervals when
 * recurrent, and edits to progress and duration that may raise a ValidationException.
 */
package com.teldenex.ui.gantt.wbs.model.interfaces.single;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;

import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

public interface IWbsGSingleTask extends IWbsGTask {
	Duration getDuration();

	void setProgressPercentage(double pNewprogressRateValue) throws ValidationException;

	boolean isRecurrentTask();

	List<Interval> getIntervalList();

	/**
	 * In WbsGSingleTask, extendedEnd counts whole days added to the end.
	 */
	void setTaskDuration(Duration newDuration, Double extendedEnd) throws ValidationException;

}
