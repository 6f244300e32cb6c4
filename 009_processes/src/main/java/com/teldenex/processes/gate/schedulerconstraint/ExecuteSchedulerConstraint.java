package com.teldenex.processes.gate.schedulerconstraint;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.facade.scheduler.ISchedulerConstraint;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;

/**
 * La classe ExecuteSchedulerConstraint créé la contraintes entre
 * la bibliothèque et le client.
 * 
 *
 */
public final class ExecuteSchedulerConstraint {

	/**
	 * Créé les contraintes à appliquer sur l'algorithme.
	 * @param clientScheduler .
	 * @return SchedulerConstraint.
	 */
	public static SchedulerConstraint createSchedulerConstraint(final ISchedulerProcess clientScheduler) {
		SchedulerConstraint schedulerConstraint = null;

		ISchedulerConstraint clientSchedulerConstraint = null;
		// clientScheduler must be non-null. Its constraint object is read once and passed to
		// initData, so every call builds a new SchedulerConstraint from the client's current
		// constraint.
		clientSchedulerConstraint = clientScheduler.getSchedulerConstraint();

		schedulerConstraint = new SchedulerConstraint();
		schedulerConstraint.initData(clientSchedulerConstraint);
		return schedulerConstraint;
	}
}
