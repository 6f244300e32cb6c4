/*
 * Wraps a core ScheduleRule as a facade ScheduleRule. Each getter reads straight from the wrapped
 * rule. Each setter passes the value on and turns a CoreException from the core into a
 * StorageException. breakCoreReferences sets the rule to null, and every other method dereferences
 * it, so all of them must be called before that release.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.ScheduleRule;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;

public class FacadeScheduleRule implements TrackedFacadeObject, ScheduleRule {

	/**
	 * This is the only state; each accessor reads or writes the core rule through this field.
	 */
	private com.teldenex.services.core.bo.schedule.ScheduleRule rule;

	private FacadeScheduleRule(com.teldenex.services.core.bo.schedule.ScheduleRule sr) {
		this.rule = sr;
	}

	public void breakCoreReferences() {
		this.rule = null;
	}

	public String getId() {
		return this.rule.getId();
	}

	public com.teldenex.services.core.bo.schedule.ScheduleRule getInnerObject() {
		return this.rule;
	}

	public String getDescription() {
		return this.rule.getDescription();
	}

	public DateMidnight getEndDate() {
		return this.rule.getEndDate();
	}

	public ScheduleRuleType getRuleType() {
		return this.rule.getRuleType();
	}

	public DateMidnight getStartDate() {
		return this.rule.getStartDate();
	}

	public void setDescription(String desc) throws StorageException {
		try {
			// Validation or storage of the value happens in the core rule; this layer only
			// translates the exception type.
			this.rule.setDescription(desc);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	public void setEndDate(DateMidnight dt) throws StorageException {
		try {
			this.rule.setEndDate(dt);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	public void setRuleType(ScheduleRuleType type) throws StorageException {
		try {
			this.rule.setRuleType(type);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	public void setStartDate(DateMidnight dt) throws StorageException {
		try {
			this.rule.setStartDate(dt);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	public double getCapacity() {
		return this.rule.getCapacity();
	}

	public void setCapacity(double prc) throws StorageException {
		try {
			// Same pattern as the other setters: the value goes to the core rule unchanged, and a
			// core failure is rethrown as a StorageException.
			this.rule.setCapacity(prc);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

}
