/*
 * Keeps model objects in memory under two indexes updated together: one by id and one by exact
 * runtime class. Callers add objects, fetch one by id, or fetch copied sets by class, with or
 * without subclasses. Every method that changes the indexes synchronizes on the repository
 * instance.
 */
package com.teldenex.services.persistence.mem;

import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.DAOModelObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * An in-memory repository of model objects, indexed by id and by class.
 */
public class Repository {

	public static final Logger logger = Logger.getLogger(Repository.class);

	// The repository itself
	private final Map<String, ModelObject> objects;
	/**
	 * Keys are exact runtime classes, so each object is filed only under its own class and never
	 * under its superclasses.
	 */
	private final Map<Class<? extends ModelObject>, Set<ModelObject>> classMap;

	public Repository() {
		super();
		objects = new HashMap<String, ModelObject>();
		classMap = new HashMap<Class<? extends ModelObject>, Set<ModelObject>>();
	}

	public synchronized void clear() {
		objects.clear();
		classMap.clear();
	}

	protected synchronized void addObject(ModelObject mo) {
		objects.put(mo.getId(), mo);
			// Put by class
			if (!classMap.containsKey(mo.getClass()))
				classMap.put(mo.getClass(), new HashSet<ModelObject>());
			// The set for a class is created the first time an object of that class is added.
			classMap.get(mo.getClass()).add(mo);
	}

	protected ModelObject getObject(String id) {
			return objects.get(id);
	}

	protected synchronized <E extends ModelObject> Set<E> getObjects2(Class<E> klass, boolean sub) {
		if (!sub) {
			if (classMap.containsKey(klass)) {
				// Returns a new set, so callers can change the result without touching the index.
				return new HashSet<E>(
						(Collection<? extends E>) classMap.get(klass));
			} else {
				return new HashSet<E>();
			}
		} else {
			Set<E> set = new HashSet<E>();
			for (Map.Entry<Class<? extends ModelObject>, Set<ModelObject>> entry : classMap
					.entrySet()) {
				// Checks every class key, so asking for a parent type collects objects from the
				// sets of all its subclasses as well as its own.
				if (klass.isAssignableFrom(entry.getKey())) {
					set.addAll((Collection) entry.getValue());
				}
			}
			return set;
		}
	}
	
	
	protected synchronized void removeAll(Collection<DAOModelObject> coll){
		for (DAOModelObject dao :  coll){
			objects.remove(dao.getId());
			// Looks up the set by the object's runtime class, the same key that addObject uses.
			classMap.get(dao.getClass()).remove(dao);
		}
		logger.info("Repository has been reseted for " + coll.size() + " elements");
	}

	protected synchronized <E extends ModelObject> Set<E> getObjects(Class<E> klass) {
			// Defaults to including subclasses.
			return getObjects(klass, true);
	}

	/**
	 * Get objects in the repository
	 * 
	 * @param <E>
	 *            Refined type
	 * @param klass
	 *            The class
	 * @param sub
	 *            Consider sub-classes or not
	 * @return All objects for the given class
	 */
	protected synchronized <E extends ModelObject> Set<E> getObjects(Class<E> klass,
			boolean sub) {
			return getObjects2(klass, sub);
	}

	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("Repository : ");
		stringBuffer.append(objects.size());
		stringBuffer.append(" objects stored [");
		// Adds the default Object identity string, not the stored objects.
		stringBuffer.append(super.toString());
		stringBuffer.append("]");
		return stringBuffer.toString();
	}
}
