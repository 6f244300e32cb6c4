package com.teldenex.services.facade.msproject.in;

import com.teldenex.commons.msproject.in.ResourceAvailability;
import com.teldenex.commons.msproject.in.ResourceCapacity;
import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.ResourceHierarchy;
import com.teldenex.services.facade.ResourceGroup;

/**
 * <p>MS Project resource options that are used for MS (M)PX file import.</p>
 */
public interface ResourceOptions
{
    /**
     * Returns strategy for resolving resource hierarchy.
     *
     * @return strategy for resolving resource hierarchy
     */
    public ResourceHierarchy getHierarchyStrategy();

    /**
     * Returns strategy for resolving resource capacity data.
     *
     * @return strategy for resolving resource capacity data
     */
    public ResourceCapacity getCapacityStrategy();
    
    /**
     * Returns strategy for creating target resource group.
     * 
     * @return strategy for creating resource group
     */
    public ResourceCreation getCreationStrategy();
    
    /**
     * Returns target resource group for import.
     * 
     * @return resource group target for import
     */
    public ResourceGroup getRootResourceGroup();
    
    /**
     * Returns strategy for importing resource availability.
     * 
     * @return strategy for importing resource availability 
     */
    public ResourceAvailability getAvailabilityStrategy();
}
