/*
 * Session entry point for the facade. It connects and disconnects the current user, reports who is
 * logged in and checks the persistence layer. Each user call goes through the CurrentUser holder,
 * and CoreExceptions become ServiceExceptions.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.enums.user.ConnectionType;
import com.teldenex.commons.exception.user.UserException;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.facade.Core;
import com.teldenex.services.facade.User;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * Implementation of a Core facade service
 */
public class FacadeCore implements Core {

	@Override
	public User connect(String login, String password, ConnectionType type) throws ServiceException, UserException {
		try {
			// The domain user returned by connect is wrapped as a facade user for the caller.
			return FacadeObject.FACTORY.createFacadeUser(CurrentUser.getCurrentUser().connect(login, password));
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public boolean disconnect() throws ServiceException {
		try {
			return CurrentUser.getCurrentUser().disconnect();
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public User getCurrentUser() {
		com.teldenex.services.core.bo.user.User user = CurrentUser.getCurrentUser().getUser();
		if (user == null) {
			return null;
		}

		// If fake guest user, has no access.
		if (user.isFake() && user.getRole().getPrivileges().isEmpty()) {
			return null;
		}

		return FacadeObject.FACTORY.createFacadeUser(user);
	}

	@Override
	public boolean checkPersistence() {

		// Returns the persistence wrapper's check result unchanged.
		return PersistenceWrapper.getWrapper().check();
	}
}
