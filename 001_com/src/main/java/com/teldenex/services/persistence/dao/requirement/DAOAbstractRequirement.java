/*
 * Base of requirements: each links to one required profile and exposes a set of validation blocks
 * and a set of result blocks, neither with a setter.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.results.DAOResultBlock;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

public interface DAOAbstractRequirement extends DAOModelObject {

	/**
	 * DAORequiredProfile holds the reverse link through getRequirement and setRequirement.
	 */
	public DAORequiredProfile getRequiredProfile();

	public void setRequiredProfile(DAORequiredProfile requiredProfile) throws PersistenceException;

	public Set<DAOAllocationBlock> getValidationBlocks();

	public Set<DAOResultBlock> getResultBlocks();

}
