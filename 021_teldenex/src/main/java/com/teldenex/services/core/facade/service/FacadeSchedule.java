/*
 * Wraps a core SimpleSchedule so it can be used through the facade Schedule interface, passing
 * curve, resource, task and usage queries on to it. The same core object is given to the
 * superclass and also kept here, and breakCoreReferences clears both, so every delegating method
 * must be called before that release.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.schedule.SimpleSchedule;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.Schedule;
import com.teldenex.services.facade.Task;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public abstract class FacadeSchedule extends FacadeAbstractSchedule implements Schedule {

	/**
	 * Kept with its SimpleSchedule type so the delegating methods below can reach its curve and
	 * resource methods.
	 */
	private SimpleSchedule schedule;

	FacadeSchedule(SimpleSchedule schedule) {
		super(schedule);
		this.schedule = schedule;
	}

	@Override
	public SimpleSchedule getInnerObject() {
		return this.schedule;
	}

	/** @deprecated */
	@Deprecated
	public AvailabilityCurve getAvailabilityCurve(DateTime start, DateTime end, TimeUnit unit) {
		Assert.notNull(unit);
		Assert.notNull(start);
		Assert.notNull(end);
		// These checks run before the Interval is built, so a null argument or reversed bounds
		// fail here rather than inside Joda's Interval or the core curve code.
		Assert.isAfter(end, start, ""); //$NON-NLS-1$

		return this.schedule.getAvailabilityCurve(new CurveData(new Interval(start, end), unit));
	}

	public QuantityCurve getQuantityCurve(DateTime start, DateTime end, TimeUnit unit) {
		Assert.notNull(unit);
		Assert.notNull(start);
		Assert.notNull(end);
		Assert.isAfter(end, start, ""); //$NON-NLS-1$

		// Unlike the deprecated method, this one passes a profile built by CurveProfileFactory
		// rather than a CurveData.
		return this.schedule.getQuantityCurve(CurveProfileFactory.createCurveProfile(start, end, unit));
	}

	public Set<Resource> getResources() {
		// The facade wrappers are put into a new HashSet, so callers can change the returned set
		// without touching the factory's result.
		return new HashSet<Resource>(FACTORY.createFacadeResources(schedule.getResources()));
	}

	public Set<Task> getTasks() {
		return new HashSet<Task>(FACTORY.createFacadeTasks(schedule.getTasks()));
	}

	public boolean isUsed() {
		return this.schedule.isUsed();
	}

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		// Runs after the superclass has released its own references, then drops the typed copy.
		this.schedule = null;
	}
}
