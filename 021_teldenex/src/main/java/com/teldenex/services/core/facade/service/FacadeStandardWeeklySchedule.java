/*
 * Presents a core standard weekly schedule as the service-facing StandardWeeklySchedule. It
 * forwards unavailabilities, weekly capacities, visibility, start and end dates, and schedule
 * rules to the wrapped object. Write failures are wrapped two ways: the unavailability and
 * capacity setters raise ServiceTechnicalException with DATABASE_WRITE, while the rule, visibility
 * and date setters raise StorageException. Rules live in a separate container on the core
 * schedule. Adding goes through retrieveRuleContainer, while reading and removing use
 * getRuleContainer and handle a null container.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.ScheduleVisibility;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.ScheduleRule;
import com.teldenex.services.facade.StandardWeeklySchedule;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.exception.TechnicalError;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class FacadeStandardWeeklySchedule extends FacadeSchedule implements FacadeObject, StandardWeeklySchedule {

	/**
	 * Typed reference to the object given to the parent. It is cleared by breakCoreReferences,
	 * after which every method here except getInnerObject throws NullPointerException.
	 */
	private com.teldenex.services.core.bo.schedule.StandardWeeklySchedule schedule;

	private FacadeStandardWeeklySchedule(com.teldenex.services.core.bo.schedule.StandardWeeklySchedule schedule) {
		super(schedule);
		this.schedule = schedule;
	}

	@Override
	public Map<Interval, String> getUnavailabilities() {
		// No copy of the core map is made here, so the caller receives whatever the core getter
		// returns.
		return schedule.getUnavailabilities();
	}

	@Override
	public void setUnavailabilities(Map<Interval, String> unavailabilities) throws ServiceException {
		try {
			schedule.setUnavailabilities(unavailabilities);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	@Override
	public double[] getCapacities() {
		// No copy of the core array is made here either. Its length and meaning are whatever the
		// core schedule defines for weekly capacities.
		return schedule.getWeeklyCapacities();
	}

	@Override
	public void setCapacities(double[] durations) throws ServiceException {
		try {
			schedule.setWeeklyCapacities(durations);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	@Override
	public com.teldenex.services.core.bo.schedule.StandardWeeklySchedule getInnerObject() {
		return schedule;
	}

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		schedule = null;
	}

	// Rule and visibility
	
	@Override
	public void addScheduleRule(ScheduleRule rule) throws StorageException, ValidationException {
		Assert.notNull(rule);
		try {
			// The rule must be a FacadeScheduleRule or the cast throws ClassCastException. Adding
			// uses retrieveRuleContainer, whereas the read and remove paths call getRuleContainer
			// and check for null.
			schedule.retrieveRuleContainer().addRules(((FacadeScheduleRule) rule).getInnerObject());
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public Set<ScheduleRule> getScheduleRules() {
		// With no container, an empty set is returned rather than null. Otherwise the converted
		// rules are copied into a new HashSet, so editing the result does not change the schedule.
		if (schedule.getRuleContainer() == null) {
			return new HashSet<ScheduleRule>();
		}
		return new HashSet<ScheduleRule>(FACTORY.createFacadeScheduleRules(schedule.getRuleContainer().getRules()));
	}

	@Override
	public void removeScheduleRule(ScheduleRule rule) throws StorageException {
		Assert.notNull(rule);
		// Removing from a schedule that has no container throws IllegalArgumentException rather
		// than StorageException.
		if (schedule.getRuleContainer() == null) {
			throw new IllegalArgumentException("Task has no rules, how to remove one ?");
		}
		try {
			schedule.getRuleContainer().removeRule(((FacadeScheduleRule) rule).getInnerObject());
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public ScheduleVisibility getVisibility() {
		return schedule.getVisibility();
	}

	@Override
	public void setVisibility(ScheduleVisibility visibility) throws StorageException {
		try {
			schedule.setVisibility(visibility);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public DateMidnight getEndDate() {
		return schedule.getEndDate();
	}

	@Override
	public DateMidnight getStartDate() {
		return schedule.getStartDate();
	}
	
	@Override
	public void setEndDate(DateMidnight endDate) throws StorageException {
		try {
			schedule.setEndDate(endDate);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void setStartDate(DateMidnight startDate) throws StorageException {
		try {
			schedule.setStartDate(startDate);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}
}
