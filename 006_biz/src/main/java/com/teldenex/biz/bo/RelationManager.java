/*
 * Applies named relations between business objects by reflectively calling methods marked with
 * RelationModifier. These are found by class, relation name and operation, and each lookup result
 * is cached. Adding, setting, replacing and unlinking work on both sides: first the method on the
 * given object, then, when MetaDataCache names an opposite side, the matching method on the
 * related object with the arguments swapped. The maximum cardinality of each side chooses between
 * a SETTER and an ADD or REMOVE method. When an invoked method returns null, for example a void
 * method, that side counts as a success. A single shared instance is created on the first
 * getInstance call.
 */
package com.teldenex.biz.bo;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.meta.Cardinality;
import com.teldenex.biz.meta.MetaDataCache;
import com.teldenex.biz.meta.RelationModifier;
import com.teldenex.biz.meta.RelationOperation;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.commons.collection.TripleKeyMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class is a utility class to manipulate relations.
 *
 * Given a model object, a relation name can be apply on with specific operation like add or remove.
 *
 */
public final class RelationManager {

	private static final Logger logger = Logger.getLogger(RelationManager.class);
	private static RelationManager singleton = null;
	/**
	 * Each lookup result, including a null for a missing method, is put here, so a class hierarchy
	 * is scanned at most once per class, relation and operation triple.
	 */
	private final TripleKeyMap<Class<? extends IBizObject>, String, RelationOperation, Method> methodMap = new TripleKeyMap<Class<? extends IBizObject>, String, RelationOperation, Method>();
	private final MetaDataCache metadata;

	public static RelationManager getInstance() {
		if (singleton == null) {
			singleton = new RelationManager();
		}
		return singleton;
	}

	private RelationManager() {
		metadata = MetaDataCache.getInstance();
	}

	/**
	 * Returns an empty ArrayList when there is no GETTER, an empty HashSet when the getter returns
	 * null, and the getter's result cast to a collection otherwise. It returns null when the call
	 * throws, which containsRelated treats as not containing.
	 */
	public Collection<IBizObject> getRelatedObjects(IBizObject object, String relation) {
		Method m = findMethod(object.getClass(), relation, RelationOperation.GETTER);
		if (m == null) {
			logger.warn("No GETTER method for " + relation + " / " + object.getClass().getName());
			return new ArrayList<IBizObject>();
		} else {
			try {
				Object o = m.invoke(object);
				if (o == null) {
					logger.warn("Collection is null for " + object.getId() + " / " + m);
					return new HashSet<IBizObject>();
				} else {
					@SuppressWarnings("unchecked")
					Collection<IBizObject> related = (Collection<IBizObject>) o;
					return related;
				}
			} catch (Exception e) {
				logger.error("Exception involking getter : " + object.getId() + " / " + relation, e);
				return null;
			}
		}
	}

	/**
	 * Returns null when there is no GETTER, when the getter returns null, or when the call fails
	 * or its result is not an IBizObject. Each failure is logged rather than thrown.
	 */
	public IBizObject getRelatedObject(IBizObject object, String relation) {
		Method m = findMethod(object.getClass(), relation, RelationOperation.GETTER);
		Object o = null;
		if (m == null) {
			logger.warn("No GETTER method for " + relation + " / " + object.getClass().getName());
			return null;
		}
		try {
			o = m.invoke(object);

			IBizObject result = (IBizObject) o;

			return result;
		} catch (NullPointerException npe) {
			logger.error("NPE method null for method " + relation + " and class " + object.getClass().getName());
			return null;
		} catch (ClassCastException e) {
			logger.error("for object " + object.getId() + " and relation " + relation + ", related is a " + (o == null ? "NULL" : o.getClass().getName()) + " (" + o + ")", e);
			return null;
		} catch (Exception e) {
			logger.error("Exception involking getter : " + object.getId() + " / " + relation, e);
			return null;
		}
	}

	/**
	 * On a cache miss, walks the class hierarchy and makes any method it finds accessible, so that
	 * non-public annotated methods can still be invoked.
	 */
	private Method findMethod(Class<? extends IBizObject> klass, String relation, RelationOperation operation) {
		if (methodMap.containsKey(klass, relation, operation)) {
			return methodMap.get(klass, relation, operation);
		} else {
			Method method = getMethod(klass, relation, operation);
			if (method != null) {
				method.setAccessible(true);
			}
			methodMap.put(klass, relation, operation, method);
			return method;
		}
	}

	/**
	 * The first annotated method among the declared methods that matches both the relation name
	 * and the operation wins. Only when none matches does the search move to the superclass, so an
	 * annotation on a subclass overrides one of the same kind on its parent.
	 */
	private Method getMethod(Class<? extends IBizObject> klass, String relation, RelationOperation operation) {
		Method[] list = klass.getDeclaredMethods();
		for (Method m : list) {
			if(m.isAnnotationPresent(RelationModifier.class)) {
				RelationModifier rm = m.getAnnotation(RelationModifier.class);
				if (rm.relation().equals(relation)) {
					if (rm.operation() == operation) {
						return m;
					}
				}
			}
		}

		if (klass.getSuperclass() == null) {
			return null;
		} else {
			// The cast is unchecked, but the class is used only for getDeclaredMethods and
			// getSuperclass, so climbing past the last IBizObject class up to Object ends the walk
			// with null.
			return getMethod((Class<? extends IBizObject>) klass.getSuperclass(), relation, operation);
		}
	}

	/**
	 * Create a relation with the given object and the given relation name.
	 * Depending on the maximal cardinality of the relation, the related object is added or set.
	 *
	 * @param object
	 * @param relation
	 * @param related
	 * @return
	 * @throws AnnotationException
	 */
	public boolean createRelation(IBizObject object, String relation, IBizObject related) throws AnnotationException {
		Cardinality card = MetaDataCache.getInstance().getRelatedCardinalMax(object.getClass(), relation);
		// With no cardinality from metadata the method gives up and returns false before any
		// method lookup.
		if (card == null) {
			logger.error("Exception retrieving cardinality for relation '" + relation + "' for class '" + object.getClass().getName() + "'");
			return false;
		}

		// Only MANY goes through the add path, which first checks for an existing link; any other
		// cardinality replaces the single value through the setter path.
		if (card.equals(Cardinality.MANY)) {
			return addRelatedObject(object, relation, related);
		}
		else {
			return setRelatedObject(object, relation, related);
		}
	}

	/**
	 *
	 * @param object
	 * @param relation
	 * @param related
	 * @return
	 * @throws AnnotationException
	 */
	public boolean setRelatedObject(IBizObject object, String relation, IBizObject related) throws AnnotationException {
		IBizObject mo = getRelatedObject(object, relation);
		// When the current related object already equals the new one, nothing is invoked and the
		// result is true.
		if (mo != null && mo.equals(related)) {
			return true;
		}

		Method[] m = findAddMethods(object, relation, related);
		if (m == null) {
			throw new AnnotationException("Unable to find methods '" + relation + "'");
		}

		try {
			Boolean resF = null;
			Boolean resT = null;

			// The given object's side is called first. If it throws, the exception is logged, the
			// opposite side is never called, and the result is false.
			if (m[0] != null) {
				resF = (Boolean) m[0].invoke(object, related);
			}
			if (m[1] != null) {
				resT = (Boolean) m[1].invoke(related, object);
			}
			boolean b1 = resF == null ? true : resF.booleanValue();
			boolean b2 = resT == null ? true : resT.booleanValue();

			if (b1 && b2) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			logger.error("Exception involking setter : " + object.getId() + " / " + relation + " / " + related.getId(), e);
			return false;
		}
	}

	/**
	 * A null collection, as returned by getRelatedObjects after a failed getter, counts as not
	 * containing.
	 */
	private static boolean containsRelated(Collection<IBizObject> coll, IBizObject related) {
		return coll != null && coll.contains(related);
	}

	/**
	 * A DAO_GETTER annotation marks a relation whose membership can be checked through its own
	 * collection instead of the regular GETTER.
	 */
	private boolean isQuickAccess(IBizObject object, String relation) {
		Method m = findMethod(object.getClass(), relation, RelationOperation.DAO_GETTER);
		if (m != null) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	private boolean isQuickExistence(IBizObject object, String relation, IBizObject related) throws AnnotationException {
		Method m = findMethod(object.getClass(), relation, RelationOperation.DAO_GETTER);
		try {
			Collection<?> coll = (Collection<?>) m.invoke(object);
			return coll.contains(related);
		} catch (IllegalArgumentException e) {
			throw new AnnotationException(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new AnnotationException(e.getMessage());
		} catch (InvocationTargetException e) {
			throw new AnnotationException(e.getMessage());
		}
	}

	/**
	 * Link related object to parent in the same Relation
	 *
	 * @param object
	 * @param relation
	 * @param related
	 * @return
	 * @throws AnnotationException
	 */
	public boolean addRelatedObject(IBizObject object, String relation, IBizObject related) throws AnnotationException {
		// When the related object is already in the relation's collection, the result is true and
		// no ADD or SETTER is invoked, which keeps repeated adds from creating duplicates.
		if (isQuickAccess(object, relation)) {
			if (isQuickExistence(object, relation, related)) {
				return true;
			}
		} else if (containsRelated(getRelatedObjects(object, relation), related)) {
			return true;
		}

		Method[] m = findAddMethods(object, relation, related);
		if (m == null) {
			throw new AnnotationException("Unable to find methods '" + relation + "' for " + object.getClass().getName());
		}

		try {
			Boolean resF = null;
			Boolean resT = null;
			if (m[0] != null) {
				resF = (Boolean) m[0].invoke(object, related);
			}
			// The opposite side gets the arguments reversed, so a bidirectional link is set from
			// both objects.
			if (m[1] != null) {
				resT = (Boolean) m[1].invoke(related, object);
			}

			boolean b1 = resF == null ? true : resF.booleanValue();
			boolean b2 = resT == null ? true : resT.booleanValue();

			if (b1 && b2) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			logger.error("Exception from " + object + " to " + related + " via " + relation + " [" + m + "]", e);
			return false;
		}
	}

	/**
	 * The opposite side is looked up only when metadata names it. For example, with forward
	 * maximum MANY and opposite maximum ONE, slot 0 holds the ADD method on the object and slot 1
	 * holds the SETTER on the related object.
	 */
	private Method[] findAddMethods(IBizObject object, String relation, IBizObject related) {
		Cardinality cardF = metadata.getRelatedCardinalMax(object.getClass(), relation);
		String opposite = metadata.getOppositeRelationSideName(object.getClass(), relation);
		Cardinality cardT = null;
		if (opposite != null) {
			cardT = metadata.getRelatedCardinalMax(related.getClass(), opposite);
		}

		Method[] res = new Method[2];
		if (cardF.equals(Cardinality.ONE)) {
			res[0] = findMethod(object.getClass(), relation, RelationOperation.SETTER);
		} else {
			res[0] = findMethod(object.getClass(), relation, RelationOperation.ADD);
		}
		if (cardT != null) {
			if (cardT.equals(Cardinality.ONE)) {
				res[1] = findMethod(related.getClass(), opposite, RelationOperation.SETTER);
			} else {
				res[1] = findMethod(related.getClass(), opposite, RelationOperation.ADD);
			}
		}

		// Null is returned only when both sides lack a method; a single missing side stays null in
		// its slot and is skipped by callers.
		if (res[0] == null && res[1] == null) {
			return null;
		} else {
			return res;
		}
	}

	/**
	 * Mirrors findAddMethods with REMOVE in place of ADD. A side whose maximum is ONE still
	 * resolves to its SETTER, which invokeRemoveMethod then calls with null.
	 */
	private Method[] findRemoveMethods(IBizObject object, String relation, IBizObject related) {
		Cardinality cardF = metadata.getRelatedCardinalMax(object.getClass(), relation);
		String opposite = metadata.getOppositeRelationSideName(object.getClass(), relation);
		Cardinality cardT = null;
		if (opposite != null) {
			cardT = metadata.getRelatedCardinalMax(related.getClass(), opposite);
		}

		Method[] res = new Method[2];
		if (cardF.equals(Cardinality.ONE)) {
			res[0] = findMethod(object.getClass(), relation, RelationOperation.SETTER);
		} else {
			res[0] = findMethod(object.getClass(), relation, RelationOperation.REMOVE);
		}
		if (cardT != null) {
			if (cardT.equals(Cardinality.ONE)) {
				res[1] = findMethod(related.getClass(), opposite, RelationOperation.SETTER);
			} else {
				res[1] = findMethod(related.getClass(), opposite, RelationOperation.REMOVE);
			}
		}

		if (res[0] == null && res[1] == null) {
			return null;
		} else {
			return res;
		}
	}

	/**
	 * Remove relation between base and related objects using the given relation
	 *
	 * @param base
	 * @param relation
	 * @param related
	 * @return
	 * @throws BusinessException
	 */
	public boolean unlinkRelation(IBizObject base, String relation, IBizObject related) throws BusinessException {
		Method[] m = null;
		try {
			// Metadata failures are logged and leave the array null, so they surface as the
			// BusinessException below.
			m = findRemoveMethods(base, relation, related);
		} catch (Exception e) {
			logger.error("Exception with metadata {" + base.getClass() + ", " + relation + "}", e);
		}

		if (m == null) {
			throw new BusinessException("Unable to find methods");
		}
		// Both sides are attempted even if the first returns false, but an exception from the
		// first side propagates and stops the second.
		boolean b1 = m[0] == null ? true : invokeRemoveMethod(m[0], base, related);
		boolean b2 = m[1] == null ? true : invokeRemoveMethod(m[1], related, base);

		if (b1 && b2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The annotation of the resolved method decides the argument: a SETTER receives null to clear
	 * the link, while any other operation receives the other object.
	 */
	private boolean invokeRemoveMethod(Method method, IBizObject object, IBizObject param) throws BusinessException {
		RelationModifier rm = method.getAnnotation(RelationModifier.class);

		IBizObject parameter = null;
		Boolean res = null;

		// a setter is called with null to remove the link
		if (rm.operation() != RelationOperation.SETTER) {
			parameter = param;
		}
		try {
			res = (Boolean) method.invoke(object, parameter);
		} catch (Exception e) {
			throw new BusinessException("Exception [method " + method + "on object " + object + "]. Hint : check if the setter method accepts null parameter", e);
		}

		return res == null ? true : res.booleanValue();
	}

	/**
	 * When the getter on the base side returns exactly List, the replacement keeps position. Given
	 * [a, old, c], old is found at index 1, unlinked, and the new object is inserted at index 1.
	 * If old is absent, the result is false and nothing changes.
	 */
	public boolean replaceRelation(IBizObject base, String relation, IBizObject oldMO, IBizObject newMO) throws BusinessException {
		// relation is named from oldMO's side and opposite from base's side. The getter is looked
		// up through findMethod, so this lookup is cached.
		String opposite = metadata.getOppositeRelationSideName(oldMO.getClass(), relation);
		Method getter = findMethod(base.getClass(), opposite, RelationOperation.GETTER);
		if (getter == null) {
			throw new BusinessException("No GETTER method for " + opposite + " / " + base.getClass().getName());
		}

		Class<?> klass = getter.getReturnType();
		boolean res = true;

		// Only a declared return type of exactly List takes this path; getters declared as
		// Collection, Set or a concrete list class use the unlink and set path.
		if (klass.equals(List.class)) {
			try {
				List<?> list = (List<?>) getter.invoke(base);
				int index = list.indexOf(oldMO);

				if (index != -1) {
					// The && short-circuits, so a failed unlink skips the insert. Inside this try,
					// exceptions are logged and give false, whereas in the else branch they
					// propagate to the caller.
					res = res && unlinkRelation(oldMO, relation, base);
					res = res && addRelatedObjectAt(base, opposite, newMO, index);

					return res;
				} else {
					return false;
				}
			} catch (Exception e) {
				logger.error("Exception replacing " + oldMO + " with " + newMO + " on " + base + " via " + opposite, e);
				return false;
			}
		} else {
			// The new object is linked by setting its own side of the relation to the base,
			// mirroring how the old object was unlinked from its side.
			res = res && unlinkRelation(oldMO, relation, base);
			res = res && setRelatedObject(newMO, relation, base);

			return res;
		}
	}

	/**
	 * Uses the same existence check as addRelatedObject. When the ADD_AT and SETTER pair is not
	 * available, it falls back to addRelatedObject, which links without using the index.
	 */
	private boolean addRelatedObjectAt(IBizObject parent, String relation, IBizObject related, int index) throws AnnotationException {
		if (isQuickAccess(parent, relation)) {
			if (isQuickExistence(parent, relation, related)) {
				return true;
			}
		} else if (containsRelated(getRelatedObjects(parent, relation), related)) {
			return true;
		}

		Method[] m = findAddAtMethods(parent, relation, related);
		if (m == null) {
			return addRelatedObject(parent, relation, related);
		}

		try {
			Boolean resF = null;
			Boolean resT = null;
			if (m[0] != null) {
				// An ADD_AT method is invoked with the index before the related object.
				resF = (Boolean) m[0].invoke(parent, index, related);
			}
			if (m[1] != null) {
				resT = (Boolean) m[1].invoke(related, parent);
			}

			boolean b1 = resF == null ? true : resF.booleanValue();
			boolean b2 = resT == null ? true : resT.booleanValue();

			if (b1 && b2) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			logger.error("Exception from " + parent + " to " + related + " via " + relation + " [" + m + "]", e);
			return false;
		}
	}

	/**
	 * Both methods are required: ADD_AT on the parent and SETTER on the related object's opposite
	 * side. If either is missing, the result is null and the caller falls back to a plain add.
	 */
	private Method[] findAddAtMethods(IBizObject parent, String relation, IBizObject related) {
		String opposite = metadata.getOppositeRelationSideName(parent.getClass(), relation);

		Method[] res = new Method[2];
		res[0] = findMethod(parent.getClass(), relation, RelationOperation.ADD_AT);
		res[1] = findMethod(related.getClass(), opposite, RelationOperation.SETTER);

		if (res[0] == null || res[1] == null) {
			return null;
		} else {
			return res;
		}
	}
}
