package com.teldenex.ui.omniplan.task;

/**
 * The enum of key value for tasks
 * 
 */
public enum OmniPlanKeyTaskEnum
{
    /**
     * the identifier of a task
     */
    OBJECTID("objectId"),

    /**
     * the task name
     */
    NAME("name"),

    /**
     * the task assignments
     */
    ASSIGNMENTS("assignments"),

    /**
     * the children tasks
     */
    CHILDREN("children"),

    /**
     * the task prerequisites
     */
    PREREQUISITES("prerequisites"),

    /**
     * the task work seconds
     */
    WORKSECONDS("workSeconds"),

    /**
     * the task effort
     */
    EFFORT("effort"),

    /**
     * the task done seconds
     */
    DONESECONDS("doneSeconds"),

    /**
     * the type value
     */
    WORKTIME("workTime"),

    /**
     * the type is the effort task is fixed
     */
    ISEFFORTFIXED("isEffortFixed"),

    /**
     * the task plan start date
     */
    STARTPLANDATE("startPlanDate"),

    /**
     * the task plan end date
     */
    ENDPLANDATE("endPlanDate"),

    /**
     * the task desired start
     */
    DESIREDSTART("desiredStart"),

    /**
     * the task start constraint date
     */
    STARTCONSTRAINTDATE("startConstraintDate"),

    /**
     * the task end constraint date
     */
    ENDCONSTRAINTDATE("endConstraintDate"),

    /**
     * the identifier
     */
    ID("id"),

    /**
     * the utilization units
     */
    UNITS("units"),

    /**
     * the kind of the prerequisite
     */
    KIND("kind"),

    /**
     * the resource type
     */
    ISRESOURCE("isResource"),
    
    /**
     * resource cost per hour
     */
    COSTPERHOUR("costPerHour"),
    
    /**
     * a yes
     */
    YES("YES");

    /**
     * Key text looked up in the imported task data, and matched exactly.
     */
    private String key;

    private OmniPlanKeyTaskEnum(String key)
    {
        this.key = key;
    }

    /**
     * Returns the key rather than the constant name. ID, UNITS, KIND and ISRESOURCE name the
     * fields of assignment and prerequisite entries, and YES is the text value compared for flags.
     */
    public String toString()
    {
        return key;
    }
}
