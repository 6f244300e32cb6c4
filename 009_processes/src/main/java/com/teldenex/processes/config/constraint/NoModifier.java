/*
 * A constraint modifier whose execute and undoExecute both do nothing, leaving the given
 * SchedulerConstraint unchanged.
 */
package com.teldenex.processes.config.constraint;

import com.teldenex.processes.constraint.SchedulerConstraint;

/**
 * replace any modifier
 *
 */
public class NoModifier extends AbstractModifierConstraint {

	@Override
	public void execute(SchedulerConstraint sc) {
		
	}


	@Override
	public void undoExecute(SchedulerConstraint sc) {
		
	}
}
