/*
 * Common base for requirements: each has one DAORequiredProfile, which links back through its own
 * getRequirement, and a set of validation blocks with no setter.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;

import java.util.Set;

public interface DAOAbstractRequirement extends DAOModelObject {

    public DAORequiredProfile getRequiredProfile();
    public void setRequiredProfile(DAORequiredProfile profile);

    public Set<DAOAllocationBlock> getValidationBlocks();
}
