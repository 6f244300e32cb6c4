package com.teldenex.processes.config.main;

import com.teldenex.processes.config.constraint.AbstractModifierConstraint;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.config.IConfigMultiSolution;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * an instance of the configuration that allows to execute the algorithm two or more times on the same set of task
 * <P>the algorithm can be run by setting a modifier to the scheduler constraint
 *
 */
public abstract class AbstractMultiConfig extends AbstractConfig implements IConfigMultiSolution {

	/**
	 * Null means no modifier: execute and undo then leave the constraint unchanged.
	 */
	protected AbstractModifierConstraint modifierConstraint = null;

	/**
	 * Empty, not null, until setName is called.
	 */
	protected String name = "";

	public abstract void prepareForScheduling(ITaskPlanner planner , ISetProcessTask setTask , SetProfileAvailable setProfileAvailable);

	/**
	 * create the solution
	 * @param isCalculateIndicator 
	 */
	protected AbstractMultiConfig(boolean isCalculateIndicator) {
		super(isCalculateIndicator);
	}

	/**
	 * change the name of the configuration
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * return the name of the configuration
	 * @return
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * set the modifier in the constraint object
	 * @param sc
	 */
	public void executeModifierConstraint(SchedulerConstraint sc) {
		// Pair with undoExecuteModifierConstraint on the same constraint to revert the change.
		if (modifierConstraint != null) {
			modifierConstraint.execute(sc);
		}
	}
	
	/**
	 * undo the execution of {@link #executeModifierConstraint(SchedulerConstraint)}
	 * @param sc
	 */
	public void undoExecuteModifierConstraint(SchedulerConstraint sc) {
		if (modifierConstraint != null) {
			modifierConstraint.undoExecute(sc);
		}
	}
	
}
