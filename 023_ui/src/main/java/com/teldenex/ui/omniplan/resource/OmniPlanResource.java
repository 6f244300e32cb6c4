package com.teldenex.ui.omniplan.resource;

import com.teldenex.ui.importer.data.ImporterSchedule;

/**
 * Plain holder for one imported resource. All fields are set once in the constructor, and no
 * setters exist, so an instance does not change after construction.
 */
public class OmniPlanResource
{
    /**
     * the resource identifier
     */
    private String objectId;

    /**
     * the resource name
     */
    private String resourceName;

    /**
     * the resource cost per hour
     */
    private float costPerHour = 0.0f;
    
    /**
     * the resource type (staff, material, ..)
     */
    private EnumTypeResource typeResource;
    
    /**
     * is grouped
     */
    private boolean isGrouped = false;

    /**
     * the resource efficiency
     */
    private float efficiency = 0.0f;
    
    /**
     * the resource schedule is same as the project schedule, but it can be different
     */
    private ImporterSchedule schedule;
    
    /**
     * an enum for the resource type
     * 
     */
    public enum EnumTypeResource {aStaff, aMaterial, anEquipement, aGroup};
    
    /**
     * the Omni plan resource data constructor
     * 
     * @param objectId the resource identifier
     * @param resourceName  the resource name
     * @param costPerHour the cost per hour
     * @param typeResource the resource type
     * @param efficiency the resource efficiency
     * @param isGrouped is grouped
     * @param schedule a resource schedule
     */
    public OmniPlanResource(String objectId, String resourceName, float costPerHour, EnumTypeResource typeResource, float efficiency,
                            boolean isGrouped, ImporterSchedule schedule)
    {
        // Values are stored as given with no checks. A null name, a negative cost or a zero
        // efficiency pass through unchanged, and the 0.0f field defaults are always overwritten
        // here.
        this.objectId = objectId;
        this.resourceName = resourceName;
        this.costPerHour = costPerHour;
        this.typeResource = typeResource;
        // isGrouped is kept apart from typeResource, so a resource of any type may be flagged as
        // grouped.
        this.isGrouped = isGrouped;
        this.efficiency = efficiency;
        // The schedule is kept by reference. Changes made later through the caller's
        // ImporterSchedule are seen through getSchedule().
        this.schedule = schedule;
    }

    /**
     * Get the identifier
     * 
     * @return the resource identifier
     */
    public String getObjectId()
    {
        return objectId;
    }

    /**
     * Get the resource name
     * 
     * @return the resource name
     */
    public String getResourceName()
    {
        return resourceName;
    }
    
    /**
     * Get cost per hour
     * 
     * @return the cost per hour
     */
    public float getCostPerHour()
    {
        return costPerHour;
   }

    /**
     * Get the resource type
     * 
     * @return the resource type
     */
    public EnumTypeResource getTypeResource()
    {
        return typeResource;
    }
    
    /**
     * Get the resource grouped
     * 
     * @return  true if the resource is grouped
     */
    public boolean getIsGrouped()
    {
        return isGrouped;
    }
    
    /**
     * Get the resource efficiency
     * 
     * @return  resource efficiency
     */
    public float getEfficiency()
    {
        return efficiency;
    }
    
    /**
     * Get the resource schedule
     * 
     * @return  the resource schedule
     */
    public ImporterSchedule getSchedule() {
        return schedule;
    }
}
