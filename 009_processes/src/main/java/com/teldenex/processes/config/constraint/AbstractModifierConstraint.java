package com.teldenex.processes.config.constraint;

import com.teldenex.processes.constraint.SchedulerConstraint;

/**
 * a mother class to remove or add constraint in the planner
 *
 */
public abstract class AbstractModifierConstraint {

	/**
	 * change the constraint from a true to false or the reverse
	 * @param sc
	 */
	public abstract void execute(SchedulerConstraint sc);
	
	/**
	 * undo the execution of {@link #execute(SchedulerConstraint)}
	 * @param sc
	 */
	public abstract void undoExecute(SchedulerConstraint sc);
}
