package com.teldenex.processes.graph.margin;

import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * This class permit to propagate the change to successors and predecessors of "update".
 */
public class PropagationForced extends AbstractPropagationChange {


	/**
	 * This method manages the update of the duration according to the direction of analysis for forward
	 * @param nextTask, successor to be updated
	 * @param newStartDate date for the new calculation of the successor
	 */
	@Override
	public void updateNextTask(AbstractProcessTask nextTask, long newStartDate) {

			// The successor is marked as moved unconditionally; no reference date is compared.
			nextTask.setStartMoveManually(true);
			nextTask.setStartRefDateMovedTask(newStartDate);

	}

	/**
	 * There is no reference date to prepare, so both initialize methods are empty.
	 */
	@Override
	public void initializeForwardRefDateAssignment(AbstractProcessTask nextTask) {

	}


	/**
	 * This method manages the update of the duration according to the direction of analysis for backward
	 * @param predecTask, predecessor to be updated
	 * @param newEndDate date for the new calculation of the predecessor
	 */
	@Override
	public void updatePredecTask(AbstractProcessTask predecTask, long newEndDate)
	{
			// The predecessor is marked as moved unconditionally, whatever the current end is.
			predecTask.setEndMoveManually(true);
			predecTask.setEndRefDateMovedTask(newEndDate);

	}



	@Override
	public void initializeBackwardRefDateAssignment(AbstractProcessTask predecTask)
	{


	}



}
