/*
 * Marks a start-to-start link: the EARLIEST pass counts neither task's duration, while any other
 * pass counts both.
 */
package com.teldenex.processes.graph.constraint;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.constants.CalculateMargin;

public class StartStartConstraint extends AbstractTypeNodeConstraint{

	public StartStartConstraint()
	{
		super(TaskLink.START_TO_START);	
	}

	@Override
	public boolean useDurationU( final CalculateMargin calculateMargin)
	{
		// Unlike the other link types, u and v always return the same answer for a given mode.
		if( calculateMargin == CalculateMargin.EARLIEST )
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	@Override
	public boolean useDurationV( final CalculateMargin calculateMargin)
	{
		if( calculateMargin == CalculateMargin.EARLIEST )
		{
			return false;
		}
		else
		{
			return true;
		}
	}
}
