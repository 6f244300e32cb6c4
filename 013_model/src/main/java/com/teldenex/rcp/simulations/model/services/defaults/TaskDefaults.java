/*
 * Keeps a start and end date for projects, stored under the project keys of the shared
 * DefaultsStore. The constructor sets fallbacks based on today. It then overrides each date with
 * its stored ISO date when the value is non-blank and parses; otherwise the fallback stays.
 * Setters assign the field before saving, and a store that cannot be opened is ignored, so the
 * in-memory date still changes.
 */
package com.teldenex.rcp.simulations.model.services.defaults;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class TaskDefaults {

	/**
	 * Only the calendar date is stored, so a time of day passed to a setter reads back as the
	 * start of that day after a reload.
	 */
	private static final DateTimeFormatter fmtDate = ISODateTimeFormat.date();

	private DateTime startDate;
	private DateTime endDate;

	public TaskDefaults() {
		DateTime now = new DateTime();
		// Start falls back to the start of today, and end to one year later, independent of any
		// stored start.
		startDate = now.withTimeAtStartOfDay();
		endDate = startDate.plusYears(1);

		try {
			DefaultsStore defaultsStore = DefaultsStore.getInstance();

			String value = defaultsStore.getValue(DefaultsKeys.PROJECT_STARTDATE);
			if (value != null && value.trim().length() != 0) {
				try {
					startDate = fmtDate.parseDateTime(value);
				} catch (Exception e1) {
				}
			}

			value = defaultsStore.getValue(DefaultsKeys.PROJECT_ENDDATE);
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
			DefaultsStore.getInstance().setValue(DefaultsKeys.PROJECT_STARTDATE, fmtDate.print(startDate));
		} catch (IOException e) {
		}
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
		try {
			DefaultsStore.getInstance().setValue(DefaultsKeys.PROJECT_ENDDATE, fmtDate.print(endDate));
		} catch (IOException e) {
		}
	}

}
