/*
 * Wraps a core single task for the facade. Requirements, duration, progress, schedule rules,
 * minimum allocation quantity and the schedule curve are all read from or written to the wrapped
 * task. Facade objects are unwrapped on the way in and created through FACTORY on the way out.
 * Core failures become DATABASE_WRITE technical errors for requirement and duration changes,
 * StorageException for rules and progress rate, and CoreRuntimeException for forced progress.
 * breakCoreReferences clears the wrapped task after the parent's cleanup.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.element.TaskCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.curve.CompositeScheduleCurveBuilder;
import com.teldenex.services.core.curve.CompositeScheduleCurveComponents;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.ScheduleRule;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.SingleTaskProgress;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.ServiceTechnicalException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.exception.TechnicalError;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Duration;

/**
 * The Class FacadeSingleTask.
 */
public class FacadeSingleTask extends FacadeUniqueTask implements SingleTask {

	/**
	 * The core task, also held by the superclass; it is null after breakCoreReferences.
	 */
	private com.teldenex.services.core.bo.task.SingleTask singleTask;

	protected FacadeSingleTask(final com.teldenex.services.core.bo.task.SingleTask task) {
		super(task);
		singleTask = task;
	}

	/**
	 * Adds the requirement to the single task.
	 * 
	 * @param req
	 *            the req
	 * 
	 * @throws ServiceException
	 *             the service exception
	 */
	public void addRequirement(final Requirement req) throws ServiceException {

		try {
			// The requirement is added to the task and then pointed back at it, so both sides of
			// the link agree. Any exception from either step becomes a DATABASE_WRITE error.
			singleTask.addRequirement(((FacadeRequirement) req).getInnerRequirement());
			((FacadeRequirement) req).getInnerRequirement().setTask(singleTask);
		} catch (Exception e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	/**
	 * Gets the requirements.
	 * 
	 * @return the requirements
	 */
	public Set<Requirement> getRequirements() {

		return new HashSet<Requirement>(FACTORY.createFacadeRequirements(singleTask.getRequirements()));
	}

	/**
	 * Removes the requirement.
	 * 
	 * @param req
	 *            the req
	 * 
	 * @throws ServiceException
	 *             the service exception
	 */
	public void removeRequirement(final Requirement req) throws ServiceException {
		try {
			// Only the task side is changed here; this method does not clear the requirement's
			// task reference.
			singleTask.removeRequirement(((FacadeRequirement) req).getInnerRequirement());
		} catch (Exception e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE, e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see FacadeUniqueTask#getInnerObject()
	 */
	@Override
	public com.teldenex.services.core.bo.task.SingleTask getInnerObject() {
		return singleTask;
	}

	/**
	 * Gets the dureation.
	 * 
	 * @return the dureation
	 */
	public Duration getDuration() {
		return singleTask.getDuration();
	}

	/**
	 * Updates the duration of the task.
	 * 
	 * @param duration
	 */
	public void setDuration(final Duration duration) throws ServiceException, ValidationException {
		try {
			// The new duration goes through updateDuration, and a CoreException is reported as a
			// DATABASE_WRITE error.
			singleTask.updateDuration(duration);
		} catch (CoreException e) {
			throw new ServiceTechnicalException(TechnicalError.DATABASE_WRITE);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		singleTask = null;
	}

	public Set<SingleTaskProgress> getProgressions() {
		return new HashSet<SingleTaskProgress>(FACTORY.createFacadeSingleTaskProgressSet(singleTask.getTaskProgressions()));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.teldenex.services.facade.Scheduled#addScheduleRule(com.teldenex.services.facade.ScheduleRule)
	 */
	public void addScheduleRule(ScheduleRule rule) throws StorageException, ValidationException {
		Assert.notNull(rule);

		try {
			// Adding goes through retrieveRuleContainer, while reads and removals use
			// getRuleContainer and handle a null container themselves.
			singleTask.retrieveRuleContainer().addRules(((FacadeScheduleRule) rule).getInnerObject());
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.teldenex.services.facade.Scheduled#getScheduleRules()
	 */
	public Set<ScheduleRule> getScheduleRules() {

		// No container means no rules, so a new empty set is returned.
		if (singleTask.getRuleContainer() == null) {
			return new HashSet<ScheduleRule>();
		} else {
			return new HashSet<ScheduleRule>(FACTORY.createFacadeScheduleRules(singleTask.getRuleContainer().getRules()));
		}

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.teldenex.services.facade.Scheduled#removeScheduleRule(com.teldenex.services.facade.ScheduleRule)
	 */
	public void removeScheduleRule(ScheduleRule rule) throws StorageException {
		Assert.notNull(rule);

		if (singleTask.getRuleContainer() == null) {
			// Removing a rule when the task has no container is rejected as a bad argument before
			// any core call is made.
			throw new IllegalArgumentException("Task has no rules, how to remove one ?");
		}

		try {
			singleTask.getRuleContainer().removeRule(((FacadeScheduleRule) rule).getInnerObject());
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.teldenex.services.facade.SingleTask#getScheduleCurve(com.teldenex.commons.curve.model.ComponentCurveModel)
	 */
	public QuantityCurve getScheduleCurve(ComponentCurveModel<TaskCapacityCurveElement> model) {
		// Curve components are gathered from the core task and then built with the model's curve
		// profile.
		CompositeScheduleCurveComponents component = new CompositeScheduleCurveComponents(singleTask);

		CompositeScheduleCurveBuilder builder = new CompositeScheduleCurveBuilder(model.getCurveProfile(), false);
		return builder.getCurve(component);

	}

	public void setProgressRate(double value) throws StorageException, ValidationException {
		// Rejects values outside 0.0 to 1.0 before the core task is touched.
		Assert.isInRange(value, true, 0.0, true, 1.0);
		try {
			singleTask.setProgressRate(value);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}

	/**
	 * Sets the progress as the given fraction of the duration, bypassing the range check and the
	 * rules that setProgressRate applies.
	 */
	@Override
	public void forceProgressRate(double value) {
		try {
			// The progress duration is the task duration scaled by value and truncated to whole
			// milliseconds. For example, a 10-hour task (36,000,000 ms) at 0.25 gets 9,000,000 ms,
			// which is 2.5 hours. Because this method declares no checked exceptions, a
			// CoreException is rethrown unchecked.
			singleTask.setProgressDuration(new Duration((long) (singleTask.getDuration().getMillis() * value)));
		} catch (CoreException e) {
			throw new CoreRuntimeException(e);
		}
	}

	@Override
	public long getMinAllocationQuantity() {
		// Read directly from the core task, with no conversion.
		return getInnerObject().getMinAllocationQuantity();
	}

	@Override
	public void setMinAllocationQuantity(long minAllocationQuantity) {
		getInnerObject().setMinAllocationQuantity(minAllocationQuantity);
	}
}
