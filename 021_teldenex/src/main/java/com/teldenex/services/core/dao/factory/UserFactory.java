/*
 * Creates user-side domain objects (accounts, roles, locks, permissions and recorded actions) and
 * seeds built-in accounts. The password of a built-in account comes from a per-login system
 * property and falls back to the login. Accounts and roles are built with
 * DomainFactory.createPersistentObject and linked directly. Locks, permissions and recorded
 * actions are built inside the run method of a ResultStoreTransaction given to Store.process,
 * along with the objects they change, and any failure there is rethrown as CoreException.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.user.BaseUser;
import com.teldenex.services.core.bo.user.ContextPermission;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.bo.user.Permission;
import com.teldenex.services.core.bo.user.RecordedAction;
import com.teldenex.services.core.bo.user.ReferencePermission;
import com.teldenex.services.core.bo.user.Role;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.ResultStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;

public abstract class UserFactory {

	/**
	 * Serves as both login and role name in createDefaultUser and createDefaultUsers;
	 * createDefaultUsersAndRoles spells its names out literally.
	 */
	private static final String ADMIN = "pmo";
	private static final String PM = "pm";
	
	/**
	 * The password of a built-in account: the setting com.teldenex.services.core.password.LOGIN, or
	 * the login itself when that is not set.
	 */
	private static String getDefaultPassword(String login) {
		// For example, login pm reads the property com.teldenex.services.core.password.pm; when it
		// is unset, the password is pm itself.
		return System.getProperty("com.teldenex.services.core.password." + login, login);
	}
	
	/**
	 * A new account starts disconnected and has no role.
	 */
	public static BaseUser createUser(String login, String password) throws CoreException, ValidationException {
		BaseUser bu = DomainFactory.createPersistentObject(BaseUser.class);
		bu.setLogin(login);
		bu.setPassword(password);
		bu.setConnected(false);
		return bu;
	}
	
	/**
	 * Links both sides, the user to the role and the role back to the user, so role must be
	 * non-null.
	 */
	public static BaseUser createUser(String login, String password, String fullName, Role role) throws CoreException, ValidationException {
		BaseUser bu = createUser(login, password);
		bu.setFullName(fullName);
		bu.setRole(role);
		role.addUser(bu);
		return bu;
	}
	
	public static Role createRole(String name) throws CoreException {
		Role role = DomainFactory.createPersistentObject(Role.class);
		role.setName(name);
		return role;
	}
	
	/**
	 * Privileges are added in the order given; with no arguments the result equals
	 * createRole(name).
	 */
	public static Role createRole(String name, Privilege ... privileges) throws CoreException {
		Role role = createRole(name);
		for(Privilege p : privileges) {
			role.addPrivilege(p);
		}
		return role;
	}
	
	/**
	 * Login and role name equal ADMIN, the password is that account's setting, and the role gets only
	 * USER_MANAGEMENT.
	 */
	public static BaseUser createDefaultUser() throws CoreException, ValidationException {
		BaseUser bu = DomainFactory.createPersistentObject(BaseUser.class);
		bu.setLogin(ADMIN);
		bu.setPassword(getDefaultPassword(ADMIN));
		bu.setConnected(false);

		Role r = createRole(ADMIN);
		r.addPrivilege(Privilege.USER_MANAGEMENT);
		// Attaches the role through updateRole rather than the setRole and addUser pair used in
		// createUser.
		bu.updateRole(r);

		return bu;
	}
	
	/**
	 * Seeds two accounts: ADMIN with a role holding every Privilege constant, and PM with a role
	 * holding none. A ValidationException from any step ends the method without being rethrown,
	 * and objects made before it remain.
	 */
	public static void createDefaultUsers() throws CoreException {
		try {
			BaseUser bu = DomainFactory.createPersistentObject(BaseUser.class);
			bu.setLogin(ADMIN);
			bu.setPassword(getDefaultPassword(ADMIN));
			bu.setConnected(false);

			Role r = createRole(ADMIN);
			for(Privilege p : Privilege.values()) {
				r.addPrivilege(p);
			}
			bu.updateRole(r);

			// The variables bu and r are reused for the second account.
			bu = DomainFactory.createPersistentObject(BaseUser.class);
			bu.setLogin(PM);
			bu.setPassword(getDefaultPassword(PM));
			bu.setConnected(false);
			
			r = createRole(PM);
			
			bu.updateRole(r);
		} catch (ValidationException e) {

		}
	}

	/**
	 * The lock stores its creation time and only the id of the locked object, not the object
	 * itself; it is linked to the user in both directions.
	 */
	public static Lock createLock(final ModelObject mo, final User user) throws CoreException {
		try {
			return Store.process(new ResultStoreTransaction<Lock>("Creating lock on " + mo + " for user " + user) {
	
				@Override
				public Lock run() throws PersistenceException, CoreException, ValidationException {
					Lock lock = DomainFactory.createPersistentObject(Lock.class);
					lock.setDate(new DateTime());
					lock.setObjectID(mo.getId());
	
					lock.setUser(user);
					user.addLock(lock);
	
					return lock;
				}
	
			}, user);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	/**
	 * The permission is linked in both directions to the context and to the user.
	 */
	public static ContextPermission createPermission(final User user, final AbstractContext object, final Rights rights) throws CoreException {
		try {
			return Store.process(new ResultStoreTransaction<ContextPermission>("Creating context permission on " + object + " for " + user) {

				@Override
				public ContextPermission run() throws PersistenceException, CoreException, ValidationException {
					ContextPermission p = DomainFactory.createPersistentObject(ContextPermission.class);
					p.setAbstractContext(object);
					object.addContextPermission(p);
					p.setRights(rights);
					p.setUser(user);
					user.addPermission(p);
					
					return p;
				}

			}, user);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}
	/**
	 * Stores the source of the object's reference. Only the user side receives the permission; the
	 * object is not given it.
	 */
	public static ReferencePermission createPermission(final User user, final Referencable object, final Rights rights) throws CoreException {
		try {
			return Store.process(new ResultStoreTransaction<ReferencePermission>("Creating reference permission on " + object + " for " + user) {

				@Override
				public ReferencePermission run() throws PersistenceException, CoreException, ValidationException {
					ReferencePermission p = DomainFactory.createPersistentObject(ReferencePermission.class);
					p.setReference(object.getReference().getSource());
					p.setRights(rights);
					p.setUser(user);
					user.addPermission(p);
					
					return p;
				}

			}, user);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	/**
	 * AbstractContext is checked first, so an object that is both kinds gets a context permission.
	 * If it is neither, the result is null and no transaction runs.
	 */
	public static Permission createPermission(User user, Moderated moderated, Rights rights) throws CoreException {
		if(moderated instanceof AbstractContext) {
			return createPermission(user, (AbstractContext) moderated, rights);
		} else if (moderated instanceof Referencable) {
			return createPermission(user, (Referencable) moderated, rights);
		}
		return null;
	}
	
	/**
	 * Seeds three roles: pmo with seven privileges, pm with DATA_ACCESS only, and admin with ROOT
	 * and USER_MANAGEMENT. Only the admin role gets a user here.
	 */
	public static void createDefaultUsersAndRoles() throws CoreException {
		// PMO
		createRole("pmo", Privilege.CREATE_PLAN, Privilege.CREATE_PROGRESS_SESSION, Privilege.DELETE_PLAN, Privilege.DELETE_PROGRESS_SESSION, Privilege.USER_MANAGEMENT, Privilege.DATA_ACCESS, Privilege.MANAGE_SIMULATIONS);
		
		// PM
		createRole("pm", Privilege.DATA_ACCESS);
		
		Role admin = createRole("admin", Privilege.ROOT, Privilege.USER_MANAGEMENT);
		try {
			createUser("admin", getDefaultPassword("admin"), "Super Admin", admin);
		} catch (ValidationException e) {
			// A ValidationException from creating the admin account is wrapped in a CoreException,
			// unlike in createDefaultUsers.
			throw new CoreException(e);
		}		
	}
	
	/**
	 * The two null checks run before the try, so what they throw is not wrapped in CoreException.
	 * The user is read from CurrentUser inside run and again for the transaction arguments, and
	 * the action is appended to the target's context.
	 */
	public static RecordedAction createRecordedAction(final UserAction action, final Referencable target, final DateTime time) throws CoreException {
		Assert.notNull(target);
		Assert.notNull(target.getContext(),"Missing context for " + target);
		try {
			return Store.process(new ResultStoreTransaction<RecordedAction>("Creating recorded action " + action + " on " + target) {
		
				@Override
				public RecordedAction run() throws PersistenceException, CoreException, ValidationException {
					RecordedAction ra = DomainFactory.createPersistentObject(RecordedAction.class);
					ra.setDate(time);
					ra.setUser(CurrentUser.user());
					ra.setAction(action);
					ra.setReference(target.getReference().getSource());
					ra.setContext(target.getContext());
					target.getContext().addRecordedAction(ra);
		
					return ra;
				}
		
			}, CurrentUser.user(), target.getContext());
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}
	
	public static RecordedAction createRecordedAction(final UserAction action, final Referencable target) throws CoreException {
		// Stamps the action with the current time in the default time zone.
		return createRecordedAction(action, target, new DateTime());
	}

}
