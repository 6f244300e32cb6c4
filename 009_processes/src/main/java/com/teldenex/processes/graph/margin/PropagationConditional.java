package com.teldenex.processes.graph.margin;

import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * This class allows to propagate the changes to its successors and its predecessors.
 */
public class PropagationConditional extends AbstractPropagationChange {

	/**
	 * This is set by the initialize methods and must be set before the matching update call. It
	 * starts at 0.
	 */
	private long refDateAssignment= 0;

	/**
	 * This method manages the update of the duration according to the direction of analysis
	 * @param nextTask, successor to be updated
	 * @param newStartDate date for the new calculation of the successor
	 */
	@Override
	public void updateNextTask(AbstractProcessTask nextTask, long newStartDate)
	{
		// travail uniquement dans une position postérieure
		if (refDateAssignment < newStartDate )
		{
			// Only a strictly later start marks the successor as moved; an equal or earlier date
			// leaves it untouched.
			nextTask.setStartMoveManually(true);
			nextTask.setStartRefDateMovedTask(newStartDate);
		}
	}


	@Override
	public void initializeForwardRefDateAssignment(AbstractProcessTask nextTask) {

		if (nextTask.isStartMoveManually())
		{
			refDateAssignment = nextTask.getStartRefDateMovedTask();
		}
		else
		{
			refDateAssignment = nextTask.getLowestDateAssignment();
		}
	}


	/**
	 * This method manages the update of the duration according to the direction of analysis
	 * @param predecTask, predecessor to be updated
	 * @param newEndDate date for the new calculation of the predecessor
	 */
	@Override
	public void updatePredecTask(AbstractProcessTask predecTask, long newEndDate) {

		// travail uniquement dans une position antérieure
		if (refDateAssignment > newEndDate)
		{
			// Only a strictly earlier end marks the predecessor as moved.
			predecTask.setEndMoveManually(true);
			predecTask.setEndRefDateMovedTask(newEndDate);
		}
	}


	@Override
	public void initializeBackwardRefDateAssignment(AbstractProcessTask predecTask) {

		if (predecTask.isEndMoveManually())
		{
			refDateAssignment = predecTask.getEndRefDateMovedTask();
		}
		else
		{
			refDateAssignment = predecTask.getHighestDateAssignment();
		}
	}


}
