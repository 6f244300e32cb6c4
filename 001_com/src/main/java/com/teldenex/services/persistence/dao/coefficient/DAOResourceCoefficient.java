package com.teldenex.services.persistence.dao.coefficient;

import com.teldenex.services.persistence.dao.resource.DAOResource;

import java.util.Set;

/**
 * This class is a resource coefficient.
 * 
 */
public interface DAOResourceCoefficient extends DAOStaticCoefficient {

	/**
	 * Gets the resources
	 */
	Set<DAOResource> getResources();

}
