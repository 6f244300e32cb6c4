package com.teldenex.services.facade;

/**
 * The parameters of the service facade to be used during the creation
 * 
 */
public interface ServiceParameters {

	/**
	 * Handed unchanged by ServiceFacade to the core factory's constructor.
	 */
	public abstract String getDatabaseConnectionURL();
	
	public abstract int getSavedPlannerCount();
}
