package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.context.DigesterContext;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;

// ************************************************************************************************************ //
//                                                     TASK SCHEDULE                                            //
// ************************************************************************************************************ //
/** Commented interval tag. */
public class CommentedIntervalTag extends XMLTag {
	// ================================================================================================================
	// ATTRIBUTES

	/** Begin of the time interval. */
	private DateTime start;

	/** End of the time interval. */
	private DateTime end;

	/** Comment attached to the commented interval. */
	private String comment;

	// ================================================================================================================
	// INITIALIZATION

	/**
	 * Constructor for the digester.
	 */
	public CommentedIntervalTag() {
	}

	/**
	 * (De)serialization constructor.
	 * 
	 * @param entry interval to serialize
	 */
	public CommentedIntervalTag(Map.Entry<Interval, String> entry) {
		// Start and end go through the same time converter that setStart and setEnd read back
		// with.
		setTagName("commented-interval");
		setAttribute("start", DigesterContext.getDataConverter().getTimeConverter().to(entry.getKey().getStart()));
		setAttribute("end", DigesterContext.getDataConverter().getTimeConverter().to(entry.getKey().getEnd()));
		// The map key is the interval and the value is its comment.
		setAttribute("comment", entry.getValue());
	}

	// ================================================================================================================
	// INTERNAL METHODS

	/**
	 * Sets the interval start date.
	 * 
	 * @param date : begin of the interval
	 */
	public void setStart(String date) {
		try {
			// The converter result is cast to DateTime. A parse failure is logged and leaves start
			// unchanged, so it is null if never set.
			start = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (IllegalArgumentException e) {
			DigesterContext.getInstance()
					.error(new StringBuilder("Exception while reading commented interval starting date : ").append(date)
							.toString(), e);
		}
	}

	/**
	 * Sets the interval end date.
	 * 
	 * @param date : end of the interval
	 */
	public void setEnd(String date) {
		try {
			// As with the start date, a parse failure is logged and leaves end unchanged.
			end = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
		} catch (IllegalArgumentException e) {
			DigesterContext.getInstance()
					.error(new StringBuilder("Exception while reading commented interval ending date : ").append(date)
							.toString(), e);
		}
	}

	/**
	 * Attaches a comment to this commented interval.
	 * 
	 * @param text : attaches a comment to this commented interval
	 */
	public void setComment(String text) {
		comment = text;
	}

	// ================================================================================================================
	// ACCESSORS

	/**
	 * Returns the result of the reading process.
	 * 
	 * @return the commented interval
	 */
	public Interval getInterval() {
		// A new Interval is built on each call. Joda-Time reads a null start or end as the current
		// instant and throws IllegalArgumentException when the end is before the start.
		return new Interval(start, end);
	}

	/**
	 * Returns the comment attached to this interval.
	 * 
	 * @return the comment attached to this interval
	 */
	public String getComment() {
		return comment;
	}
}
