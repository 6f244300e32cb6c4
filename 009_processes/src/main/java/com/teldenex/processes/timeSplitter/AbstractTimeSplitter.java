/*
 * Base for splitters, each reporting the time unit it splits by.
 */
package com.teldenex.processes.timeSplitter;

import com.teldenex.commons.unit.time.TimeUnit;

public abstract class AbstractTimeSplitter {

	public abstract TimeUnit getTimeUnit();

}
