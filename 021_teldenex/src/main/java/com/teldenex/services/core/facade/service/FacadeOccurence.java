/*
 * Facade over one occurrence of a recurrent task, exposing its time span and its parent task.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.Occurrence;
import com.teldenex.services.facade.RecurrentTask;

import org.joda.time.Interval;

/**
 * This class represents a facade object for an occurrence
 * <p>
 */
class FacadeOccurence implements TrackedFacadeObject, Occurrence {

	/**
	 * The wrapped occurrence
	 */
	private com.teldenex.services.core.bo.task.Occurrence occurrence;

	/**
	 * Creates a new object
	 * 
	 * @param occurrence
	 *            Inner occurrence
	 */
	private FacadeOccurence(
			com.teldenex.services.core.bo.task.Occurrence occurrence) {
		this.occurrence = occurrence;
	}

	@Override
	public String getId() {
		// breakCoreReferences() clears the reference, so each accessor first passes it to
		// FacadeUtils.checkObject, under the label Occurrence, before using it.
		FacadeUtils.checkObject(occurrence, "Occurrence");
		return occurrence.getId();
	}

	@Override
	public com.teldenex.services.core.bo.task.Occurrence getInnerObject() {
		return occurrence;
	}

	@Override
	public void breakCoreReferences() {
		occurrence = null;
	}

	@Override
	public Interval getInterval() {
		FacadeUtils.checkObject(occurrence, "Occurrence");
		// Joda-Time's Interval throws IllegalArgumentException when the end date is before the
		// start date.
		return new Interval(occurrence.getStartDate(), occurrence.getEndDate());
	}

	@Override
	public RecurrentTask getRecurrentTask() {
		FacadeUtils.checkObject(occurrence, "Occurrence");
		return FACTORY.createFacadeRecurrentTask(occurrence.getRecurrentTask());
	}
}
