/*
 * Keeps a snapshot of one task's scheduling state so it can be put back later. saveData copies
 * into this object the task's completion flags, its date assignment, its current progress load,
 * and the used, dropped and remaining quantity of each necessary profile. resetPreviousData writes
 * all of them back onto the same task and refreshes its successors' progress rate. saveData must
 * run before resetPreviousData, since only saveData sets the task. terminate drops the stored
 * copies, so neither method can run after it.
 */
package com.teldenex.processes.allocator.checkconstraint;

import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.profile.quantity.QtyNecessary;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.data.AbstractCalendarData;
import com.teldenex.processes.task.date.DateAssignment;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.HashMap;
import java.util.Map;

public class PreviousDataTask {

	/**
	 * Completion and placement flags as read from the task at the last saveData.
	 */
	private boolean isComplete = false;

	private boolean isCompletedByInfiniteCapacity = false;

	private boolean isPlacedInCalendar = false;

	private AbstractProcessTask task = null;

	private DateAssignment dateAssignment = null;

	private double currentProgressLoad = 0d;

	private double currentProgressLoadTaskContainer = 0d;

	private double totalLoadTaskContainer = 0d;

	/**
	 * Saved quantities keyed by each necessary profile's unique ID; an entry is created on a
	 * profile's first save, overwritten on later saves, and only removed by terminate.
	 */
	private Map<String, PreviousQuantityNecessary> mapPreviousQuantityNecessary = null;

	/**
	 * Allocates the date copy and the map once, so repeated saves reuse them instead of building
	 * new ones.
	 */
	public PreviousDataTask() {
		dateAssignment = new DateAssignment();
		mapPreviousQuantityNecessary = new HashMap<String, PreviousQuantityNecessary>();
	}

	public void terminate() {

		if (mapPreviousQuantityNecessary != null) {
			mapPreviousQuantityNecessary.clear();
		}
		mapPreviousQuantityNecessary = null;
		dateAssignment = null;
	}

	/**
	 * Restores the task last passed to saveData; setTask is only handed on to the successor
	 * update.
	 */
	public void resetPreviousData(ISetProcessTask setTask) {

		AbstractCalendarData calendarData = null;
		DateAssignment oldDateAssignment = null;
		NodeTask nodeTask = null;

		// fill task with old value
		task.setComplete(isComplete);
		task.setCompletedByInfiniteCapacity(isCompletedByInfiniteCapacity);
		task.setPlacedInCalendar(isPlacedInCalendar);

		calendarData = task.getCalendarData();

		// old date assignment
		oldDateAssignment = calendarData.getDateAssignment();

		// PLACE ALL DATA ASSIGNMENT
		setData(dateAssignment, oldDateAssignment);

		// progress rate and load rate
		calendarData.setCurrentProgressLoad(currentProgressLoad);

		// need to fix progress rate and load rate of all successor task
		nodeTask = task.getNodeTask();
		// Runs after the dates and progress load are restored, so successors get the restored
		// progress rate and the restored span; for example, highest 5000 minus lowest 1000 gives a
		// span of 4000.
		nodeTask.updateSuccessorProgressRate(calendarData
				.getCurrentProgressRate(), calendarData.getHighestDateAssignment()
				- calendarData.getLowestDateAssignment(), setTask);

		// profile necessary
		PreviousQuantityNecessary memoryQuantity = null;
		QtyNecessary qtyNecessary = null;
		// Looks up each profile the task now holds by its unique ID and copies the stored amounts
		// back onto that profile's quantity.
		for (ProfileNecessaryTask profileNecessary : task.getSetProfileNecessary()) {
			memoryQuantity = mapPreviousQuantityNecessary.get(profileNecessary.getUniqueID());

			qtyNecessary = profileNecessary.getQuantity();
			qtyNecessary.setQtyDropped(memoryQuantity.getQtyDropped());
			qtyNecessary.setQuantityRemaining(memoryQuantity.getQuantityRemaining());
			qtyNecessary.setQuantityUsed(memoryQuantity.getQuantityUsed());
		}

	}

	/**
	 * Remembers the task so resetPreviousData knows which one to restore, then copies the task's
	 * state into the fields here.
	 */
	public void saveData(AbstractProcessTask task) {
		this.task = task;

		AbstractCalendarData calendarData = null;
		DateAssignment oldDateAssignment = null;

		isComplete = task.isComplete();
		isCompletedByInfiniteCapacity = task.isCompletedByInfiniteCapacity();
		isPlacedInCalendar = task.isPlacedInCalendar();

		calendarData = task.getCalendarData();

		// old date assignment
		oldDateAssignment = calendarData.getDateAssignment();

		// PLACE ALL DATA ASSIGNMENT
		setData(oldDateAssignment, dateAssignment);

		// progress rate and load rate
		currentProgressLoad = calendarData.getCurrentProgressLoad();

		// profile necessary
		PreviousQuantityNecessary memoryQuantity = null;
		QtyNecessary qtyNecessary = null;
		for (ProfileNecessaryTask profileNecessary : task.getSetProfileNecessary()) {

			memoryQuantity = mapPreviousQuantityNecessary.get(profileNecessary.getUniqueID());
			if (memoryQuantity == null) {
				memoryQuantity = new PreviousQuantityNecessary();
				mapPreviousQuantityNecessary.put(profileNecessary.getUniqueID(), memoryQuantity);
			}

			qtyNecessary = profileNecessary.getQuantity();
			memoryQuantity.setQtyDropped(qtyNecessary.getQtyDropped());
			memoryQuantity.setQuantityRemaining(qtyNecessary.getQuantityRemaining());
			memoryQuantity.setQuantityUsed(qtyNecessary.getQuantityUsed());

		}
	}

	/**
	 * Copies the eight date and timing values from source into destination. saveData passes the
	 * task's assignment as source and resetPreviousData passes it as destination, so one helper
	 * serves both directions.
	 */
	private void setData(DateAssignment source, DateAssignment destination) {
		destination.setAssignmentDuration(source.getAssignmentDuration());
		destination.setHighestDateAssignment(source.getHighestDateAssignment());
		destination.setLowestDateAssignment(source.getLowestDateAssignment());
		destination.setEarliestStartDateAllocation(source.getEarliestStartDateAllocation());
		destination.setEarliestEndDateAllocation(source.getEarliestEndDateAllocation());
		destination.setLastestEndDateAllocation(source.getLastestEndDateAllocation());
		destination.setLastestStartDateAllocation(source.getLastestStartDateAllocation());
		destination.setProcessingTime(source.getProcessingTime());
	}

	public AbstractProcessTask getTask() {
		return task;
	}

}
