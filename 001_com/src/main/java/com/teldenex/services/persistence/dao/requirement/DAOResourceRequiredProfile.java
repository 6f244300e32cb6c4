/*
 * Required profile met by resource sets; DAOResourceSet lists its profiles back.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.resource.DAOResourceSet;

import java.util.Set;

public interface DAOResourceRequiredProfile extends DAORequiredProfile {

	public Set<DAOResourceSet> getResources();

}
