/*
 * Orders block conflict descriptions by their Joda start time, earliest first; both start fields
 * must be non-null for the comparison to succeed.
 */
package com.teldenex.ui.conflicts.controller;

import com.teldenex.commons.synchronization.BlockConflictDescription;

import java.util.Comparator;

import org.joda.time.DateTime;

public class BlockConflictDescriptionComparator implements Comparator<BlockConflictDescription> {
	@Override
	public int compare(BlockConflictDescription o1, BlockConflictDescription o2) {
		DateTime start1 = o1.start;
		DateTime start2 = o2.start;
		return start1.compareTo(start2);
	}
}
