package com.teldenex.rcp.simulations.model.services;

import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.services.facade.ServiceFacade;
import com.teldenex.services.facade.exception.ServiceException;

import org.apache.log4j.Logger;

/**
 * The user connected to the services, as the screens see it: the user comes
 * from the model's services helper, the connection state from the services
 * core.
 */
public class CurrentUser {

	private static final Logger logger = Logger.getLogger(CurrentUser.class);

	private static CurrentUser instance = null;

	public static synchronized CurrentUser getInstance() {
		if (instance == null) {
			instance = new CurrentUser();
		}
		return instance;
	}

	private CurrentUser() {
	}

	public User getUser() {
		return ModelManager.getInstance().getServicesHelper().getCurrentUser();
	}

	/**
	 * @return true if the persistence of the services is reachable; the model
	 *         creates the services facade if nothing has used it yet
	 */
	public boolean checkPersistence() {
		ServiceFacade facade = ModelManager.getInstance().getUtilities().getServiceFacade();
		try {
			return facade.getFactory().getCore().checkPersistence();
		} catch (ServiceException e) {
			logger.error("Exception", e);
			return false;
		}
	}

	/**
	 * Closes the session of the current user
	 * 
	 * @return true if the services closed the session
	 */
	public boolean disconnect() {
		ServiceFacade facade = ServiceFacade.getInstance();
		if (facade == null) {
			return false;
		}
		try {
			return facade.getFactory().getCore().disconnect();
		} catch (ServiceException e) {
			logger.error("Exception", e);
			return false;
		}
	}
}
