/*
 * Records one dated instance of a recurrent task: an id, a start date and an end date held as
 * Joda-Time DateMidnight values, and a back-reference to its RecurrentTask.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.task.DAOOccurrence;
import com.teldenex.services.persistence.dao.task.DAORecurrentTask;

import org.joda.time.DateMidnight;

public class Occurrence extends ModelObject implements DAOOccurrence {

	@MDField(primaryKey = true)
	private String id;

	@MDField
	private DateMidnight startDate;

	@MDField
	private DateMidnight endDate;

	/**
	 * Matches RecurrentTask.occurrences, whose relation names recurrentTask as its opposite; this
	 * side is marked cascade false.
	 */
	@MDOneOneRelation(cascade = false, opposite = "occurrences")
	private RecurrentTask recurrentTask;

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public DAORecurrentTask getRecurrentTask() {
		return this.recurrentTask;
	}

	@Override
	public DateMidnight getEndDate() {
		return this.endDate;
	}

	@Override
	public DateMidnight getStartDate() {
		return this.startDate;
	}

	@Override
	public void setEndDate(DateMidnight value) {
		this.endDate = value;
	}

	/**
	 * Casts to RecurrentTask and assigns only this side; the task's occurrences list is left as it
	 * was.
	 */
	@Override
	public void setRecurrentTask(DAORecurrentTask value) {
		this.recurrentTask = (RecurrentTask) value;
	}

	@Override
	public void setStartDate(DateMidnight value) {
		this.startDate = value;
	}
}
