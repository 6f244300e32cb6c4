/*
 * Extends the single-task facade for a core RecurrentTask, forwarding period, limits, occurrences
 * and total duration to it. CoreException is converted to StorageException, except in
 * setLimitType, which throws ServiceException. The span is stored in the core task as a duration
 * unit plus a count. getSpan rebuilds a SimplePeriod from those two fields and treats a null unit
 * as no span. setSpan(null) writes a null unit and a zero count.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.Occurrence;
import com.teldenex.services.facade.RecurrentTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

public class FacadeRecurrentTask extends FacadeSingleTask implements RecurrentTask {

	/**
	 * A typed copy of the reference FacadeSingleTask also holds; breakCoreReferences clears both.
	 */
	private com.teldenex.services.core.bo.task.RecurrentTask recurrentTask;

	private FacadeRecurrentTask(final com.teldenex.services.core.bo.task.RecurrentTask task) {

		super(task);

		this.recurrentTask = task;
	}

	@Override
	public com.teldenex.services.core.bo.task.RecurrentTask getInnerObject() {
		return this.recurrentTask;
	}

	@Override
	public SimplePeriod getPeriod() {
		return this.recurrentTask.getPeriod();
	}

	@Override
	public void setPeriod(final SimplePeriod period) throws StorageException, ValidationException {
		try {
			this.recurrentTask.setPeriod(period);
		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

	@Override
	public int getOccurenceCount() {
		return this.recurrentTask.getOccurenceCount();
	}

	@Override
	public List<Occurrence> getOccurences() {
		// Copied into a new ArrayList, so changes to the returned list do not reach the list
		// FACTORY built.
		return new ArrayList<>(FACTORY.createFacadeOccurrences(this.recurrentTask.getOccurrences()));
	}

	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		this.recurrentTask = null;
	}

	@Override
	public Duration getLoadLimit() {
		return this.recurrentTask.getLoadLimit();
	}

	@Override
	public int getOccurrenceCountLimit() {
		return this.recurrentTask.getOccurrenceCountLimit();
	}

	@Override
	public void setLoadLimit(final Duration duration) throws StorageException, ValidationException {
		try {
			this.recurrentTask.setLoadLimit(duration);
		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

	@Override
	public void setOccurrenceCountLimit(final int limit) throws StorageException, ValidationException {
		// Negative limits are rejected before the core task is touched; zero is accepted.
		Assert.notNegative(limit);
		try {
			this.recurrentTask.setOccurrenceCountLimit(limit);
		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}
	}

	@Override
	public SimplePeriod getSpan() {

		// The unit alone decides whether a span exists. With a null unit the result is null
		// whatever the count; with a unit set and a count of 3 the result is SimplePeriod(3,
		// unit).
		if (this.recurrentTask.getDurationUnit() == null) {
			return null;
		}

		return new SimplePeriod(this.recurrentTask.getDurationCount(), this.recurrentTask.getDurationUnit());
	}

	@Override
	public void setSpan(final SimplePeriod span) throws StorageException, ValidationException {

		try {

			// The unit is written before the count, and the two writes are not atomic. If
			// setDurationCount throws, the new unit is already stored alongside the previous
			// count.
			if (span == null) {
				this.recurrentTask.setDurationUnit(null);
				this.recurrentTask.setDurationCount(0);
			} else {
				this.recurrentTask.setDurationUnit(span.getUnit());
				this.recurrentTask.setDurationCount(span.getCount());
			}

		} catch (final CoreException exc) {
			throw new StorageException(exc);
		}

	}

	@Override
	public Duration getTotalDuration() {
		return this.recurrentTask.getTotalDuration();
	}

	@Override
	public RecurrenceLimitType getLimitType() {
		return this.recurrentTask.getLimitType();
	}

	@Override
	public void setLimitType(final RecurrenceLimitType type) throws ServiceException {
		try {
			this.recurrentTask.setLimitType(type);
		} catch (final CoreException exc) {
			throw new ServiceException(exc);
		}
	}
}
