/*
 * Collects a standard weekly schedule from XML. The constructors open a schedule on the digester
 * context, take the schedule (created new or passed in) and register it. The day setters fill a
 * seven-slot array of working durations, and addCommentedInterval gathers unavailability tags.
 * post() then writes the durations and a map from intervals to comments into the schedule, logging
 * errors to the digester context rather than throwing them.
 */
package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * This class implements the standard weekly schedule tag
 */
public class StandardWeeklyScheduleTag extends AbstractScheduleTag {

	// Attributes
	protected StandardWeeklySchedule sm;

	/**
	 * Slot 0 is Monday through slot 6 Sunday; a day that is never set stays null in the array
	 * passed to the schedule.
	 */
	private Duration[] hours;
	protected Set<CommentedIntervalTag> intervals;

	/**
	 * Constructor
	 */
	public StandardWeeklyScheduleTag() {

		// beginSchedule is called before creation is attempted, so it runs even when creation
		// fails.
		DigesterContext context = DigesterContext.getInstance();

		// Begin schedule
		context.beginSchedule();

		// Create the schedule
		try {
			// If creation throws, sm stays null, and post checks for that before touching the
			// schedule.
			this.sm = DomainFactory.createStandardWeeklySchedule();
			this.hours = new Duration[7];
			this.intervals = new HashSet<CommentedIntervalTag>();

			// Notify the context of the new schedule
			DigesterContext.getInstance().objectCreated(this.sm);

		} catch (final CoreException e) {
			context.error("Exception while creating a standard weekly schedule ", e);
		}
	}

	/**
	 * Constructor
	 * @param modelObject modelObject
	 */
	public StandardWeeklyScheduleTag(final ModelObject modelObject) {

		DigesterContext context = DigesterContext.getInstance();

		// Begin schedule
		context.beginSchedule();
		// The cast throws ClassCastException when the model object is not a
		// StandardWeeklySchedule.
		this.sm = (StandardWeeklySchedule) modelObject;
		this.hours = new Duration[7];
		this.intervals = new HashSet<CommentedIntervalTag>();

		// Notify the context of the schedule
		DigesterContext.getInstance().objectCreated(this.sm);
	}

	/**
	 * @param monday
	 */
	public void setMonday(final int monday) {
		// Joda's Duration constructor reads its argument as milliseconds, so HOUR.length() is
		// taken as an hour in those units; for example, monday = 8 gives a duration of 8 × that
		// length.
		this.hours[0] = new Duration(monday * TimeUnit.HOUR.length());
	}

	/**
	 * @param tuesday
	 */
	public void setTuesday(final int tuesday) {
		this.hours[1] = new Duration(tuesday * TimeUnit.HOUR.length());
	}

	/**
	 * @param wednesday
	 */
	public void setWednesday(final int wednesday) {
		this.hours[2] = new Duration(wednesday * TimeUnit.HOUR.length());
	}

	/**
	 * @param thursday
	 */
	public void setThursday(final int thursday) {
		this.hours[3] = new Duration(thursday * TimeUnit.HOUR.length());
	}

	/**
	 * @param friday
	 */
	public void setFriday(final int friday) {
		this.hours[4] = new Duration(friday * TimeUnit.HOUR.length());
	}

	/**
	 * @param saturday
	 */
	public void setSaturday(final int saturday) {
		this.hours[5] = new Duration(saturday * TimeUnit.HOUR.length());
	}

	/**
	 * @param day
	 */
	public void setSunday(final int day) {
		this.hours[6] = new Duration(day * TimeUnit.HOUR.length());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void post() {

		if (this.sm == null) {
			return;
		}

		try {
			this.sm.setWeeklyDurations(this.hours);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while setting weekly durations [" + this.hours + "] to [" + this.sm + "]", e);
		}

		// Each interval maps to its comment. Two tags with the same interval keep only the comment
		// of the one met last, and HashSet iteration order is not defined.
		Map<Interval, String> unavailabilities = new HashMap<Interval, String>();
		for (CommentedIntervalTag timeInterval : this.intervals) {
			unavailabilities.put(timeInterval.getInterval(), timeInterval.getComment());
		}

		try {
			this.sm.setUnavailabilities(unavailabilities);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while setting unavailabilities [" + unavailabilities + "] to [" + this.sm + "]", e);
		}
	}

	/**
	 * @param interval
	 */
	public void addCommentedInterval(final CommentedIntervalTag interval) {
		this.intervals.add(interval);
	}

	/**
	 * @return Returns the schedule.
	 */
	@Override
	public StandardWeeklySchedule getSchedule() {
		return this.sm;
	}
}
