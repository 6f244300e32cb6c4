/*
 * Exposes an integer range as a level bound for the processes layer, with the direction taken from
 * the order of the bounds.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.commons.range.Range;
import com.teldenex.processes.facade.profile.ILevel;
import com.teldenex.processes.facade.scheduler.IDirection;

public class ProcessesLevel implements ILevel
    {
	private final boolean ascending;
	private final Range<Integer> range;
	
	public ProcessesLevel(Range<Integer> range)
		{
		this.range = range;
		// Equal bounds count as ascending; only from greater than to gives DESC, e.g. 5..2
		// descends.
		if(range.from() > range.to())
			ascending = false;
		else
			ascending = true;
		}
	
	@Override
	public IDirection getDirection()
		{
		return ascending ? IDirection.ASC : IDirection.DESC;
		}

	@Override
	public int getLevelFrom()
		{
		if(range == null)
			return 0;
		return range.from();
		}

	@Override
	public int getLevelTo()
		{
		if(range == null)
			return 0;
		return range.to();
		}
    }
