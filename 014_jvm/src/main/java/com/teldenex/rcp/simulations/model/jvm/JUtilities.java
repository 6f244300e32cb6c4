/*
 * Singleton bridge from the model's Utilities contract to the service facade, which it creates
 * once with itself as the service parameters. Preferences, the factory and cache clearing all go
 * through getServiceFacade, so whichever of them runs first triggers facade creation.
 */
package com.teldenex.rcp.simulations.model.jvm;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.Preferences;
import com.teldenex.rcp.simulations.model.services.Utilities;
import com.teldenex.rcp.simulations.model.services.entity.NodeIndexer;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.ServiceFacade;
import com.teldenex.services.facade.ServiceFactory;
import com.teldenex.services.facade.ServiceParameters;
import com.teldenex.services.facade.exception.ServiceException;

public class JUtilities implements Utilities, ServiceParameters {

	private static JUtilities instance = null;
	/**
	 * Set on the first getServiceFacade call; later calls fetch the shared facade instead of
	 * creating one.
	 */
	private static boolean init = false;
	
	public static synchronized JUtilities getInstance() {

		if (instance == null)
			instance = new JUtilities();

		return instance;
	}

	private JUtilities() {	
	}

	public synchronized ServiceFacade getServiceFacade() {
		
		ServiceFacade sf = null;
		if (init == false)
		{
			init = true;
			sf = ServiceFacade.createInstance(this);
		}
		else
			sf = ServiceFacade.getInstance();
		return sf;
	}
	
	@Override
	public Preferences getPreferences() {

		Preferences preferences = null;
		
		// A ServiceException yields null rather than an exception, so callers must check the
		// result.
		try {
			preferences = new JPreferences(getServiceFacade().getFactory().getPreferences());
		} catch (ServiceException e) {
		}
		return preferences;
	}
	
	public ServiceFactory getFactory() throws ServiceException {
		return getServiceFacade().getFactory();
	}

	@Override
	public String getDatabaseConnectionURL() {
		return "";
	}

	@Override
	public int getSavedPlannerCount() {
		return 1;
	}

	@Override
	public void clearAll() throws ModelException {
		
		// Clears the node index, then the factory, then the context cache; a ServiceException from
		// the factory leaves the node index cleared and the cache untouched, and is rethrown as
		// ModelException.
		try {
			NodeIndexer.clearAll();
			getServiceFacade().getFactory().clearAll();
			ModelManager.getInstance().getContextFactory().clearCache();
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
		
	}
	
	
}
