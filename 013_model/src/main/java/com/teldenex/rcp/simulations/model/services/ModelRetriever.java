/*
 * ModelManager calls retrieveModelFactory only while its singleton is unset.
 */
package com.teldenex.rcp.simulations.model.services;

public interface ModelRetriever {

	public IModelFactory retrieveModelFactory();
}
