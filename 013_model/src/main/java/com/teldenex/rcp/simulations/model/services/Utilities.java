package com.teldenex.rcp.simulations.model.services;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.ServiceFacade;

/**
 * Interface to implement in order to give access to utilities
 */
public interface Utilities {

	/**
	 * getPreferences
	 * 
	 * @return the preferences of current user
	 */
	public Preferences getPreferences();

	/**
	 * clearAll, deletes any data accessible from current user.
	 * 
	 * @throws ModelException
	 */
	public void clearAll() throws ModelException;

	/**
	 * getServiceFacade
	 * 
	 * @return the services facade, created on the first call
	 */
	public ServiceFacade getServiceFacade();
}
