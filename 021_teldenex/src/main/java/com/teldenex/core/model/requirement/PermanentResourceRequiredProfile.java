/*
 * Required profile met by a set of permanent resources, kept in a many-to-many relation declared
 * non-cascading.
 */
package com.teldenex.core.model.requirement;

import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.core.model.resource.PermanentResource;
import com.teldenex.services.persistence.dao.requirement.DAOPermanentResourceRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOPermanentResource;

import java.util.HashSet;
import java.util.Set;

public class PermanentResourceRequiredProfile extends RequiredProfile implements DAOPermanentResourceRequiredProfile {
    /**
     * Final and handed out live by getResources; callers add or remove resources on the returned
     * set, which starts empty.
     */
    @MDManyManyRelation(elements = PermanentResource.class, cascade = false, opposite = "requiredProfiles")
    private final Set<DAOPermanentResource> resources = new HashSet<DAOPermanentResource>();

    @Override
    public Set<DAOPermanentResource> getResources() {
        return resources;
    }
}
