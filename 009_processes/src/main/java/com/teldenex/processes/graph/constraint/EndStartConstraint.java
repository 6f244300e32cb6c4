/*
 * Marks an end-to-start link and tells the date pass which task's duration counts: u's in the
 * EARLIEST pass, v's in any other pass.
 */
package com.teldenex.processes.graph.constraint;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.constants.CalculateMargin;

public class EndStartConstraint extends AbstractTypeNodeConstraint{

	public EndStartConstraint( )
	{
		super(TaskLink.END_TO_START);	
	}

	/**
	 * Invalid the duration of the task u
	 */
	@Override
	public boolean useDurationU( final CalculateMargin calculateMargin)
	{
		// A null mode fails this test and falls to the else branch, so it is handled like a
		// non-EARLIEST pass.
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
	 * Invalid the duration of the task v
	 */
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
