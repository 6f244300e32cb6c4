package com.teldenex.processes.graph.constraint;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.constants.CalculateMargin;

/**
 * Each subclass fixes one link type and says, for the earliest or the latest pass, whether the
 * duration of task u and the duration of task v are taken into account.
 */
public abstract class AbstractTypeNodeConstraint {

	/** enumeration : Finish to Start, Start to Start, Finish to Finish, Start to Finish. */
	private TaskLink typeLink = null;
	
	/**
	 * Constructor
	 * @param typeLink : enumeration : Finish to Start, Start to Start, Finish to Finish, Start to Finish.
	 */
	public AbstractTypeNodeConstraint(final TaskLink typeLink)
	{
		this.typeLink = typeLink;
	}

	/**
	 * Invalid/Valid the duration of the task u
	 * @param calculateMargin
	 */
	public abstract boolean useDurationU( CalculateMargin calculateMargin);
	/**
	 * Invalid/Valid the duration of the task v
	 * @param calculateMargin
	 */
	public abstract boolean useDurationV( CalculateMargin calculateMargin);
	
	
	public TaskLink getTypeLink()
	{
		return this.typeLink;
	}
	
}
