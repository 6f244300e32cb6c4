package com.teldenex.processes.allocator.structure;

import com.teldenex.processes.allocator.assignment.AdjustDaySchedule;
import com.teldenex.processes.allocator.main.AbstractStructAllocator;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.interval.IBasicInterval;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.stability.TypeStabilityProfile;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.AbstractInterval;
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
import java.util.List;

/**
 * The Class StructAllocatorChrono.
 *
 * All kind of setting are create here.
 */
public class StructAllocatorChrono extends AbstractStructAllocator {
   
	/** The adjust day schedule. */
	private AdjustDaySchedule adjustDaySchedule = null;

	/** The current interval schedule task. */
	private IntervalScheduleTask currentIntervalScheduleTask = new IntervalScheduleTask();

	/** The set profile available. */
	private SetProfileAvailable setProfileAvailable = null;

	/** The list current intrvl profile. */
	private List<IntervalWork> listCurrentIntrvlProfile = null;

	/** The list iter interval profile. */
	private List<IteratorIntervalWork> listIterIntervalProfile = null;

	/** The list current profile available. */
	private List<ProfileAvailable> listCurrentProfileAvailable = null;
	
	/** The list type quality skill used. */
	private List<TypeQualitySkillUsed> listTypeQualitySkillUsed = null;
	
	/** The selector profile. */
	private AbstractSelectorProfileChronological selectorProfile = null;

	/** The list current intrvl task. */
	private List<IntervalScheduleTask> listCurrentIntrvlTask = null;

	/** The list iter interval task. */
	private List<IteratorIntervalScheduleTask> listIterIntervalTask = null;

	/** The list profile necessary. */
	private List<ProfileNecessaryTask> listProfileNecessary = null;

	/** The task count. */
	private int taskCount = 1;

	/** The profile count. */
	private int profileCount = 0;

	/**
	 * Empty the content of list created during the different process.
	 */
	private void emptyStructure() {
		// After this call every per-task list and the selector are null. Accessors need
		// createStructure, through preparationForOneTask, before any further use. The counts are
		// not reset here.
		if (this.listIterIntervalProfile != null) {
			this.listIterIntervalProfile.clear();
		}
		this.listIterIntervalProfile = null;

		if (this.listIterIntervalTask != null) {
			this.listIterIntervalTask.clear();
		}
		this.listIterIntervalTask = null;

		if (this.listProfileNecessary != null) {
			this.listProfileNecessary.clear();
		}
		this.listProfileNecessary = null;

		if (this.listCurrentProfileAvailable != null) {
			this.listCurrentProfileAvailable.clear();
		}
		this.listCurrentProfileAvailable = null;

		if (this.listTypeQualitySkillUsed != null) {
			this.listTypeQualitySkillUsed.clear();
		}
		this.listTypeQualitySkillUsed = null;

		if (this.selectorProfile != null) {
			this.selectorProfile.terminate();
		}
		this.selectorProfile = null;
		
		if (this.listCurrentIntrvlProfile != null) {
			this.listCurrentIntrvlProfile.clear();
		}
		this.listCurrentIntrvlProfile = null;

		if (this.listCurrentIntrvlTask != null) {
			this.listCurrentIntrvlTask.clear();
		}
		this.listCurrentIntrvlTask = null;

		if (this.adjustDaySchedule != null) {
			this.adjustDaySchedule.terminate();
		}
		this.adjustDaySchedule = null;

		super.createIterIntrvl();
	}

	@Override
	public void terminate() {
		// The parent is terminated before the local structures are emptied.
		super.terminate();
		emptyStructure();
	}

	/**
	 * Manage collision if necessary.
	 * <p>Collision is managed only if the task needs it.
	 *
	 * @param task the task we schedule
	 */
	private void manageCollision(AbstractProcessTask task) {
		// This relies on selectorProfile and listCurrentProfileAvailable being built, i.e.
		// preparationForOneTask and fillDataProfile have run.
		if (task.isNeededManageCollision()) {
			this.selectorProfile.manageCollision(this.listCurrentProfileAvailable);
		}
	}

	/**
	 * Asks the selector to change the current profiles,
	 * then manages collision.
	 * @param task process to schedule
	 *
	 * @return true, if profile was changed otherwise false
	 */
	public boolean changeProfile(AbstractProcessTask task) {
		boolean result = false;
        
		result = this.selectorProfile.changeProfile(
				this.listCurrentProfileAvailable,
				this.listTypeQualitySkillUsed,
				this.listCurrentIntrvlProfile);
      
       // Collision is managed whether or not the selector changed a profile.
       manageCollision(task);

		return result;
	}

	/**
	 * Gets the last profile changed.
	 *
	 * @return the last profiles changed
	 */
	public List<String> getLastProfileChanged() {
		return this.selectorProfile.getLastProfileChanged();
	}

	/**
	 * Creates the selector profile.
	 */
	public void createSelectorProfile() {
		// Any previous selector is terminated before replacement. The new one is built from
		// listProfileNecessary, so createStructure must run first.
		if (this.selectorProfile != null) {
			this.selectorProfile.terminate();
			this.selectorProfile = null;
		}
		
		this.selectorProfile = new SelectorProfileChronologicalList(
				this.listProfileNecessary,
				this.schedulerConstraint);
	}
	
	/**
	 * Gets the current profile available.
	 *
	 * @param pos position
	 * @return the current profile available
	 */
	public ProfileAvailable getCurrentProfileAvailable(int pos) {
		return this.listCurrentProfileAvailable.get(pos);
	}

	/**
	 * Gets the current type quality skill used.
	 *
	 * @param pos position
	 * @return the current type quality skill used
	 */
	public TypeQualitySkillUsed getCurrentTypeQualitySkillUsed(int pos) {
		return this.listTypeQualitySkillUsed.get(pos);
	}

	/**
	 * Gets the profile necessary.
	 *
	 * @param pos position
	 * @return the profile necessary
	 */
	public ProfileNecessaryTask getProfileNecessary(int pos) {
		return this.listProfileNecessary.get(pos);
	}

	/**
	 * Next interval profile.
	 *
	 * @param pos position
	 */
	public void nextIntervalProfile(int pos) {
		// When the iterator is exhausted, the slot is set to null, which marks the end of that
		// curve. A null iterator leaves the slot unchanged.
		IntervalWork intrvl = null;
		IteratorIntervalWork iter = null;

		iter = this.listIterIntervalProfile.get(pos);

		if (iter != null) {
			if (iter.hasNext()) {
				intrvl = iter.next();
			}

			this.listCurrentIntrvlProfile.set(pos, intrvl);
		}

		intrvl = null;
		iter = null;
	}

	/**
	 * Gets the current interval profile.
	 *
	 * @param pos position
	 * @return the current profile interval
	 */
	public IntervalWork getCurrentProfileIntrvl(int pos) {
		return this.listCurrentIntrvlProfile.get(pos);
	}

	/**
	 * Gets the interval task.
	 *
	 * @return the task intrvl
	 */
	public IntervalScheduleTask getTaskIntrvl() {
		// Only slot 0 is read. taskCount is 1 and is never reassigned in this class.
		return this.listCurrentIntrvlTask.get(0);
	}

	/**
	 * Sets the current interval profile.
	 *
	 * @param pos the pos
	 * @param interval the interval
	 */
	public void setCurrentIntrvlProfile(int pos, IntervalWork interval) {
		this.listCurrentIntrvlProfile.set(pos, interval);
	}

	/**
	 * Sets the current interval task.
	 *
	 * @param pos the pos
	 * @param interval the interval
	 */
	public void setCurrentIntrvlTask(int pos, IntervalScheduleTask interval) {
		this.listCurrentIntrvlTask.set(pos, interval);
	}

	/**
	 * Gets the number interval profile.
	 *
	 * @return the number interval profile
	 */
	public int getIntrvlProfileCount() {
		return this.listCurrentIntrvlProfile.size();
	}

	/**
	 * Gets the count of profile's necessary.
	 *
	 * @return the count profile necessary
	 */
	public int getCountSetIntrvlProfile() {
		return this.profileCount;
	}

	/**
	 * Gets the task count.
	 *
	 * @return the task count
	 */
	public int getTaskCount() {
		return this.taskCount;
	}

	/**
	 * Move the iterator for one of the profile necessary until we find one not over-allocated
	 * or we finish to move in the list. <br>
	 * 
	 * During the move throw this method, some interval are flag as not completely over-allocated.
	 * We set the date from where we can take available capacity inside this interval. <br>
	 * 
	 * Notice, as well, the very specific case we just have to leave at the end of the list :
	 * <ul>
	 * <li> Non over-allocated part are not existing. </li>
	 * <li> We prevent an infinite loop.</li> 
	 * </ul>
	 * 
	 * @param pos position
	 * @param intrvlIntrsctn intersection between all the intervals on the processors
	 * @param intervalAllocation interval allocation from the end or from the start depending on the direction used
	 * @param direction detect the sort used, begin to the end or inverse
	 * @return the first correct interval profile
	 */
	public IntervalWork getFirstCorrectIntrvlProfile(int pos, 
			SimpleInterval intrvlIntrsctn,
			AbstractIntervalProcess intervalAllocation, AbstractDirection direction) {
		IteratorIntervalWork iter = null;
		IntervalWork intrvl = null;

		iter = this.listIterIntervalProfile.get(pos);
		intrvl = this.listCurrentIntrvlProfile.get(pos);

		// With no current interval or no iterator, the slot is left as is and the current value,
		// possibly null, is returned.
		if (intrvl != null && iter != null) {
		   // Intervals with no remaining quantity, zero length, or no overlap are skipped. The
		   // overlap test also rewrites the adjust flag and date for pos, so they reflect the last
		   // interval tested.
		   while (intrvl.getQuantityRemain() == 0d ||
				  intrvl.getLength() == 0l || 
				  !isIntersectionIntervalExistProfile(intrvlIntrsctn, intrvl, pos)){
			   // With not correct events, we need to take to leave the while loop
			   if (isOverAllocation(intrvl, intervalAllocation, direction) || 
					   !iter.hasNext())  {
				   intrvl = null;
				   break;
			   }
				intrvl = iter.next();
		   }

	       setCurrentIntrvlProfile(pos, intrvl);
		}

		iter = null;

		return intrvl;
	}

	/**
	 * Move the task iterator at the given position until its client interval
	 * intersects the intersection interval. <br>
	 * If the allocation interval is passed or the list ends, the current
	 * task interval at this position is reset.
	 *
	 * @param pos position
	 * @param intrvlIntrsctn date exact must be taking in account
	 * @param intervalAllocation interval allocation from the end or from the start depending on the direction used
	 * @param direction detect the sort used, begin to the end or inverse
	 * @return the first correct interval task
	 */
	public IntervalScheduleTask 
	getFirstCorrectIntrvlTask(int pos, 
			                  SimpleInterval intrvlIntrsctn, 
			                  AbstractIntervalProcess intervalAllocation, 
			                  AbstractDirection direction) {
		boolean result = true;
		IteratorIntervalScheduleTask iter = null;
		IInterval clientInterval = null;

		iter = this.listIterIntervalTask.get(pos);

		// The object held in the slot is reused and its client interval is replaced in place. A
		// failed search nulls both the slot and this field.
		this.currentIntervalScheduleTask = this.listCurrentIntrvlTask.get(pos);

		if (this.currentIntervalScheduleTask != null && iter != null) {
			 // With not correct events, we need to take to leave the while loop
			clientInterval = this.currentIntervalScheduleTask.getClientInterval();
			while (!isIntersectionIntervalExistTask(intrvlIntrsctn, clientInterval)) {
				if (isOverAllocation(clientInterval, intervalAllocation, direction) || !iter.hasNext())  {
					// Task don't have again available capacity
					result = false;
					break;
				}
				clientInterval = iter.next();
			}

			if (result) {
			   this.currentIntervalScheduleTask.setClientInterval(clientInterval);
			   setCurrentIntrvlTask(pos, this.currentIntervalScheduleTask);
			} else {
				setCurrentIntrvlTask(pos, null);
				this.currentIntervalScheduleTask = null;
			}
		}

		iter = null;

		return this.currentIntervalScheduleTask;
	}

	/**
	 * Return true if the interval is beyond the limit of the intervalAllocation
	 * in the given direction.
	 *
	 * @param intrvl interval
	 * @param intervalAllocation interval allocation
	 * @param direction detect the sort used, begin to the end or inverse
	 * @return true, if is over allocation
	 */
	private boolean isOverAllocation(IBasicInterval intrvl, 
			                         AbstractIntervalProcess intervalAllocation,
			                         AbstractDirection direction) {
		boolean result = false;

		// Direction 1 scans forward and an interval is past the limit once it begins at or after
		// the allocation end. Otherwise it scans backward and the interval is past once it ends at
		// or before the allocation begin. For allocation [100,200), a forward interval [200,260)
		// is past.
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
	 * Return true, if tow interval are intersect between them.
	 *
	 * @param intrvlIntrsctn 1st intersection interval
	 * @param intrvl 2nd other interval
	 * @return true, if is interval exist task
	 */
	private boolean isIntersectionIntervalExistTask(SimpleInterval intrvlIntrsctn, IBasicInterval intrvl) {
		boolean result = true;

		// Bounds are treated as half-open, so touching intervals do not intersect, e.g. [0,10) and
		// [10,20).
		if (intrvl.getEnd() <= intrvlIntrsctn.getBegin() || 
			intrvl.getBegin() >= intrvlIntrsctn.getEnd()) {
			result = false;
		}

		return result;
	}

	/**
	 * Return true, if tow interval are intersect between them 
	 * for the profiles. We test as well, the partial intersection.
	 *
	 * @param intrvlIntrsctn the intrvl intrsctn
	 * @param intrvl the intrvl
	 * @param pos the pos
	 * @return true, if is interval exist profile
	 */
	private boolean isIntersectionIntervalExistProfile(SimpleInterval intrvlIntrsctn, IBasicInterval intrvl, int pos) {
		boolean result = true;
		// The flag is cleared first, so it is true only for an overlapping interval that starts
		// before the intersection. For profile [8,17] and intersection [10,12], the date becomes
		// 10.
		this.adjustDaySchedule.setFlag(pos, false);

		if (intrvl.getEnd() <= intrvlIntrsctn.getBegin() || 
			intrvl.getBegin() >= intrvlIntrsctn.getEnd()) {
			result = false;
		} else {
			if (intrvlIntrsctn.getBegin() > intrvl.getBegin()) {
				this.adjustDaySchedule.setDate(pos, intrvlIntrsctn.getBegin());
				this.adjustDaySchedule.setFlag(pos, true);
			}
		}

		return result;
	}

	/**
	 * Preparation for one specific task.
	 * We create the different list containing information
	 * set, and the profile selector.
	 *
	 * @param setProfileNecessary the set profile necessary
	 * @return true, if successful
	 */
	public boolean preparationForOneTask(
			         SetProfileNecessary setProfileNecessary) {
		createStructure(setProfileNecessary);

		createSelectorProfile();

		return true;
	}

	/**
	 * Calculate estimated assignment for one task.
	 *
	 * @param task process
	 * @param intrvlAllocTaskClient interval client we use for allocation
	 */
	public void calculateEstimatedAssignment(AbstractProcessTask task, 
			AbstractInterval intrvlAllocTaskClient) {
		
		if (task.getTypeStabilityProfile() != TypeStabilityProfile.NONE) {
			boolean isCalculateEstimatedAssignment = task.isCalculateEstimatedAssignment();
			if (isCalculateEstimatedAssignment) {
				this.selectorProfile.sortProfileAvailable(
						task, 
						intrvlAllocTaskClient,
						isCalculateEstimatedAssignment);
			}
		}
	}
	
	/**
	 * Creates the structure.
	 *
	 * @param setProfileNecessary the set profile necessary
	 */
	private void createStructure(
            SetProfileNecessary setProfileNecessary) {

		// The count is taken before emptyStructure, which leaves counts untouched, and it sizes
		// every list below.
		this.profileCount = setProfileNecessary.size();
		emptyStructure();
		this.listProfileNecessary = new ArrayList<>(this.profileCount);
		int i = 0;

		for (final ProfileNecessaryTask profileNecessary : setProfileNecessary) {
			this.listProfileNecessary.add(i, profileNecessary);
			i ++;
		}

		this.listCurrentProfileAvailable = new ArrayList<>(this.profileCount);
		this.listTypeQualitySkillUsed = new ArrayList<>(this.profileCount);
		this.listIterIntervalProfile = new ArrayList<>(this.profileCount);
		this.listIterIntervalTask = new ArrayList<>(this.taskCount);
		this.listCurrentIntrvlProfile = new ArrayList<>(this.profileCount);
		this.listCurrentIntrvlTask = new ArrayList<>(this.taskCount);
		this.adjustDaySchedule = new AdjustDaySchedule(this.profileCount);

		// Slots are prefilled with null because later code uses set(pos, ...), and ArrayList.set
		// throws on an index not yet added; capacity alone creates no elements. The
		// available-profile and skill lists stay empty until fillDataProfile adds to them.
		for (int j = 0; j < this.profileCount; j ++) {
			this.listIterIntervalProfile.add(j, null);
			this.listCurrentIntrvlProfile.add(j, null);	
		}

		for (int j = 0; j < this.taskCount; j ++) {
			this.listIterIntervalTask.add(j, null);
			this.listCurrentIntrvlTask.add(j, null);	
		}
	}

	/**
	 * We use the selectors to retrieve which profile 
	 * we what to allocate. Then we update the corresponding
	 * lists.
	 *
	 * @param setProfileNecessary set of profile's necessary needed for schedule		
	 * @param task process to schedule		          
	 * @param intrvlAllocTask interval for allocation
	 * 
	 * @return true, if all the profiles available exist
	 */
		public boolean fillDataProfile(
	            SetProfileNecessary setProfileNecessary, 
	            AbstractProcessTask task,
				AbstractIntervalProcess intrvlAllocTask) {
			NextProfileAvailable nextProfileAvailable = null;
			boolean isAllProfilesExist = true;

			this.selectorProfile.prepareSetProfileAvailable(
					task, 
					this.schedulerConstraint,
					intrvlAllocTask);
			
			// Without a set from setSetProfileAvailable, the lists are left untouched and false is
			// returned.
			if (this.setProfileAvailable != null) {
				int index = 0;
				// The lists are rebuilt so each position matches the iteration order of
				// setProfileNecessary.
				this.listCurrentProfileAvailable.clear();
				this.listTypeQualitySkillUsed.clear();

				for (final ProfileNecessaryTask profileNecessary : setProfileNecessary) {
					if (profileNecessary != null) {
						nextProfileAvailable = this.selectorProfile.getNextProfileAvailable(index);
						
						if (nextProfileAvailable != null) {
							this.listCurrentProfileAvailable.add(index, nextProfileAvailable.getProfile());
							this.listTypeQualitySkillUsed.add(nextProfileAvailable.getType());
						} else {
							// A missing profile is stored as null to keep positions aligned. The
							// result becomes false and collision is not managed.
							this.listCurrentProfileAvailable.add(index, null);
							this.listTypeQualitySkillUsed.add(null);
							isAllProfilesExist = false;
						}
					} else {
						this.listCurrentProfileAvailable.add(index, null);
						this.listTypeQualitySkillUsed.add(null);
					}
					
					index ++;
				}// END - for (final ProfileNecessaryTask profileNecessary : setProfileNecessary)
				
				if (isAllProfilesExist) {
					manageCollision(task);
				}
			} else {
				isAllProfilesExist = false;
			}

			return isAllProfilesExist;
		}
		/**
		 * 
		 * Preparation for one interval.
		 * We reset iterators and current intervals.
		 */
	public void preparationForOneInterval() {
		// This uses set, not add, so createStructure must have sized the lists first.
		for (int j = 0; j < this.profileCount; j ++) {
			this.listIterIntervalProfile.set(j, null);
			this.listCurrentIntrvlProfile.set(j, null);	
		}

		for (int j = 0; j < this.taskCount; j ++) {
			this.listIterIntervalTask.set(j, null);
			this.listCurrentIntrvlTask.set(j, null);	
		}
	}

	/**
	 * Retrieve position 1st position for the iterator on
	 * the client intervals.
	 * During the allocation, we make sure there is intersect between the 
	 * client and the profile intervals.
	 * 
	 * The sort will be used to have correct allocation 
	 * date from the end of the process/task or from the begin.
	 *
	 * @param direction detect the sort used, begin to the end or inverse
	 * @param setIntrvlTask intervals use by the client task
	 * @return true, if the intersection interval between
	 * client and processors exists
	 */
	public boolean resetIterator(AbstractDirection direction,
			         SetIntervalClient setIntrvlTask) {
		IteratorIntervalScheduleTask iterTask = null;
		IteratorIntervalWork iterProfile = null;
		boolean isIntrsctnCanExist = true;
		int indexIter = 0;

		for (int i = 0; i < this.taskCount; i ++) {
			// Task iterators use getDirection, while profile curves below use
			// getDirectionSortInterval.
			iterTask = 	setIntrvlTask.createIterator(direction.getDirection());
			this.listIterIntervalTask.set(i, iterTask);	
		}

		SetIntervalWork setIntrvlAvalaible = null;

		indexIter = 0;
		for (final ProfileAvailable profile : this.listCurrentProfileAvailable) {
			setIntrvlAvalaible = profile.getCapacityCurve();
			// A missing curve returns false and leaves the current intervals unpositioned. Later
			// profile slots keep whatever preparationForOneInterval left.
			if (setIntrvlAvalaible == null) {
			   isIntrsctnCanExist = false;
			   break;
			}
			iterProfile = setIntrvlAvalaible.createIterator(direction.getDirectionSortInterval());	
			this.listIterIntervalProfile.set(indexIter, iterProfile);
			indexIter ++;
		}

		setIntrvlAvalaible = null;
		// One IntervalScheduleTask instance is placed in every task slot. A slot whose iterator is
		// empty keeps its previous value.
		IntervalScheduleTask intrvlTask = new IntervalScheduleTask();
		IInterval clientInterval = null;
		IntervalWork intrvlProfile = null;

		if (isIntrsctnCanExist) {
			for (int j = 0; j < this.listIterIntervalTask.size(); j ++) {
				iterTask =	this.listIterIntervalTask.get(j);

				if (iterTask != null && iterTask.hasNext()) {
					clientInterval = iterTask.next();
					intrvlTask.setClientInterval(clientInterval);
					this.listCurrentIntrvlTask.set(j, intrvlTask);
				}			
			}

			for (int j = 0; j < this.listIterIntervalProfile.size(); j ++) {
				iterProfile = this.listIterIntervalProfile.get(j);

				if (iterProfile != null && iterProfile.hasNext()) {
					intrvlProfile = iterProfile.next();

					if (intrvlProfile != null) {
						this.listCurrentIntrvlProfile.set(j, intrvlProfile);
					} else {
						this.listCurrentIntrvlProfile.set(j, null);
					}
				}
			}
		}

		setIntrvlTask = null;

		return isIntrsctnCanExist;
	} 

	/**
	 * Initialize the set of profile available set for the different client, we schedule.
	 *
	 * @param setProfileAvailable the new set profile available
	 */
	public void setSetProfileAvailable(SetProfileAvailable setProfileAvailable) {
		this.setProfileAvailable = setProfileAvailable;
	}

	/**
	 * Gets the count of profiles.
	 *
	 * @return the profileCount
	 */
	public int getProfileCount() {
		return this.profileCount;
	}

	/**
	 * Checks if is needed to adjust schedule date for the profile.
	 *
	 * @param pos the pos
	 * @return true, if is needed to adjust
	 */
	public boolean isNeededToAdjust(int pos) {
		// The flag is set as a side effect of getFirstCorrectIntrvlProfile for this position.
		return this.adjustDaySchedule.isNeededToAdjust(pos);
	}

	/**
	 * Gets the adjusted day's schedule for the profile.
	 *
	 * @param pos the pos
	 * @return the adjusted date
	 */
	public long getAdjustedDate(int pos) {
		return this.adjustDaySchedule.getDate(pos);
	}

	/**
	 * @return the adjustDaySchedule
	 */
	public AdjustDaySchedule getAdjustDaySchedule() {
		return this.adjustDaySchedule;
	}
} // END - class StructAllocatorChrono
