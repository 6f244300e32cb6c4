/*
 * Records one occurrence as a start, an end and a duration, copied out of an Interval at
 * construction and editable afterwards.
 */
package com.teldenex.biz.planner.model.data;

import com.teldenex.commons.HumanTime;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class OccurrenceData {

	/**
	 * Package-private fields, so classes in this package can change them without the setters.
	 */
	Duration duration;

	BaseDateTime start;

	BaseDateTime end;

	public OccurrenceData(Interval interval, Duration duration) {

		this.duration = duration;

		this.start = interval.getStart();

		this.end = interval.getEnd();
	}

	/**
	 * Builds a new Interval on every call; Joda throws IllegalArgumentException if the setters
	 * left end before start.
	 */
	Interval getInterval() {

		return new Interval(this.start, this.end);
	}

	@Override
	public String toString() {

		return "OD : " + this.start + " -> " + this.end + " ["
				+ HumanTime.exactly(this.duration.getMillis()) + "]";
	}

	public Duration getDuration() {
		return this.duration;
	}

	public BaseDateTime getStart() {
		return this.start;
	}

	public BaseDateTime getEnd() {
		return this.end;
	}

	public void setDuration(Duration duration) {
		this.duration = duration;
	}

	public void setStart(BaseDateTime start) {
		this.start = start;
	}

	public void setEnd(BaseDateTime end) {
		this.end = end;
	}
}
