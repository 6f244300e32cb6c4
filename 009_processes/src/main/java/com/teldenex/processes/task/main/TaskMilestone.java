/*
 * Represents a zero-duration milestone task. It places itself through a PlaceOneTaskMilestone
 * built at construction, and that placer is re-pointed at the caller's direction on each request.
 * Every resource-related query returns a neutral answer: zero quantities and durations, profiles
 * and repetitions always complete, FULL allocation status, and collision and minimum-quantity
 * handling off. Setters for collision and repetition data ignore their input, so nothing on this
 * task changes scheduling state.
 */
package com.teldenex.processes.task.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskMilestone;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

/**
 * The Class TaskMilestone.
 */
public class TaskMilestone extends AbstractProcessTask{


    private AbstractPlaceOneTask placeOneTask = null;
    

    /**
     * Creates a new TaskMilestone object.
     *
     * @param clientTask the client task
     */
    public TaskMilestone(ITask clientTask, int indiceNodeInGraph, FactoryPoolObject factoryPoolObject) {
        super(clientTask, indiceNodeInGraph);  
        // Built once here and never replaced, including by restoreValue.
        placeOneTask = new PlaceOneTaskMilestone(factoryPoolObject);
        setTypeTask (TypeTask.MILESTONE);

    }




    /**
     * Returns the placeOneTask.
     *
     * @param direction
     * @return the placeOneTask
     */
    public AbstractPlaceOneTask getPlaceOneTask(AbstractDirection direction){

        if (placeOneTask != null){
            placeOneTask.setDirection(direction);
        }

        return placeOneTask;

    }

    /**
     * Returns the isIndividualPlaceOneTaskExist.
     *
     * @param factoryPoolObject - factory of pool object
     * @return the boolean
     */
    public boolean isIndividualPlaceOneTaskExist(FactoryPoolObject factoryPoolObject){
        // Always true because the placer is created in the constructor rather than on demand.
        return true;
    }

    

    /**
     * Returns the necessary quantity, always 0 for a milestone.
     *
     * @return the double
     */
    public double getNecessaryQuantity(ProfileNecessaryTask profileNecessary, SimpleInterval intrvl, TaskCoefficient taskCoefficient){
        return 0D;
    }

    /**
     *Get RemainingQty
     *
     * @return : - the RemainingQty
     */
    public double getQuantityRemaining(ProfileNecessaryTask profileNecessary){
        return 0D;
    }


    /**
     * Returns the minDuration of task.
     *
     * @return the long
     */
    public long getMinDuration(){
        return 0;
    }

    /**
     * Allocation is never attempted; callers get false on every call.
     */
    public boolean allocate(){
        //ne fait rien
        return false;
    }

    public boolean isDegenerateIntervalEnable(){
        return false;
    }


    public boolean isProfileNecessaryCompleted(ProfileNecessaryTask profileNecessary){
        return true;
    }


    public void restoreValue(){
        // Passes null to the inherited reset; a milestone holds no state of its own to clear.
        super.restoreValue(null);
        

    }
    

    /**
     * Always FULL, so a milestone never shows as partly allocated.
     */
    public AllocationStatus getStatusTask(){
        return AllocationStatus.FULL;
    }

    public double getCurrentProgressRate(){
        double result = 0D;
        result = super.getCurrentProgressRate();
        return result;
    }


    public long getInProgress(){
        return 0L;
    }
    

    public void checkDropQuantity(){
    }
    

    public boolean isUseConstraintMinQuantity(){
        return false;
    }
    

    public boolean isNeededManageCollision(){
        return false;
    }
    

    public void setNeededManageCollision(boolean isNeededManageCollision){
    }
    

    /**
     * Ignored: a milestone has no repetition, so isRepetitionCompleted stays true.
     */
    public void setRepetitionData(AbstractRepetitionData repetitionData){
    }
    

    public boolean checkRequirement(){
        return true;
    }
    

    public boolean isRepetitionCompleted(){
        return  true;
    }

    /**
     *Returns the getTypeTaskValue.
     *
     * @return the int
     */
    public int getTypeTaskValue(){
        // Returns the fixed value -1 for every milestone instance.
        return -1;

    }

}
