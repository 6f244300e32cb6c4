/*
 * Required profile met by resources, kept in a many-to-many relation declared non-cascading.
 */
package com.teldenex.core.model.requirement;

import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.core.model.resource.Resource;
import com.teldenex.services.persistence.dao.requirement.DAOResourceRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOResourceSet;

import java.util.HashSet;
import java.util.Set;

public class ResourceRequiredProfile extends RequiredProfile implements DAOResourceRequiredProfile {
    /**
     * getResources returns this final set itself, so callers edit the relation through it; it
     * starts empty, never null.
     */
    @MDManyManyRelation(elements = Resource.class, cascade = false, opposite = "requiredProfiles")
    private final Set<DAOResourceSet> resources = new HashSet<DAOResourceSet>();

    @Override
    public Set<DAOResourceSet> getResources() {
        return resources;
    }
}
