/*
 * Reads and changes relations between ModelObjects by reflection, calling methods annotated with
 * RelationModifier whose relation name and operation match. findMethod caches every lookup by
 * class, relation and operation, and getMethod searches up the superclass chain. createRelation
 * picks add or set from the maximum cardinality that MetaDataCache reports. The add, set and
 * unlink paths call one method on the object and, when metadata names an opposite side, one on the
 * related object, so both ends of a two-way relation are updated.
 */
package com.teldenex.services.core.dao;

import com.teldenex.commons.collection.TripleKeyMap;
import com.teldenex.commons.exception.DomainException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.AnnotationException;
import com.teldenex.services.core.metadata.Cardinality;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.enums.RelationOperation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;

public final class DomainRelationManager {

	private static final Logger logger = Logger.getLogger(DomainRelationManager.class);

	private static DomainRelationManager singleton;

	/**
	 * Keyed by the queried class, relation name and operation. A null Method is stored as well, so
	 * a failed search is not repeated.
	 */
	private final TripleKeyMap<Class<? extends ModelObject>, String, RelationOperation, Method> methodMap = new TripleKeyMap<Class<? extends ModelObject>, String, RelationOperation, Method>();

	private final MetaDataCache metadata;

	/**
	 * Created on the first call; later calls return that same instance.
	 */
	public static DomainRelationManager getInstance() {
		if (singleton == null)
			singleton = new DomainRelationManager();
		return singleton;
	}

	/**
	 * private constructor to avoid instanciation
	 */
	private DomainRelationManager() {
		metadata = MetaDataCache.getInstance();
	}

	/**
	 * Returns an empty ArrayList when no GETTER is annotated and an empty HashSet when the getter
	 * returns null. It returns null when invoking or casting fails, for example when the getter
	 * returns something that is not a Collection. Otherwise the getter's result is returned as is.
	 */
	public Collection<ModelObject> getRelatedObjects(ModelObject object, String relation) {

		Method m = findMethod(object.getClass(), relation, RelationOperation.GETTER);

		if (m == null) {
			logger.warn("No GETTER method for " + relation + " / " + object.getClass().getName());
			return new ArrayList<ModelObject>();
		}

		try {
			Object o = m.invoke(object);
			if (o == null) {
				logger.warn("Collection is null for " + object.getId() + " / " + m);
				return new HashSet<ModelObject>();
			}
			return (Collection<ModelObject>) o;
		}
		catch (Exception e) {
			logger.error("Exception involking getter : " + object.getId() + " / " + relation, e);
			return null;
		}
	}

	/**
	 * Returns null in three cases that callers cannot tell apart: no GETTER is annotated, the
	 * relation is unset, or invoking or casting fails.
	 */
	public ModelObject getRelatedObject(ModelObject object, String relation) {

		Method m = findMethod(object.getClass(), relation, RelationOperation.GETTER);

		Object o = null;

		if (m == null) {
			logger.warn("No GETTER method for " + relation + " / " + object.getClass().getName());
			return null;
		}
		try {
			o = m.invoke(object);
			return (ModelObject) o;
		}
		catch (NullPointerException npe) {
			logger.error("NPE method null for method " + relation + " and class " + object.getClass().getName());
			return null;
		}
		catch (ClassCastException e) {
			logger.error("for object " + object.getId() + " and relation " + relation + ", related is a "
					+ ((o == null) ? "NULL" : o.getClass().getName()) + " (" + o + ")", e);
			return null;
		}
		catch (Exception e) {
			logger.error("Exception involking getter : " + object.getId() + " / " + relation, e);
			return null;
		}
	}

	/**
	 * containsKey is used instead of a null check on get because misses are cached as null.
	 */
	private Method findMethod(Class<? extends ModelObject> klass, String relation, RelationOperation operation) {

		if (methodMap.containsKey(klass, relation, operation))
			return methodMap.get(klass, relation, operation);

		Method method = getMethod(klass, relation, operation);

		// Needed so that private annotated methods can be invoked.
		if (method != null)
			method.setAccessible(true);

		methodMap.put(klass, relation, operation, method);

		return method;
	}

	private Method getMethod(Class<? extends ModelObject> klass, String relation, RelationOperation operation) {

		// getDeclaredMethods covers private methods but not inherited ones, hence the recursion.
		// If several methods in one class match, the one returned depends on reflection order.
		for (Method m : klass.getDeclaredMethods()) {
			if (m.isAnnotationPresent(RelationModifier.class)) {
				RelationModifier rm = m.getAnnotation(RelationModifier.class);
				if (rm.relation().equals(relation) && rm.operation() == operation)
					return m;
			}
		}
		// The search ends after Object, whose superclass is null.
		if (klass.getSuperclass() == null)
			return null;

		return getMethod((Class<? extends ModelObject>) klass.getSuperclass(), relation, operation);
	}

	/**
	 * MANY goes to addRelatedObject and any other cardinality to setRelatedObject. An unknown
	 * cardinality logs an error and returns false without touching either object.
	 */
	public boolean createRelation(ModelObject object, String relation, ModelObject related) throws AnnotationException {

		Cardinality card = MetaDataCache.getInstance().getRelatedCardinalMax(object.getClass(), relation);
		if (card == null) {
			logger.error("Exception retrieving cardinality for relation '" + relation + "' for class '" + object.getClass().getName() + "'");
			return false;
		} else {
			if (card.equals(Cardinality.MANY)) {
				return addRelatedObject(object, relation, related);
			} else {
				return setRelatedObject(object, relation, related);
			}
		}
	}

	/**
	 * Returns true at once if the getter already yields an object equal to related. Otherwise it
	 * calls slot 0 on object and slot 1 on related, passing the other end as the argument.
	 */
	public boolean setRelatedObject(ModelObject object, String relation, ModelObject related) throws AnnotationException {
		ModelObject mo = getRelatedObject(object, relation);
		if (mo != null) {
			if (mo.equals(related)) {
				return true;
			}
		}
		Method[] m = findAddMethods(object, relation, related);
		if (m == null) {
			throw new AnnotationException("Unable to find methods '" + relation + "'");
		}
		else {
			try {

				Boolean res1 = null, res2 = null;
				if (m[0] != null) {
					res1 = (Boolean) m[0].invoke(object, related);
				}
				if (m[1] != null) {
					res2 = (Boolean) m[1].invoke(related, object);
				}
				// A null result counts as success. Method.invoke returns null for void methods, so
				// void setters always count as succeeding; Boolean.FALSE from either side makes
				// the whole call return false.
				boolean result1 = (res1 == null ? true : res1.booleanValue());
				boolean result2 = (res2 == null ? true : res2.booleanValue());

				if (result1 && result2) {
					return true;
				} else {
					return false;
				}
			}
			catch (Exception e) {
				logger.error("Exception involking setter : " + object.getId() + " / " + relation + " / " + related.getId(), e);
				return false;
			}
		}
	}

	/**
	 * If getRelatedObjects returns null because of a failure, the presence check is skipped and
	 * the add still goes ahead.
	 */
	public boolean addRelatedObject(ModelObject object, String relation, ModelObject related) throws AnnotationException {

		Collection<ModelObject> present = getRelatedObjects(object, relation);
		if (present != null && present.contains(related)) {
			return true;
		}

		Method[] m = findAddMethods(object, relation, related);

		if (m == null) {
			throw new AnnotationException("Unable to find methods '" + relation + "' for " + object.getClass().getName());
		}
		else {
			try {

				Boolean res1 = null, res2 = null;

				if (m[0] != null) {
					res1 = (Boolean) m[0].invoke(object, related);
				}

				if (m[1] != null) {
					// If this opposite-side call throws, the change already made on object is
					// kept, and false is returned.
					res2 = (Boolean) m[1].invoke(related, object);
				}
				boolean result1 = (res1 == null ? true : res1.booleanValue());
				boolean result2 = (res2 == null ? true : res2.booleanValue());

				if (result1 && result2) {
					return true;
				}
				else {
					return false;
				}
			}
			catch (Exception e) {
				logger.error("Exception from " + object + " to " + related + " via " + relation + " [" + m + "]", e);
				return false;
			}
		}
	}

	private Method[] findAddMethods(ModelObject object, String relation, ModelObject related) {

		Cardinality cardF = metadata.getRelatedCardinalMax(object.getClass(), relation);

		String opposite = metadata.getOppositeRelationSideName(object.getClass(), relation);

		Cardinality cardT = null;

		// With no opposite side, only slot 0 is filled. Single-valued sides use SETTER and
		// many-valued ones use ADD. The result is null when the cardinality is unknown or when
		// neither side has a method.
		if (opposite != null) {
			cardT = metadata.getRelatedCardinalMax(related.getClass(), opposite);
		}

		Method[] res = new Method[2];

		if (cardF == null)
			return null;

		if (cardF.equals(Cardinality.ONE)) {
			res[0] = findMethod(object.getClass(), relation, RelationOperation.SETTER);
		}
		else {
			res[0] = findMethod(object.getClass(), relation, RelationOperation.ADD);
		}

		if (cardT != null) {
			if (cardT.equals(Cardinality.ONE)) {
				res[1] = findMethod(related.getClass(), opposite, RelationOperation.SETTER);
			}
			else {
				res[1] = findMethod(related.getClass(), opposite, RelationOperation.ADD);
			}
		}
		if (res[0] == null && res[1] == null)
			return null;

		return res;
	}

	/**
	 * Mirrors findAddMethods but uses REMOVE for many-valued sides. It has no null check on cardF,
	 * so an unknown cardinality throws NullPointerException here; unlinkRelation catches that and
	 * then raises DomainException.
	 */
	private Method[] findRemoveMethods(ModelObject object, String relation, ModelObject related) {

		Cardinality cardF = metadata.getRelatedCardinalMax(object.getClass(), relation);

		String opposite = metadata.getOppositeRelationSideName(object.getClass(), relation);

		Cardinality cardT = null;

		if (opposite != null) {
			cardT = metadata.getRelatedCardinalMax(related.getClass(), opposite);
		}

		Method[] res = new Method[2];

		if (cardF.equals(Cardinality.ONE)) {
			res[0] = findMethod(object.getClass(), relation, RelationOperation.SETTER);
		}
		else {
			res[0] = findMethod(object.getClass(), relation, RelationOperation.REMOVE);
		}

		if (cardT != null) {
			if (cardT.equals(Cardinality.ONE)) {
				res[1] = findMethod(related.getClass(), opposite, RelationOperation.SETTER);
			}
			else {
				res[1] = findMethod(related.getClass(), opposite, RelationOperation.REMOVE);
			}
		}

		if (res[0] == null && res[1] == null) {
			return null;
		}

		return res;
	}

	/**
	 * A side without a method counts as success. If the first removal throws DomainException, the
	 * opposite side is not attempted.
	 */
	public boolean unlinkRelation(ModelObject base, String relation, ModelObject related) throws DomainException {

		Method[] m = null;
		try {
			m = findRemoveMethods(base, relation, related);
		}
		catch (Exception e) {
			logger.error("Exception with metadata {" + base.getClass() + ", " + relation + "}", e);
		}

		if (m == null) {
			throw new DomainException("Unable to find methods");
		}

		boolean b1 = (m[0] == null ? true : invokeRemoveMethod(m[0], base, related));
		boolean b2 = (m[1] == null ? true : invokeRemoveMethod(m[1], related, base));

		return (b1 && b2);

	}

	/**
	 * SETTER methods receive null to clear a single-valued side, while REMOVE methods receive
	 * param. For example, unlinking a ONE side calls setX(null).
	 */
	private boolean invokeRemoveMethod(Method method, ModelObject object, ModelObject param) throws DomainException {

		RelationModifier rm = method.getAnnotation(RelationModifier.class);

		ModelObject parameter = null;

		Boolean res = null;

		if (rm.operation() != RelationOperation.SETTER) {
			parameter = param;
		}

		try {
			res = (Boolean) method.invoke(object, parameter);
		}
		catch (Exception e) {
			throw new DomainException("Exception [method " + method + "on object " + object + "]. Hint : check if the setter method accepts null parameter", e);
		}

		// As with the add paths, a null or void result counts as success.
		return (res == null ? true : res.booleanValue());
	}

	/**
	 * Returns false when oldMO is not in a List relation or when either the unlink or the set step
	 * fails.
	 */
	public boolean replaceRelation(ModelObject base, String relation, ModelObject oldMO, ModelObject newMO) throws DomainException {

		Method getter = findMethod(base.getClass(), relation, RelationOperation.GETTER);
		if (getter == null) {
			throw new DomainException("No GETTER method for " + relation + " / " + base.getClass().getName());
		}
		Class<?> klass = getter.getReturnType();

		// Only a getter declared to return exactly List takes this path; Collection, Set or
		// ArrayList return types go through unlink and set instead. The list is changed in place
		// at the first element equal to oldMO, with no annotated method called, so the opposite
		// sides of oldMO and newMO are not updated.
		if (klass.equals(List.class)) {
			try {
				List<ModelObject> list = (List<ModelObject>) getter.invoke(base);
				int index = list.indexOf(oldMO);
				if (index == -1) {
					// old object is not in the list
					return false;
				}
				list.set(index, newMO);
			}
			catch (Exception e) {
				logger.error("Exception replacing " + oldMO + " with " + newMO + " on " + base + " via " + relation, e);
				return false;
			}
		}
		else {
			// If the unlink succeeds but the set fails, the old relation stays removed.
			if (!unlinkRelation(base, relation, oldMO))
				return false;
			if (!setRelatedObject(base, relation, newMO))
				return false;
		}

		return true;
	}
}
