package com.teldenex.processes.graph.constraint;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.constants.CalculateMargin;

/**
 * End to end uses both durations in the earliest pass and neither in the latest pass. Any value
 * other than EARLIEST counts as the latest pass.
 */
public class EndEndConstraint extends AbstractTypeNodeConstraint{

	public EndEndConstraint( )
	{
		super(TaskLink.END_TO_END);	
	}
	/**
	 * Invalid the duration of the task v
	 */
	@Override
	public boolean useDurationV( CalculateMargin calculateMargin)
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
	
	/**
	 * Invalid the duration of the task u
	 */
	@Override
	public boolean useDurationU( CalculateMargin calculateMargin)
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
