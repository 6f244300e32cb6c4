/*
 * User that adds a full name and a password string to the login and role kept by DAOUser.
 */
package com.teldenex.services.persistence.dao.user;

import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOBaseUser extends DAOUser {

	String getFullName();

	void setFullName(final String fullName) throws PersistenceException;

	String getPassword();

	void setPassword(final String password) throws PersistenceException;

}
