/*
 * Keeps a start and end date for contexts. It loads them from the shared DefaultsStore and writes
 * each back as soon as its setter is called. The constructor first sets fallbacks based on today.
 * It then replaces each date with its stored ISO date when that value is non-blank and parses, so
 * a store that cannot open or a blank or bad value leaves the fallback. Each setter assigns the
 * field before saving, so the getter returns the new date even if the store cannot be opened.
 */
package com.teldenex.rcp.simulations.model.services.defaults;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class ContextDefaults {

	/**
	 * Prints and parses only the calendar date, so a time of day passed to a setter is not stored
	 * and reads back as the start of that day on the next load.
	 */
	private static final DateTimeFormatter fmtDate = ISODateTimeFormat.date();

	private DateTime startDate;
	private DateTime endDate;

	public ContextDefaults() {
		DateTime now = new DateTime();
		// Start falls back to the start of today in the default time zone, and end to one year
		// later. End is based on today, not on a stored start.
		startDate = now.toLocalDate().toDateTimeAtStartOfDay();
		endDate = startDate.plusYears(1);

		try {
			DefaultsStore defaultsStore = DefaultsStore.getInstance();

			String value = defaultsStore.getValue(DefaultsKeys.CONTEXT_STARTDATE);
			if (value != null && value.trim().length() != 0) {
				try {
					startDate = fmtDate.parseDateTime(value);
				} catch (Exception e1) {
				}
			}

			value = defaultsStore.getValue(DefaultsKeys.CONTEXT_ENDDATE);
			if (value != null && value.trim().length() != 0) {
				try {
					endDate = fmtDate.parseDateTime(value);
				} catch (Exception e1) {
				}
			}

		} catch (IOException e) {
		}
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
		try {
			DefaultsStore.getInstance().setValue(DefaultsKeys.CONTEXT_STARTDATE, fmtDate.print(startDate));
		} catch (IOException e) {
		}
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
		try {
			DefaultsStore.getInstance().setValue(DefaultsKeys.CONTEXT_ENDDATE, fmtDate.print(endDate));
		} catch (IOException e) {
		}
	}
}
