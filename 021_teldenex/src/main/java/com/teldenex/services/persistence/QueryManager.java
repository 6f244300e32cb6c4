package com.teldenex.services.persistence;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.context.DAOAbstractContext;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.skill.DAOSkill;
import com.teldenex.services.persistence.dao.task.DAOSingleTask;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;

/**
 * Occasionally, some data (read only actions) cannot be retrieved through the object "watching system"
 * Some operations should be directly interrogated on the Data Store itself or using the object supplying
 * the data (Hibernate DAOs for instance).
 * QueryManager permit doing that!
 * This interface is used by the PersistenceFactory.
 * 
 *  This QueryManager should be used wisely and it is strongly advised T be used in this case :
 *  
 *  acquire the QueryManager, read the data you need, release the QueryManager !
 *  
 *  NEVER USE A QUERY MANAGER AND "KEEP THE RESULT SET" WAITING TO "RELEASE IT AT A CONVENIENT TIME"!
 */
public interface QueryManager {

    /**
     * Count the number of objects from a given class 
     * @param clazz the class of objects to count
     * @return the number of objects of that class 
     */
    long getCount(Class<?> clazz);

    /**
     * Gets the objects
     * @param clazz the class of objects
     * @param metaData the meta data flag
     * @return a list of all the objects of a given class 
     */
    List<? extends DAOModelObject> getList(Class<?> clazz,
            boolean metaData);

    /**
     * Finds daos with a given class and a given name
     * @param cls the class
     * @param name the name
     * @return the dao object or eventually <code>null</code> if no object matching the query is found
     */
    DAOModelObject findByName(Class<?> cls, String name);

    /**
     * Finds daos with a given class and a given source
     * @param cls the class
     * @param name the source name
     * @param metaInformation the meta information flag
     * @return the list of matching dao objects
     */
    List<DAOModelObject> findBySource(Class<?> cls, String name,
            boolean metaInformation);
    
    /**
     * Get the whole object corresponding to the id in parameter
     * @param clazz the type of the object, even if typing to DAOModelObject... Default to the id... you can only
     * retrieve DAOModelObjects
     * @param id the id of the object to retrieve
     * @return The DAOModelObject corresponding to the id in parameter
     */
    <E extends DAOModelObject> E getObject(Class<E> clazz, String id);
    
    /**
     * Get the whole object corresponding to the id in parameter
     * @param id the id of the object to retrieve
     * @return The DAOModelObject corresponding to the id in parameter
     */
    DAOModelObject getObject(String id);
    
    /**
     * Get the roots DAOAbstractContexts in the database
     * @return the root contexts
     */
    List<DAOAbstractContext> getContextRoots();

    /**
     * Gets the min context start date.
     * @return the min context start date
     */
    DateMidnight getMinContextStartDate();

    /**
     * Tells if the QueryManager is connected and can be used as a Sequence generator.
     * @return the method should return <code>true</code> for classes that can be used as a sequence generator
     */
    boolean isSequenceGenerator();

    /**
     * Gets the new sequence id.
     * @param name the name of the sequence
     * @return the new sequence id
     */
    long getNewSequenceID(String name) throws PersistenceException;

    /**
     * Force a sequence id
     * @param name the name of the sequence
     * @param value the value to force
     * @return the sequence id
     * @throws PersistenceException
     */
    long forceSequenceID(String name, long value) throws PersistenceException;
    
    /**
     * Register current user log in
     * @param userId 
     */
    void registerUserLogIn(String userId);
    
    /**
     * Register current user log out
     * @param userId 
     */
    void registerUserLogOut(String userId);

    
    /**
     * Get the tasks by a given field and a value.
     * The field is a dynamic field defined in the dynamic table of dynamic fields.
     * The field can only exist for task or resource.
     * The field must be a string or a string related lookup to be retrieved.
     *  
     * For those reasons, the degree or success is low, so use with care when implementing
     * because you'll have a lot of null values...
     * 
     * @param field the name of the field
     * @param value the value to look for
     * @return a set of tasks or null
     */
    Set<DAOTask> getTasksByDynField(String field, String value);
    
    /**
     * Get the resources by a given field and a value.
     * The field is a dynamic field defined in the dynamic table of dynamic fields.
     * The field can only exist for task or resource.
     * The field must be a string or a string related lookup to be retrieved.
     *  
     * For those reasons, the degree or success is low, so use with care when implementing
     * because you'll have a lot of null values...
     * 
     * @param field the name of the field
     * @param value the value to look for
     * @return a set of resources or null
     */
    Set<DAOResource> getResourcesByDynField(String field, String value);
    
    
    /**
     * Method to get the required quantity for a given SingleTask and a given Skill which can be applied to that Task
     * @param st the SingleTask
     * @param skill the skill required for that SingleTask
     * @return the required quantity
     */
    double getRequiredQuantity(DAOSingleTask st, DAOSkill skill);
    
    /**
     * Method to get the required quantity for a given SingleTask and a given SimpleResource
     * @param st the SingleTask
     * @param sr the simple resource required for that SingleTask
     * @return the required quantity
     */
    double getRequiredQuantity(DAOSingleTask st, DAOSimpleResource sr);
}
