/*
 * Holds the configuration, curve store, unit converter, planning interval and task scheduler for a
 * scheduling run and hands them out through the PlannerContext getters. drop nulls every
 * reference, so each getter returns null after it.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.facade.process.ProcessCurveStore;
import com.teldenex.services.core.planner.ITaskScheduler;
import com.teldenex.biz.planner.converter.UnitConverter;

import org.joda.time.Interval;

public class SchedulingContext implements PlannerContext {

	private ProcessCurveStore store;
	private ISchedulingConfig config;
	private UnitConverter unitConverter;
	private Interval interval;
	private ITaskScheduler taskScheduler;

	/**
	 * Stores each argument as given; nothing is checked for null or copied.
	 */
	public SchedulingContext(ISchedulingConfig config, ProcessCurveStore store,
			UnitConverter converter, Interval interval,
			ITaskScheduler taskScheduler) {
		super();
		this.config = config;
		this.store = store;
		this.unitConverter = converter;
		this.interval = interval;
		this.taskScheduler = taskScheduler;
	}

	@Override
	public ISchedulingConfig getConfig() {
		return config;
	}

	@Override
	public ProcessCurveStore getCurveProvider() {
		return store;
	}

	/**
	 * Any getter called after this returns null.
	 */
	@Override
	public void drop() {
		config = null;
		store = null;
		unitConverter = null;
		interval = null;
		taskScheduler = null;
	}

	/**
	 * Joda-Time interval covering the period being planned, as passed to the constructor.
	 */
	@Override
	public Interval getInterval() {
		return interval;
	}

	@Override
	public UnitConverter getUnitConverter() {
		return this.unitConverter;
	}

	@Override
	public ITaskScheduler getTaskScheduler() {
		return this.taskScheduler;
	}

}
