package com.teldenex.services.core.bo.user;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.user.DAOBaseUser;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The most basic {@link User}, backed by a {@link DAOBaseUser}.<br>
 */
@MDClass(abbreviation = "BUsr")
public class BaseUser extends User {

	/** field storing the dao representation of the user */
	private final DAOBaseUser dao;

	/**
	 * Creates a new {@link BaseUser} encapsulating the given
	 * {@link DAOBaseUser}.
	 * 
	 * @param dao
	 *            the {@link DAOBaseUser}
	 */
	public BaseUser(final DAOBaseUser dao) {
		super(dao);
		this.dao = dao;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DAOBaseUser getDataObject() {
		return dao;
	}

	/**
	 * getter.
	 * 
	 * @return the fullName of the user.
	 */
	@Override
	public String getFullName() {
		return dao.getFullName();
	}

	/**
	 * getter.
	 * 
	 * @return the user's stored password.
	 */
	public String getPassword() {
		return dao.getPassword();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFullName(final String name) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting baseUser's fullName") {
				@Override
				public void run() throws PersistenceException {
					dao.setFullName(name);
				}
			}, this);
		} catch (PersistenceException exception) {
			throw new CoreException(exception);
		}
	}

	/**
	 * setter.
	 * 
	 * @param pwd
	 *            the user's password.
	 */
	@Override
	public void setPassword(final String pwd) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting baseUser's password") {
				@Override
				public void run() throws PersistenceException {
					dao.setPassword(pwd);
				}
			}, this);
		} catch (PersistenceException exception) {
			throw new CoreException(exception);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean authentify(final String password) {
		final String current = getPassword();
		if (password == null || current == null) {
			return false;
		}
		final byte[] stored = current.getBytes(StandardCharsets.UTF_8);
		return MessageDigest.isEqual(stored, password.getBytes(StandardCharsets.UTF_8));
	}

}
