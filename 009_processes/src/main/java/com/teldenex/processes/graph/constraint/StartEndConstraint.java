/*
 * Marks a start-to-end link, the mirror of end-to-start: the EARLIEST pass counts v's duration,
 * any other pass counts u's.
 */
package com.teldenex.processes.graph.constraint;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.constants.CalculateMargin;

public class StartEndConstraint extends AbstractTypeNodeConstraint{

	public StartEndConstraint( )
	{
		super(TaskLink.START_TO_END);	
	}

	/**
	 * Invalid the duration of the task u
	 */
	@Override
	public boolean useDurationU( final CalculateMargin calculateMargin)
	{
		// For any mode, exactly one of useDurationU and useDurationV returns true; null falls to
		// the else branch.
		if( calculateMargin == CalculateMargin.EARLIEST )
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Invalid the duration of the task v
	 */
	@Override
	public boolean useDurationV( final CalculateMargin calculateMargin)
	{
		if( calculateMargin == CalculateMargin.EARLIEST )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
