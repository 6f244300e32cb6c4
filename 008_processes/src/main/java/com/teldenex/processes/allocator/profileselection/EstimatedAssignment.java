package com.teldenex.processes.allocator.profileselection;

import com.teldenex.processes.coefficient.ProfileCoefficient;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.interval.SetIntervalWork;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.toolkit.ProfileToolkit;

import java.util.ListIterator;

/**
 * The Class EstimatedAssignment.
 * <p>
 * We estimate if we schedule the task, the maximum ending date and
 * the quantity achieved.
 */
public class EstimatedAssignment {

	/** The start. */
	private long start = 0l;
	
	/** The end. */
	private long end = 0l;
	
	/** The value. */
	private long value = 0L;
	
	/** The qty done. */
	private double qtyDone = 0d;
	
	/** The profile interval. */
	private IntervalWork intervalProfile = null;

	/** The profile interval iterator. */
	private ListIterator<IntervalWork> iterProfile = null;

	/** The profile. */
	private ProfileAvailable profile = null;

	/** The task interval. */
	private IInterval intervalTask = null;

	/** The task interval iterator. */
	private ListIterator<IInterval> iterTask = null;

	/**
	 * Instantiates a new estimated assignment.
	 *
	 * @param profile availability profile
	 * @param task attached to the availability profile
	 */
	public EstimatedAssignment(ProfileAvailable profile, AbstractProcessTask task) {
		// The profile is stored before createIterator because createIterator reads this.profile,
		// not its argument.
		this.profile = profile;
		createIterator(task);
	}

	/**
	 * Creates the iterator on the capacity curve and
	 * on the schedule task.
	 *
	 * @param task the task
	 */
	private void createIterator(AbstractProcessTask task) {
		SetIntervalWork setIntrvlAvalaible = null;

		// With no profile, neither iterator is created and both current intervals stay null, so
		// estimateAssignment returns with every value at zero. The task iterator is only built
		// when the profile is present.
		if (profile != null) {
			setIntrvlAvalaible = this.profile.getCapacityCurve();

			if (setIntrvlAvalaible != null) {
				this.iterProfile = setIntrvlAvalaible.listIterator();

				if (this.iterProfile.hasNext()) {
					this.intervalProfile = this.iterProfile.next();
				} else {
					this.intervalProfile = null;
				}
			}

			SetIntervalClient scheduleTask = null;

			if (task != null) {
				scheduleTask = task.getScheduleTaskASC();

				if (scheduleTask != null) {
					this.iterTask = scheduleTask.getSimpleListIterator();

					if (this.iterTask.hasNext()) {
						this.intervalTask = this.iterTask.next();
					} else {
						this.intervalTask = null;
					}
				}
			}
		}
	}

	/**
	 * Gets the start.
	 * <p>
	 * The estimated start is the earliest begin of the task intervals
	 * on which a quantity was estimated.
	 *
	 * @return the start
	 */
	public long getStart() {
		return this.start;
	}

	/**
	 * Gets the end.
	 *
	 * @return the end
	 */
	public long getEnd() {
		return this.end;
	}

	/**
	 * We restore the value of the estimation and recreate the iterators
	 * for the given task.
	 *
	 * @param task the task
	 */
	public void restoreValue(AbstractProcessTask task) {
		// The current intervals are cleared first because createIterator only assigns them when a
		// curve or schedule exists. Otherwise an interval from the previous task would survive,
		// and the null guard in estimateAssignment would not stop the estimate.
		initValue();
		this.intervalProfile = null;
		this.intervalTask = null;

		createIterator(task);
	}

	/**
	 * Inits the value.
	 */
	private void initValue() {
		this.start = 0l;
		this.end = 0l;
		this.value = 0L;
		this.qtyDone = 0d;
	}

	/**
	 * Gets the estimated assignment value.
	 *
	 * @return the estimated assignment value
	 */
	public long getEstimatedAssignmentValue() {
		return this.value;
	}

	/**
	 * Estimate the assignment will schedule if
	 * the profile would be schedule on the task.
	 *
	 * @param profileNecessary the profile necessary attached to the task
	 * @param task the task
	 * @param dateRef date reference
	 */
	public void estimateAssignment(ProfileNecessaryTask profileNecessary, AbstractProcessTask task,
			long dateRef) {
		// Resetting here means an early return leaves start, end, value and qtyDone all at zero.
		initValue();

		if (this.intervalProfile == null || this.intervalTask == null) {
			return;
		}

		// The iterators keep their position between calls, so a dateRef earlier than the previous
		// one first walks back until the begin is at or before dateRef.
		while (this.intervalProfile.getBegin() > dateRef && this.iterProfile.hasPrevious()) {
			this.intervalProfile = this.iterProfile.previous();
		}

		while (this.intervalTask.getBegin() > dateRef && this.iterTask.hasPrevious()) {
			this.intervalTask = this.iterTask.previous();
		}
		
		// Under the ListIterator contract, after a previous() call the cursor sits before the
		// current interval, so next() may return that same interval. The loops go on until the
		// begin is at or after dateRef.
		while (this.intervalProfile.getBegin() < dateRef && this.iterProfile.hasNext()) {
			this.intervalProfile = this.iterProfile.next();
		}
		
		while (this.intervalTask.getBegin() < dateRef && this.iterTask.hasNext()) {
			this.intervalTask = this.iterTask.next();
		}

		scheduleEstimated(profileNecessary, task, dateRef);
	}

	/**
	 * Schedule the assignment existing on the profile on each interval
	 * selected in the client. 
	 * We estimate the quantity we will accomplish and the ending date.
	 *
	 * @param profileNecessary the profile necessary
	 * @param task process information
	 * @param dateRef current scheduling date reference 
	 */
	private void scheduleEstimated(ProfileNecessaryTask profileNecessary, 
			AbstractProcessTask task, long dateRef) { 
		double qtyRemaining = 0d;
		double qtyProfile = 0d;
		double necessaryQuantity = 0d;
		double qtyAllocated = 0d;
		// Long.MAX_VALUE lets the first used task interval set start through Math.min. If nothing
		// is allocated, start keeps this value.
		this.start = Long.MAX_VALUE;
		this.end = 0l;
		this.qtyDone = 0d;

		boolean isScheduleProfileExist = true;
		ProfileCoefficient profileCoefficient = null;
		double effectivenessForQtyAvailable = 1d;
		this.value = 0L;

		qtyRemaining = task.getQuantityRemaining(profileNecessary);

		while (qtyRemaining > 0d) {
			// Fist we move the interval on the profile until we find the first 
			// interval on the task. Note, intervals are sorted from the begin
			// to the end (ASC sort by Interval).
			while (this.intervalProfile.getBegin() < this.intervalTask.getBegin()) {
				if (!this.iterProfile.hasNext()) {
						isScheduleProfileExist = false;
						this.value = Long.MAX_VALUE;
						break;
				} else {
					this.intervalProfile = this.iterProfile.next();
				}
			}// END - while

			if (!isScheduleProfileExist) {
				break;
			}

			// Second, if the intervals are the same in the profile and in the task
			// we can continue to move on the selected interval
			if (this.intervalProfile.getBegin() == this.intervalTask.getBegin() &&
					this.intervalProfile.getEnd() == this.intervalTask.getEnd() ) {
				// Only a profile interval with exactly the same begin and end as the task interval
				// contributes. The profile interval is not advanced here, only by the loop above
				// on the next pass.
				profileCoefficient = ProfileToolkit.getProfileEffectiveness(this.profile, this.intervalProfile);
				effectivenessForQtyAvailable = 
						profileCoefficient.getEffectiveness(this.profile.getCurrentMainSkillID());

				// Effective capacity is the remaining quantity weighted by the effectiveness of
				// the current main skill, e.g. 8 remaining at 0.5 gives 4.
				qtyProfile = this.intervalProfile.getQuantityRemain() * effectivenessForQtyAvailable;

				if (qtyProfile > 0d) {
					// The task's ceiling on this interval is max intensity times its length. With
					// intensity 2 over a length of 3, that is 6, so allocated = min(6, 10
					// remaining, 4 capacity) = 4.
					necessaryQuantity = task.getMaxIntensity() * (this.intervalTask.getEnd() - this.intervalTask.getBegin());

					qtyAllocated = Math.min(necessaryQuantity, Math.min(qtyRemaining, qtyProfile));

					this.end = Math.max(this.end, this.intervalTask.getEnd());
					this.start = Math.min(this.start, this.intervalTask.getBegin());

					qtyRemaining -= qtyAllocated;
					this.qtyDone += qtyAllocated;

					// A remainder at or below the drop quantity counts as finished, and the
					// remainder is added to qtyDone. For example, with 0.3 remaining and a drop of
					// 0.5, remaining becomes 0 and qtyDone grows by 0.3.
					if (qtyRemaining <= task.getDropQty()) {
						this.qtyDone += qtyRemaining;
						qtyRemaining = 0d;
					}
				} // END - if (qtyProfile > 0d)
			}// END - if (this.intervalProfile...

			// Each pass consumes one task interval. When the schedule ends, the estimate stops
			// even if quantity remains.
			if (!this.iterTask.hasNext()) {
				break;// out of the while loop
			} else {
				this.intervalTask = this.iterTask.next();
			}
		}// END - while (qtyRemaining > 0d)

		// The value is :
		// --> Set to the time from the reference date to the end of the
		//     scheduling if all the quantity is scheduled.
		// --> Set to a big value if we don't schedule all the quantity
		if (qtyRemaining == 0d && qtyDone > 0d) {
			// A complete estimate scores the delay to its end, e.g. end 1000 and dateRef 400 give
			// 600; lower is better.
			this.value = this.end - dateRef;
		} else {
			// An incomplete estimate scores near Long.MAX_VALUE, lowered by the quantity done with
			// its fraction truncated (2.7 gives 2), so more work done ranks higher among
			// incomplete estimates. A task with nothing remaining at the start also lands here,
			// because qtyDone stays 0.
			this.value = Long.MAX_VALUE - (long)qtyDone;
		}
	} // END - scheduleEstimated(...)

	/**
	 * @return the qtyDone
	 */
	public double getQtyDone() {
		return this.qtyDone;
	}
}
