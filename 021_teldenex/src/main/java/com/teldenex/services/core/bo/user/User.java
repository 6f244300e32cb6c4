/*
 * Represents a user as a business object backed by a DAOUser. Reads go straight to that DAO, and
 * relation getters wrap its DAO sets through PersistenceWrapper. Every change runs as a
 * StoreTransaction passed to Store.process together with the objects it involves, and persistence
 * failures are rethrown as CoreException. Subclasses supply the password, full name and
 * authentication. Lock, permission and context helpers combine in getConflicts to find objects
 * that sit both in contexts this user has locked and in another context where it holds write
 * rights.
 */
package com.teldenex.services.core.bo.user;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.exception.user.AuthentificationException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.results.ResultAllocation;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.lock.Lockable;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.store.UniqueID;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.progress.DAOTaskProgress;
import com.teldenex.services.persistence.dao.results.DAOResultAllocation;
import com.teldenex.services.persistence.dao.user.DAOLock;
import com.teldenex.services.persistence.dao.user.DAOPermission;
import com.teldenex.services.persistence.dao.user.DAORecordedAction;
import com.teldenex.services.persistence.dao.user.DAOUser;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * ModelObject of Teldenex.
 */

@MDClass(abbreviation="Usr")
public abstract class User implements ModelObject
{
	/** Logger */
	public static final Logger logger = Logger.getLogger(User.class);

	/** Underlying data object */
	private final DAOUser dao;

	/** Constructor */
	public User(DAOUser pDao)
	{
		// The DAO is final, so every getter and transaction on this object reads and writes the
		// same DAOUser for the object's whole lifetime.
		this.dao = pDao;
	}

	/**
	 * @see com.teldenex.services.core.bo.ModelObject#getDataObject()
	 */
	@Override
	public DAOUser getDataObject()
	{
		return dao;
	}

	/**
	 * @see com.teldenex.services.core.bo.ModelObject#getId()
	 */
	public String getId()
	{
		return dao.getId();
	}

	/**
	 * <b> Returns the Login.</b> Example:
	 * <code> user.getLogin(); </code>
	 * @return the login ;
	 **/
	public String getLogin()
	{
		return dao.getLogin();
	}

	/**
	 * <b> Sets the login. </b> Example:
	 * <code> user.setLogin( login); </code> 
	 * @param login the login to set
	 * @throws ValidationException 
	 * @throws CoreException 
	 **/
	public void setLogin(final String login) throws CoreException, ValidationException
	{
		// Validation runs before any transaction is opened, so a ValidationException leaves the
		// stored login unchanged.
		RulesEngine.getInstance().validate(new FieldEvent(this, BOField.USER_LOGIN, FieldAction.SET, login));
		try
		{
		// Store.process runs the body of run() and is given this user as the involved object; a
		// PersistenceException from it is wrapped into CoreException.
		Store.process( new StoreTransaction("Setting user's login")
		{
			@Override
			public void run() throws PersistenceException
			{
				dao.setLogin(login);
			}
		}, this);
		}
		catch (PersistenceException e)
		{
			throw new CoreException(e);
		}
	}

	/**
	 * @see com.teldenex.services.core.bo.ModelObject#getLabel()
	 */
	public String getLabel()
	{
		// The label shown for a user is simply its login.
		return this.getLogin();
	}

	/**
	 * <b> Compares with an other Object. </b> Redefinition standard {@link Object#equals} method.
	 * A user will be equals to another Object if this other object is an instance of User AND the two users have
	 * the same unique identifier.
	 * @param other the object to compare with
	 * @return true if the users are the same
	 **/
	public boolean equals( Object other)
	{
		// Null Pointer exception is avoided by first checking if the other object
		// is an instanceof User (if null, "instanceof" returns false.
		if (! (other instanceof User)) return false;

		// Equality depends only on the ids, which matches hashCode below, so two User objects
		// wrapping the same stored id behave as one key in sets and maps.
		return ((User)other).getId().equals(getId());
	}

	public int hashCode()
	{
		return getId().hashCode();
	}

	@RelationModifier(relation="role", operation=RelationOperation.GETTER)
	public Role getRole()
	{
		// The DAO role is wrapped into its Role business object on each call, so repeated calls
		// may return distinct wrapper instances.
		return (Role)PersistenceWrapper.getWrapper().wrap(dao.getRole());
	}

	@RelationModifier(relation="role", operation=RelationOperation.SETTER)
	public void setRole(final Role role) throws CoreException
	{
		try
		{
		Store.process(new StoreTransaction("Setting user's role")
		{
			@Override
			public void run() throws PersistenceException
			{
				// A null role clears the relation; otherwise the Role's own DAO is stored.
				dao.setRole(role == null ? null : role.getDataObject());
			}
		}, this);
		}
		catch (PersistenceException e)
		{
			throw new CoreException(e);
		}
	}

	/**
	 * @param fullName the fullName to set
	 * @throws CoreException 
	 */
	abstract public void setFullName(String fullName) throws CoreException;

	/**
	 * @return the fullName
	 */
	abstract public String getFullName();

	public abstract void setPassword(String pPassword) throws CoreException;

	public abstract boolean authentify(String login);

	@RelationModifier(relation="permissions", operation=RelationOperation.GETTER)
	public Set<Permission> getPermissions()
	{
		// The permission set is rebuilt from the DAO set on every call, so changes to the returned
		// set are not a way to modify the relation; use addPermission or removePermission.
		return PersistenceWrapper.getWrapper().<Permission, DAOPermission>wrapAs((getDAOPermissions()),
				Permission.class);
	}

	public Set<DAOPermission> getDAOPermissions()
	{
		return getDataObject().getPermissions();
	}

	/**
	 * <b> Add a permission to the user. </b> Example:
	 * <code> user.addPermission( permission); </code> 
	 * @param permission the permission to add
	 * @throws CoreException 
	 **/
	@RelationModifier(relation="permissions", operation=RelationOperation.ADD)
	public void addPermission(final Permission permission) throws CoreException
	{
		try
		{
		Store.process(new StoreTransaction("Adding permissions to user")
		{
			@Override
			public void run() throws PersistenceException
			{
				// The permission is passed to Store.process alongside this user, so both sides of
				// the relation take part in the transaction. The catch below wraps any Exception,
				// runtime ones included, as CoreException.
				getDAOPermissions().add(permission.getDataObject());
			}
		}, this, permission);
		}
		catch (Exception e)
		{
			throw new CoreException(e);
		}
	}

	/**
	 * <b> Remove a permission from the user. </b> Example:
	 * <code> user.removePermission( permission) </code> 
	 * @param permission the permission to remove
	 * @throws CoreException
	 **/
	@RelationModifier(relation="permissions", operation=RelationOperation.REMOVE)
	public void removePermission(final Permission permission) throws CoreException
	{
		try
		{
		// Unlike addPermission, this transaction is created without a description.
		Store.process(new StoreTransaction()
		{
			@Override
			public void run() throws PersistenceException
			{
				getDAOPermissions().remove(permission.getDataObject());
			}
		}, this, permission);
		}
		catch (Exception e)
		{
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation="locks", operation=RelationOperation.GETTER)
	public Set<Lock> getLocks()
	{
		return PersistenceWrapper.getWrapper().<Lock, DAOLock>wrapAs(this.getDAOLocks(), Lock.class);
	}

	public Set<DAOLock> getDAOLocks()
	{
		return getDataObject().getLocks();
	}

	/**
	 * @param pLock
	 * @throws CoreException 
	 */
	@RelationModifier(relation="locks", operation=RelationOperation.ADD)
	public void addLock(final Lock pLock) throws CoreException
	{
		try
		{
		Store.process(new StoreTransaction("Adding lock to user")
		{
			public void run()
			{
				// This run() declares no PersistenceException, so only runtime failures can leave
				// it, and they are wrapped as CoreException.
				getDAOLocks().add(pLock.getDataObject());
			}
		}, this, pLock);
		}
		catch (Exception e)
		{
			throw new CoreException(e);
		}
	}

	/**
	 * @param pLock
	 * @throws CoreException 
	 */
	@RelationModifier(relation="locks", operation=RelationOperation.REMOVE)
	public void removeLock(final Lock pLock) throws CoreException
	{
		try
		{
		Store.process(new StoreTransaction()
		{
			public void run() throws PersistenceException
			{
				getDAOLocks().remove(pLock.getDataObject());
			}
		}, this, pLock);
		}
		catch (Exception e)
		{
			throw new CoreException(e);
		}
	}

	public boolean hasPrivilege(Privilege privilege)
	{
		// A user without a role has no privileges; otherwise the decision is delegated entirely to
		// the role.
		if (getRole() == null) return false;

		return getRole().hasPrivilege(privilege);
	}

	public boolean isFake()
	{
		return false;
	}

	/**
	 * Removes the user from the current role and adds it to
	 * the new one
	 * @param newRole
	 * @throws CoreException 
	 */
	public void updateRole(Role newRole) throws CoreException
	{
		// The old role is detached on both sides before the new one is attached. Passing the
		// current role therefore removes the user and adds it back; passing null just leaves the
		// user without a role.
		if (getRole() != null)
		{
			getRole().removeUser(this);
			setRole(null);
		}

		if (newRole != null)
		{
			setRole(newRole);
			newRole.addUser(this);
		}
	}

	public Permission getPermission(Moderated mo)
	{
		// Looks up the permission whose reference equals the moderated object's id.
		return getPermission(mo.getModeratedId());
	}

	public Permission getPermission(String ref)
	{
		// Linear scan over the wrapped permissions: the first whose reference equals ref is
		// returned, and null means the user has no permission on it.
		for (Permission p : getPermissions())
		{
			if (p.getReference().equals(ref)) return p;
		}
		return null;
	}

	public void updatePassword(String oldOne, String newOne) throws AuthentificationException, CoreException
	{
		// The old password is checked through authentify; on a false result
		// AuthentificationException(false) is thrown and the password stays unchanged.
		if (!authentify(oldOne)) throw new AuthentificationException(false);
		setPassword(newOne);
	}

	public boolean isConnected()
	{
		return dao.isConnected();
	}

	public void setConnected(final boolean value) throws CoreException 
	{
		try
		{
		Store.process( new StoreTransaction()
		{
			@Override
			public void run() throws PersistenceException
			{
				// The connected flag also drives isDeletable, so setting it true blocks deletion
				// of this user.
				dao.setConnected(value);
			}
		}, this);
		}
		catch (Exception e)
		{
			throw new CoreException(e);
		}
	}

	/**
	 * Returns the objects locked by this user
	 */
	public <E extends Lockable> Set<E> getLockedObjects(Class<E> klass)
	{
		Set<E> result = new HashSet<E>();
		for (Lock lock : getLocks())
		{
			// The lock's object ID is parsed into a UniqueID, and only locks whose target is an
			// instance of klass are considered.
			UniqueID uid = new UniqueID(lock.getObjectID());
			if (uid.isInstance(klass))
			{
				// If the locked object can no longer be loaded, the stale lock is deleted instead
				// of being returned. A failed deletion is only logged, so the loop carries on with
				// the remaining locks.
				E obj = QueryCaller.getInstance().getObject(klass, uid.getId());
				if (obj != null)
				{
					result.add(QueryCaller.getInstance().getObject(klass, uid.getId()));
				}
				else
				{
					logger.info("Lock on " + uid + " but object is no longer valid -> deleting lock");

					try
					{
						Deleter.delete(lock);
					}
					catch (CoreException e)
					{
						logger.error("Erreur during deletion of " + uid, e);
					}
				}
			}
		}
		return result;
	}


	/**
	 * Keeps only the permissions that are ContextPermission instances; the result is a new set
	 * that callers may modify.
	 */
	public Set<ContextPermission> getContextPermissions()
	{
		Set<ContextPermission> result = new HashSet<ContextPermission>();
		for (Permission p : getPermissions())
		{
			if (p instanceof ContextPermission)
			{
				result.add((ContextPermission) p);
			}
		}
		
		return result;
	}
	


	public Map<AbstractContext, Rights> getContextRights()
	{
		Set<ContextPermission> permissions = getContextPermissions();
		Map<AbstractContext, Rights> result = new HashMap<AbstractContext, Rights>();
		for (ContextPermission permission : permissions)
		{
			// One entry per context. If two permissions point at the same context, the later one
			// in the HashSet's unspecified order overwrites the earlier one.
			result.put(permission.getAbstractContext(), permission.getRights());
		}
		
		return result;
	}

	@RelationModifier(relation="results", operation=RelationOperation.GETTER)
	public Set<ResultAllocation> getResults()
	{
		return PersistenceWrapper.getWrapper().<ResultAllocation, DAOResultAllocation>wrapAs(this.getDAOResults(), ResultAllocation.class);
	}

	public Set<DAOResultAllocation> getDAOResults()
	{
		return getDataObject().getResults();
	}

	/**
	 * <b> Adds a result allocation to this user. </b> Example:
	 * <code> user.addResult( result); </code> 
	 * @param permission the result allocation to add
	 * @throws CoreException 
	 **/
	@RelationModifier(relation="results", operation=RelationOperation.ADD)
	public void addResult(final ResultAllocation permission) throws CoreException 
	{
		try
		{
		Store.process(new StoreTransaction("Adding User.result")
		{
			@Override
			public void run()
			{
				getDAOResults().add(permission.getDataObject());
			}
		}, this, permission);
		}
		catch (Exception e)
		{
			throw new CoreException(e);
		}
	}

	/**
	 * <b> Removes a result allocation from this user. </b> Example:
	 * <code> user.removeResult( result); </code> 
	 * @param permission the result allocation to remove
	 * @throws CoreException 
	 **/
	@RelationModifier(relation="results", operation=RelationOperation.REMOVE)
	public void removeResult(final ResultAllocation permission) throws CoreException
	{
		try
		{
			Store.process(new StoreTransaction("Removing User.result")
			{
				public void run()
				{
					getDAOResults().remove(permission.getDataObject());
				}
			}, this, permission);
		}
		catch (Exception e)
		{
			throw new CoreException(e);
		}
	}
	
	public Set<String> getLockedReferences()
	{
		Set<String> result = new HashSet<String>();
		
		// Union of the references of every Context this user holds a lock on. Stale locks found
		// along the way are deleted by getLockedObjects.
		Set<Context> lockedContexts = getLockedObjects(Context.class);
		for (Context context : lockedContexts)
		{
			result.addAll(context.getReferences());
		}
		
		return result;
	}
	
	/**
	 * Example: the user locks A with refs {r1,r2} and B with {r3}, and context holds {r2,r3,r4}.
	 * The user has WRITE on r2 and r4 but only READ on r3, so references is {r2,r4}. The
	 * intersection with {r1,r2,r3} is {r2}. A maps to the object found for r2 in A, and B gets no
	 * entry unless r2 also resolves in B.
	 */
	public Map<Context, Set<Moderated>> getConflicts(Context context)
	{
		Set<String> userReferences = getLockedReferences();
		Set<String> contextReferences = context.getReferences();
		
		Set<String> references = new HashSet<String>();
		for (String ref : contextReferences)
		{
			Permission p = getPermission(ref);
			if (p != null && p.getRights().isAtLeast(Rights.WRITE))
			{
				references.add(ref);
			}
		}
		
		// retainAll changes the freshly built set from getLockedReferences, so no state held by
		// the user is affected.
		userReferences.retainAll(references);
		
		Map<Context, Set<Moderated>> result = new HashMap<Context, Set<Moderated>>();
		
		// getLockedObjects is called a second time here, so any stale lock it finds is again
		// deleted, and the contexts iterated are reloaded.
		for (Context ctxt : getLockedObjects(Context.class))
		{
			Set<Moderated> set = new HashSet<Moderated>();
			for (String ref : userReferences)
			{
				// Each shared reference is resolved inside this particular locked context; a null
				// means that context has no object for the reference.
				Moderated mo = (Moderated) QueryCaller.getInstance().getByReference(ctxt, ReferenceFactory.createReference(ref));
				if (mo != null)
				{
					set.add(mo);
				}
			}
			// Contexts in which no shared reference resolved are left out, so an empty map means
			// no conflicts.
			if (!set.isEmpty())
			{
				result.put(ctxt, set);
			}
		}
		
		return result;
	}
	
	public String toString()
	{
		// Renders as login followed by the id in brackets, e.g. "jdoe [42]".
		return getLogin()+ " [" + getId() + "]";
	}

	private Set<DAORecordedAction> getDAORecordedActions()
	{
		return dao.getRecordedActions();
	}

	@RelationModifier(relation = "recordedActions", operation = RelationOperation.GETTER)
	public Set<RecordedAction> getRecordedActions()
	{
		return PersistenceWrapper.getWrapper().wrapAs(getDAORecordedActions(),
				RecordedAction.class);
	}

	@RelationModifier(relation = "recordedActions", operation = RelationOperation.ADD)
	public void addRecordedAction(final RecordedAction t)
			throws CoreException
	{
		try
		{
			Store
					.process(
							new StoreTransaction("Adding User.RecordedAction")
							{
								public void run()
								{
									getDAORecordedActions().add(t.getDataObject());
								}
							}, this, t);
		}
		catch (PersistenceException e)
		{
			// Only PersistenceException is converted here and the cause is not attached; runtime
			// exceptions from run() propagate unwrapped, whereas removeRecordedAction wraps any
			// Exception.
			throw new CoreException(
					"Unable to add a task to the primary zone");
		}
	}

	@RelationModifier(relation = "recordedActions", operation = RelationOperation.REMOVE)
	public void removeRecordedAction(final RecordedAction t)
			throws CoreException
	{
		// A null action is ignored silently rather than rejected.
		if (t == null)
			return;
		try
		{
			Store
					.process(
							new StoreTransaction(
									"Removing User.RecordedAction")
							{
								public void run()
								{
									getDAORecordedActions().remove(t.getDataObject());
								}
							}, this, t);
		}
		catch (Exception e)
		{
			throw new CoreException(e);
		}
	}
	
	private Set<DAOTaskProgress> getDAOTaskProgressions()
	{
		return dao.getTaskProgressions();
	}

	@RelationModifier(relation = "taskProgressions", operation = RelationOperation.GETTER)
	public Set<TaskProgress> getTaskProgressions()
	{
		return PersistenceWrapper.getWrapper().wrapAs(getDAOTaskProgressions(),
				TaskProgress.class);
	}

	@RelationModifier(relation = "taskProgressions", operation = RelationOperation.ADD)
	public void addTaskProgress(final TaskProgress t)
			throws CoreException
	{
		try
		{
			Store
					.process(
							new StoreTransaction("Adding User.TaskProgress")
							{
								public void run()
								{
									getDAOTaskProgressions().add(t.getDataObject());
								}
							}, this, t);
		}
		catch (PersistenceException e)
		{
			// Like addRecordedAction, only PersistenceException is caught, and the cause is not
			// kept in the new CoreException.
			throw new CoreException(
					"Unable to add a task to the primary zone");
		}
	}

	@RelationModifier(relation = "taskProgressions", operation = RelationOperation.REMOVE)
	public void removeTaskProgress(final TaskProgress t)
			throws CoreException
	{
		// A null task progress is a no-op.
		if (t == null)
			return;
		try
		{
			Store
					.process(
							new StoreTransaction(
									"Removing User.TaskProgress")
							{
								public void run()
								{
									getDAOTaskProgressions().remove(t.getDataObject());
								}
							}, this, t);
		}
		catch (Exception e)
		{
			throw new CoreException(e);
		}
	}
	
	public boolean isDeletable()
	{
		// A user counts as deletable only while it is not marked connected.
		return !isConnected();
	}

}
