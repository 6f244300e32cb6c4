package com.teldenex.ui.omniplan.task;

import com.teldenex.rcp.simulations.commons.wizard.data.task.ITaskData;
import com.teldenex.rcp.simulations.commons.wizard.data.task.TaskData;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools;

import java.util.Calendar;
import java.util.List;

/**
 * Imported task. Constraint and desired dates are kept as Calendar objects, and the prerequisite
 * and assignment lists are kept as given.
 */
public class OmniPlanTask extends TaskData implements ITaskData
{
    /**
     * the task start constraint date
     */
    private Calendar startConstraintDate;
    
    /**
     * the task end constraint date
     */
    private Calendar endConstraintDate;
    
    /**
     * the task desired start date
     */
    private Calendar desiredStart;
    
    /**
     * the task work effort
     */
    private float effort;
    
    /**
     * the list of prerequisites
     */
    private List<OmniPlanPrerequisite> preRequisitesList;
    
    /**
     * the list of assignments
     */
    private List<OmniPlanAssignment> assignmentsList;
    
    /**
     * is grouped task
     */
    private boolean isGrouped;
    
    /**
     * the omni plan task data constructor
     * 
     * @param objectId the task identifier
     * @param taskName  the task name
     * @param startPlanDate the task plan start date
     * @param endPlanDate the task plan end date
     * @param startConstraintDate the task start constraint date
     * @param endConstraintDate the task end constraint date
     * @param desiredStart the task desired start
     * @param workSeconds the task work time
     * @param workDoneSeconds the task done time
     * @param effort the task effort
     * @param preRequisitesList the list of prerequisites
     * @param assignmentsList the list of assignments
     * @param isGrouped is the task grouped
     * @throws Exception thrown if dates are not conform
     */
    public OmniPlanTask(String objectId, String taskName, String startPlanDate, String endPlanDate, 
                        String startConstraintDate, String endConstraintDate, String desiredStart,
                        float workSeconds,  float workDoneSeconds, float effort, List<OmniPlanPrerequisite> preRequisitesList, 
                        List<OmniPlanAssignment> assignmentsList, boolean isGrouped) throws Exception
    {
        // Completion is workDoneSeconds / workSeconds, for example 7200 done of 28800 gives 0.25.
        // A zero workSeconds gives 0 instead of NaN or infinity. The constraint strings are parsed
        // here with the fixed pattern only.
        super(objectId, taskName, "", workSeconds, workSeconds != 0f?workDoneSeconds / workSeconds:0, 
              ImporterTools.getInstance().convertString2DateTime(startConstraintDate, "yyyyMMddHHmmss"),
              ImporterTools.getInstance().convertString2DateTime(endConstraintDate, "yyyyMMddHHmmss"), 0f);
        
        // The same constraint strings are parsed again through convertString2Date. That path also
        // takes strings starting with "T" and maps null or empty to null. Any parse failure aborts
        // construction.
        setStartConstraintDate(startConstraintDate);
        setEndConstraintDate(endConstraintDate);
        setDesiredStart(desiredStart);
        this.effort = effort;
        // Lists are stored by reference, not copied, so the caller's later changes show up in this
        // task.
        this.preRequisitesList = preRequisitesList;
        this.assignmentsList = assignmentsList;
        this.isGrouped = isGrouped;
    }
    
    /**
     * set the task start constraint date
     * @param startConstraintDate the string of the task start constraint date
     * @throws Exception thrown if dates are not conform
     */
    private void setStartConstraintDate(String startConstraintDate) throws Exception
    {
        this.startConstraintDate = convertString2Date(startConstraintDate);
    }
    
    /**
     * set the task end constraint date
     * @param endConstraintDate the string of the task end constraint date
     * @throws Exception thrown if dates are not conform     
     */
    private void setEndConstraintDate(String endConstraintDate) throws Exception
    {
        this.endConstraintDate = convertString2Date(endConstraintDate);
    }
    
    /**
     * set the task desired start
     * @param desiredStart the string of the task desired start
     * @throws Exception thrown if dates are not conform     
     */
    private void setDesiredStart(String desiredStart) throws Exception
    {
        this.desiredStart = convertString2Date(desiredStart);
    }
    
    /**
     *  get the task start constraint date
     *  @return the task start constraint date
     */
    public Calendar getStartConstraintDate()
    {
        return startConstraintDate;
    }
    
    /**
     *  get the task end constraint date
     *  @return the task end constraint date
     */
    public Calendar getEndConstraintDate()
    {
        return endConstraintDate;
    }
    
    /**
     *  get the task desired start
     *  @return the task desired start
     */
    public Calendar getDesiredStart()
    {
        return desiredStart;
    }
    
    /**
     *  get the task effort
     *  @return the task effort value
     */
    public float getEffort()
    {
        return effort;
    }
    
    /**
     *  get the task list of prerequisite
     *  @return the task list of prerequisite
     */
    public List<OmniPlanPrerequisite> getPreRequisites()
    {
        return preRequisitesList;
    }
    
    /**
     *  get the task list of assignment
     *  @return the task list of assignment
     */
    public List<OmniPlanAssignment> getAssignmentsList()
    {
        return assignmentsList;
    }
    
    /**
     *  get if the task is grouped
     *  @return  true if the task is grouped
     */
    public boolean getIsGrouped()
    {
        return isGrouped;
    }
    
    /**
     * convert a String representing a date to a Calendar object
     * @param strDate date in a string value
     * @return  the formated date
     * @throws Exception thrown if dates are not conform
     */
    private Calendar convertString2Date(String strDate) throws Exception
    {
        // Null or empty text means no date and gives null rather than an exception.
        if ((strDate != null) && (strDate.length() > 0))
        {
            // Text starting with "T" uses ImporterTools' own format. Any other text must match the
            // fixed pattern "yyyyMMddHHmmss".
            if (strDate.startsWith("T"))
                return ImporterTools.getInstance().getDateWithFormat(strDate);
            else
                return ImporterTools.getInstance().convertString2Calendar(strDate, "yyyyMMddHHmmss");
        }
        else
            return null;
    }
}
