/*
 * Wraps an integer range as a level span and derives its direction from the bounds: a range from 5
 * to 2 gives DESC, while 2 to 5, or 3 to 3, gives ASC, because only a strictly greater start
 * counts as descending.
 */
package com.teldenex.biz.ape;

import com.teldenex.commons.range.Range;
import com.teldenex.processes.facade.profile.ILevel;
import com.teldenex.processes.facade.scheduler.IDirection;

/**
 * This class contains a range of Integers defining levels
 *
 *
 */
public class Level implements ILevel {
	private final Range<Integer> range;
	private final boolean ascending;

	public Level(final Range<Integer> range) {
		this.range = range;
		if (range.from() > range.to()) {
			this.ascending = false;
		} else {
			this.ascending = true;
		}
	}

	@Override
	public IDirection getDirection() {
		return ascending ? IDirection.ASC : IDirection.DESC;
	}

	@Override
	public int getLevelFrom() {
		return range == null ? 0 : range.from();
	}

	@Override
	public int getLevelTo() {
		return range == null ? 0 : range.to();
	}

}
