/*
 * Contract to validate or devalidate a task by id, either whole or within an interval, and to
 * query its validation rate and state.
 */
package com.teldenex.services.manager.gantt;

import org.joda.time.Interval;

public interface ValidationManager {
    
    int validate(String idTask);
    
    int validate(String idTask, Interval interval);
    
    int devalidate(String idTask);
    
    int devalidate(String idTask, Interval interval);
    
    double getValidationRate(String idTask);
    
    boolean isCompletelyValidated(String idTask);
    
    boolean isPartiallyValidated(String idTask);
    
    

}
