/*
 * Tracks a task that runs as several repetitions, each a time interval held in a RepetitionSummary
 * keyed from 1. setListIntervalRepetition builds these summaries and gives each one the client
 * intervals of the task's ascending schedule that fall inside it. checkIntervalRepetition and
 * addAssignment then move a shared cursor (currentRepetition and currentSummary) forward as
 * assignments fill each repetition. Quantities are added up per profile, both per repetition and
 * in total. The whole is completed when the completed count reaches numberOfRepetition, or when a
 * LOAD or DATE limit forces it. setListIntervalRepetition must run before the checking and
 * assignment methods, because they use currentSummary and repetitionInProgress.
 */
package com.teldenex.processes.task.repetition;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.TypeRepetitionLimit;
import com.teldenex.processes.interval.AbstractInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.iterator.IteratorIntervalScheduleTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeveralRepetition extends AbstractRepetitionData {

	/** flag to stop computation if total load is completed */
	private boolean isTotalLoadDone = false;
	/** total load for task */
	private Map<IProfile, Double> mapTotalLoad = null;
	/** quantities treated */
	private Map<IProfile, Double> mapTotalQtyDone = null;
	/** list of map of type {@link IProfile} ({@link Double}) (repetition) */
	private List<Map<IProfile, Double>> listMapLoad = null;
	/** list of map of type {@link IProfile} ({@link Double}) (repetition) */
	private List<Map<IProfile, Double>> listMapIntensity = null;
	/** list of minimum duration by one repetition*/
	private List<Long> listMinDuration = null;
	/** minimum duration of one repetition when no list of durations is available */
	private long minDurationOneRepetition = 0;
	/** list of interval repetition */
	private List<IInterval> listIntervalRepetition = null;
	/** current summary */
	private RepetitionSummary currentSummary = null;
	/** Map Repetition Summary */
	private Map<Integer, RepetitionSummary> mapRepetitionSummary = null;
	/** list of position ( execution in progress) every pos = (repetition - 1)*/
	private List<Integer> repetitionInProgress = null;
	/** current repetition */
	private int currentRepetition = 0;
	/** number of repetition desired */
	private int numberOfRepetition = 1;
	/** number of repetition(s) in progress */	
	private int numberOfRepetitionInProgress = 0;
	/** number of repetition described */
	private int numberOfIntervalRepetition = 0;
	/** number of completed repetition */
	private int numberOfCompletedRepetition = 0;
	/** drop quantity(new desired quantity) */
	private double dropQty = 0; 
	/** task linked to */
	private AbstractProcessTask task = null;
	
	/**
	 * Only mapTotalQtyDone is created here. The interval, load, intensity and summary collections
	 * stay null until setListIntervalRepetition is called.
	 */
	public SeveralRepetition(int repetition, double dropQty, AbstractProcessTask task, long minDurationOneRepetition) {
		super();
		this.numberOfRepetition = repetition;
		this.dropQty = dropQty;
		this.mapTotalQtyDone = new HashMap<>();
		this.task = task;
		this.minDurationOneRepetition = minDurationOneRepetition;
	}
	
	/**
	 * Each summary is terminated before the map is cleared. Afterwards every collection is null,
	 * so setListIntervalRepetition must run again before any method that uses the cursor.
	 */
	@Override
	public void terminate() {
		if(listIntervalRepetition != null) {
			listIntervalRepetition.clear();
		}
		listIntervalRepetition = null;
		currentSummary = null;
		if(mapRepetitionSummary != null) {
			for (RepetitionSummary rep : mapRepetitionSummary.values()) {
				if(rep != null) {
					rep.terminate();
				}
			}
			mapRepetitionSummary.clear();
		}
		mapRepetitionSummary = null;
		if(repetitionInProgress != null) {
			repetitionInProgress.clear();
		}
		repetitionInProgress = null;
		if(listMapLoad != null) {
			listMapLoad.clear();
		}
		listMapLoad = null;
		if(listMapIntensity != null) {
			listMapIntensity.clear();
		}
		listMapIntensity = null;
		if(mapTotalLoad != null) {
			mapTotalLoad.clear();
		}
		mapTotalLoad = null;
		if(mapTotalQtyDone != null) {
			mapTotalQtyDone.clear();
		}
		mapTotalQtyDone = null;
		if(listMinDuration != null) {
			listMinDuration.clear();
		}
		listMinDuration = null;
	}

	@Override
	public void setListIntervalRepetition(AbstractProcessTask task, List<IInterval> list,
			List<Map<IProfile, Double>> listMapLoad, List<Map<IProfile, Double>> listMapIntensity,
			Map<IProfile, Double> mapTotalLoad) {
		// The lists and map are stored by reference, not copied, so later changes made by the
		// caller show through here.
		this.listMapLoad = listMapLoad;
		this.listMapIntensity = listMapIntensity;
		this.mapTotalLoad = mapTotalLoad;
		// Runs after listMapLoad and listMapIntensity are assigned, because it reads both.
		createListDuration();
		SetIntervalClient schedule = null;
		SetIntervalClient repetitionSchedule = null;
		IteratorIntervalScheduleTask iter = null;
		boolean isSchedule = true;
		IInterval clientInterval = null;
		schedule = task.getScheduleTaskASC();
		this.listIntervalRepetition = list;
		RepetitionSummary summary = null; 
		this.numberOfIntervalRepetition = this.listIntervalRepetition.size();
		this.mapRepetitionSummary = new HashMap<>(this.numberOfIntervalRepetition);
		// Per-repetition schedules are built only when the task has a non-empty schedule. A single
		// iterator is created once and shared by all intervals, so the ascending schedule is
		// walked only once across the whole loop.
		if(schedule != null) {
			if(schedule.size()>0) {
				isSchedule = true;
				iter = schedule.createIterator(1);
			} else {
				isSchedule = false;
			}
		} else {
			isSchedule = false;
		}
		int i = 0;
		for (IInterval intrvl : list) {
			if(list != null) {
				summary = new RepetitionSummary(intrvl.getBegin(), intrvl.getEnd(), this);
				if(isSchedule) {
					repetitionSchedule = new SetIntervalClient();
					repetitionSchedule.createList();
					// clientInterval still holds the element that ended the previous interval's
					// scan (the first one starting at or after that interval's end). It is tested
					// against this interval first, otherwise it would be lost.
					if(clientInterval != null) {
						if(isIntervalCorrect(clientInterval, intrvl)) {
							repetitionSchedule.addClientInterval(clientInterval);
						} 
					} 
					// Client intervals that only partly overlap are skipped, and the scan stops at
					// the first one starting at or after the interval's end. Example: interval
					// [10,20] with [5,12], [12,18], [20,25]: [5,12] is skipped, [12,18] is added,
					// and [20,25] stops the scan and is held for the next interval.
					while(iter.hasNext()) {					
						clientInterval = iter.next();
						if(clientInterval != null) {
							if(isIntervalCorrect(clientInterval, intrvl)) {
								repetitionSchedule.addClientInterval(clientInterval);
							} else if (clientInterval.getBegin() >= intrvl.getEnd()){
								break;
							}
						} 
					}
					summary.setSchedule(repetitionSchedule);
				}
				// Keys start at 1, so repetition n is key n in the map and index n-1 in
				// repetitionInProgress.
				mapRepetitionSummary.put(++i, summary);
			}
		}
		// Needs key 1 to exist, so the interval list must not be empty.
		initCurrentRepetition();
		// One flag per interval: 0 means not started, 1 means at least one quantity has been
		// assigned to it.
		repetitionInProgress = new ArrayList<>(this.numberOfIntervalRepetition);
		for (int j = 0; j < this.numberOfIntervalRepetition ; j++) {
			repetitionInProgress.add(j, 0);
		}
		
	}

	/**
	 * Computes each repetition's minimum duration as load divided by intensity for one profile,
	 * the first non-null key of the first load map. Example: load 120 and intensity 4 give 30,
	 * with the fraction cut off by the cast to long. Zero intensity gives 0, and a null map pair
	 * falls back to minDurationOneRepetition. If no profile is found, listMinDuration stays null
	 * and getMinDurationOneRepetition(pos) returns the single default.
	 */
	private void createListDuration() {
		int size = 0;
		if(listMapLoad != null && listMapIntensity != null) {
			size = this.listMapLoad.size();
			if (size > 0) {
				Map<IProfile, Double> firstMapLoad = null;
				firstMapLoad = this.listMapLoad.get(0);
				if(firstMapLoad != null) {
					IProfile clientProfile = null;
					for (IProfile key : firstMapLoad.keySet()) {
						if(key != null) {
							clientProfile = key;
							break;
						}
					}
					if(clientProfile!=null) {
						this.listMinDuration = new ArrayList<>(size);
						Map<IProfile, Double> mapLoad = null;
						Map<IProfile, Double> mapIntensity = null;
						double load = 0.0;
						double intensity = 0.0;
						for (int i = 0; i < size; i++) {
							mapLoad = listMapLoad.get(i);
							mapIntensity = listMapIntensity.get(i);
							if(mapLoad != null && mapIntensity != null) {
								// The chosen profile must be present in every non-null load and
								// intensity map, because unboxing a missing value throws.
								// listMapIntensity must also be at least as long as listMapLoad.
								load = mapLoad.get(clientProfile).doubleValue();
								intensity = mapIntensity.get(clientProfile).doubleValue();
								if(intensity != 0.0) {
									listMinDuration.add(i,(long) (load / intensity));
								} else {
									listMinDuration.add(i,0L);
								}
							} else {
								listMinDuration.add(i, minDurationOneRepetition);
							}
						}
					} 
				} 
			} 
		}
	}

	/**
	 * Containment, inclusive at both ends: the client interval must lie wholly inside the
	 * repetition interval.
	 */
	private boolean isIntervalCorrect(IInterval clientInterval, IInterval intrvl) {
		boolean result = false;
		if(clientInterval.getBegin() >= intrvl.getBegin() && clientInterval.getEnd() <= intrvl.getEnd()) {
			result =  true;
		}
		return result;
	}

	@Override
	public int getNumberOfRepetition() {
		return numberOfRepetition;
	}

	@Override
	public void setNumberOfRepetition(int numberOfRepetition) {
		this.numberOfRepetition = numberOfRepetition;
	}

	/**
	 * Returns true when intrvl overlaps a repetition that is not completed and may still be
	 * started. An interval ending at or before the current start is rejected, since the cursor
	 * never moves back. One starting at or after the current end moves the cursor forward until an
	 * overlap is found, the intervals run out, or a DATE stop fires.
	 */
	@Override
	public boolean checkIntervalRepetition(AbstractInterval intrvl) {
		boolean result = true;
		boolean found = false;
		boolean isRepetitionCorrect = true;
		/* 
		 * if the current repetition is over and if result is false the repetition is over.
		 * if the repetition is found then check the state of this repetition
		 */
		while(!found && (isRepetitionCorrect)) {
			/* assignment repetition */
			found = true;
			if(intrvl.getEnd() <= currentSummary.getStart()) {
				found = false;
				break;
			} else if(intrvl.getBegin() >= currentSummary.getEnd()) {
				found = false;
				isRepetitionCorrect = getNextRepetition();
				if(checkStopRepetition()) {
					result =  false;
					found = false;
					break;
				}
			} 
		}
		if(found) {
			if(currentSummary.isCompleted()) {
				result = false;
			} else {
				int value = 0;
				// A repetition that has not started is refused once numberOfRepetitionInProgress
				// has reached numberOfRepetition. Example: with 2 desired and repetitions 1 and 2
				// already started, an interval falling in repetition 3 returns false.
				if(checkIndex(currentRepetition-1, numberOfIntervalRepetition)){
					value = repetitionInProgress.get(currentRepetition-1);
					if((value == 0) && (numberOfRepetitionInProgress >= numberOfRepetition)) {
						result = false;
					}
				} 
			}
		} else {	
			result = false;
		}
		return result;
	}

	/**
	 * Only the upper bound is checked. When the index is too large it prints a message and returns
	 * false.
	 */
	private boolean checkIndex(int index, int size) {
		boolean result =  true;
		if(index > size-1) {
			result = false;
			System.out.println("Index out of bound");
		}
		return result;
	}

	/**
	 * Moves the cursor one repetition forward. Past the last interval it returns false and leaves
	 * currentSummary on the last summary, and under a DATE limit it marks the whole as completed.
	 * A missing key resets the cursor to repetition 1.
	 */
	private boolean getNextRepetition() {
		boolean result = true;
		this.currentRepetition++;
		if(this.currentRepetition > this.numberOfIntervalRepetition) {
			result = false;
			if(typeRepetitionLimit == TypeRepetitionLimit.DATE) {
				forceCompleted();
			}
		} else {
			currentSummary = this.mapRepetitionSummary.get(this.currentRepetition);
			if(currentSummary == null) {
				initCurrentRepetition();
				result = false;
			} else {
				/* set pos for use repetitionInProgress */
				currentSummary.setPosRepetition(currentRepetition-1);
			}
		}
		return result;
	}
	
	@Override
	public void initCurrentRepetition() {
		 /* set the position 0 for current first repetition */
		this.currentRepetition = 1;
		// Requires a summary under key 1. Otherwise currentSummary is null and the next line
		// throws.
		currentSummary = this.mapRepetitionSummary.get(this.currentRepetition);
		/* set pos for use repetitionInProgress */
		currentSummary.setPosRepetition(currentRepetition-1);
	}
	
	/**
	 * Clears the counters, the per-summary state, the started flags and the total quantities so
	 * the same intervals can be scheduled again. Like the cursor methods, it requires
	 * mapRepetitionSummary to exist.
	 */
	@Override
	public void restoreValue() {
		this.numberOfCompletedRepetition = 0;
		this.numberOfRepetitionInProgress = 0;
		isTotalLoadDone = false;
		if(mapRepetitionSummary != null) {
			for (RepetitionSummary rep : mapRepetitionSummary.values()) {
				if(rep != null) {
					rep.restoreValue();
				}
			}
		}
		initCurrentRepetition();
		if(repetitionInProgress!= null) {
			for (int i = 0; i < this.numberOfIntervalRepetition; i++) {
				this.repetitionInProgress.set(i, 0);
			}
		}
		if(mapTotalQtyDone !=  null) {
			mapTotalQtyDone.clear();
		} else {
			mapTotalQtyDone =  new HashMap<>();
		}
	}

	@Override
	public void addAssignment(IntervalAssignment intervalAssignment) {
		double qty = 0;
		IProfile uniqueId = null;
		// Only assignments that overlap the current repetition are counted. Any other assignment
		// is ignored after a printed message.
		if((intervalAssignment.getEnd() > currentSummary.getStart()) && (intervalAssignment.getBegin() < currentSummary.getEnd())) {
			qty = intervalAssignment.getQuantity();
			AbstractProfile profileNecessary = intervalAssignment.getProfileNecessary();
			if(profileNecessary != null) {
				uniqueId = profileNecessary.getProfile();
			}
			// The quantity is added before updateComplete, so the completion test sees it.
			// markRepetition counts the repetition as started on its first quantity.
			currentSummary.addQty(qty, intervalAssignment, uniqueId);
			markRepetition();
			currentSummary.updateComplete(dropQty);
			addTotalQtyDone(qty, uniqueId);
			// Once the current repetition completes, the cursor moves on, so later assignments
			// land in the next repetition.
			if(currentSummary.isCompleted()) {
				numberOfCompletedRepetition ++;
				getNextRepetition();
				checkStopRepetition();
			}
		} else {
			System.out.println("ERROR SeveralRepetition");
		}
	}
	
	/**
	 * Keeps a running per-profile total. A null profile, as made by fictitious assignments, is
	 * stored under the null key. Under LOAD, the whole is done as soon as any one profile reaches
	 * its total load. Example: total load 100, with 70 and then 40 done, gives 110, which is at
	 * least 100. mapTotalLoad must be set in that case.
	 */
	private void addTotalQtyDone(double qty, IProfile idProfileNecessary) {
		Double qtyDone = null;
		Double totalLoad = null;
		double newValue = 0;
		qtyDone = mapTotalQtyDone.remove(idProfileNecessary);
		if(qtyDone != null) {
			newValue = qtyDone + qty; 
		} else {
			newValue = qty;
		}
		mapTotalQtyDone.put(idProfileNecessary, newValue);
		if(!isTotalLoadDone && (typeRepetitionLimit == TypeRepetitionLimit.LOAD)) {
			totalLoad = mapTotalLoad.get(idProfileNecessary);
			if(totalLoad != null) {
				if(newValue >= totalLoad) {
					// repetition completed
					isTotalLoadDone = true;
				}
			} else {
				System.out.println("ERROR SeveralRepetition : addTotalQtyDone");
			}
		}
	}

	/**
	 * Counts each repetition as in progress at most once, by flipping its flag from 0 to 1.
	 */
	private void markRepetition() {
		int value = 0;
		value = repetitionInProgress.get(currentRepetition-1);
		if(value ==  0) {
			numberOfRepetitionInProgress ++;
			repetitionInProgress.set(currentRepetition-1, 1);
			/* set pos for use repetitionInProgress */
			currentSummary.setPosRepetition(currentRepetition-1);
		}
	}

	@Override
	public boolean isCompleted() {
		boolean result = false;
		// Uses equality, so forceCompleted sets the completed count to exactly numberOfRepetition.
		if((numberOfCompletedRepetition == numberOfRepetition) || isTotalLoadDone) { 
			result = true;
		}
		return result;
	}

	@Override
	public boolean isCompletedByInfiniteCapacity() {
		return true;
	}

	/**
	 * Returns 1 when there is no current summary or intensity map. When a map exists, it must
	 * contain id, since unboxing a missing value throws.
	 */
	@Override
	public double getIntensityByRepetition(IProfile id) {
		if(currentSummary != null) {
			Map<IProfile, Double> mapIntensity = currentSummary.getMapIntensity();
			if(mapIntensity != null) {		
				return mapIntensity.get(id);
			}
		}
		return 1;
	}

	/**
	 * Remaining quantity is the current repetition's goal minus what is done for the profile, or 0
	 * once that repetition is completed. Under LOAD a non-zero result is capped by what is left of
	 * the total load. Example: goal 50 with 20 done gives 30; total load 100 with 90 done caps it
	 * at 10.
	 */
	@Override
	public double getRemainingQty(ProfileNecessaryTask profileNecessary) {
		IProfile idProfile = null;
		idProfile = profileNecessary.getProfile();
		double result = 0;
		Double load = null;
		Double qtyDone = null;
		double remainQty = 0;
		if(!currentSummary.isCompleted()) {	
			qtyDone = currentSummary.getDoneQty(idProfile);
			Map<IProfile, Double> mapGoalLoad = currentSummary.getMapGoalLoad();
			if(mapGoalLoad != null) {
				load = mapGoalLoad.get(idProfile);
				if(load != null) {
					if(qtyDone == null) {
						result = mapGoalLoad.get(idProfile);
					} else {
						result = mapGoalLoad.get(idProfile) - qtyDone;
					}
				} else {
					System.out.println("ERROR : getRemainingQty - SeveralRepetition");
				}
			}
		} else {
			result = 0;
		}
		
		if((result != 0) && (typeRepetitionLimit == TypeRepetitionLimit.LOAD)) {
			Double totalLoad = null;
			Double totalDone = null;
			totalLoad = mapTotalLoad.get(idProfile);
			totalDone = mapTotalQtyDone.get(idProfile);
			if(totalLoad != null) {
				remainQty = totalLoad;
				if(totalDone != null) {
					remainQty = totalLoad - totalDone;
				}
				result = Math.min(result, remainQty);
			}
		}
		return result;
	}

	@Override
	public List<IInterval> getListIntervalRepetition() {
		return listIntervalRepetition;
	}

	/** create assignment */
	@Override
	public void createAssignmentRepetition(AbstractProcessTask task, long beginPossible, long endPossible,
			FactoryPoolObject factoryPoolObject) {
		AbstractRepetitionData repetitionData = null;
		// Works on the task's own repetition data rather than on this object. Each profile gets
		// one assignment over the same window. When that data is this object, a profile whose
		// assignment completes the current repetition moves the cursor, so later profiles are
		// counted in the next repetition.
		repetitionData = task.getRepetitionData();
		IntervalAssignment intervalAssignment = null;
		double intensityByRepetition = 1.0;
		SetProfileNecessary setProfileNecessary = null;
		setProfileNecessary = task.getSetProfileNecessary();
		if(setProfileNecessary != null) {
			if(setProfileNecessary.size() > 0) {
				for (ProfileNecessaryTask profileNecessary : setProfileNecessary) {
					if(profileNecessary != null) {
						intensityByRepetition = repetitionData.getIntensityByRepetition(profileNecessary.getProfile());
					} else {
						intensityByRepetition = 1.0;
					}
					intervalAssignment = createIntervalAssignment(beginPossible, endPossible, intensityByRepetition,
							factoryPoolObject, task, profileNecessary);
					repetitionData.addAssignment(intervalAssignment);
				}
			} else {
				/* task without ProfileNecessary */
				createFictitiousAssignmentRepetition(task, beginPossible,
						endPossible, factoryPoolObject, repetitionData);
			}
		} else {
			/* task without ProfileNecessary */
			createFictitiousAssignmentRepetition(task, beginPossible, endPossible,
					factoryPoolObject, repetitionData);
		}
	}
	
	/**
	 * Used when the task needs no profile: one assignment with intensity 1 and a null profile.
	 */
	private void createFictitiousAssignmentRepetition(AbstractProcessTask task, long beginPossible, long endPossible,
			FactoryPoolObject factoryPoolObject, AbstractRepetitionData repetitionData) {
		IntervalAssignment intervalAssignment;
		double intensityByRepetition;
		intensityByRepetition = 1.0;
		intervalAssignment = createIntervalAssignment(beginPossible, endPossible, intensityByRepetition,
				factoryPoolObject, task, null);
		repetitionData.addAssignment(intervalAssignment);
	}

	private IntervalAssignment createIntervalAssignment(long beginPossible, long endPossible,
			double intensityByRepetition, FactoryPoolObject factoryPoolObject, AbstractProcessTask task,
			ProfileNecessaryTask profileNecessary) {
		double qty = 0;
		IntervalAssignment intervalAssignment = null;
		// Quantity is duration times intensity. Example: 10 to 40 at intensity 2 gives 60.
		qty = (endPossible - beginPossible) * intensityByRepetition;
		intervalAssignment = PoolObject.getNewIntervalAssignment(factoryPoolObject, beginPossible, endPossible,
				qty, task,
				profileNecessary);
		intervalAssignment.setRelationshipTaskProfile(null);
		return intervalAssignment;
	}

	/**
	 * pos is zero-based, so repetition n uses n-1. Returns null when no load list was set, and an
	 * index out of range throws.
	 */
	public Map<IProfile, Double> getMapLoad(int pos) {
		Map<IProfile, Double> map = null;
		if(listMapLoad != null) {
			map = listMapLoad.get(pos);
		}
		return map;
	}
	
	public Map<IProfile, Double> getMapIntensity(int pos) {
		Map<IProfile, Double> map = null;
		if(listMapIntensity != null) {
			map = listMapIntensity.get(pos);
		}
		return map;
	}

	@Override
	public Map<Integer, RepetitionSummary> getMapRepetitionSummary() {
		return mapRepetitionSummary;
	}
	
	@Override
	public List<Integer> getRepetitionInProgress() {
		return repetitionInProgress;
	}
	
	@Override
	public int getNumberOfRepetitionInProgress() {
		return numberOfRepetitionInProgress;
	}
	
	@Override
	public void resetRepetitiveData() {
		initCurrentRepetition();
	}

	/**
	 * Falls back to the single default when the per-repetition list could not be built.
	 */
	@Override
	public long getMinDurationOneRepetition(int pos) {
		if(listMinDuration != null) {
			return listMinDuration.get(pos);
		}
		return minDurationOneRepetition;
	}
	
	/**
	 * Only under a DATE limit: it stops when the current repetition starts at or after the
	 * constraint end date, or when the desired count is reached, and then forces completion. Under
	 * other limits it always returns false.
	 */
	private boolean checkStopRepetition() {
		boolean result = false;
		if((typeRepetitionLimit == TypeRepetitionLimit.DATE) &&
				(currentSummary.getStart() >= getConstraintEndDate() ||
				numberOfCompletedRepetition == numberOfRepetition)) {
				forceCompleted();
				result = true;
		} 
		return result;
	}

	/**
	 * Sets both conditions checked by isCompleted, so the whole reports completed by either test.
	 */
	private void forceCompleted() {
		// repetition completed
		numberOfCompletedRepetition = numberOfRepetition;
		isTotalLoadDone = true;
	}

	/**
	 * The default duration used when the per-repetition list is missing or a load and intensity
	 * pair is null.
	 */
	public long getMinDurationOneRepetition() {
		return minDurationOneRepetition;
	}

	public void setMinDurationOneRepetition(long minDurationOneRepetition) {
		this.minDurationOneRepetition = minDurationOneRepetition;
	}

}
