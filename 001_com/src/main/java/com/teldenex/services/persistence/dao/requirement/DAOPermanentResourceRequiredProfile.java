/*
 * Required profile met by permanent resources; DAOPermanentResource lists its profiles back.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.resource.DAOPermanentResource;

import java.util.Set;

public interface DAOPermanentResourceRequiredProfile extends DAORequiredProfile {

	public Set<DAOPermanentResource> getResources();

}
