package com.teldenex.ui.omniplan.task;

/**
 * One resource allocation of a task. The id points to a resource objectId, and units is the
 * utilization, stored as given.
 */
public class OmniPlanAssignment
{
    /**
     * the resource id
     */
    private String id;

    /**
     * the units value
     */
    private float units;


    /**
     * the assignment data constructor
     * 
     * @param id the resource id
     * @param units  the utilization units
     * 
 */
    public OmniPlanAssignment(String id, float units)
    {
        this.id = id;
        // No range check is made, so zero or negative units are kept as they are.
        this.units = units;
       }
    
    /**
     * Get the resource Idenfier
     * @return resource idenfitier 
     */
    public String getId()
    {
        return id;
    }

    /**
     * Get the units 
     * @return the units 
     */
    public float getUnits()
    {
        return units;
    }
}
