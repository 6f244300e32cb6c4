/*
 * Places a non-repetitive task as one assignment of a given duration without consulting a
 * schedule, using an AssignmentICNoSchedule created in the constructor. setDirection must be
 * called with a non-null direction before EXECUTE, because placement reads it. Direction 1 places
 * forward from the task's latest assigned or earliest allocable date; any other value places
 * backward to its earliest assigned or latest allocable date.
 */
package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.assignment.AbstractAssignment;
import com.teldenex.processes.allocator.assignment.AssignmentICNoSchedule;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

//TODO voir si besoin d'avoir un repetition / et un no repetition

public class PlaceTaskWithNoSchedule {
    private AbstractAssignment assignmentNoSchedule = null;
    private AbstractDirection direction = null;
    
    public PlaceTaskWithNoSchedule (FactoryPoolObject factoryPoolObject) {
    	assignmentNoSchedule = new AssignmentICNoSchedule (factoryPoolObject);
    }
 
    /**
     * A repetitive task is left unplaced, and the returned flag is true on every path.
     */
    public boolean EXECUTE (AbstractProcessTask task, long duration, ISetProcessTask setTask) {
        boolean result = true;
        // Aucun schéma déjà allouée
        if (task.isRepetitive () == false) {
            placeNoRepetitiveTaskWithNoSchedule (task,
                                                 duration, setTask);
        }
        
        return result;
    }
    
    private void placeNoRepetitiveTaskWithNoSchedule (AbstractProcessTask task,
                                                      long duration, ISetProcessTask setTask) {
        long begin = 0; 
        long end = 0;
        // Example forward: highest assignment 100, earliest start 120 and duration 30 give
        // [120,150). Example backward: lowest assignment 500, latest date 480 and duration 30 give
        // [450,480).
        if (direction.getDirection () == 1) {
            begin = Math.max (task.getHighestDateAssignment (),
            		task.getEarliestAllocableStartDate ());
            end = begin + duration;
        } else {
            end = Math.min (task.getLowestDateAssignment (),
            		task.getLatestAllocableDate ());
            begin = end - duration;
        }
        assignmentNoSchedule.execute (begin, end, 0, null,
                            null, new RelationshipTaskProfile (), task, null, setTask, false, 0, 0);
    }



    public void setDirection (AbstractDirection direction) {
        this.direction = direction;
    }

}
