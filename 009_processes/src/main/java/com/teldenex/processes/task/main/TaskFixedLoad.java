/*
 * Represents a fixed-load task in the process graph. Most placement and completion queries defer
 * to the inherited calendar data's repetition settings and to each resource profile. Placement
 * gets its own milestone placer only when the task's duration is zero.
 * isIndividualPlaceOneTaskExist must run before getPlaceOneTask, because the placer field is only
 * assigned there and otherwise stays null. The collision flag is plain state that other code sets
 * and reads.
 */
package com.teldenex.processes.task.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskMilestone;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.interval.AbstractInterval;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

/**
 * The Class TaskFixedLoad.
 */
public class TaskFixedLoad extends AbstractProcessTask{

    /**
     * Stays null until isIndividualPlaceOneTaskExist finds a zero duration, and a later call with
     * a non-zero duration does not clear it.
     */
    private AbstractPlaceOneTask placeOneTask = null;
 
    private boolean isNeededManageCollision = false;
 


    /**
     * Creates a new TaskFixedLoad object.
     *
     * @param clientTask the client task
     */
    public TaskFixedLoad(ITask clientTask, int indiceNodeInGraph) {
        super(clientTask, indiceNodeInGraph);  
        setTypeTask (TypeTask.FIXED_LOAD);
    }

    /**
     * Without calendar data the minimum-quantity constraint is treated as off.
     */
    public boolean isUseConstraintMinQuantity(){
        if (calendarData != null){
            return calendarData.isUseConstraintMinQuantity();
        }
        return false;
    }
    

    @Override
    public boolean isDegenerateIntervalEnable(){
        return false;
    }
    

    /**
     * A profile counts as complete only if nothing remains for it and, when repetition data
     * exists, the repetition is also complete. For example, remaining 0 with an unfinished
     * repetition gives false.
     */
    public boolean isProfileNecessaryCompleted(ProfileNecessaryTask profileNecessary){
        boolean  result = true;
        if (getQuantityRemaining(profileNecessary) > 0){
            result = false;
        }else{
            AbstractRepetitionData repetitionData = calendarData != null ? calendarData.getRepetitionData() : null;
            if (repetitionData != null){
                result = repetitionData.isCompleted();
            }
        }
        return  result;
    }

    @Override
    public boolean isRepetitionCompleted(){
        boolean  result = true;
        // A missing calendar or missing repetition data counts as completed, so non-repeating
        // tasks never block on this check.
        result = calendarData == null || calendarData.getRepetitionData() == null || calendarData.getRepetitionData().isCompleted();
        return result;
    }

    public boolean allocate(){
        return false;
    }

    
    

    /**
     * Returns the isIndividualPlaceOneTaskExist.
     *
     * @param factoryPoolObject - factory of pool object
     * @return the boolean
     */
    public boolean isIndividualPlaceOneTaskExist(FactoryPoolObject factoryPoolObject){
        boolean result = false;

        // Only a zero-duration task gets the milestone placer; any other duration returns false
        // and leaves the field unchanged.
        if (getDuration() == 0){
            placeOneTask = new PlaceOneTaskMilestone(factoryPoolObject);
            result = true;
        }

        return result;

    }

    /**
     * Returns the placeOneTask.
     *
     * @param direction
     * @return the placeOneTask
     */
    public AbstractPlaceOneTask getPlaceOneTask(AbstractDirection direction){

        // Re-points the shared placer at the caller's direction on every call, so the last
        // direction passed wins.
        if (placeOneTask != null){
            placeOneTask.setDirection(direction);
        }

        return placeOneTask;

    }

    public void checkDropQuantity(){
        for ( ProfileNecessaryTask profile :  getSetProfileNecessary()){
            // Null entries in the profile set are skipped rather than dereferenced.
            if (profile != null){
                profile.checkDropQuantity();
            }
        }

    }
    

    /**
     * Returns the isNeededManageCollision.
     *
     * @return the isNeededManageCollision
     */
    public boolean isNeededManageCollision() {
        return isNeededManageCollision;
    }


    /**
     * Set the isNeededManageCollision to value isNeededManageCollision.
     *  @param  isNeededManageCollision 
     */
    public void setNeededManageCollision(boolean isNeededManageCollision) {
        this.isNeededManageCollision = isNeededManageCollision;
    }

    public void setRepetitionData(AbstractRepetitionData repetitionData){
        if (calendarData != null){
            calendarData.setRepetitionData(repetitionData);
        }
    }
    

    public boolean checkIntervalRepetition(AbstractInterval intrvl){
            boolean result = true;
            // Defaults to accepting the interval when there is no calendar or repetition data to
            // check against.
            if (calendarData != null){
                AbstractRepetitionData repetitionData = calendarData.getRepetitionData();
                if (repetitionData != null){
                    result = repetitionData.checkIntervalRepetition(intrvl);
                }
            }
            return result;
    }

    @Override
    public double getNecessaryQuantity(ProfileNecessaryTask profileNecessary, SimpleInterval intrvl, TaskCoefficient taskCoefficient){
        return profileNecessary.getNecessaryQuantity(intrvl, taskCoefficient);
    }

    public double getQuantityRemaining(ProfileNecessaryTask profileNecessary){
        if (calendarData != null){
            AbstractRepetitionData repetitionData = null;
            repetitionData = calendarData.getRepetitionData();
            // Repetition quantities are used only for more than one repetition. A count of 1 falls
            // through to the profile's own remaining quantity, so profileNecessary must be
            // non-null on that path.
            if (repetitionData != null && repetitionData.getNumberOfRepetition() > 1){
                return repetitionData.getRemainingQty(profileNecessary);
            }
        }
        return profileNecessary.getQuantityRemaining();
    }

}
