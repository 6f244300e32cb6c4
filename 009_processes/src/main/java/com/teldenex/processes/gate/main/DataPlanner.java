package com.teldenex.processes.gate.main;

import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Hold data related to planner process. Useful when doing 
 * diagnostic and need infor about last planning
 */
public class DataPlanner
{
	/**
     * Main profile side repesenting the 
     * calendar compose of a collection of set cycle
	 */
    private SetProfileAvailable setProfileAvailable = null;
    
    /**
     * Set for all tasks assigned to calendar
	 */
    private ISetProcessTask setTask = null;

    /**
     * Empty Constructor
     */
    public DataPlanner()
    {
        // Nothing to do
        ;
    }
    
    /**
     * Constructor
     * @param setTask - The set of project
     * @param setProfileAvailable - The calendar driving the business rules available
     */
    public DataPlanner(ISetProcessTask setTask, SetProfileAvailable setProfileAvailable)
    {
        // Save value for future call
        this.setTask = setTask;
        // Both references are stored as given, not copied, so later changes to the set or profile
        // show through this holder; either may be null.
        this.setProfileAvailable = setProfileAvailable;
    }
    /**
     * Getter
     * @return setProfileAvailable - The calendar driving the business rules available
     */
    public SetProfileAvailable getSetProfileAvailable()
    {
        return setProfileAvailable;
    }
    /**
     * Setter
     * @param setProfileAvailable - The calendar driving the business rules available
     */
    public void setSetProfileAvailable(SetProfileAvailable setProfileAvailable)
    {
        this.setProfileAvailable = setProfileAvailable;
    }
    /**
     * Getter
     * @return setTask - The set of project
     */
    public ISetProcessTask getSetTask()
    {
        // Null until the two-argument constructor or setSetTask supplies a set; the empty
        // constructor leaves both fields null.
        return setTask;
    }
    /**
     * Setter
     * @param setTask - The set of project
     */
    public void setSetTask(ISetProcessTask setTask)
    {
        this.setTask = setTask;
    }
}
