/*
 * Configures the perfect solver run. executeScheduling builds a perfect allocator from the
 * planner's current allocator, object pool and scheduler constraints, and stores it in the
 * planner's allocator set. It then calls executePerfect, so the allocator is always in place
 * before that call.
 */
package com.teldenex.processes.config.main;

import com.teldenex.processes.allocator.main.AbstractAllocator;
import com.teldenex.processes.allocator.main.SetAllocator;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.allocator.FactoryAllocator;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Configuration du solveur Parfait
 * 
 *
 */
public class PerfectConfig extends AbstractConfig {

	public PerfectConfig(final boolean isCalculateIndicator) {

		super(isCalculateIndicator);
	}

	/**
	 * Remet les tâches à l'état intitial
	 */
	public void restoreTaskAndProfile(final ITaskPlanner planner, final ISetProcessTask setTask) {

		// Only the task set is reset, with a null argument; available profiles are not touched
		// here.
		setTask.restoreValue(null);
	}

	/**
	 * Execution du scheduler avec les paramètres transmis
	 */
	public ProcessStatus executeScheduling(final SchedulerParameter schedulerParameter,
			final DebugObject debugObject) {

		ProcessStatus status = null;

		ITaskPlanner planner = schedulerParameter.getPlanner();

		this.createAllocatorPerfect(planner,
				planner.getFactoryPoolObject(),
				schedulerParameter.getSchedulerConstraint());

		status = planner.executePerfect(schedulerParameter.getPlannerParameter(), debugObject);

		return status;
	}

	private void createAllocatorPerfect(ITaskPlanner planner,
			FactoryPoolObject factoryPoolObject,
			SchedulerConstraint schedulerConstraint) {
		
		FactoryAllocator factory = new FactoryAllocator();
		
		SetAllocator setAllocator = planner.getSetAllocator();
		
		AbstractAllocator allocator = setAllocator.getAllocator();
		
		// The perfect allocator is built from the allocator the set currently holds and is stored
		// back into the same set.
		setAllocator.setAllocatorPerfect(factory.createAllocatorPerfect(allocator, factoryPoolObject, schedulerConstraint));
		
	}

	@Override
	public String getName() {

		// Always returns the same literal text.
		return "No Name";
	}
}
