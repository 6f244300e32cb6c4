/*
 * Simple resource usable by resource-set profiles, which list it back through getResources.
 */
package com.teldenex.services.persistence.dao.resource;

import com.teldenex.services.persistence.dao.requirement.DAOResourceRequiredProfile;

import java.util.Set;

public interface DAOResourceSet extends DAOSimpleResource {

	public Set<DAOResourceRequiredProfile> getRequiredProfiles();

}
