package com.teldenex.services.core.bo.user;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.user.DAOBaseUser;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The most basic {@link User}, backed by a {@link DAOBaseUser}.<br>
 */
@MDClass(abbreviation = "BUsr")
public class BaseUser extends User {

	/** field storing the dao representation of the user */
	private final DAOBaseUser dao;

	/** iterations of the PBKDF2 password hash */
	private static final int HASH_ITERATIONS = 65536;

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
	 * @return the user's stored password hash, as {@link #hash(String, byte[])} writes it.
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
	 *            the user's password, stored as a salted hash.
	 */
	@Override
	public void setPassword(final String pwd) throws CoreException {
		final byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		try {
			Store.process(new StoreTransaction("Setting baseUser's password") {
				@Override
				public void run() throws PersistenceException {
					dao.setPassword(pwd == null ? null : hash(pwd, salt));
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
		final byte[] salt = Base64.getDecoder().decode(current.substring(0, current.indexOf(':')));
		return MessageDigest.isEqual(stored, hash(password, salt).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Hashes a password with PBKDF2: the salt and the hash, both in Base64, joined by ':'.
	 */
	private static String hash(final String password, final byte[] salt) {
		try {
			final PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, HASH_ITERATIONS, 256);
			final byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
			return Base64.getEncoder().encodeToString(salt) + ':' + Base64.getEncoder().encodeToString(hash);
		} catch (GeneralSecurityException exception) {
			throw new IllegalStateException(exception);
		}
	}

}
