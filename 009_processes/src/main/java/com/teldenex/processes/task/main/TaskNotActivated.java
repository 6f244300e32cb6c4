/*
 * Represents a task that is not activated. It keeps the fixed-load behaviour but swaps the
 * placement logic for a PlaceOneTaskNotCompleted. Its placer field is separate from the parent's
 * private one, so getPlaceOneTask here always returns this class's instance, whatever the parent's
 * zero-duration check did. It reports FULL status, needs no collision handling and no
 * minimum-quantity constraint, and its requirements always pass.
 */
package com.teldenex.processes.task.main;

import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskNotCompleted;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.pool.FactoryPoolObject;

/**
 * The Class TaskNotActivated.
 */
public class TaskNotActivated extends TaskFixedLoad{

    /**
     * Set in the constructor and replaced by restoreValue, so it is non-null after either.
     */
    private AbstractPlaceOneTask placeOneTask = null;

    /**
     * Creates a new TaskNotActivated object.
     *
     * @param clientTask the client task
     */
    public TaskNotActivated(ITask clientTask, int indiceNodeInGraph, FactoryPoolObject factoryPoolObject) {
        super(clientTask, indiceNodeInGraph);  
        placeOneTask = new PlaceOneTaskNotCompleted(factoryPoolObject);
        setTypeTask (TypeTask.NOT_ACTIVATED);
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
        // True without a duration check, unlike the parent, because the placer already exists.
        return true;
    }

    

    public void restoreValue(){
        super.restoreValue(null);
        // Installs a fresh placer after the inherited reset so no placement state carries over.
        placeOneTask = new PlaceOneTaskNotCompleted(null);

    }
    

    public AllocationStatus getStatusTask(){
        return AllocationStatus.FULL;
    }

    public boolean isUseConstraintMinQuantity(){
        return false;
    }
    

    public boolean isNeededManageCollision(){
        return false;
    }
    

    public boolean checkRequirement(){
        return true;
    }
    

}
