/*
 * Simple resource usable by permanent-resource profiles, which list it through getResources in
 * turn.
 */
package com.teldenex.services.persistence.dao.resource;

import com.teldenex.services.persistence.dao.requirement.DAOPermanentResourceRequiredProfile;

import java.util.Set;

public interface DAOPermanentResource extends DAOSimpleResource {

	public Set<DAOPermanentResourceRequiredProfile> getRequiredProfiles();

}
