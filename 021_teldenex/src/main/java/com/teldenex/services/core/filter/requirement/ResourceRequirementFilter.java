/*
 * Matches requirements whose required profile is resource-based and lists one fixed simple
 * resource; a requirement with any other kind of profile never matches.
 */
package com.teldenex.services.core.filter.requirement;

import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.SimpleResource;

public class ResourceRequirementFilter implements RequirementFilter {

    private final SimpleResource resource;

    public ResourceRequirementFilter(SimpleResource rs) {
        resource = rs;
    }

    @Override
    public boolean filter(AbstractRequirement req) {
        // The instanceof test guards the cast on the following line.
        if (req.getRequiredProfile() instanceof ResourceRequiredProfile) {
            ResourceRequiredProfile requirement = (ResourceRequiredProfile) req.getRequiredProfile();
            // The resource collection's contains decides the match, so equality as defined by
            // SimpleResource applies.
            return requirement.getResources().contains(resource);
        } else {
            return false;
        }
    }

    @Override
    public SimpleResource getFilter() {
        return resource;
    }

}
