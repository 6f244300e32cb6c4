package com.teldenex.services.persistence;

import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.context.DAOAbstractContext;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.skill.DAOSkill;
import com.teldenex.services.persistence.dao.task.DAOSingleTask;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.user.DAOLock;
import com.teldenex.services.persistence.dao.user.DAORecordedAction;
import com.teldenex.services.persistence.dao.user.DAOReferencePermission;
import com.teldenex.services.persistence.dao.user.DAOUser;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Interface for classes used to query the data store.
 * 
 * 
 */
public interface QueryManager {

	/**
	 * Finds the number of DAO class in the storage.
	 * 
	 * @param daoClass
	 *            the class to query
	 * @return the number of objects
	 */
	long getCount(final Class<?> daoClass);

	/**
	 * Returns a list of instances being the type defined by the daoClass
	 * parameter.
	 * 
	 * @param daoClass
	 *            the type of retrieved elements
	 * @param active
	 *            whether the list only contains active elements
	 * @return the list of found elements
	 */
	List<? extends DAOModelObject> getList(final Class<?> daoClass,
			final boolean active);

	/**
	 * Returns a model object instance of class clazz with name equals to name.
	 * Returns null if nothing is found.
	 * 
	 * @param clazz
	 *            the class of looked object
	 * @param name
	 *            the object name to find
	 * @return the found object or null if nothing matches.
	 */
	DAOModelObject findByName(final Class<?> clazz, final String name);

	/**
	 * Returns the model object instances of class clazz with source equals to
	 * source.
	 * 
	 * @param clazz
	 *            the class of looked object
	 * @param source
	 *            the source to find
	 * @param active
	 *            whether the concerned object should actives
	 * @return the found objects
	 */
	List<DAOModelObject> findBySource(final Class<?> clazz,
			final String source, final boolean active);

	/**
	 * Returns a model object instance of class clazz with the corresponding
	 * identifier. Returns null if nothing is found.
	 * 
	 * @param daoClass
	 *            the DAO class
	 * @param id
	 *            the related ID
	 * @return the found object or null if nothing matches
	 */
	<E extends DAOModelObject> E getObject(final Class<E> daoClass,
			final String id);

	/**
	 * Returns a model object instance with the corresponding identifier.
	 * Returns null if nothing is found.
	 * 
	 * @param id
	 *            the related ID
	 * @return the found object or null if nothing matches
	 */
	DAOModelObject getObject(final String id);

	/**
	 * Returns the root contexts
	 * 
	 * @return the list of root contexts
	 */
	List<DAOAbstractContext> getContextRoots();

	/**
	 * Returns the minimum start date from the context roots
	 * 
	 * @return the lowest date from the context roots
	 */
	DateMidnight getMinContextStartDate();

	/**
	 * Returns a user instance which Id is equal to the provided one
	 * 
	 * @param userName
	 *            the user Id to find
	 * @return the found user or null if nothing matches
	 */
	DAOUser findUser(final String userName);

	/**
	 * Returns a lock instance which Id is equal to the provided one
	 * 
	 * @param lockName
	 *            the lock Id to find
	 * @return the found lock or null if nothing matches
	 */
	DAOLock findLock(final String lockName);

	/**
	 * 
	 * @return true if it's supported
	 */
	boolean isSequenceGenerator();

	/**
	 * 
	 * @param table
	 * @return the new sequence Id
	 * @throws PersistenceException
	 */
	long getNewSequenceID(String table) throws PersistenceException;

	/**
	 * Assigns a sequence id for a given table
	 * 
	 * @param table
	 * @return the new sequence Id
	 * @throws PersistenceException
	 */
	long forceSequenceID(String table, long value) throws PersistenceException;

	/**
	 * Recovers the permissions for the given User taking into account the
	 * groups
	 * 
	 * @param userId
	 *            the user Id to look for
	 * @return the permissions set relative to that user
	 */
	List<DAOReferencePermission> getPermissions(final String userId);

	/**
	 * Register a login for the given user Id
	 * 
	 * @param userId
	 *            the user Id to store in DB
	 */
	void registerUserLogIn(final String userId);

	/**
	 * Register a logout for the given user Id
	 * 
	 * @param userId
	 *            the user Id to store in DB
	 */
	void registerUserLogOut(final String userId);

	/**
	 * Recovers the DAORecordedAction contained in the given interval and with
	 * the user list
	 * 
	 * @param interval
	 * @param actions
	 *            , the filter actions
	 * @param userIds
	 *            , the filter users
	 * @return the list of DAORecordedActions corresponding to the parameters
	 */
	List<DAORecordedAction> getRecordedActions(final Interval interval,
			final Set<UserAction> actions, final Set<String> userIds,
			final DAOUser resourceUser);

	/**
	 * Returns tasks whose dynamic field of this name holds the given value; the result is a Set,
	 * so no order is implied.
	 */
	Set<DAOTask> getTasksByDynField(String dynFieldName, String value);

	/**
	 * Returns resources whose dynamic field of this name holds the given value; the result is a
	 * Set, so no order is implied.
	 */
	Set<DAOResource> getResourcesByDynField(String dynFieldName, String value);

	/**
	 * Returns the quantity of the given skill that the single task requires.
	 */
	double getRequiredQuantity(DAOSingleTask st, DAOSkill skill);

	/**
	 * Returns the quantity of the given simple resource that the single task requires.
	 */
	double getRequiredQuantity(DAOSingleTask st, DAOSimpleResource sr);

}
