/*
 * Extends SingleTask with the shape of a repetition: a period and an occurrence duration, each an
 * integer count plus a TimeUnit. It also holds a count limit, a load limit, a limit type and the
 * ordered list of its occurrences. Every field is stored as given, with no validation and no
 * derived values. Occurrence objects link back through their recurrentTask field, which this
 * list's relation names as its opposite.
 */
package com.teldenex.core.model.task;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.task.DAOOccurrence;
import com.teldenex.services.persistence.dao.task.DAORecurrentTask;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.Duration;

public class RecurrentTask extends SingleTask implements DAORecurrentTask {

	/**
	 * Period and duration are each split into a count and a unit, so both halves must be set
	 * together for the stored value to mean what is intended.
	 */
	@MDField
	private int periodCount;

	@MDField
	private TimeUnit periodUnit;

	@MDField
	private int durationCount;

	@MDField
	private TimeUnit durationUnit;

	@MDField
	private int occurrenceCountLimit;

	/**
	 * A count limit and a load limit are both kept, and limitType is stored beside them; nothing
	 * in this class chooses between them.
	 */
	@MDField
	private Duration loadLimit;

	@MDField
	private RecurrenceLimitType limitType;

	/**
	 * Final and returned live by getOccurrences, with no setter; the relation is marked cascade.
	 */
	@MDOneManyRelation(elements = Occurrence.class, cascade = true, opposite = "recurrentTask")
	private final List<DAOOccurrence> occurrences = new LinkedList<DAOOccurrence>();

	@Override
	public int getPeriodCount() {
		return this.periodCount;
	}

	@Override
	public TimeUnit getPeriodUnit() {
		return this.periodUnit;
	}

	@Override
	public void setPeriodCount(int value) {
		this.periodCount = value;
	}

	@Override
	public void setPeriodUnit(TimeUnit value) {
		this.periodUnit = value;
	}

	@Override
	public List<DAOOccurrence> getOccurrences() {
		return this.occurrences;
	}

	@Override
	public int getDurationCount() {
		return this.durationCount;
	}

	@Override
	public TimeUnit getDurationUnit() {
		return this.durationUnit;
	}

	@Override
	public Duration getLoadLimit() {
		return this.loadLimit;
	}

	@Override
	public int getOccurrenceCountLimit() {
		return this.occurrenceCountLimit;
	}

	@Override
	public void setDurationCount(int value) {
		this.durationCount = value;
	}

	@Override
	public void setDurationUnit(TimeUnit value) {
		this.durationUnit = value;
	}

	@Override
	public void setLoadLimit(Duration value) {
		this.loadLimit = value;
	}

	@Override
	public void setOccurrenceCountLimit(int value) {
		this.occurrenceCountLimit = value;
	}

	@Override
	public RecurrenceLimitType getLimitType() {
		return this.limitType;
	}

	@Override
	public void setLimitType(RecurrenceLimitType type) {
		this.limitType = type;
	}
}
