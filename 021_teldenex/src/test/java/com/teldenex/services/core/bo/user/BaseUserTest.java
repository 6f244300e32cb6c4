/*
 * Runs BaseUser over a DAO built with java.lang.reflect.Proxy, which records whatever setPassword
 * receives, so the test can look at the stored form directly.
 */
package com.teldenex.services.core.bo.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.services.persistence.dao.user.DAOBaseUser;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * A user's password is kept as a salted hash, which its login still passes.
 */
public class BaseUserTest {

	@Test
	public void passwordIsStoredHashedAndStillAuthentifies() throws Exception {
		final String[] stored = new String[1];
		// The handler keeps the last setPassword argument in a one-element array and returns it
		// from getPassword. It answers getId with a fixed id and returns null for other methods,
		// so authentify checks against exactly what setPassword stored.
		DAOBaseUser dao = (DAOBaseUser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DAOBaseUser.class },
				(proxy, method, args) -> {
					if (method.getName().equals("setPassword")) {
						stored[0] = (String) args[0];
					}
					return method.getName().equals("getPassword") ? stored[0] : method.getName().equals("getId") ? "ann" : null;
				});
		BaseUser user = new BaseUser(dao);
		user.setPassword("secret");

		assertFalse(stored[0].contains("secret"));
		assertTrue(user.authentify("secret"));
		// A password that differs only in letter case must be rejected.
		assertFalse(user.authentify("Secret"));
	}
}
