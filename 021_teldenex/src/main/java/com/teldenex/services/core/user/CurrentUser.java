/*
 * Process-wide holder of the session's user together with the matching filter, lock control and
 * rights manager, all reached through the static accessors of one lazily created instance. It
 * starts as a root fake user with allow-all fakes. connect checks the credentials, disconnects the
 * previous user and installs the real user with real implementations. disconnect deletes the
 * user's locks, registers the logout and falls back to a fake user with deny-all fakes.
 */
package com.teldenex.services.core.user;

import com.teldenex.commons.exception.user.AuthentificationException;
import com.teldenex.commons.exception.user.ConnectionException;
import com.teldenex.commons.exception.user.UserException;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.bo.user.Role;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.dao.factory.UserFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.LoopDeletion;

import java.util.UUID;

import org.apache.log4j.Logger;

/*
 * Singleton which represents the current connected
 * client.
 */
public class CurrentUser {

	public static final Logger logger = Logger.getLogger(CurrentUser.class);

	private static CurrentUser instance = null;

	private User user;

	private UserFilter userFilter;

	private LockControl lockControl;

	private RightsManager rightsManager;

	/**
	 * Two fake users built once per instance: root carries a full fake role and is paired with
	 * allow-all fakes, and johndoe carries an empty role and is paired with deny-all fakes.
	 */
	private final User root = new FakeUser(true);
	private final User johndoe = new FakeUser(false);
	
	/**
	 * Returns created instance
	 */
	public static synchronized CurrentUser getCurrentUser() {
		if (instance == null) {
			instance = new CurrentUser();
		}
		return instance;
	}

	/**
	 * Creates the default users and roles plus a "pm" and a "pmo" user whose roles are looked up
	 * by the same names, each new account getting a random UUID password, then returns the
	 * singleton.
	 */
	public static synchronized CurrentUser getCurrentInitUsers() {
		CurrentUser cu = getCurrentUser();
		try {
			UserFactory.createDefaultUsersAndRoles();
			UserFactory.createUser("pm", UUID.randomUUID().toString(), "PM", QueryCaller.getInstance()
					.getByName(Role.class, "pm"));
			UserFactory.createUser("pmo", UUID.randomUUID().toString(), "PMO", QueryCaller
					.getInstance().getByName(Role.class, "pmo"));
		} catch (Exception e) {
		}
		return cu;
	}

	/**
	 * Provides the current user
	 */
	public static synchronized User user() {
		return getCurrentUser().getUser();
	}

	/**
	 * Provides user filter
	 */
	public static synchronized UserFilter userFilter() {
		return getCurrentUser().getUserFilter();
	}

	/**
	 * Provides lock control (modification locks)
	 */
	public static synchronized LockControl lockControl() {
		return getCurrentUser().getLockControl();
	}

	/**
	 * Provides rights manager
	 */
	public static synchronized RightsManager rightsManager() {
		return getCurrentUser().getRightsManager();
	}

	/**
	 * Privately called constructor
	 */
	private CurrentUser() {
		user = root;
		userFilter = new FakeUserFilter(true); // initially allows all
		lockControl = new FakeLockControl(); // no lock initially
		rightsManager = new FakeRightsManager(true); // write rights everywhere
														// initially
	}

	/**
	 * Returns to the start state; unlike disconnect, it deletes no locks and registers no logout.
	 */
	public void reset() {
		user = root;
		userFilter = new FakeUserFilter(true); // initially allows all
		lockControl = new FakeLockControl(); // no lock initially
		rightsManager = new FakeRightsManager(true); // write rights everywhere
	}

	/**
	 * Returns connected user.
	 */
	public User getUser() {
		return user;
	}

	public boolean disconnect() throws CoreException {
		// The result reports whether a user was set; for a fake user getLocks is empty and
		// setConnected does nothing, but the logout is still registered.
		boolean b = this.user != null;
		if (b) {

			// deletes all user's locks
			for (Lock lock : user.getLocks()) {
				LoopDeletion deletion = new LoopDeletion(lock);
				deletion.process();
			}
			this.user.setConnected(false);
			QueryCaller.getInstance().registerUserLogout(this.user);
		}
		this.user = johndoe;
		this.userFilter = new FakeUserFilter(false); // allows nothing
		this.lockControl = new FakeLockControl(); // no lock
		this.rightsManager = new FakeRightsManager(false); // no rights
																// everywhere
		logger.info("User disconnection");
		return b;
	}

	/**
	 * Connects the user with the given login and password
	 * 
	 * @param login
	 * @param password
	 * @throws CoreException
	 * @throws UserException
	 */
	public User connect(String login, String password) throws CoreException,
			UserException {
		// Clears the data cache before counting and looking up users; when no user exists at all,
		// the default users and roles are created first.
		PersistenceWrapper.getWrapper().clearDataCache();
		long nbu = QueryCaller.getInstance().getCount(User.class);
		if (nbu == 0) {
			UserFactory.createDefaultUsersAndRoles();
		}
		User u = QueryCaller.getInstance().findUser(login);
		if (u == null) {
			// The flag tells an unknown login (true) from a wrong password (false).
			throw new AuthentificationException(true);
		}
		if (!u.authentify(password)) {
			throw new AuthentificationException(false);
		}
		// A user already marked as connected is refused with ConnectionException before anything
		// changes.
		if (u.isConnected()) {
			throw new ConnectionException();
		}
		// The previous user is disconnected only after all checks pass, so a failed login leaves
		// the current session as it was.
		disconnect();
		this.user = u;
		this.user.setConnected(true);
		QueryCaller.getInstance().registerUserLogin(this.user);
		this.userFilter = new RealUserFilter();
		this.lockControl = new RealLockControl();
		this.rightsManager = new RealRightsManager(u);
		return u;
	}

	private UserFilter getUserFilter() {
		return userFilter;
	}

	private LockControl getLockControl() {
		return lockControl;
	}

	private RightsManager getRightsManager() {
		return rightsManager;
	}

	public boolean isRoot() {
		return this.user.equals(this.root);
	}

	/**
	 * Gives null while a fake user is current, so callers never receive root or johndoe.
	 */
	public User getRealUser() {
		if (this.user.isFake()) {
			return null;
		}
		return this.user;
	}

}
