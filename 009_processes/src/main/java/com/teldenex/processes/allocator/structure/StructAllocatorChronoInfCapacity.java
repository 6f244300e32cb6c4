package com.teldenex.processes.allocator.structure;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.iterator.IteratorIntervalScheduleTask;
import com.teldenex.processes.set.client.SetIntervalClient;

/**
 * Task intervals are walked straight from the client set and clipped to the limit. One
 * IntervalScheduleTask is reused and returned by every call, so a caller's earlier result changes
 * with later calls.
 */
public class StructAllocatorChronoInfCapacity extends StructAllocatorChrono {

	// ---------------------------------------------------------
	// - Variables uses for allocation task
	// ---------------------------------------------------------

	/** Iterator for task */
	private IteratorIntervalScheduleTask iterTask = null;

	/** Interval complete for the task shared */
	private IntervalScheduleTask currentIntervalScheduleTask = null;

	/** Limit the task intervals are clipped to */
	private AbstractIntervalProcess intrvlLimit = null;

	// Constructor ----------------------------------------------------------------

	/**
	 * Constructor
	 */
	public StructAllocatorChronoInfCapacity() {
		// This object is separate from the private one held by StructAllocatorChrono.
		currentIntervalScheduleTask = new IntervalScheduleTask();
	}

	// Methods ----------------------------------------------------------------

	/**
	 * terminate
	 */
	@Override
	public void terminate() {

		super.terminate();

		iterTask = null;
		currentIntervalScheduleTask = null;
	}

	// -----------------------------------------------------------------
	// public management for interval process
	// -----------------------------------------------------------------

	/**
	 * Get interval for the task and return the set interval
	 * @param setIntrvlTask
	 * @param direction
	 * @param intrvlLimit
	 * @return IntervalScheduleTask which fit for the limit (not empty)<br>
	 */
	public IntervalScheduleTask getIntervalTask(SetIntervalClient setIntrvlTask, int direction,
			AbstractIntervalProcess intrvlLimit) {

		// --------------------------------------------------
		// Get the first interval
		// --------------------------------------------------

		iterTask = null;
		this.intrvlLimit = intrvlLimit;

		if (setIntrvlTask != null) {

			iterTask = setIntrvlTask.createIterator(direction);

			IInterval clientInterval = null;
			// The client interval is cleared first, so an iterator with no matching interval
			// leaves no stale one.
			currentIntervalScheduleTask.setClientInterval(null);

			while (iterTask.hasNext()) {

				clientInterval = iterTask.next();

				// direction 1 : forward
				if (direction == 1) {

					// Intervals lying wholly before the limit in the search direction are skipped.
					// Forward with limit [100,200), an interval [50,100) is skipped.
					if (clientInterval.getEnd() <= intrvlLimit.getBegin()) {
						continue; // bypass this interval
					}

				} else {
					if (clientInterval.getBegin() >= intrvlLimit.getEnd()) {
						continue; // bypass this interval
					}
				}

				// Creation of interval's task
				changeCurrentIntervalScheduleTask(clientInterval, intrvlLimit);

				break;
			}

			// check if result is not null
			if (currentIntervalScheduleTask.getBegin() >= currentIntervalScheduleTask.getEnd()) {
				// A clip with begin not before end counts as no result. The iterator is dropped, so
				// nextInterval then yields null client intervals.
				iterTask = null;
				currentIntervalScheduleTask.setClientInterval(null);
			}
		} else {
			iterTask = null;
			currentIntervalScheduleTask.setClientInterval(null);
		}

		return currentIntervalScheduleTask;

	}

	/**
	 * change current interval schedule task
	 * @param clientInterval
	 * @param intrvlLimit
	 */
	private void changeCurrentIntervalScheduleTask(IInterval clientInterval, AbstractIntervalProcess intrvlLimit) {

		currentIntervalScheduleTask.setClientInterval(clientInterval);

		// The interval is clipped to the limit: client [50,150) with limit [100,200) gives
		// [100,150).
		currentIntervalScheduleTask.setBegin(Math.max(clientInterval.getBegin(), intrvlLimit
				.getBegin()));

		currentIntervalScheduleTask.setEnd(Math.min(clientInterval.getEnd(), intrvlLimit.getEnd()));

	}

	/**
	 * Get the next Task interval
	 * @return
	 */
	public IntervalScheduleTask nextInterval() {

		// --------------------------------------------------
		// Get the next interval
		// --------------------------------------------------

		IInterval intrvl = null;
		if (iterTask != null) {
			if (iterTask.hasNext()) {
				intrvl = iterTask.next();
			}
		}

		// Each next interval is clipped to the limit as in getIntervalTask; one lying beyond the
		// limit ends the walk. After exhaustion the client interval is null.
		currentIntervalScheduleTask.setClientInterval(intrvl);
		if (intrvl != null) {
			changeCurrentIntervalScheduleTask(intrvl, intrvlLimit);
			if (currentIntervalScheduleTask.getBegin() >= currentIntervalScheduleTask.getEnd()) {
				iterTask = null;
				currentIntervalScheduleTask.setClientInterval(null);
			}
		}

		return currentIntervalScheduleTask;
	}
}
