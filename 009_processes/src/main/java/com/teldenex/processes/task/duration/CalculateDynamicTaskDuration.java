/*
 * Computes how much calendar time a task needs from a reference date, forward (direction 1) or
 * backward (any other value), and writes the result into the task's margin data. execute and
 * executeDynamic each build an open-ended interval bounded by the reference date, compute a
 * duration, then store it with a derived start or end date. Each path keeps its own cache of the
 * last reference date and direction, so a repeated call with both unchanged does nothing until
 * restore clears it. Non-repetitive tasks are measured by walking schedule intervals in calculate;
 * repetitive ones through a reusable repetitive-placement object.
 */
package com.teldenex.processes.task.duration;

import com.teldenex.processes.allocator.placeonetask.PlaceRepetitveTaskIC;
import com.teldenex.processes.allocator.structure.StructAllocatorChronoInfCapacity;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.facade.task.TypeRepetitionLimit;
import com.teldenex.processes.graph.margin.DataMargin;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.data.MinDurationData;
import com.teldenex.processes.task.date.DateTask;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;
import com.teldenex.processes.toolkit.TaskToolkit;

public class CalculateDynamicTaskDuration extends AbstractCalculateDynamicDuration{
		
	/**
	 * Last direction and reference date accepted by execute, with the duration it computed; the -1
	 * date means nothing is cached yet.
	 */
	private int lastDirection = 1;
	private DateTask lastRefDate = new DateTask( -1 );
	private long calculatedDuration = 0;

	/**
	 * The same cache, kept separately for executeDynamic so that neither path skips the other's
	 * work.
	 */
	private int lastDirectionDynamic = 1;
	private DateTask lastRefDateDynamic = new DateTask( -1 );
	private long calculatedDurationDynamic = 0;
	
	/**
	 * When false, both execute methods return without touching the task.
	 */
	private boolean enableCalculateDuration = true;

	/**
	 * Rebuilt inside calculate for each measurement, after the previous instance is terminated.
	 */
	private StructAllocatorChronoInfCapacity workStructure = null;

	/**
	 * Reused across calls; calculateRepetitiveTASK resets its limits and collaborators before each
	 * run.
	 */
	private PlaceRepetitveTaskIC  placeRepetitveTaskIC = null;
	
	public CalculateDynamicTaskDuration(final boolean enableCalculateDuration) {
		super();
		this.enableCalculateDuration = enableCalculateDuration;
		workStructure = new StructAllocatorChronoInfCapacity();
		placeRepetitveTaskIC = new PlaceRepetitveTaskIC( null, false );
	}

	public void execute( final AbstractProcessTask task,final int direction, final DateTask refDate,final FactoryPoolObject factoryPoolObject, final ISetProcessTask setTask) {
		if(enableCalculateDuration){
			// Recomputes only when the reference date value or the direction differs from the last
			// stored update; the second clause reduces to a direction change.
			if( ( lastRefDate.getValue() != refDate.getValue() ) || 
					(lastRefDate.getValue() == refDate.getValue() && lastDirection != direction ) ){
				boolean isCalculated = false;
				long earliestAllocableDate = Long.MIN_VALUE;
				long latestAllocableDate = Long.MAX_VALUE;
				// Forward searches from the reference date onward, backward up to it; for example,
				// refDate 100 with direction -1 gives the interval [Long.MIN_VALUE, 100].
				if( direction == 1 ){
					earliestAllocableDate = refDate.getValue();
					latestAllocableDate = Long.MAX_VALUE;
				}else{
					earliestAllocableDate = Long.MIN_VALUE;
					latestAllocableDate = refDate.getValue();
				}
				isCalculated = calculateDuration( task, PoolObject.getNewIntervalProcess(factoryPoolObject, earliestAllocableDate, latestAllocableDate ), direction, refDate, setTask);
				// The cache advances only inside updateTaskDuration, so it moves only after a
				// calculation has run.
				if( isCalculated )
					updateTaskDuration( task,direction,refDate);
			}			
		}
	}

	public void executeDynamic( final AbstractProcessTask task,final int direction,final DateTask refDate,final FactoryPoolObject factoryPoolObject) {
		if(enableCalculateDuration){
			// Same caching rule as execute, checked against the dynamic cache.
			if( ( lastRefDateDynamic.getValue() != refDate.getValue() ) || 
					(lastRefDateDynamic.getValue() == refDate.getValue() && lastDirectionDynamic != direction ) ){
				boolean isCalculated = false;
				long earliestAllocableDate = Long.MIN_VALUE;
				long latestAllocableDate = Long.MAX_VALUE;
				if( direction == 1 ){
					earliestAllocableDate = refDate.getValue();
					latestAllocableDate = Long.MAX_VALUE;
				}else{
					earliestAllocableDate = Long.MIN_VALUE;
					latestAllocableDate = refDate.getValue();
				}
				isCalculated = calculateDurationDynamic( task, PoolObject.getNewIntervalProcess( factoryPoolObject, earliestAllocableDate, latestAllocableDate ), direction, refDate);
				if( isCalculated )
					updateTaskDurationDynamic( task,direction,refDate);
			}			
		}
	}

	/**
	 * Forward writes the earliest duration and an earliest end of reference + duration; backward
	 * writes the latest duration and a latest start of reference - duration. For example,
	 * reference 100, duration 130 and direction 1 give an earliest end of 230. The reference value
	 * may already have been moved by calculate onto the first usable interval.
	 */
	private void updateTaskDuration( final AbstractProcessTask task, final int direction, final DateTask dateReference){
		DataMargin dataMargin = null;
		dataMargin = task.getNodeTask().getDataMargin();
		if( direction == 1 ){
			dataMargin.updateEarliestDuration(calculatedDuration);
			dataMargin.setEarliestEndDate(dateReference.getValue()+calculatedDuration);
		}else{
			dataMargin.updateLatestDuration(calculatedDuration);
			dataMargin.setLatestStartDate(dateReference.getValue()-calculatedDuration);
		}
		lastDirection = direction;
		lastRefDate.setValue(dateReference.getValue());
	}

	/**
	 * Unlike the other path, one dynamic duration is stored for both directions; only the derived
	 * boundary date depends on direction.
	 */
	private void updateTaskDurationDynamic(final AbstractProcessTask task, final int direction, final DateTask dateReference){
		DataMargin dataMargin = null;
		dataMargin = task.getNodeTask().getDataMargin();
		dataMargin.updateDurationDynamic(calculatedDurationDynamic);
		if( direction == 1 )
			dataMargin.setEarliestEndDateDynamic(dateReference.getValue()+calculatedDurationDynamic);
		else
			dataMargin.setLatestStartDateDynamic(dateReference.getValue()-calculatedDurationDynamic);
		lastDirectionDynamic = direction;
		lastRefDateDynamic.setValue(dateReference.getValue());		
	}

	private boolean calculateDuration(final AbstractProcessTask task, final AbstractIntervalProcess intrvl, final int direction,final DateTask dateReference, final ISetProcessTask setTask){
		boolean result = false;
		// Repeats the caller's cache test, so it returns false if called with an unchanged date
		// and direction.
		if((lastRefDate.getValue() != dateReference.getValue() ) || 
				(lastRefDate.getValue() == dateReference.getValue() && lastDirection != direction) ){
			// Repetitive tasks are measured by placing their occurrences, not by walking
			// intervals.
			if( task.isRepetitive() == false ){
				calculatedDuration = calculate(task,intrvl,direction,dateReference);
			}else{
				calculatedDuration  = calculateRepetitiveTASK(task,intrvl,direction,dateReference,setTask);
			}
			result = true;
		}
		return result;
	}

	private long calculateRepetitiveTASK( final AbstractProcessTask task, final AbstractIntervalProcess intrvl, final int direction, final DateTask dateReference, final ISetProcessTask setTask){
		long result = 0;
		// Stays Long.MAX_VALUE, leaving the placement unbounded at the end, unless the task's
		// repetition is limited by DATE.
		long constraintEndDate = Long.MAX_VALUE;			
		placeRepetitveTaskIC.setStartLimit( dateReference.getValue() );
			
			if( task != null ){
				AbstractRepetitionData repdata = null;
				repdata = task.getRepetitionData();
				if( repdata != null ){
					if( repdata.getTypeRepetitionLimit() == TypeRepetitionLimit.DATE )
						constraintEndDate = repdata.getConstraintEndDate();
				}
			}
			placeRepetitveTaskIC.setEndLimit( constraintEndDate );
			placeRepetitveTaskIC.setSetTask( setTask ); 
			placeRepetitveTaskIC.setFactoryPoolObject( null ); 
			placeRepetitveTaskIC.setSchedulerConstraint( null ); 
			// The result is the assignment length reported after this run, so the setter calls
			// above must come first.
			placeRepetitveTaskIC.EXECUTE( task, null);

			result = placeRepetitveTaskIC.getLengthAssignment();			
		return result;
	}

	private boolean calculateDurationDynamic( final AbstractProcessTask task, final AbstractIntervalProcess intrvl,final int direction,final DateTask dateReference){
		boolean result = false;
		if((lastRefDateDynamic.getValue() != dateReference.getValue() ) || 
				(lastRefDateDynamic.getValue() == dateReference.getValue() && lastDirectionDynamic != direction) ){
			// The dynamic path uses calculate for every task, repetitive or not.
			calculatedDurationDynamic = calculate(task,intrvl,direction,dateReference);
			result = true;
		}
		return result;
	}

	// Walks the schedule intervals from the reference date, consuming the minimum duration
	// scaled by each interval's quality, and returns the elapsed span needed.
	private long calculate( final AbstractProcessTask task, final AbstractIntervalProcess intrvl,final int direction,final DateTask dateReference){
		long result = 0;
		long duration = 0;

		MinDurationData minDurationData = null;
		minDurationData = task.getMinDurationData();
		// Without min-duration data, or with a non-positive adjusted duration, the method returns
		// 0.
		if( minDurationData != null )
			duration = minDurationData.getAdjustedMinDurationSchedule();

		if( duration > 0 ){						
			IntervalScheduleTask intrvlPossible = new IntervalScheduleTask();
			SetIntervalClient setIntrvlTask = null;

			// The previous structure is terminated and replaced; nextInterval below continues from
			// the getIntervalTask call made on this new instance.
			if( workStructure != null ){
				workStructure.terminate();
			}
			workStructure = null;
			workStructure = new StructAllocatorChronoInfCapacity();

			setIntrvlTask = task.getScheduleTaskASC();
			intrvlPossible = workStructure.getIntervalTask( setIntrvlTask, direction, intrvl );

			long beginPossible = 0;
			long lengthPossible = 0;
			long durationPossible = 0;
			long endPossible = 0;
			double quality = 1;
			long startDate = Long.MAX_VALUE;
			long endDate = Long.MIN_VALUE;

			TaskCoefficient taskCoefficient = null;

			// Moves the reference date onto the first usable interval when it lies before it
			// (forward) or after it (backward); this changes the caller's DateTask, so the margin
			// dates written later use the moved value.
			if( intrvlPossible.isCorrect() ){
				if( direction == 1 ){
					if( dateReference.getValue() < intrvlPossible.getBegin() )
						dateReference.setValue( intrvlPossible.getBegin() );
				}else{
					if( dateReference.getValue() > intrvlPossible.getEnd() )
						dateReference.setValue( intrvlPossible.getEnd() );					
				}
			}						

			// Example, forward from 100 with duration 50 and a large cap: interval [100,140] at
			// quality 0.5 yields 20, leaving 30; interval [200,300] at quality 1 would yield 100,
			// more than 30, so it ends at 230 and the span is 130.
			while( duration > 0 && intrvlPossible.isCorrect() ){
				// Calcular Coeficiente del Task C( ti	, Ftuv )
				taskCoefficient = TaskToolkit.getTaskCoefficient( task , intrvlPossible );
				quality = taskCoefficient.getQuality();
				lengthPossible = intrvlPossible.getLength();
				beginPossible = intrvlPossible.getBegin();
				endPossible = intrvlPossible.getEnd();
				// Usable time is the interval length scaled by quality, truncated toward zero by
				// the cast.
				durationPossible = ( long ) ( lengthPossible * quality );				

				// Caps the time taken from one interval and pulls its far edge back to match.
				if( durationPossible > minDurationData.getMaxDurationByScheduleInterval() ){
					durationPossible = minDurationData.getMaxDurationByScheduleInterval();					
					if( direction == 1 )
						endPossible = beginPossible+durationPossible;
					else
						beginPossible = endPossible-durationPossible;
				}

				// The last interval needed is cut to the remaining duration, laid out from its
				// near edge as plain elapsed time.
				if( duration < durationPossible ){
					lengthPossible = duration;						
					if( direction == 1 ){
						endPossible = beginPossible + lengthPossible;
					}
					else{
						beginPossible = endPossible - lengthPossible;
					}
					duration = 0;
				}else{
					duration -= durationPossible;
				}

				// Forward fixes the start at the reference and pushes the end outward; backward
				// fixes the end and pulls the start earlier.
				if( direction == 1 ){					
					startDate = dateReference.getValue();
					endDate = Math.max( endDate, endPossible );
				}else{
					startDate = Math.min( startDate, beginPossible );
					endDate = dateReference.getValue(); 
				}

				intrvlPossible = workStructure.nextInterval();
			}
			// If intervals run out with duration left, the leftover is added to the span; if no
			// interval was used, start is still Long.MAX_VALUE and end Long.MIN_VALUE, so only the
			// leftover is returned.
			if( duration > 0 ){
				if( endDate < startDate )
					result = duration;
				else
					result = ( endDate - startDate ) + duration;
			}
			else{
				result = (endDate - startDate);
			}
		}
		return result;
	}

	/**
	 * Resets both caches so the next execute calls recompute, unless the date is -1 and the
	 * direction equals the last direction, which restore leaves unchanged; a missing DateTask is
	 * recreated.
	 */
	public void restore(){
		if( lastRefDate != null )
			lastRefDate.setValue(-1);
		else
			lastRefDate = new DateTask(-1);

		calculatedDuration = 0;

		if( lastRefDateDynamic != null )
			lastRefDateDynamic.setValue(-1);
		else
			lastRefDateDynamic = new DateTask(-1);

		calculatedDurationDynamic = 0;
	}	
}
