package com.teldenex.processes.stability;

import com.teldenex.processes.facade.stability.TypeStabilityProfile;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.toolkit.TaskToolkit;

/**
 * Information needed to calculate the advance of the task and apply the
 * imposition
 */
public class StabilityData {
	private TypeStabilityProfile typeStabilityProfile = TypeStabilityProfile.NONE;

	/**
	 * Identifier to group a network. Is used to update the availability when
	 * an assignment is done.
	 */
	private String idGroupTaskStability = "";

	/**
	 * Define where will forced the task.
	 * 
	 * Values (see {@link TaskToolkit}): <li>not limited (MaxImposeValue)</li>
	 * <li>0 end before all the tasks predecessors</li> <li>1 end justo in
	 * availables with dateForLastAssignment our out</li> <li>[2-99] progress
	 * value allocated is greater</li>
	 */
	private int imposeValue = TaskToolkit.getMaxImposeValue();

	/**
	 * Lag limit between the task and your necessaries.
	 */
	private long lagLimit = 0;

	/**
	 * Variable to check if imposition has been activated.
	 */
	private boolean imposeActivated = false;

	/**
	 * Variable to check if task has reached lag limit.
	 */
	private boolean stopCurrentAllocation = false;

	/**
	 * Current task lag.
	 */
	private long currentLag = 0;

	/**
	 * Used to calculate task lag.
	 */
	private long lastAssignmentWithImpose = Long.MIN_VALUE;

	/**
	 * used to check limit lag
	 */
	private long lastDate = 0;

	/**
	 * @return type stability
	 */
	public TypeStabilityProfile getTypeStabilityProfile() {
		return typeStabilityProfile;
	}

	/**
	 * Set type stability
	 *
	 * @param typeStabilityProfile
	 *            stability
	 */
	public void setTypeStabilityProfile(TypeStabilityProfile typeStabilityProfile) {
		this.typeStabilityProfile = typeStabilityProfile;
	}

	/**
	 * @return task group identifier
	 */
	public String getIdGroupTaskStability() {
		return idGroupTaskStability;
	}

	/**
	 * Set imposition group identification for stability
	 *
	 * @param idGroupTaskStability
	 *            group identification for stability
	 */
	public void setIdGroupTaskStability(String idGroupTaskStability) {
		this.idGroupTaskStability = idGroupTaskStability;
	}

	/**
	 * @return imposition value
	 */
	public int getImposeValue() {
		return imposeValue;
	}

	/**
	 * @return imposition is enable
	 */
	public boolean isStabilityImposeEnable() {
		// Only the max impose value disables imposition; any other value, including 0, enables it.
		if (imposeValue == TaskToolkit.getMaxImposeValue()) {
			return false;
		}
		return true;
	}

	/**
	 * Set imposition value (see {@link TaskToolkit})
	 *
	 * @param imposeValue
	 *            imposition value
	 */
	public void setImposeValue(int imposeValue) {
		this.imposeValue = imposeValue;
	}

	/**
	 * Set limit lag for imposition
	 *
	 * @param lag
	 *            new lag value
	 */
	public void setLagImpose(long lag) {
		// Writes the same field as setLagLimit.
		lagLimit = lag;
	}

	/**
	 * Set flag to overwrite curret assignment with imposition
	 *
	 * @param imposeActivated
	 *            flag to overwrite current assignment with imposition
	 */
	public void setImposeActivated(boolean imposeActivated) {
		this.imposeActivated = imposeActivated;
	}

	/**
	 * Restore values
	 */
	public void restoreValue() {
		// Clears only the per-run state. Type, group id, impose value and lag limit are kept.
		imposeActivated = false;
		stopCurrentAllocation = false;
		currentLag = 0;
		lastAssignmentWithImpose = Long.MIN_VALUE;
		lastDate = 0;
	}

	/**
	 * @return imposition has been activated
	 */
	public boolean isImposeActivated() {
		return imposeActivated;
	}

	/**
	 * Add interval assignment
	 *
	 * @param intrvl
	 *            interval to overwrite current assignment with imposition
	 * @param direction
	 *            direction reverse or not reverse (1 is forward)
	 */
	public void addAssignment(IntervalAssignment intrvl, int direction) {
		// Direction 1 tracks the latest end; any other value tracks the earliest begin. lastDate
		// is updated on every call, even without imposition.
		long end = intrvl.getEnd();
		long begin = intrvl.getBegin();

		if (imposeActivated) {
			if (direction == 1) {
				// For example, ends of 10 then 8 keep the value at 10.
				lastAssignmentWithImpose = Math.max(end, lastAssignmentWithImpose);
			} else {
				lastAssignmentWithImpose = (lastAssignmentWithImpose == Long.MIN_VALUE)
						? begin : Math.min(begin, lastAssignmentWithImpose);
			}
			// A new imposed assignment restarts the lag count until updateCurrentLagImpose runs.
			currentLag = 0;
		}
		if (direction == 1) {
			lastDate = end;
		} else {
			lastDate = begin;
		}
	}

	/**
	 * Update current task lag and check if limit has been exceeded.
	 */
	public void updateCurrentLagImpose() {
		if (imposeActivated) {
			// The lag is the distance between the last interval edge and the furthest imposed
			// edge, so it is positive in either direction. For example, lastDate 120 and
			// lastAssignmentWithImpose 100 give a lag of 20.
			currentLag = Math.abs(lastDate - lastAssignmentWithImpose);

			// Si he alcanzado el limite de retraso, ya no quiero asignar mas
			// tareas
			if (currentLag >= lagLimit) {
				stopCurrentAllocation = true;
			}
		}
	}

	/**
	 * Get last end of current interval
	 *
	 * @return last end of current interval
	 */
	public long getLastEnd() {
		return lastDate;
	}

	/**
	 *
	 * Set last end of current interval
	 *
	 * @param lastEnd
	 *            last end of current interval
	 */
	public void setLastEnd(long lastEnd) {
		// lastDate holds the begin rather than the end when the direction is reverse.
		this.lastDate = lastEnd;
	}

	/**
	 * @return allocation task has finished
	 */
	public boolean isStopCurrentAllocation() {
		return stopCurrentAllocation;
	}

	/**
	 * @return last assignment with imposition
	 */
	public long getLastAssignmentWithImpose() {
		return lastAssignmentWithImpose;
	}

	/**
	 * Set if allocation of current task should be stopped
	 *
	 * @param stopCurrentAllocation
	 *            flag to stop current task
	 */
	public void setStopCurrentAllocation(boolean stopCurrentAllocation) {
		this.stopCurrentAllocation = stopCurrentAllocation;
	}

	/**
	 * Set last assignment with imposition
	 *
	 * @param lastAssignmentWithImpose
	 *            last assignment with imposition
	 */
	public void setLastAssignmentWithImpose(long lastAssignmentWithImpose) {
		this.lastAssignmentWithImpose = lastAssignmentWithImpose;
	}

	/**
	 * @return lag time limit
	 */
	public long getLagLimit() {
		return lagLimit;
	}

	/**
	 * Set lag time limit
	 *
	 * @param lagLimit
	 *            lag time limit
	 */
	public void setLagLimit(long lagLimit) {
		this.lagLimit = lagLimit;
	}
}
