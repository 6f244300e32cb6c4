/*
 * Exposes the resource-side MSProject import choices: hierarchy, capacity, availability and
 * creation strategies, plus a root ResourceGroup.
 */
package com.teldenex.rcp.simulations.model.services.msproject.in;

import com.teldenex.commons.msproject.in.ResourceAvailability;
import com.teldenex.commons.msproject.in.ResourceCapacity;
import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.ResourceHierarchy;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;

public interface ResourceOptions {
    ResourceHierarchy getHierarchyStrategy();
    ResourceCapacity getCapacityStrategy();
    ResourceAvailability getAvailabilityStrategy();
    ResourceGroup getRootResourceGroup();

    ResourceCreation getCreationStrategy();
}
