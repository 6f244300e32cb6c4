package com.teldenex.processes.task.data;

import com.teldenex.processes.cluster.AbstractClusterAssignment;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.date.DateAssignment;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;

import java.util.LinkedList;

/**
 * A task value data used in the profile calendar algorithm.<p>
 * 
 * It contains all the needed data to compute the calendar algorithm, and can be memorized by the task.<p>
 * 
 *
 */

public abstract class  AbstractCalendarData
{
    
    // Machine attributs
    protected	AbstractProcessTask		task			=null;

    /********************************************************/
    // Attributs time management
    
    /// Have we completed the task ?
    protected 	boolean complete=false;
    /*****************************************************/

    /********************************************************/
    // Attributs calendar management

    // Precise if the task has been put in calendar
    protected boolean placedInCalendar=false;
    
    /// Object that manage dates assignments
    protected DateAssignment	dateAssignment = null;
    
    /// The assignment data
    // These are the intervals allocated by the task on each necessary profile
    protected AssignmentDataTask 	listProfileAssignment=null;
    
    /**
     * Represent the minimum duration data of the task.
     *
     */
    protected MinDurationData minDurationData = null;
    
    // data linked to repetition
    protected AbstractRepetitionData repetitionData = null;
    /*****************************************************/


    /**************************/
    // Methods
    /**************************/
    public abstract 	AbstractClusterAssignment 	getClusterAssignment();
    public abstract 	void 						setClusterAssignment(AbstractClusterAssignment clusterAss);

    public abstract 	void 						setLagMax(long lagMax);
    
    public abstract 	void			 			setPercentageLimit(double percentageLimit);
    public abstract 	boolean		 				isUseConstraintMinQuantityProfile();
    public abstract 	boolean		 				isUseConstraintMaxQuantityProfile();
    
    public abstract 	double				 		getMaxIntensity();
    public abstract 	void 						updateMaxIntensity(double maxIntensity);
    
    public abstract 	void 						restoreValue();
    public abstract 	boolean 					isUseConstraintMinQuantity();
    public abstract 	void 						updateCurrentProgressRate();
    public abstract 	void 						updateCurrentProgressRateIC(long currentDateIC);
    public abstract 	void 						lockPerfectDate();

    public abstract 	long 						getPerfectEndAssignment();
    public abstract 	long 						getPerfectStartAssignment();

    public abstract 	void 						freeSchedule();
    public abstract 	boolean 					isScheduleExist();

    public abstract 	void 						setEarliestStartDateAllocation(long value);
    public abstract 	void 						setLastestEndDateAllocation(long value);
    public abstract 	long 						getLastestStartDateAllocation();
    public abstract 	long 						getEarliestEndDateAllocation();
    
    public abstract 	long 						getProcessingTime();
    public abstract 	void 						setProcessingTime(long processingTime,double correctionPercent);
    public abstract 	void 						addLoad(double load);
    
    public abstract 	int 						getProfileNecessaryCount();

    public abstract 	SetIntervalClient 			getListIntervalAllocationPeriod();
    public abstract 	AssignmentDataTask			getListProfileAssignment();

    public abstract 	long 						getLowestDateAssignment();
    public abstract 	long 						getHighestDateAssignment();
    public abstract 	long 						getLastestEndDateAllocation();
    
    public abstract 	long 						getEarliestStartDateAllocation();
    public abstract 	double 						getCurrentProgressRate();
    public abstract 	double 						getCurrentProgressRateIC();
    
    public abstract 	void 						setCompletedByInfiniteCapacity(boolean completedByInfiniteCapacity);
    public abstract 	void 						setComplete(boolean complete);
    public abstract 	void 						setPlacedInCalendar(boolean placedInCalendar);
    
    public abstract 	SetProfileNecessary 		getListProfileNecessary();
    public abstract 	boolean 					isCompletedByInfiniteCapacity();

    public abstract 	boolean 					isPlacedInCalendar();
    public abstract 	long	 					getMinDuration();
    public abstract 	long 						getAssignmentDuration();
    public abstract 	boolean 					isComplete();

    public abstract 	void 						terminate();

    public abstract 	double 						getTotalLoad();
    public abstract 	double 						getCurrentProgressLoad();
    public abstract 	void 						setCurrentProgressLoad(double load);
    
    /**
     * From the algorithm, when coupled with time precision.
     * 
     */
    public abstract 	double 						getDynamicProcessingTime();

    public abstract 	void 						prepareSchedule(LinkedList<IInterval> listIntervalInit);
    public abstract 	void 						setListProfileNecessary(SetProfileNecessary listProfileNecessary);

    public abstract 	void 						deleteAssignment();
    public abstract 	void 						deleteAssignmentSoft();
    public abstract 	void 						addAssignment(IntervalAssignment intervalProfile, AbstractProfile profile);

    public abstract 	SetIntervalClient 			getScheduleTaskASC();


    /**
     * Constructor of the class.
     * 
     * @param task The parent task.
     */
    protected AbstractCalendarData(AbstractProcessTask task)
    {
        super();
        this.task=task;
        
        // Both helpers exist from construction, so their getters never return null;
        // listProfileAssignment stays null until restoreValueMargin runs.
        dateAssignment = new DateAssignment();
        minDurationData = new MinDurationData();
    }

    /**
     * Restore the margins of the task and reset the assignment data.
     * 
     */
    public void	restoreValueMargin()
    {
        // Resets the allocation window to the task's own bounds. For earliest start 100 and latest
        // end 500, earliest end becomes 100 and latest start becomes 500, so the window spans the
        // whole range again.
        this.setCompletedByInfiniteCapacity(false);
        dateAssignment.setEarliestStartDateAllocation(task.getEarliestStartDate());
        dateAssignment.setLastestEndDateAllocation(task.getLatestEndDate());
        // These two read values set just above, so they must stay after the start and end
        // assignments.
        dateAssignment.setEarliestEndDateAllocation(dateAssignment.getEarliestStartDateAllocation());
        dateAssignment.setLastestStartDateAllocation(dateAssignment.getLastestEndDateAllocation());
        placedInCalendar = false;

        this.complete=false;
        dateAssignment.restoreValue();
        
        // terminate empties the old object's lists in place, so any caller still holding a list
        // from the previous assignment sees it empty afterwards.
        if (listProfileAssignment!=null)
            listProfileAssignment.terminate();
        // After this call the field is never null and holds no intervals, and its allocated totals
        // are all zero.
        listProfileAssignment = new AssignmentDataTask();
        
    }

    /**
     * Getter of the date assignment value of the task
     * 
     * @return dateAssignment The date assignment value of the task
     */
	public DateAssignment getDateAssignment()
	{
		return dateAssignment;
	}

    /**
     * Getter of the repetition data of the task.
     * 
     * @return repetitionData The repetition data of the task
     */
	public AbstractRepetitionData getRepetitionData()
	{
	    return repetitionData;
	}

    /**
     * Setter of the repetition data of the task.
     * 
     * @param repetitionData the repetition data of the task to set
     */
	public void setRepetitionData(AbstractRepetitionData repetitionData)
	{
        this.repetitionData = repetitionData;
	}
	
    /**
     * getter of the object representing the Minimum of duration in the task.
     * 
     * @return minDurationData The minimum duration data of the task.
     */
    public MinDurationData getMinDurationData()
    {
        return 	minDurationData;
    }
    
    /**
     * Manage the undo for the task.
     * 
     * @return True if the undo is needed.
     */
    public boolean	isUndoNeeded()
    {
        // Default is no undo. Subclasses that need one override this.
        return false;
    }

    /**
     * Return true if the schedule constraint have to be checked in the cluster.
     * 
     * Used for task that are not mapped to the cluster like repetition.
     * 
     * @return True if the constraint have to be checked in the cluster.
     */
    public boolean	isCheckConstraintClusterNeeded()
    {
        // Default is false. Overridden by tasks that need the cluster check.
        return false;
    }
}
