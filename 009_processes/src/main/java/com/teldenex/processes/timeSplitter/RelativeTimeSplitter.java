/*
 * Splits time by a granularity given at construction and takes its time unit from that
 * granularity.
 */
package com.teldenex.processes.timeSplitter;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.constants.TimeGranularity;

public class RelativeTimeSplitter extends AbstractTimeSplitter {
	private TimeGranularity granularity = null;

	public RelativeTimeSplitter(TimeGranularity granularity) {
		this.granularity = granularity;
	}

	@Override
	public TimeUnit getTimeUnit() {
		TimeUnit timeUnit = null;

		// A null granularity gives a null time unit instead of an exception.
		if (granularity != null) {
			timeUnit = granularity.getTimeUnit();
		}

		return timeUnit;
	}
}
