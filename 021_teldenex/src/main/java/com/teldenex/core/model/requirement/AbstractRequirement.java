/*
 * Common base for requirements: an id, one required profile, a set of allocation blocks recorded
 * as validation blocks, and a set of result blocks. The profile link and the block relation are
 * declared cascading, while the result block set carries no metadata annotation. Requirement and
 * PermanentRequirement extend it with a single-task or a project link.
 */
package com.teldenex.core.model.requirement;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.block.AllocationBlock;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.requirement.DAOAbstractRequirement;
import com.teldenex.services.persistence.dao.requirement.DAORequiredProfile;

import java.util.HashSet;
import java.util.Set;
import com.teldenex.services.persistence.dao.results.DAOResultBlock;

public abstract class AbstractRequirement extends ModelObject implements
        DAOAbstractRequirement {
    @MDField
    private String id;

    @MDOneOneRelation(cascade = true, opposite = "requirement")
    private RequiredProfile requiredProfile;

    @MDOneManyRelation(elements = AllocationBlock.class, cascade = true, opposite = "requirement")
    private final Set<DAOAllocationBlock> validationBlocks = new HashSet<DAOAllocationBlock>();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public DAORequiredProfile getRequiredProfile() {
        return requiredProfile;
    }

    @Override
    public void setRequiredProfile(DAORequiredProfile profile) {
        // A DAORequiredProfile that is not a RequiredProfile throws ClassCastException; null
        // clears the profile.
        this.requiredProfile = (RequiredProfile) profile;
    }

    @Override
    public Set<DAOAllocationBlock> getValidationBlocks() {
        return validationBlocks;
    }

    /**
     * Result blocks have no class of this model; the set is returned live.
     */
    private final Set<DAOResultBlock> resultBlocks = new HashSet<DAOResultBlock>();

    @Override
    public Set<DAOResultBlock> getResultBlocks() {
        return resultBlocks;
    }
}
