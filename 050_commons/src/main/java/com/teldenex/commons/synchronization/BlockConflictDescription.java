package com.teldenex.commons.synchronization;

import org.joda.time.DateTime;

/**
 * A conflict found on a block while synchronizing.
 */
public class BlockConflictDescription {

	/** Start of the conflicting block. */
	public DateTime start;
}
