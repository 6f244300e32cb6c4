/*
 * Represents a task whose dates are already fixed and which the scheduler does not place. It is
 * tagged VALIDATED at construction, refuses allocation, reports no quantity to place and a FULL
 * status, and answers the completion and requirement checks as satisfied. Its only real state is
 * the calendar window set by setDataFromValidation, which createDataMargin then reads to build a
 * fixed margin.
 */
package com.teldenex.processes.task.main;

import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.graph.margin.DataMargin;
import com.teldenex.processes.graph.margin.DataMarginValidated;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.data.CalendarDataTaskValidated;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

/**
 * Cette tâche correspond à une tâche non planifiable.
 *
 */
public class TaskValidated extends AbstractProcessTask 
{
	/**
	 * Constructeur
	 * 
	 * @param clientTask	Tâche du client
	 * @param indiceNodeInGraph	Index de la tâche dans le tableau de graph
	 */
	public TaskValidated(ITask clientTask, int indiceNodeInGraph) 
	{
		super(clientTask, indiceNodeInGraph);
		setTypeTask(TypeTask.VALIDATED);
	}

	@Override
	public boolean allocate() {

		// Always false, because the task's slot comes from validation, not from allocation.
		return false;
	}

	@Override
	public double getNecessaryQuantity(
			ProfileNecessaryTask profileNecessary, SimpleInterval intrvl,
			TaskCoefficient taskCoefficient) {

		// Zero here and in getQuantityRemaining, so this task generates no profile demand.
		return 0;
	}

	@Override
	public double getQuantityRemaining(ProfileNecessaryTask profileNecessary) {

		return 0;
	}

	@Override
	public boolean isDegenerateIntervalEnable() {

		return false;
	}

	@Override
	public boolean isIndividualPlaceOneTaskExist(FactoryPoolObject factoryPoolObject) {

		return false;
	}

	@Override
	public void setDataFromValidation(long start, long end) 
	{
		// Replaces any previous calendar data, so a margin built afterwards follows the latest
		// validated start and end.
		calendarData = new CalendarDataTaskValidated(this, start, end);
	}
	
	@Override
	public DataMargin createDataMargin() 
	{
		DataMarginValidated dataMargin = null;
		// The margin spans the lowest to the highest assigned date of calendarData. That data must
		// already be set before this call, for example by setDataFromValidation.
		dataMargin = new DataMarginValidated(calendarData.getLowestDateAssignment(), calendarData.getHighestDateAssignment());
		
		return dataMargin;
	}

	@Override
	public boolean isProfileNecessaryCompleted(
			ProfileNecessaryTask profileNecessary) {
		
		return true;
	}

	@Override
	public AllocationStatus getStatusTask() {
		
		return AllocationStatus.FULL;
	}

	@Override
	public void checkDropQuantity() {
		
	}

	@Override
	public boolean isUseConstraintMinQuantity() {
		
		return false;
	}

	@Override
	public boolean isNeededManageCollision() {

		return false;
	}

	/**
	 * Ignored, so repetition data given to a validated task is dropped, and isRepetitionCompleted
	 * reports true regardless.
	 */
	@Override
	public void setRepetitionData(AbstractRepetitionData repetitionData) 
	{
	}

	@Override
	public boolean checkRequirement() {
		
		return true;
	}

	@Override
	public void setNeededManageCollision(boolean isNeededManageCollision) 
	{
	}
	
	@Override
	public boolean isRepetitionCompleted() 
	{
		return true;
	}

	@Override
	public int getTypeTaskValue() {
		
		return 0;
	}
}
