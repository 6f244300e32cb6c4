/*
 * Static coefficient, with a curve and a date range, linked to a list of resources that is edited
 * one resource at a time; each edit declares ModelException.
 */
package com.teldenex.rcp.simulations.model.services.coefficient;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;

import java.util.List;

public interface ResourceCoefficient extends StaticCoefficient {
	
	/**
	 * @param resource Resource to add
	 */
	public void addResource(Resource resource) throws ModelException;
	

	/**
	 * @param resource Resource to remove
	 */
	public void removeResource(Resource resource) throws ModelException;	
	

	/**
	 * getResources
	 */
	public List<Resource> getResources();
}
