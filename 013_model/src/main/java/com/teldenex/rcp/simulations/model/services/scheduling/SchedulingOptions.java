/*
 * Configuration for one scheduling run: options per task and per resource set, the interval, time
 * unit, slicer, timeline flag, allocation periods keyed by time unit and a minimum quantity. Most
 * setters may throw a model exception, while the allocation period and minimum quantity setters
 * declare none.
 */
package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.Validation;
import com.teldenex.rcp.simulations.model.services.entity.IDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.Map;
import java.util.Set;

import org.joda.time.Interval;

public interface SchedulingOptions extends IDeletableEntity {

	public Map<Task, TaskOptions> getTaskOptions();

	public Map<Task, TaskOptions> getValidTaskOptions();
	
	public Map<ResourceSet, ResourceSetOptions> getResourceSetOptions();
	
	public Interval getSchedulingInterval();

	public void setSchedulingInterval(Interval shedulingInterval) throws ModelException;

	public TimeUnit getUnit();

	public void setUnit(TimeUnit unit) throws ModelException;

	/**
	 * Returns a validation carrying scheduling configuration errors; a model exception may still
	 * be thrown.
	 */
	public Validation<SchedulingConfigurationError> validate() throws ModelException;

	public boolean isTimeLine();

	public void setTimeLine(boolean timeLine) throws ModelException;

	public Set<Task> getSelectedProjects();

	/**
	 * Produces a separate options object; any failure surfaces as a model exception.
	 */
	public SchedulingOptions createClone() throws ModelException;

	public Slicer getSlicer();
	
	public void setSlicer(Slicer slicer) throws ModelException;
	
	public Map<TimeUnit, AllocationPeriod> getAllocationPeriods();
	
	public void setAllocationPeriods(Map<TimeUnit, AllocationPeriod> allocationPeriods);
	
	public long getMinQuantity();
	
	public void setMinQuantity(long minQuantity);
	
	/**
	 * Takes and returns a set of resource sets, so callers can narrow a candidate set.
	 */
	public Set<ResourceSet> filterResources(Set<ResourceSet> input);

}
