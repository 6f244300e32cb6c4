/*
 * Base for a task's repetition data. Subclasses must supply the repetition count and the minimum
 * duration of one repetition. Every other hook defaults to doing nothing or to a neutral answer:
 * intensity 1, completed, and zero repetitions in progress. It also holds the shared limit
 * settings: the length of a repetition interval, an end-date constraint and the kind of limit that
 * bounds repetitions.
 */
package com.teldenex.processes.task.repetition;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.TypeRepetitionLimit;
import com.teldenex.processes.interval.AbstractInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.Map;

public abstract class AbstractRepetitionData 
{
	protected long lengthIntervalRepetition = 0;
	/**
	 * Long.MAX_VALUE by default, so no end date restricts repetitions until one is set.
	 */
	protected long constraintEndDate = Long.MAX_VALUE;
	/**
	 * Repetitions are bounded by a count unless another limit type is set.
	 */
	protected TypeRepetitionLimit typeRepetitionLimit = TypeRepetitionLimit.NUMBER_OF_REPETITION;
	
	
	public abstract int getNumberOfRepetition();
	
	public void setListIntervalRepetition(AbstractProcessTask task,
											 List<IInterval> list, 
											 List<Map<IProfile, Double>> listMapLoad, 
											 List<Map<IProfile, Double>> listMapIntensity, 
											 Map<IProfile, Double> mapTotalLoad)
	{		
		
	}
	
	public abstract long getMinDurationOneRepetition(int pos);
	
	public double getIntensityByRepetition(IProfile id)
	{
		// Neutral factor: with the default of 1, a profile's intensity is not scaled per
		// repetition.
		return 1;
	}
	
	public void terminate()
	{				
	}
	
	public boolean checkIntervalRepetition(AbstractInterval intrvl)
	{
		return true;
	}
	public void restoreValue()
	{		
	}
	
	public abstract void setNumberOfRepetition(int numberOfRepetition);
	
	public void addAssignment(IntervalAssignment intervalAssignment) 
	{	
	}
	
	public boolean isCompleted() 
	{
		return true;
	}
	
	public boolean isCompletedByInfiniteCapacity() 
	{
		return true;
	}
	
	public double getRemainingQty(ProfileNecessaryTask profileNecessary) 
	{
		// Without repetition tracking, the remaining quantity is simply what the profile itself
		// still needs.
		return profileNecessary.getQuantityRemaining();
	}
	
	public List<IInterval> getListIntervalRepetition()
	{
		// The base tracks no intervals and returns null, as do getMapRepetitionSummary and
		// getRepetitionInProgress, so callers must accept null.
		return null;
	}

	public void createAssignmentRepetition(AbstractProcessTask task,
			long beginPossible, long endPossible,
			FactoryPoolObject factoryPoolObject) {
		
	}

	public void initCurrentRepetition() 
	{
		
	}

	public Map<Integer, RepetitionSummary> getMapRepetitionSummary() 
	{
		
		return null;
	}

	public List<Integer> getRepetitionInProgress() {
		
		return null;
	}
	
	public int getNumberOfRepetitionInProgress()
	{
		return 0;
	}

	public void resetRepetitiveData() 
	{
		
	}

	public TypeRepetitionLimit getTypeRepetitionLimit() {
		return typeRepetitionLimit;
	}

	public void setTypeRepetitionLimit(TypeRepetitionLimit typeRepetitionLimit) {
		this.typeRepetitionLimit = typeRepetitionLimit;
	}

	public long getConstraintEndDate() {
		return constraintEndDate;
	}


	public void setConstraintEndDate(long constraintEndDate) {
		this.constraintEndDate = constraintEndDate;
	}


	public long getLengthIntervalRepetition() {
		return lengthIntervalRepetition;
	}


	public void setLengthIntervalRepetition(long lengthIntervalRepetition) {
		this.lengthIntervalRepetition = lengthIntervalRepetition;
	}
}
