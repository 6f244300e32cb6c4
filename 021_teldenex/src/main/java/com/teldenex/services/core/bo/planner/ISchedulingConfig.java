/*
 * Declares the settings a scheduling configuration exposes: time granularity, scheduling interval,
 * per-period granularities, a slicer, coefficient application dates, timeline and stored-duration
 * flags, resource and task selections, and multi-pass setup. Only getters are declared.
 */
package com.teldenex.services.core.bo.planner;

import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.MultiPassConfig;
import com.teldenex.services.core.planner.selection.Selection;

import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.Period;

public interface ISchedulingConfig  {

	public TimeUnit getGranularity();
	
	public Interval getSchedulingInterval();
	
	public Map<Period, TimeUnit> getPeriodGranularities();
	
	public Slicer getSlicer();
	
	public boolean isContainersDurationStored();
	
	public Map<Coefficient, DateMidnight> getCoefficientsApplicationDates();
	
	public boolean isTimeLine();
	
	/**
	 * Each SimpleResource maps to its ResourceOption, which holds that resource's priority and
	 * selected flag.
	 */
	public Map<SimpleResource, ResourceOption> getResourceSelection();
	
	public Selection<Task> getTaskSelection();
	
	public ISchedulingConfig getNewConfig();

	/**
	 * The passes and the criteria choosing among them for a multi-pass scheduling.
	 */
	public MultiPassConfig getMultiPassConfig();
}
