package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.assignment.AssignmentNull;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.task.TypeRepetitionLimit;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalClient;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.data.MinDurationData;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;
import com.teldenex.processes.task.repetition.SeveralRepetition;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Places a repetitive task's client minimum duration over its repetition intervals. The load goes
 * inside the ascending schedule when one exists, and directly at the repetition starts otherwise.
 * The span of everything assigned is tracked for getLengthAssignment.
 */
public class PlaceRepetitveTaskIC  extends AbstractPlaceRepetitiveTask{
	
	private long lengthIntervalRepetition = 0;
	private long lastEndDateRepetition = 0;
	private long startLimit = 0;
	private long endLimit = 0;
	private long lowestAssignment  = Long.MAX_VALUE;
	private long highestAssignment = Long.MIN_VALUE;
	
	public PlaceRepetitveTaskIC(FactoryPoolObject factoryPoolObject,
			boolean isUsedAssignment) {
		super(factoryPoolObject);
		// Replaces the assignment built by the base constructor with an AssignmentNull.
		if(!isUsedAssignment)
			this.assignment = new AssignmentNull(null);
		
		// Unbounded by default, so every repetition qualifies until setStartLimit or setEndLimit
		// narrows the range.
		this.startLimit = Long.MIN_VALUE;
		this.endLimit = Long.MAX_VALUE;
	}

	@Override
	public boolean	EXECUTE(AbstractProcessTask task,AbstractIntervalProcess intervalAllocation)
	{
		TypeRepetitionLimit typeRepetitionLimit     = TypeRepetitionLimit.NUMBER_OF_REPETITION;
		boolean result = true;
		
		long duration       = 0;
		AbstractRepetitionData repetitionData = null;
		
		List<IInterval> listIntervalRepetition = null;
		
		int numberOfRepetition = 0;
		boolean isScheduleExist = true;
		
		// Reset on each call, so getLengthAssignment reflects only the last EXECUTE.
		this.lowestAssignment  = Long.MAX_VALUE;
		this.highestAssignment = Long.MIN_VALUE;
		
		MinDurationData minDurationData = null;
		minDurationData = task.getMinDurationData();
		// This value is the total load that the LOAD and NONE limits compare against.
		duration        = minDurationData.getClientMinDuration();
		
		repetitionData = task.getRepetitionData();
		listIntervalRepetition = repetitionData.getListIntervalRepetition();
		
		// Nothing is placed when the list is null or the repetition count is not positive. The
		// method still returns true, as it does on every path.
		if(listIntervalRepetition != null )
		{
			typeRepetitionLimit = repetitionData.getTypeRepetitionLimit(); 
			numberOfRepetition  = repetitionData.getNumberOfRepetition();
			
			if(numberOfRepetition > 0) //Correct repetition info
			{
				SetIntervalClient schedule = null;
				schedule = task.getScheduleTaskASC();
				
				if(schedule != null)
				{
					// A null or empty schedule falls back to placing directly on the repetition
					// intervals.
					if(schedule.size() > 0)
						isScheduleExist = true;
					else 
						isScheduleExist = false;
				}
				else 
					isScheduleExist = false;
				
				if(isScheduleExist)
				{
					
					placeWithSchedule(task, listIntervalRepetition, schedule, numberOfRepetition, 
							typeRepetitionLimit, duration);
				}
				else 
				{
					placeWithNoSchedule(task, listIntervalRepetition, numberOfRepetition, 
							typeRepetitionLimit, duration);
				}
				
			}		
		}
		
		return result;
	}//EXECUTE
	
	/**
	 * @param schedule : ascention schedule
	 */
	private void placeWithSchedule(AbstractProcessTask task,List<IInterval> listIntervalRepetition,
			SetIntervalClient schedule,int numberOfRepetition,TypeRepetitionLimit typeRepetitionLimit,
			long durationTotalRep)
	{
		ListIterator<IInterval> iterSchedule       = null;
		Iterator<IInterval>     iterRepetition     = null;
		IInterval           currentIntervalRepetition  = null;
		IInterval           currentIntervalSchedule    = null;
		
		long currentLoadDuration        = 0;
		long currentLoadDurationDone   = 0;
		long startSchedule = 0;//date
		long endSchedule = 0;//date
		long length = 0;
		int  currentNumberOfRepetition = 0;
		SeveralRepetition repetitionData = null;
		
		// One cursor is shared across all repetitions, so the schedule is walked once in total.
		// After each repetition it is stepped back, so an interval not yet used can still be seen
		// by the next repetition.
		iterSchedule         = schedule.getSimpleListIterator();
		iterRepetition       = listIntervalRepetition.iterator();
		
		repetitionData       = (SeveralRepetition)task.getRepetitionData();
		
		if(iterSchedule != null && iterRepetition != null)
		{
			//Loop repetition
			while(iterRepetition.hasNext())
			{
				currentIntervalRepetition = iterRepetition.next();
				
				//Check if current repetition verify limit given by "typeRepetitionLimit"
				if(!checkLimitRepetition(currentNumberOfRepetition, numberOfRepetition, 
						typeRepetitionLimit, durationTotalRep, currentLoadDurationDone,
						currentIntervalRepetition))
				{
					//Number repetition or load completed, stop treatment
					break;
				}
				
				//Repetition valid
				//Treatment option : repetition placed after startLimit
				//Otherwise next repetition
				if(currentIntervalRepetition.getEnd() <= this.startLimit)
					continue;
				else 
				{
					//Valid case for each repetition : increment number of repetion done
					currentNumberOfRepetition++;
					//Load load to be placed by repetition 
					currentLoadDuration = repetitionData.getMinDurationOneRepetition(currentNumberOfRepetition - 1);
					}
				
				//Loop schedule
				while(iterSchedule.hasNext() && currentLoadDuration > 0)
				{
					currentIntervalSchedule = iterSchedule.next();
					startSchedule = currentIntervalSchedule.getBegin();
					endSchedule   = currentIntervalSchedule.getEnd();
					
					// Schedule intervals that end at or before startLimit are skipped. The others
					// are clipped to start at startLimit.
					if(endSchedule <= this.startLimit)
							continue;
					
					//Correction of schedule interval : left endpoint >= startLimit
					startSchedule = Math.max(startSchedule, this.startLimit);
					
					// A schedule interval starting at or after the repetition end belongs to a
					// later repetition. The cursor is stepped back and this repetition ends.
					if(startSchedule < currentIntervalRepetition.getEnd())
					{
						//Check if schedule inside repetition : interval inside repetition
						if(startSchedule >= currentIntervalRepetition.getBegin() && endSchedule <= currentIntervalRepetition.getEnd())
						{
							length = endSchedule - startSchedule;
							
							//Schedule intervals inside current repetition interval
							if(currentLoadDuration < length)
							{
								//Update max time assignments
								lowestAssignment  = Math.min(lowestAssignment, startSchedule);
								highestAssignment = Math.max(highestAssignment, startSchedule + currentLoadDuration);
								
								assignment.execute(startSchedule, 
											startSchedule + currentLoadDuration, 
										0, 
										null, 
										null, 
										new RelationshipTaskProfile(), 
										task, 
										null, 
										setTask, 
										false, 
										0, 
										0);
								currentLoadDurationDone += currentLoadDuration;
								currentLoadDuration = 0;
								
								//Set cursor before current element
								if(iterSchedule.hasPrevious())
									currentIntervalSchedule = iterSchedule.previous();
							}
							else 
							{
								//Update max time assignments
								lowestAssignment  = Math.min(lowestAssignment, startSchedule);
								highestAssignment = Math.max(highestAssignment, startSchedule + length);
								assignment.execute(startSchedule, 
										startSchedule + length, 
										0, 
										null, 
										null, 
										new RelationshipTaskProfile(), 
										task, 
										null, 
										setTask, 
										false, 
										0, 
										0);
								currentLoadDurationDone += length;
								currentLoadDuration      = currentLoadDuration - length;
							}
						}
					}
					else
					{
						//Set cursor before current element
						if(iterSchedule.hasPrevious())
							currentIntervalSchedule = iterSchedule.previous();
						//next repetition
						break;
					}
				}//End loop schedule
				//Problem : current interval repetition in cursor : set back
				//the cursor before (between previous and current interval of current)
				if(iterSchedule.hasPrevious())
					currentIntervalSchedule = iterSchedule.previous();
	
			}//End loop repetition
		}
	}
	
	/**
	 * Returns true while placement may go on. NUMBER_OF_REPETITION requires count <
	 * numberOfRepetition. LOAD and NONE require load done < total. DATE requires the repetition to
	 * begin before endLimit. Any other type stops placement.
	 */
	private boolean checkLimitRepetition(int currentNumberOfRepetition, int numberOfRepetition, 
			TypeRepetitionLimit typeRepetitionLimit, long durationTotalRep, long currentLoadDurationDone,
			IInterval currentIntervalRepetition)
	{
		boolean result = false;
		
		//Check if current repetition verify limit given by "typeRepetitionLimit"
		if(typeRepetitionLimit == TypeRepetitionLimit.NUMBER_OF_REPETITION)
		{
			if(currentNumberOfRepetition < numberOfRepetition)
				result = true;
		}
		else if(typeRepetitionLimit == TypeRepetitionLimit.LOAD || 
				typeRepetitionLimit == TypeRepetitionLimit.NONE)
		{
			if(currentLoadDurationDone < durationTotalRep)
				result =  true;
		}
		else if(typeRepetitionLimit == TypeRepetitionLimit.DATE)
		{
			result = true;
			if(currentIntervalRepetition.getBegin() >= this.endLimit)
				result = false;
		}
		
		return result;
	}

	/**
	 * Each repetition gets one assignment of its minimum duration starting at max(begin,
	 * startLimit), whatever the interval end is. For repetition [0,100], startLimit 20 and
	 * duration 30, this gives [20,50]. The limit is checked after placing, so the first qualifying
	 * repetition is placed unless, under the DATE limit, it begins at or after endLimit.
	 */
	private void placeWithNoSchedule(AbstractProcessTask task,List<IInterval> listIntervalRepetition,
			int numberOfRepetition,TypeRepetitionLimit typeRepetitionLimit,
			long durationTotalRep)
	{
		long beginAssignment = 0;
		long endAssignment = 0;
		int  currentNumberOfRepetition    = 0;
		long currentLoadDurationDone    = 0;
		long currentLoadDuration    = 0;
		
		SeveralRepetition repetitionData = null;
		IInterval interval = null;
		repetitionData = (SeveralRepetition) task.getRepetitionData();
		Iterator<IInterval> iter = null;
		iter = listIntervalRepetition.iterator();	
		
		lengthIntervalRepetition = repetitionData.getLengthIntervalRepetition();
		// Reset so that generated repetitions chain from the end of the last interval read.
		lastEndDateRepetition   = 0;
		
		interval = getNextIntervalRepetition(iter, typeRepetitionLimit);
		
		while(interval != null)
		{
			if(interval.getEnd() <= this.startLimit)
			{
				//Go to the next repetition interval
				interval = getNextIntervalRepetition(iter, typeRepetitionLimit);
				continue;
			}
			else
			{
				if(typeRepetitionLimit == TypeRepetitionLimit.DATE && interval.getBegin() >= this.endLimit)
					break;
				currentNumberOfRepetition++;
				
				currentLoadDuration         = repetitionData.getMinDurationOneRepetition(currentNumberOfRepetition - 1);
			}
			
			beginAssignment = Math.max(interval.getBegin(),this.startLimit);
			endAssignment   = beginAssignment + currentLoadDuration;
			
			//Update max time assignments
			lowestAssignment  = Math.min(lowestAssignment, beginAssignment);
			highestAssignment = Math.max(highestAssignment, endAssignment);
			
			assignment.execute(	beginAssignment, 
							    endAssignment, 
							    0, 
							    null, 
							    null,
							    new RelationshipTaskProfile(), 
							    task, 
							    null, 
							    setTask, 
							    false, 
							    0, 
							    0);
					
			currentLoadDurationDone += endAssignment - beginAssignment;
			
			//Check if current repetition verify limit given by "typeRepetitionLimit"
			if(!checkLimitRepetition(currentNumberOfRepetition, numberOfRepetition, 
					typeRepetitionLimit, durationTotalRep, currentLoadDurationDone,
					interval))
			{
				//Number repetition or load completed, stop treatment
				break;
			}
			
			//Go to the next repetition interval
			interval = getNextIntervalRepetition(iter, typeRepetitionLimit);
		}//End loop
	}
	
	/**
	 * Once the list is exhausted, consecutive intervals of lengthIntervalRepetition are generated
	 * from the previous end. For example, after [100,200] with length 100 come [200,300], then
	 * [300,400]. Under the DATE limit, or with a length that is not positive, null is returned and
	 * the caller's loop ends.
	 */
	private IInterval getNextIntervalRepetition(Iterator<IInterval> iter, TypeRepetitionLimit typeRepetitionLimit)
	{
		IInterval interval = null;
		
		if(iter.hasNext())
			interval = iter.next();
		else if(lengthIntervalRepetition > 0 && typeRepetitionLimit != TypeRepetitionLimit.DATE)//create a new repetition period
		{
			interval = new IntervalClient(lastEndDateRepetition, 
										  lastEndDateRepetition + lengthIntervalRepetition);						
		}
		
		if(interval != null)
			lastEndDateRepetition = interval.getEnd();
		
		return interval;
	}

	private void placeWithNoSchedule2(AbstractProcessTask task,List<IInterval> listIntervalRepetition,
			int numberOfRepetition,TypeRepetitionLimit typeRepetitionLimit,
			long durationTotalRep, ISetProcessTask setTask)
	{
		long beginAssignment = 0;
		long endAssignment = 0;
		int  currentNumberOfRepetition    = 0;
		long currentLoadDurationDone    = 0;
		long currentLoadDuration    = 0;
		
		SeveralRepetition repetitionData = null;
		repetitionData = (SeveralRepetition) task.getRepetitionData();
		
		for(IInterval interval: listIntervalRepetition)
		{
			if(interval == null || interval.getEnd() <= this.startLimit)
				continue;
			else
			{
				currentNumberOfRepetition++;
				
				currentLoadDuration         = repetitionData.getMinDurationOneRepetition(currentNumberOfRepetition - 1);
			}
			
			
			beginAssignment = Math.max(interval.getBegin(),this.startLimit);
			endAssignment   = beginAssignment + currentLoadDuration;
			
			//Update max time assignments
			lowestAssignment  = Math.min(lowestAssignment, beginAssignment);
			highestAssignment = Math.max(highestAssignment, endAssignment);
			
			assignment.execute(	beginAssignment, 
							    endAssignment, 
							    0, 
							    null, 
							    null,
							    new RelationshipTaskProfile(), 
							    task, 
							    null, 
							    setTask, 
							    false, 
							    0, 
							    0);
						
			currentLoadDurationDone += endAssignment - beginAssignment;
			
			//Check if current repetition verify limit given by "typeRepetitionLimit"
			if(!checkLimitRepetition(currentNumberOfRepetition, numberOfRepetition, 
					typeRepetitionLimit, durationTotalRep, currentLoadDurationDone,
					interval))
			{
				//Number repetition or load completed, stop treatment
				break;
			}
			
			
		}
	}
	
	@Override
	public boolean executeUpdate(AbstractProcessTask task,
			int nbPreviousFixedPeriod) {
		
		// Updating is not supported here and always returns false.
		return false;
	}
	
	public void setStartLimit(long start) {
		this.startLimit = start;
	}
	
	/**
	 * Span from the earliest start to the latest end of the last EXECUTE. When nothing was
	 * assigned, this returns 0.
	 */
	public long getLengthAssignment()
	{
		if(this.lowestAssignment > this.highestAssignment)
			return 0;
		return (this.highestAssignment - this.lowestAssignment);
	}

	/**
	 * @param endLimit the endLimit to set
	 */
	public void setEndLimit(long endLimit) {
		this.endLimit = endLimit;
	}

}
