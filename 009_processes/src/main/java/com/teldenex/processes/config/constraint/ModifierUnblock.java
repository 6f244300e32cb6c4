package com.teldenex.processes.config.constraint;

import com.teldenex.processes.constraint.SchedulerConstraint;

/**
 * remove the blocking of all profiles in the constraint
 *
 */
public class ModifierUnblock extends AbstractModifierConstraint {

	@Override
	public void execute(SchedulerConstraint sc) {
		// Turns resource-priority unblocking on; undoExecute sets it to false rather than
		// restoring any earlier value.
		sc.setUnblockResourcePriority(true);
	}
	
	@Override
	public void undoExecute(SchedulerConstraint sc) {
		sc.setUnblockResourcePriority(false);
	}
}
