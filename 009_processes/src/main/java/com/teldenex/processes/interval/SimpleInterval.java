/*
 * Concrete interval defined only by begin and end, adding nothing to its parent.
 */
package com.teldenex.processes.interval;

public class SimpleInterval extends AbstractIntervalProcess {

	public SimpleInterval(long begin, long end) {
		super(begin, end);
	}

}
