/*
 * Gives model objects the planning configuration, the curve store for resource capacity intervals,
 * the unit converter, the planning interval and the task scheduler, and offers drop.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.facade.process.ProcessCurveStore;
import com.teldenex.services.core.planner.ITaskScheduler;
import com.teldenex.biz.planner.converter.UnitConverter;

import org.joda.time.Interval;

public interface PlannerContext {

	ISchedulingConfig getConfig();

	ProcessCurveStore getCurveProvider();

	void drop();

	UnitConverter getUnitConverter();

	Interval getInterval();

	ITaskScheduler getTaskScheduler();

}
