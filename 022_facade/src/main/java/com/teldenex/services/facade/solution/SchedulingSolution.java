package com.teldenex.services.facade.solution;

import org.joda.time.Duration;

/**
 * <p>Single planning solution out of multiple suggestions provided by
 * scheduler.</p>
 */
public interface SchedulingSolution
{
	/**
	 * Returns unique identifier of scheduling solution.
	 * 
	 * @return unique identifier of scheduling solution
	 */
    public String getId();
    
    /**
     * Returns number of goals that were reached during scheduling.
     *
     * @return number of reached goals
     */
    public int getReachedGoalCount();
    
    /**
     * Returns number of tasks being properly ended.
     *
     * @return number of tasks being properly ended
     */
    public int getCompleteTaskCount ();
    
    /**
     * Returns total delay value for the schedule version compared with initial solution for the corresponding project
     * 
     * @return the total delay permited on all tasks
     */
    public Duration getTotalDelay();
    
    /**
     * Returns total effective duration value for the entire project.
     * 
     * @return the total duration for all project's tasks
     */
    public Duration getTotalDuration();
    
}
