/*
 * Places a repetitive task as a series of assignments, one per repetition interval, with each
 * start clipped to a start limit and placement stopped by a count, load or date limit. EXECUTE
 * reads the task's minimum duration and repetition data, then uses placeWithSchedule when the
 * task's ascending schedule has entries and placeWithNoSchedule otherwise. Both paths hand each
 * piece to the inherited assignment and widen lowestAssignment and highestAssignment, which
 * getLengthAssignment turns into the overall span. setStartLimit and setEndLimit must be called
 * before EXECUTE for the limits to apply. lengthIntervalRepetition and lastEndDateRepetition are
 * shared between placeWithNoSchedule and getNextIntervalRepetition.
 */
package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.assignment.AssignmentNull;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.task.TypeRepetitionLimit;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalClient;
import com.teldenex.processes.pool.FactoryPoolObject;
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

//TODO finir/debuguer methode
//		isUsedAssignment  :: quand l'allocationprocess n'existe pas cette variable est à false
//				            ce qui ne déclenche pas l'allocaiton réelle de la tâche

public class PlaceRepetitveTaskIC extends AbstractPlaceRepetitiveTask {
    private long lengthIntervalRepetition = 0;
    private long lastEndDateRepetition = 0;
    private long startLimit = 0;
    private long endLimit = 0;
    private long lowestAssignment = Long.MAX_VALUE;
    private long highestAssignment = Long.MIN_VALUE;

    /**
     * When isUsedAssignment is false, the inherited assignment is replaced by an AssignmentNull.
     * The limits start at the full long range, so no interval is clipped or rejected until the
     * setters are called.
     */
    public PlaceRepetitveTaskIC(FactoryPoolObject factoryPoolObject, boolean isUsedAssignment) {
        super (factoryPoolObject);
        if (isUsedAssignment == false) {
            assignment = new AssignmentNull (null);
        }
        startLimit = Long.MIN_VALUE;
        endLimit = Long.MAX_VALUE;
    }
    
    @Override
    public boolean EXECUTE (AbstractProcessTask task,
            AbstractIntervalProcess intervalAllocation)  {
        boolean result = false;
        long duration = 0;
        AbstractRepetitionData repetitionData = null;
        List<IInterval> listIntervalRepetition = null;
        TypeRepetitionLimit typeRepetitionLimit = TypeRepetitionLimit.NUMBER_OF_REPETITION;
        int numberOfRepetition = 0;
        boolean isScheduleExist = true;
        // Resetting the span bounds on each call makes getLengthAssignment report only the
        // assignments of the latest call.
        lowestAssignment = Long.MAX_VALUE;
        highestAssignment = Long.MIN_VALUE;
        
        MinDurationData minDurationData = null;
        
        minDurationData = task.getMinDurationData ();
        duration = minDurationData.getClientMinDuration ();
        repetitionData = task.getRepetitionData ();
        listIntervalRepetition = repetitionData.getListIntervalRepetition ();
        // Nothing is placed when there is no interval list or the repetition count is not
        // positive. This applies even for LOAD, NONE and DATE limits, which otherwise ignore the
        // count.
        if (listIntervalRepetition != null) {
            typeRepetitionLimit = repetitionData.getTypeRepetitionLimit ();
            numberOfRepetition = repetitionData.getNumberOfRepetition ();
            if (numberOfRepetition > 0) {
                // récupérer le schedule
                SetIntervalClient schedule = null;
                schedule = task.getScheduleTaskASC ();
                // A null schedule and an empty schedule both route to the no-schedule path.
                if (schedule != null) {
                    if (schedule.size () > 0) {
                        isScheduleExist = true;
                    } else {
                        isScheduleExist = false;
                    }
                } else {
                    isScheduleExist = false;
                }
                if (isScheduleExist) {
                    placeWithSchedule (task, listIntervalRepetition, schedule, numberOfRepetition, typeRepetitionLimit, duration, setTask);
                } else {
                    // TODO a finir
                    placeWithNoSchedule (task, listIntervalRepetition, numberOfRepetition, typeRepetitionLimit, duration, setTask); 
                }
            }
        }
        
        return result;
    }
    
    /**
     * Walks the repetition intervals and the schedule with one shared ListIterator. For each
     * counted repetition, it fills that repetition's minimum duration from schedule intervals
     * whose clipped start lies inside the repetition and whose end does not pass the repetition
     * end. Example: repetition [100,200) with load 30 and schedule [90,120), [110,150): the first
     * is skipped because it starts before 100, and the second gives [110,140).
     */
    private void placeWithSchedule (AbstractProcessTask task,
                                     List<IInterval> listIntervalRepetition,
                                     SetIntervalClient schedule,
                                     int numberOfRepetition,
                                     TypeRepetitionLimit typeRepetitionLimit,
                                     long durationTotalRep, ISetProcessTask setTask) {
        ListIterator<IInterval> iterSchedule = null;
        Iterator<IInterval> iterRepetition = null;
        
        IInterval currentIntervalRepetition = null;
        IInterval currentIntervalSchedule = null;
        
        long currentLoadDuration = 0;
        long currentLoadDurationDone = 0;
        long startSchedule = 0;
        long endSchedule = 0;
        long length = 0;
        long startNewAssignment = 0;
        long endNewAssignment = 0;
        int currentNumberOfRepetition = 0;
        boolean isContinue = true;
        
        iterSchedule = schedule.getSimpleListIterator ();
        iterRepetition = listIntervalRepetition.iterator ();
        
        SeveralRepetition repetitionData = null;
        
        // The cast requires the task's repetition data to be a SeveralRepetition; any other
        // subclass throws ClassCastException.
        repetitionData = (SeveralRepetition)task.getRepetitionData (); 
        
        if ((iterSchedule == null) || (iterRepetition == null)) {
            return;
        }
        while (iterRepetition.hasNext ()) {
            currentIntervalRepetition = iterRepetition.next ();
            // The limit is tested before placing. With NUMBER_OF_REPETITION and a count of 3, the
            // fourth interval stops the loop. With LOAD or NONE, the loop stops once the load
            // placed so far reaches the client minimum duration.
            if (checkLimitRepetition (currentNumberOfRepetition, numberOfRepetition, typeRepetitionLimit, 
                                        durationTotalRep, currentLoadDurationDone, currentIntervalRepetition) == false) {
                break;
            }
            // Intervals ending at or before startLimit are passed over before the counter
            // increments, so they use up no repetition.
            if (currentIntervalRepetition.getEnd () <= startLimit) {
                continue;
            }
            currentNumberOfRepetition++;
            // Each repetition's load is looked up by its zero-based index among counted
            // repetitions, not by its position in the list.
            currentLoadDuration = repetitionData.getMinDurationOneRepetition (currentNumberOfRepetition-1);
            while (
                    (iterSchedule.hasNext () == true) && 
                    (currentLoadDuration > 0)
                ) {
                currentIntervalSchedule = iterSchedule.next();
                startSchedule = currentIntervalSchedule.getBegin ();
                endSchedule = currentIntervalSchedule.getEnd ();
                if (endSchedule <= startLimit) {
                    continue;
                }
                // Only the start is clipped to startLimit. The end comparisons below still use the
                // schedule interval's own end.
                startSchedule = Math.max (startSchedule , startLimit);
                // on avance dans la liste des intervalles de planification
                if (startSchedule < currentIntervalRepetition.getEnd ()) {
                    // A schedule interval that starts before the repetition, even one that partly
                    // overlaps it, contributes nothing and is consumed.
                    if (startSchedule < currentIntervalRepetition.getBegin ()) {
                        // on passe à l'intervalle de schedule suivant
                        continue;
                    }
                    if (endSchedule > currentIntervalRepetition.getEnd ()) {
                        // cas non traité pour lI : on passe à l'intervalle de schedule suivant
                        continue;
                    }
                } else {
                    // The schedule interval lies past this repetition, so the cursor steps back
                    // over it before the loop breaks, letting the next repetition test it again.
                    if (iterSchedule.hasPrevious () == true) {
                        currentIntervalSchedule = iterSchedule.previous ();
                    }
                    // on passe à l'intervalle de repetition suivant
                    break;
                }
                startNewAssignment = startSchedule;
                
                length = endSchedule-startSchedule;
                
                isContinue = true;
                // Example: load 30 and a schedule piece of length 40 starting at 110 give
                // [110,140). isContinue marks that the piece was only partly used. When the load
                // equals the length exactly, the whole piece is taken instead.
                if (currentLoadDuration < length) {
                    endNewAssignment = startNewAssignment+currentLoadDuration;
                    isContinue = false;
                } else {
                    endNewAssignment = endSchedule;
                }
                lowestAssignment = Math.min (lowestAssignment, startNewAssignment);
                highestAssignment = Math.max (highestAssignment, endNewAssignment);
                
                assignment.execute (startNewAssignment, endNewAssignment, 0, null, null,
                        new RelationshipTaskProfile (), task, null, setTask, false, 0, 0);
                
                // The running total spans all repetitions, because checkLimitRepetition compares
                // it with the task's whole load.
                currentLoadDurationDone = currentLoadDurationDone + (endNewAssignment - startNewAssignment);
                currentLoadDuration = currentLoadDuration - (endNewAssignment - startNewAssignment);
                //TODO may be to finish if the overlap ends after this schedule??
                if (isContinue == false) {
                    // A partly used schedule interval is stepped back over here. The load is now
                    // zero, so the inner loop ends, and the step after the loop moves the cursor
                    // back once more.
                    if (iterSchedule.hasPrevious () == true) {
                        currentIntervalSchedule = iterSchedule.previous ();
                    }
                }
            }
            // Each repetition ends by moving the shared cursor back one position, so the next
            // repetition starts from an interval already seen.
            if (iterSchedule.hasPrevious () == true) {
                currentIntervalSchedule = iterSchedule.previous ();
            }
        }
       
    }

    /**
     * Returns whether another repetition may be placed. NUMBER_OF_REPETITION compares the count,
     * LOAD and NONE compare the accumulated load, and DATE requires the interval to begin before
     * endLimit. Any other limit type yields false, which stops placement at once.
     */
    private boolean checkLimitRepetition (int currentNumberOfRepetition, int numberOfRepetition, 
                                          TypeRepetitionLimit typeRepetitionLimit, 
                                          long durationTotalRep, long currentLoadDurationDone,
                                          IInterval currentIntervalRepetition) {
        boolean result = false;
        if (typeRepetitionLimit == TypeRepetitionLimit.NUMBER_OF_REPETITION) {
            if (currentNumberOfRepetition < numberOfRepetition) {
                result = true;
            }
        } else if (typeRepetitionLimit == TypeRepetitionLimit.LOAD || typeRepetitionLimit == TypeRepetitionLimit.NONE) {
            if (currentLoadDurationDone < durationTotalRep) {
                result = true;
            }
        } else if (typeRepetitionLimit == TypeRepetitionLimit.DATE) {
            result = true;
            if (currentIntervalRepetition.getBegin () >= endLimit) {
                result = false;
            }
        }
        return result;
    }
    
    /**
     * Places each repetition at the later of its interval start and startLimit, for that
     * repetition's minimum duration, without checking the interval end. Example: interval
     * [100,200), startLimit 150 and load 30 give [150,180). Count and load limits are tested after
     * placing.
     */
    private void placeWithNoSchedule (AbstractProcessTask task,
                                      List<IInterval> listIntervalRepetition,
                                      int numberOfRepetition,
                                      TypeRepetitionLimit typeRepetitionLimit,
                                      long durationTotalRep, ISetProcessTask setTask) {
        boolean result = true;
        
        long  beginAssignment = 0;
        long  endAssignment = 0;

        int currentNumberOfRepetition = 0;
        long currentLoadDurationDone = 0;
        long currentLoadDuration = 0;
        
        SeveralRepetition repetitionData = null;
        IInterval interval = null;
      
        repetitionData = (SeveralRepetition)task.getRepetitionData ();
        
        Iterator<IInterval> iter = null;
        iter = listIntervalRepetition.iterator ();
        
        // Once the given list runs out, getNextIntervalRepetition generates further intervals of
        // this length.
        lengthIntervalRepetition = repetitionData.getLengthIntervalRepetition ();
        // Resetting this value makes generated intervals continue from the end of the last listed
        // interval. With an empty list, they start at 0.
        lastEndDateRepetition = 0;
        interval = getNextIntervalRepetition (iter, typeRepetitionLimit);
        while (interval != null) {
            // rejet ou non des intervalles
            if (interval.getEnd () <= startLimit) {
                interval = getNextIntervalRepetition (iter, typeRepetitionLimit);
                continue;
            }
            // The DATE limit is tested before placing, so an interval beginning at or after
            // endLimit is never placed.
            if ((typeRepetitionLimit == TypeRepetitionLimit.DATE) && (interval.getBegin () >= endLimit)) {
                break;
            }
            currentNumberOfRepetition++;
            currentLoadDuration = repetitionData.getMinDurationOneRepetition (currentNumberOfRepetition-1);
            beginAssignment = Math.max (interval.getBegin (), startLimit);
            endAssignment = beginAssignment + currentLoadDuration;
            lowestAssignment = Math.min(lowestAssignment, beginAssignment);
            highestAssignment = Math.max(highestAssignment, endAssignment);
            assignment.execute (beginAssignment, endAssignment, 0, null, null,
                    new RelationshipTaskProfile (), task, null, setTask, false, 0, 0);
            currentLoadDurationDone = currentLoadDurationDone +  (endAssignment - beginAssignment);
            // The count and load limits are tested after placing, so the interval that reaches the
            // limit is itself placed before the loop stops.
            result = checkLimitRepetition (currentNumberOfRepetition, numberOfRepetition, typeRepetitionLimit,
                                           durationTotalRep, currentLoadDurationDone, interval);
            if (result == false) {
                break;
            }
            interval = getNextIntervalRepetition (iter, typeRepetitionLimit);
        }
    }
    
    /**
     * Returns the next listed interval. After the list ends, it builds a consecutive interval
     * starting at the previous end, unless the length is not positive or the limit type is DATE,
     * in which case it returns null and ends the caller's loop. Example: last end 500 and length
     * 100 give [500,600), then [600,700).
     */
    private IInterval getNextIntervalRepetition (Iterator<IInterval> iter, TypeRepetitionLimit typeRepetitionLimit) {
        IInterval interval = null;
        if (iter.hasNext () == true) {
            interval = iter.next ();
        } else {
            //TODO parcourir tant que pas overloading
            if ((lengthIntervalRepetition > 0) && (typeRepetitionLimit != TypeRepetitionLimit.DATE)) {
                interval = new IntervalClient (lastEndDateRepetition, lastEndDateRepetition+lengthIntervalRepetition);
            }
        }
        if (interval != null) {
            lastEndDateRepetition = interval.getEnd ();
        }
        return interval;
    }
    
    /**
     * Works like placeWithNoSchedule but only over the given list. It skips null entries,
     * generates no further intervals, and tests even the DATE limit only after an interval has
     * been placed.
     */
    private void placeWithNoSchedule2 (AbstractProcessTask task,
                                       List<IInterval> listIntervalRepetition,
                                       int numberOfRepetition,
                                       TypeRepetitionLimit typeRepetitionLimit,
                                       long durationTotalRep, ISetProcessTask setTask) {
        boolean result = true;
        
        long  beginAssignment = 0;
        long  endAssignment = 0;

        int currentNumberOfRepetition = 0;
        long currentLoadDurationDone = 0;
        long currentLoadDuration = 0;
        
        SeveralRepetition repetitionData = null;
        
       
        repetitionData = (SeveralRepetition)task.getRepetitionData ();
        
        for (IInterval interval : listIntervalRepetition) {
            // rejet ou non des intervalles
            if (interval == null) {
                continue;
            }
            if (interval.getEnd () <= startLimit) {
                continue;
            }
            currentNumberOfRepetition++;
            currentLoadDuration = repetitionData.getMinDurationOneRepetition (currentNumberOfRepetition-1);
            beginAssignment = Math.max (interval.getBegin (), startLimit);
            endAssignment = beginAssignment + currentLoadDuration;
            lowestAssignment = Math.min(lowestAssignment, beginAssignment);
            highestAssignment = Math.max(highestAssignment, endAssignment);
            assignment.execute (beginAssignment, endAssignment, 0, null, null,
                    new RelationshipTaskProfile (), task, null, setTask, false, 0, 0);
            currentLoadDurationDone = currentLoadDurationDone +  (endAssignment - beginAssignment);
            result = checkLimitRepetition (currentNumberOfRepetition, numberOfRepetition, typeRepetitionLimit,
                                           durationTotalRep, currentLoadDurationDone, interval);
            if (result == false) {
                break;
            }
        }
    }
    
    @Override
    public boolean executeUpdate (AbstractProcessTask task, int direction) {
        return false;
    }
    
    public void setStartLimit (long start) {
        startLimit = start; 
    }
    
    /**
     * The span runs from the earliest assignment start to the latest assignment end of the last
     * EXECUTE. Example: [110,140) and [300,330) give 220. When nothing was placed, the bounds are
     * still MAX and MIN, so the result is 0.
     */
    public long getLengthAssignment () {
        if (lowestAssignment > highestAssignment) {
            return 0;
        }
        return highestAssignment - lowestAssignment;
    }

    public void setEndLimit (long endLimit) {
        this.endLimit = endLimit;
    }


}
