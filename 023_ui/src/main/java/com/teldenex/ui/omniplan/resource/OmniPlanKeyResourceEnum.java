package com.teldenex.ui.omniplan.resource;

/**
 * The enum of key value for resources
 * 
 */
public enum OmniPlanKeyResourceEnum
{
    /**
     * the identifier of a resource
     */
    OBJECTID("objectId"),

    /**
     * the resource name
     */
    NAME("name"),

    /**
     * the resource cost per hour
     */
    COSTPERHOUR("costPerHour"),

    /**
     * the resource efficiency
     */
    EFFICENCY("efficiency"),

    /**
     * the children resources
     */
    CHILDREN("children"),

    /**
     * a equipement
     */
    EQUIPEMENT("1"),

    /**
     * a material
     */
    MATERIAL("2"),

    /**
     * a resource group
     */
    RESOURCE_GROUP("3"),

    /**
     * a staff
     */
    STAFF("4");

    /**
     * Holds the text used as a key or type code in the imported data, not the constant name.
     */
    private String key;

    private OmniPlanKeyResourceEnum(String key)
    {
        this.key = key;
    }

    /**
     * Returns the key rather than the constant name. A constant can then stand where the raw key
     * is expected, for example "costPerHour", or "3" for RESOURCE_GROUP.
     */
    public String toString()
    {
        return key;
    }
}
