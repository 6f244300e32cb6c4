package com.teldenex.processes.allocator.structure;

import com.teldenex.processes.allocator.assignment.AdjustDaySchedule;
import com.teldenex.processes.allocator.main.AbstractStructAllocator;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.iterator.IteratorIntervalScheduleTask;
import com.teldenex.processes.iterator.IteratorIntervalWork;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.profile.selector.AbstractSelectorProfileChronological;
import com.teldenex.processes.profile.selector.NextProfileAvailable;
import com.teldenex.processes.profile.selector.SelectorProfileChronologicalList;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.interval.SetIntervalWork;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Class is used to manage the data structure used for the allocation to enhance and
 * to simplify (perhaps) the management<br>
 * <p>
 * Class is used to manage the current index interval used for the task and/or profile<br>
 * Class is managing the various type of profile used for one task.<br>
 * Task could use more than 1 profile.<br>
 * Every interval concerned for both profile and task is managed.<br>
 * <br>
 * Each array has a specific "weight" to interact with a specific task<br>
 * the collision are managed in this class too<br>
 * 
 */
public class StructAllocatorChrono extends AbstractStructAllocator {

	/** Manage the adjustement date left to the schedule */
	private AdjustDaySchedule adjustDaySchedule = null;

	/** Interval complete for the task shared */
	private IntervalScheduleTask currentIntervalScheduleTask = new IntervalScheduleTask();

	/** Set Profile available */
	private SetProfileAvailable setProfileAvailable = null;

	// ---------------------------------------------------------
	// - Variables uses for allocation
	// ---------------------------------------------------------

	// Interval iterator concerning Profile for current interval
	/**
	 * List of interval needed for each necessary profile needed to complete the task<br>
	 * Interval are ordered according to the task scheduling (i.e.<br>
	 * the adjustment made on the intersection interval before allocation)<br>
	 * If profile intersection is empty and task begin to end schedule is not empty<br>
	 * an Interval is created<br>
	 */
	private List<IntervalWork> listCurrentIntrvlProfile = null;

	/**
	 * List of interval needed for each necessary iterator interval for all the profile<br>
	 * needed for the task. The length of the array is the same that 'listCurrentIntrvlProfile'
	 * array<br>
	 * 
	 */
	private List<IteratorIntervalWork> listIterIntervalProfile = null;

	// ---------------------------------------------------------
	// - Variables uses for the task scheduling
	// ---------------------------------------------------------

	/** List of profile used by the designed task */
	private List<ProfileAvailable> listCurrentProfileAvailable = null;

	/** List of type quality skill used for the designed task */
	private List<TypeQualitySkillUsed> listTypeQualitySkillUsed = null;

	/** Uses to manage the way to select the next profile */
	private AbstractSelectorProfileChronological selectorProfile = null;

	// Interval use
	/** List of current intervals for each necessary profile needed for the task */
	private List<IntervalScheduleTask> listCurrentIntrvlTask = null;

	/**
	 * List of iterator intervals for each necessary profile needed for the task.</br> The
	 * length of the array is the same that 'listCurrentIntrvlTask' array
	 */
	private List<IteratorIntervalScheduleTask> listIterIntervalTask = null;

	// ---------------------------------------------------------
	// - Generic Variables uses for management
	// ---------------------------------------------------------

	/**
	 * List of necessary profile needed for the task (created according to task direction)
	 */
	private List<ProfileNecessaryTask> listProfileNecessary = null;

	/** Number of task */
	private int taskCount = 1;

	/** Number of profile */
	private int profileCount = 0;

	// Methods ----------------------------------------------------------------

	/**
	 * Empty the structure
	 */
	private void emptyStructure() {

		// list 2D
		if (listIterIntervalProfile != null) {
			// Clearing before dropping the reference also empties the list for any other holder of
			// the same list object, such as a list that changeProfile handed to the selector.
			listIterIntervalProfile.clear();
		}
		listIterIntervalProfile = null;

		if (listIterIntervalTask != null) {
			listIterIntervalTask.clear();
		}
		listIterIntervalTask = null;

		// list 1D
		if (listProfileNecessary != null) {
			listProfileNecessary.clear();
		}
		listProfileNecessary = null;

		if (listCurrentProfileAvailable != null) {
			listCurrentProfileAvailable.clear();
		}
		listCurrentProfileAvailable = null;

		if (listTypeQualitySkillUsed != null) {
			listTypeQualitySkillUsed.clear();
		}
		listTypeQualitySkillUsed = null;

		// Selector
		if (selectorProfile != null) {
			// The old selector is terminated before its reference is dropped; a new one exists
			// only after createSelectorProfile runs again.
			selectorProfile.terminate();
		}
		selectorProfile = null;

		// list 2D (could have 'null' in the array)
		if (listCurrentIntrvlProfile != null) {
			listCurrentIntrvlProfile.clear();
		}
		listCurrentIntrvlProfile = null;

		if (listCurrentIntrvlTask != null) {
			listCurrentIntrvlTask.clear();
		}
		listCurrentIntrvlTask = null;

		if (adjustDaySchedule != null) {
			adjustDaySchedule.terminate();
		}
		adjustDaySchedule = null;
		// This runs last, after every field above is nulled, on each call, including the one made
		// from terminate.
		super.createIterIntrvl();
	}

	/**
	 * terminate
	 */
	@Override
	public void terminate() {

		// The base class is terminated first. emptyStructure then still calls
		// super.createIterIntrvl, so that call runs after the base termination.
		super.terminate();

		emptyStructure();
	}

	// -----------------------------------------------------------------
	// Management of collision for selector
	// -----------------------------------------------------------------

	/**
	 * Manage the collision
	 * @param task
	 */
	private void manageCollision(AbstractProcessTask task) {

		// Collision handling runs only when the task asks for it; otherwise the current profiles
		// are left as chosen.
		if (task.isNeededManageCollision()) {
			selectorProfile.manageCollision(listCurrentProfileAvailable);
		}
	}

	// -----------------------------------------------------------------
	// public managment of selectors
	// -----------------------------------------------------------------

	/**
	 * Change the profile used for the task in case one profile has no more RS or RP available
	 * to some over profile<br>
	 * @param task<br>
	 * @return
	 */
	public boolean changeProfile(AbstractProcessTask task) {

		boolean result = false;

		// -------------------------------------
		// Change the profile used for the task
		// -------------------------------------

		result = selectorProfile.changeProfile(listCurrentProfileAvailable, listTypeQualitySkillUsed,
				listCurrentIntrvlProfile);

		// Collisions are handled after the profile change whether or not the change succeeded; the
		// selector's result is returned unchanged.
		manageCollision(task);

		return result;
	}

	/**
	 * Get the last profile change (if exist) (could be same or an other profile available)
	 * @return
	 */
	public List<String> getLastProfileChanged() {

		// Requires createSelectorProfile to have run; before that, or after terminate,
		// selectorProfile is null.
		return selectorProfile.getLastProfileChanged();
	}

	/**
	 * Create the selector profile needed for the task.
	 */
	public void createSelectorProfile() {

		// Any previous selector is terminated before it is replaced, so only one selector is live
		// per task.
		if (selectorProfile != null) {

			selectorProfile.terminate();
			selectorProfile = null;
		}

		// The selector is built on listProfileNecessary, so createStructure must run first;
		// otherwise it receives null.
		selectorProfile = new SelectorProfileChronologicalList(listProfileNecessary);

		// Assigne the allocation length calculated
		if (setProfileAvailable != null) {
			// The allocation length is copied only if setSetProfileAvailable was called before
			// this method.
			selectorProfile.setAllocationLengthBeforeSorting(setProfileAvailable.getAllocationLengthBeforeSorting());
		}

	}

	// -----------------------------------------------------------------
	// public management for profile
	// -----------------------------------------------------------------

	// --------------------------------------------------
	// - id management on profile structure
	// --------------------------------------------------
	/**
	 * Get profile available
	 * @param pos
	 * @return
	 */
	public ProfileAvailable getCurrentProfileAvailable(int pos) {
		// Positions follow the order of the necessary profiles. fillDataProfile may store null at
		// a position whose profile was not found.
		return listCurrentProfileAvailable.get(pos);
	}

	/**
	 * Get Type quality skill
	 * @param pos
	 * @return
	 */
	public TypeQualitySkillUsed getCurrentTypeQualitySkillUsed(int pos) {
		return listTypeQualitySkillUsed.get(pos);
	}

	/**
	 * Get profile neccesary
	 * @param pos
	 * @return
	 */
	public ProfileNecessaryTask getProfileNecessary(int pos) {
		return listProfileNecessary.get(pos);
	}

	// --------------------------------------------------
	// - Interval management on profile
	// --------------------------------------------------
	/**
	 * Get the next interval used for the profile designed by pos<br>
	 * @param pos
	 */
	public void nextIntervalProfile(int pos) {

		IntervalWork intrvl = null;
		IteratorIntervalWork iter = null;

		iter = listIterIntervalProfile.get(pos);
		if (iter != null) {
			if (iter.hasNext()) {
				intrvl = iter.next();
			}
			// An exhausted iterator sets the current interval to null. A null iterator leaves the
			// current interval untouched.
			listCurrentIntrvlProfile.set(pos, intrvl);
		}

		intrvl = null;
		iter = null;
	}

	/**
	 * Get the current interval used for the profile designed by pos
	 * @param pos
	 * @return
	 */
	public IntervalWork getCurrentProfileIntrvl(int pos) {
		return listCurrentIntrvlProfile.get(pos);
	}

	/**
	 * Get the current interval used for the task (note task has only one position, that's
	 * why 0 is the value used to get the interval for the task)
	 * @return
	 */
	public IntervalScheduleTask getTaskIntrvl() {
		// taskCount is 1, so index 0 is the only task position.
		return listCurrentIntrvlTask.get(0);
	}

	/**
	 * Set the current interval profile for each necessary profile interval
	 * @param pos
	 * @param interval
	 */
	public void setCurrentIntrvlProfile(int pos, IntervalWork interval) {
		listCurrentIntrvlProfile.set(pos, interval);
	}

	/**
	 * Set the current interval task for each necessary profile interval
	 * @param pos
	 * @param interval
	 */
	public void setCurrentIntrvlTask(int pos, IntervalScheduleTask interval) {
		listCurrentIntrvlTask.set(pos, interval);
	}

	/**
	 * Get the interval profile size
	 * @return
	 */
	public int getIntrvlProfileCount() {
		return listCurrentIntrvlProfile.size();
	}

	/**
	 * Get the number of profile
	 * @return
	 */
	public int getCountSetIntrvlProfile() {
		return profileCount;
	}

	/**
	 * Get the task number in the structure ( = 1)
	 * @return
	 */
	public int getTaskCount() {
		return taskCount;
	}

	/**
	 * Get the first interval which fit for the intersection (not empty)<br>
	 * @param pos
	 * @param intrvlIntrsctn
	 * @param intervalAllocation
	 * @param direction
	 * @return<br>
	 */
	public IntervalWork getFirstCorrectIntrvlProfile(int pos, SimpleInterval intrvlIntrsctn,
			AbstractIntervalProcess intervalAllocation, AbstractDirection direction) {

		IteratorIntervalWork iter = null;
		IntervalWork intrvl = null;

		iter = listIterIntervalProfile.get(pos);
		intrvl = listCurrentIntrvlProfile.get(pos);

		// If either the current interval or the iterator is null, the current interval is returned
		// unchecked and nothing is stored.
		if (intrvl != null) {
			if (iter != null) {

				// An interval is accepted only if it has quantity left, a non-zero length, and an
				// overlap with the intersection. The overlap test is done first, so an overlapping
				// usable interval is taken even when it is also past the allocation.
				while (true) {

					// -----------------------------------------------------------------
					// check the test is the interval is good (not empty)
					// the intersection must be possible<br>
					// -----------------------------------------------------------------
					if (intrvl.getQuantityRemain() != 0.0 && intrvl.getLength() != 0) {
						// Besides testing overlap, this records in adjustDaySchedule whether the
						// begin date of this position must be moved.
						if (isIntersectionIntervalExistProfile(intrvlIntrsctn, intrvl, pos)) {
							break;
						}
					}

					// -------------------------------------------------
					// check if the interval is not out of the allocation
					// -------------------------------------------------
					if (isOverAllocation(intrvl, intervalAllocation, direction)) {
						// Past the allocation in the given direction, no later interval can match,
						// so the search stops with null instead of reading the whole curve.
						intrvl = null;
						break;
					}

					// -----------------------------------------------------------------
					// increase the iterator
					// -----------------------------------------------------------------
					if (iter.hasNext()) {
						intrvl = iter.next();
					} else {
						// The result, null included, is stored back at pos, so later reads of this
						// position see that nothing usable is left.
						intrvl = null;
						break;
					}
				}

				// copy the good interval intersection for the class
				setCurrentIntrvlProfile(pos, intrvl);
			}
		}

		iter = null;
		return intrvl;
	}

	// -----------------------------------------------------------------
	// public management for interval process
	// -----------------------------------------------------------------

	/**
	 * Get the first interval which fit the interval intersection (not empty)<br>
	 * @param pos
	 * @param intrvlIntrsctn
	 * @param intervalAllocation
	 * @param direction
	 * @return<br>
	 */
	public IntervalScheduleTask getFirstCorrectIntrvlTask(int pos, SimpleInterval intrvlIntrsctn,
			AbstractIntervalProcess intervalAllocation, AbstractDirection direction) {

		boolean result = true;
		IteratorIntervalScheduleTask iter = null;
		IInterval clientInterval = null;

		// --------------------------------------------------
		// Get the first interval
		// --------------------------------------------------

		iter = listIterIntervalTask.get(pos);
		// The shared field is replaced by the list entry, so the object returned below is the same
		// one stored in listCurrentIntrvlTask.
		currentIntervalScheduleTask = listCurrentIntrvlTask.get(pos);

		if (currentIntervalScheduleTask != null) {
			if (iter != null) {

				clientInterval = currentIntervalScheduleTask.getClientInterval();

				// Unlike the profile search, no quantity or length check is made here; only
				// overlap and the allocation bound decide.
				while (true) {

					// -----------------------------------------------------------------
					// check the test is the interval is good (not empty)
					// -----------------------------------------------------------------
					if (isIntersectionIntervalExistTask(intrvlIntrsctn, clientInterval)) {
						break;
					}

					// -------------------------------------------------
					// check if the interval is not out of the allocation
					// -------------------------------------------------
					if (isOverAllocation(clientInterval, intervalAllocation, direction)) {
						result = false;
						break;
					}

					// -----------------------------------------------------------------
					// increase the iterator
					// -----------------------------------------------------------------
					if (iter.hasNext()) {
						clientInterval = iter.next();
					} else {
						result = false;
						break;
					}
				}

				// copy the good interval intersection for the class
				if (result) {
					// The stored object itself is updated, so every holder of it sees the new
					// client interval.
					currentIntervalScheduleTask.setClientInterval(clientInterval);
					setCurrentIntrvlTask(pos, currentIntervalScheduleTask);
				} else {
					// On failure, both the list entry and the shared field become null, and null
					// is returned.
					setCurrentIntrvlTask(pos, null);
					currentIntervalScheduleTask = null;
				}
			}
		}

		iter = null;
		return currentIntervalScheduleTask;
	}

	// ----------------------------------------------------------------------------------
	// Checking method
	// ----------------------------------------------------------------------------------

	/**
	 * Check if the interval intersection is over allocation for the direction used<br>
	 * Checking on the interval's end
	 * 
	 * @param intrvl
	 * @param intervalAllocation
	 * @param direction
	 * @return
	 */
	private boolean isOverAllocation(IBasicInterval intrvl, AbstractIntervalProcess intervalAllocation,
			AbstractDirection direction) {

		// Intervals are half-open at the bound. Forward, with allocation [100,200), an interval
		// beginning at 200 is over. Backward, one ending at 100 is over.
		boolean result = false;

		// direction 1 : forward
		if (direction.getDirection() == 1) {

			if (intrvl.getBegin() >= intervalAllocation.getEnd()) {
				result = true;
			}
		} else {
			if (intrvl.getEnd() <= intervalAllocation.getBegin()) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Check if the interval intersection is null. if it is not possible to do
	 * intersection, the interval is used to create a second base on the planning rule
	 * @param intrvlIntrsctn
	 * @param intrvl
	 * @return
	 */
	private boolean isIntersectionIntervalExistTask(SimpleInterval intrvlIntrsctn, IBasicInterval intrvl) {

		boolean result = true;

		// Intervals that only touch do not overlap: [0,10) and [10,20) return false.
		if (intrvl.getEnd() <= intrvlIntrsctn.getBegin() || intrvl.getBegin() >= intrvlIntrsctn.getEnd()) {
			result = false;
		}

		return result;
	}

	/**
	 * Check if the interval intersection is null. if it is not possible to do
	 * intersection, the interval is used to create a second base on the planning rule
	 * @param intrvlIntrsctn
	 * @param intrvl
	 * @param pos<br>
	 *                 used to adjust the interval for the profile (when schedule
	 *                 task from end to begin)<br>
	 *                 position in the array which is treated<br>
	 * @return
	 */
	private boolean isIntersectionIntervalExistProfile(SimpleInterval intrvlIntrsctn, IBasicInterval intrvl, int pos) {

		boolean result = true;

		// The flag is reset on every call, so an adjustment recorded for an earlier candidate
		// never survives a rejected one.
		adjustDaySchedule.setFlag(pos, false);

		if (intrvl.getEnd() <= intrvlIntrsctn.getBegin() || intrvl.getBegin() >= intrvlIntrsctn.getEnd()) {
			result = false;
		} else {

			// Correct the first date of the profile to begin to
			// complete the task (the begin of day is translate by 'begin day'
			// according to the schedule for the task).
			// the begin of day depend of the task's begin
			// (sometimes calendar has no bound, that's why is is needed to adjust)
			if (intrvlIntrsctn.getBegin() > intrvl.getBegin()) {
				// The begin date is moved only when the intersection starts later than the profile
				// interval. With profile [8,18) and intersection [10,16), date 10 is stored and
				// flagged.
				adjustDaySchedule.setDate(pos, intrvlIntrsctn.getBegin());
				adjustDaySchedule.setFlag(pos, true);
			}
		}

		return result;
	}

	// ----------------------------------------------------------------------------------
	// Management of structure
	// ----------------------------------------------------------------------------------

	/**
	 * Prepare treatment for the task: create data needed for treatment,<br>
	 * create all the selectors available<br>
	 * @param setProfileNecessary
	 * @return true if preparation successfully done
	 */
	public boolean preparationForOneTask(SetProfileNecessary setProfileNecessary) {

		// created structure needed for all intervals / tasks

		createStructure(setProfileNecessary);

		// Created the selectors needed for the task

		createSelectorProfile();

		// Always returns true; the outcome of the preparation is not checked here.
		return true;
	}

	/**
	 * Create the different data structure depending the profile size
	 * @param setProfileNecessary
	 */
	private void createStructure(SetProfileNecessary setProfileNecessary) {

		// profileCount is read before emptyStructure, which does not reset it. The selector and
		// adjustDaySchedule are nulled there, so createSelectorProfile must follow.
		profileCount = setProfileNecessary.size();

		// Empty structure
		emptyStructure();

		// Create all structure

		listProfileNecessary = new ArrayList<ProfileNecessaryTask>(profileCount);

		int i = 0;

		for (ProfileNecessaryTask profileNecessary : setProfileNecessary) {
			// The iteration order of the set fixes each profile's position index used by every
			// other list.
			listProfileNecessary.add(i, profileNecessary);
			i++;
		}

		listCurrentProfileAvailable = new ArrayList<ProfileAvailable>(profileCount);
		listTypeQualitySkillUsed = new ArrayList<TypeQualitySkillUsed>(profileCount);

		listIterIntervalProfile = new ArrayList<IteratorIntervalWork>(profileCount);
		listIterIntervalTask = new ArrayList<IteratorIntervalScheduleTask>(taskCount);

		listCurrentIntrvlProfile = new ArrayList<IntervalWork>(profileCount);
		listCurrentIntrvlTask = new ArrayList<IntervalScheduleTask>(taskCount);

		adjustDaySchedule = new AdjustDaySchedule(profileCount);
		// Add interval to the different list
		for (int j = 0; j < profileCount; j++) {
			// The lists are filled with nulls so that set(pos, ...) works. Capacity alone leaves
			// an ArrayList empty, and set on it throws IndexOutOfBoundsException.
			listIterIntervalProfile.add(j, null);
			listCurrentIntrvlProfile.add(j, null);
		}

		for (int j = 0; j < taskCount; j++) {
			listIterIntervalTask.add(j, null);
			listCurrentIntrvlTask.add(j, null);
		}
	}

	/**
	 * Fill data in different profile array<br>
	 * Use of the selector to get the next profile available for each necessary profile<br>
	 * @param setProfileNecessary
	 * @param direction
	 * @param task
	 * @return false if one of the necessary profiles has no available profile
	 */
	public boolean fillDataProfile(SetProfileNecessary setProfileNecessary, int direction, AbstractProcessTask task) {

		NextProfileAvailable nextProfileAvailable = null;
		boolean isAllProfilesExist = true;
		int index;

		// The selector is prepared even when setProfileAvailable is null. In that case the lists
		// below are left untouched and true is returned.
		selectorProfile.prepareSetProfileAvailable(direction, task, schedulerConstraint);

		// ---------------------------------------------------------
		// set the first profile available into the list
		// ---------------------------------------------------------

		if (setProfileAvailable != null) {

			index = 0;

			// empty the structures
			listCurrentProfileAvailable.clear();
			listTypeQualitySkillUsed.clear();

			for (ProfileNecessaryTask profileNecessary : setProfileNecessary) {

				if (profileNecessary != null) {

					// ----------------------------------------------------------------------------------
					// ProfileAvailable is one of the available profile needed for the task
					// i.e a profile which has remaing capacity for the task
					// ----------------------------------------------------------------------------------

					nextProfileAvailable = selectorProfile.getNextProfileAvailable(index);

					if (nextProfileAvailable != null) {

						// --------------------------------------
						// Add the new profile in the array
						// --------------------------------------
						listCurrentProfileAvailable.add(index, nextProfileAvailable.getProfile());
						listTypeQualitySkillUsed.add(nextProfileAvailable.getType());
					} else {

						// A null placeholder keeps later profiles at the same positions as their
						// necessary profiles.
						listCurrentProfileAvailable.add(index, null);
						listTypeQualitySkillUsed.add(null);

						isAllProfilesExist = false;
					}
				} else {
					listCurrentProfileAvailable.add(index, null);
					listTypeQualitySkillUsed.add(null);
				}
				index++;
			}

			// --------------------------------------
			// Add the manage colision management
			// --------------------------------------

			if (isAllProfilesExist) {
				// Collisions are handled only when every necessary profile got an available
				// profile.
				manageCollision(task);
			}
		}

		return isAllProfilesExist;
	}

	/**
	 * Clear structure all the intervals
	 */
	public void preparationForOneInterval() {

		// Entries are reset to null without changing list sizes, so createStructure must have run
		// before this.
		for (int j = 0; j < profileCount; j++) {
			listIterIntervalProfile.set(j, null);
			listCurrentIntrvlProfile.set(j, null);
		}
		for (int j = 0; j < taskCount; j++) {
			listIterIntervalTask.set(j, null);
			listCurrentIntrvlTask.set(j, null);
		}
	}

	/**
	 * 
	 * (re-)Create iterators for the different profile already in the array<br>
	 * (re-)Create interval for each profile<br>
	 * 
	 * @param direction
	 * @param setIntrvlTask
	 * @return true (iterators for profile could be build) / false when the capacity
	 *            curve of a profile is null
	 * 
	 */
	public boolean resetIterator(AbstractDirection direction, SetIntervalClient setIntrvlTask) {

		IteratorIntervalScheduleTask iterTask = null;
		IteratorIntervalWork iterProfile = null;
		boolean isIntrsctnCanExist = true;
		int indexIter = 0;

		// -----------------------------------------------------------------
		// Set the new iterator for the task
		// -----------------------------------------------------------------

		for (int i = 0; i < taskCount; i++) {

			// Task iterators use getDirection, while profile iterators below use
			// getDirectionSortInterval.
			iterTask = setIntrvlTask.createIterator(direction.getDirection());
			listIterIntervalTask.set(i, iterTask);
		}

		// -----------------------------------------------------------------
		// (re-)create the different iterator for the profile
		// -----------------------------------------------------------------

		SetIntervalWork setIntrvlAvalaible = null;
		indexIter = 0;

		// Every entry must be non-null, so call this only after fillDataProfile has returned true.
		for (ProfileAvailable profile : listCurrentProfileAvailable) {

			setIntrvlAvalaible = profile.getCapacityCurve();

			if (setIntrvlAvalaible != null) {

				// -----------------------------------------------------------------
				// Create the iterator for a (re-)try on task assignment
				// -----------------------------------------------------------------

				iterProfile = setIntrvlAvalaible.createIterator(direction.getDirectionSortInterval());

				// -----------------------------------------------------------------
				// store the iterator in the list
				// -----------------------------------------------------------------

				// Store the iterator for interval
				listIterIntervalProfile.set(indexIter, iterProfile);

			} else {
				// is not valid (noway for intersection)
				isIntrsctnCanExist = false;
				// The loop stops at the first profile with no capacity curve. Iterators at later
				// positions keep whatever they held before.
				break;
			}

			indexIter++;
		}

		// -----------------------------------------------------------------
		// next step for the intersection
		// -----------------------------------------------------------------

		setIntrvlAvalaible = null;

		// A single new IntervalScheduleTask is shared by all task positions; with taskCount at 1
		// there is only one.
		IntervalScheduleTask intrvlTask = new IntervalScheduleTask();
		IInterval clientInterval = null;
		IntervalWork intrvlProfile = null;

		if (isIntrsctnCanExist) {

			// Set up all Intervals Task

			for (int j = 0; j < listIterIntervalTask.size(); j++) {

				iterTask = listIterIntervalTask.get(j);

				if (iterTask != null) {
					if (iterTask.hasNext()) {

						clientInterval = iterTask.next();
						intrvlTask.setClientInterval(clientInterval);

						// Only a position whose iterator yields an interval is updated; an empty
						// iterator leaves the previous entry.
						listCurrentIntrvlTask.set(j, intrvlTask);
					}
				}
			}

			// create the interval intersection for the first one

			for (int j = 0; j < listIterIntervalProfile.size(); j++) {

				iterProfile = listIterIntervalProfile.get(j);

				if (iterProfile != null) {
					if (iterProfile.hasNext()) {

						intrvlProfile = iterProfile.next();

						if (intrvlProfile != null) {
							// An iterator with no interval leaves the current interval of its
							// position unchanged.
							listCurrentIntrvlProfile.set(j, intrvlProfile);

						} else {
							listCurrentIntrvlProfile.set(j, null);
						}

					}
				}
			}
		}

		setIntrvlTask = null;

		return isIntrsctnCanExist;
	}

	/**
	 * Set the set Profile Available
	 * @param setProfileAvailable
	 */
	public void setSetProfileAvailable(SetProfileAvailable setProfileAvailable) {
		this.setProfileAvailable = setProfileAvailable;
	}

	/**
	 * Get the number of profile
	 * @return
	 */
	public int getProfileCount() {
		return profileCount;
	}

	/**
	 * Add the allocation length to the selector profile
	 * @param intrvl
	 */
	public void addAllocationLength(AbstractIntervalProcess intrvl) {

		// Before a selector exists, the length is dropped rather than kept for later.
		if (selectorProfile != null) {
			selectorProfile.addAllocationLength(intrvl);
		}
	}

	/**
	 * Check is the profile at the position 'pos' as to be adjusted (the begin date is
	 * before the task allocation begin date)
	 * @param pos
	 * @return
	 */
	public boolean isNeededToAdjust(int pos) {
		// Reflects only the last overlap test made for this position in
		// getFirstCorrectIntrvlProfile.
		return adjustDaySchedule.isNeededToAdjust(pos);
	}

	/**
	 * Get the date adjusted
	 * @param pos
	 * @return
	 */
	public long getAdjustedDate(int pos) {
		return adjustDaySchedule.getDate(pos);
	}

	public AdjustDaySchedule getAdjustDaySchedule() {
		return adjustDaySchedule;
	}
}
