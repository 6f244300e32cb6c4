package com.teldenex.services.core.inheritance;

import com.teldenex.commons.exception.DomainException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.DomainRelationManager;
import com.teldenex.services.core.scope.Contextual;
import com.teldenex.services.core.tree.Node;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Provides a lookup mechanism for fields to find the <i>real</i> parameter of any inheritance-dependant model object.
 * This class is used to look up to objects on which {@link Task} or {@link SimpleResource} depend 
 * (mainly {@link AvailabilityMatrix} or {@link Coefficients}) also 
 * in an object hierarchy context (see {@link Node}).
 * <ol>
 * <li>Look up for the instance directly associated to the <i>contextObject</i> (model object).</li>
 * <li>If no field is found, lookup for the parents hierarchy (if any).</li>
 * </ol>
 * The lookup mechanism is defined in {@link IField} enum.
 * After process, if no instance is still found the method returns null value. 
 *
 */
public class IFieldAccessor {
	public static final Logger logger = Logger.getLogger(IFieldAccessor.class);
	/**
	 * Look up for a compatible inherited field as explained above.
	 * @param object -
	 * @param ifield -
	 * @return null if no field found, otherwise the value for ifield
	 * @throws DomainException -
	 */
	public static ModelObject getIField(ModelObject object, IField ifield) throws DomainException {
		// Ignores any context and searches only the object and its ancestors.
		return getIField(object, ifield.relation);
	}
	
	public static ModelObject getIField(Contextual object, IField ifield, Context simulation) throws DomainException {
		return getIField(object, ifield.relation, simulation, ifield.contextRelation);
	}
	
	/**
	 * Look up for a compatible inherited field as described in the class definition.
	 * @param object - The object for which we want the ModelObject
	 * @param rel - The relation to retrieve from DomainRelationManager
	 * @param sRel - The relation in context
	 * @param simulation - The object related to the simulation. It might be null or the simulation registered. It cannot be the current context (i.e.: backup, businessvalue, etc). 
	 * This object might be null. The simulation cannot be null but if the object might belong to a simulation or originated on the Simulation.
	 * @return
	 * @throws DomainException
	 */
	public static ModelObject getIField(ModelObject object, String rel, Context simulation, String sRel) throws DomainException {
		ModelObject mo = getIField(object, rel);
		if (mo != null) {
			return mo;
		}
		return simulation != null ? getContextObject(simulation, sRel) : null;
	}
	
	/**
	 * Retrieves a compatible IField for the specified related model object. 
	 * 1. It looks up to find the ModelObject with the specified relation. If the methods succeed, then it returns it.
	 * 2. If not found in the Simulation, it looks up for the ModelObject on the Context (read the IField.contextRelation).
	 * If the context related object is found, it return it. Otherwise it returns null.
	 * @param object -
	 * @param rel -
	 * @param context - The related context
	 * @param cRel - The relation of the context to find
	 * @return
	 * @throws DomainException 
	 */
	public static ModelObject getIField(Contextual object, String rel, Context context, String cRel) throws DomainException {
		// The object and its ancestors take precedence. The context is asked only when none of
		// them has the relation, and a null context gives null.
		ModelObject mo = getIField(object, rel);
		if (mo != null) {
			return mo;
		} else if (context != null) {
			return getContextObject(context, cRel);
		}
		
		return null;
	}
	
	/**
	 * Retrieves the object associated to the context for the specified relation
	 * @param context -
	 * @param cRel -
	 * @return
	 */
	private static ModelObject getContextObject(Context context, String cRel) {
		DomainRelationManager drm = DomainRelationManager.getInstance();
		return drm.getRelatedObject(context, cRel);
	}
	
	/**
	 * Retrieves the IField for the specified object. This method does not take into account any additional context.
	 * @param object -
	 * @param rel - The relation name
	 * @return
	 * @throws DomainException 
	 */
	public static ModelObject getIField(ModelObject object, String rel) throws DomainException {
		// The nearest level wins. For example, a task with no relation of its own but a parent
		// that has one gets the parent's object, even if the root also has one. Objects that are
		// not a Node get no parent lookup.
		ModelObject mo = DomainRelationManager.getInstance().getRelatedObject(object, rel);
		if (mo != null) {
			return mo;
		}
		
		// lookup in parent
		if (object instanceof Node<?>) {
			Node<?> nodemo = (Node<?>) object;
			if (nodemo.getParent() == null) {
				// not found
				return null;
			}
			
			return getIField(nodemo.getParent(), rel);
		}
		
		return null;
	}
	
	/**
	 * Look up for all objects related for the specified ModelObject.
	 * @param object -
	 * @param rel -
	 * @param set -
	 * @throws DomainException
	 */
	public static void getIFields(ModelObject object, String rel, Set<ModelObject> set) throws DomainException {
		// Unlike getIField this does not stop at the first match but adds every level up to the
		// root. The caller's set merges an object reached from two levels into one entry.
		set.addAll(DomainRelationManager.getInstance().getRelatedObjects(object, rel));
		if (object instanceof Node<?>) {
			Node<?> nodemo = (Node<?>) object;
			if (nodemo.getParent() == null) {
				// not found
				return;
			}
			
			getIFields(nodemo.getParent(), rel, set);
		}
		final boolean isContextual = object instanceof Contextual;
	}
	
	/**
	 * Returns a new set, so callers may change it without touching the relation manager's
	 * collection.
	 */
	protected static Set<ModelObject> getContextObjects(Context context, String cRel) {
		DomainRelationManager drm = DomainRelationManager.getInstance();
		final Set<ModelObject> set = new HashSet<ModelObject>();
		set.addAll(drm.getRelatedObjects(context, cRel));
		return set;
	}
	
	/**
	 * Retrieves all IField related to this object. This class provides a method that returns all multiple object IField models.
	 * @param object - A model object associated to a multiple IField retrieval
	 * @param field - A field to invoke the retrieval
	 * @param simulation - The context of the ModelObject. It is usually the simulation, but also backups and business values.
	 * @return
	 */
	public static Set<ModelObject> getAllIFields(Node<?> object, IField field, Context simulation) {
		// Exceptions are logged and swallowed. The caller then gets whatever was collected before
		// the failure, never an exception.
		final Set<ModelObject> fields = new HashSet<ModelObject>();
		try {
			DomainRelationManager drm = DomainRelationManager.getInstance();
			
			// getParent is cast back to Node, so every ancestor must itself be a Node. Levels
			// without a related object are skipped.
			for (Node<?> n = object; n != null; n = (Node<?>) n.getParent()) {
				ModelObject mo = drm.getRelatedObject(n, field.relation);
				if (mo != null) {
					fields.add(mo);
				}
			}
			
			// also consider context related objects
			fields.addAll(getContextObjects(simulation, field));

		} catch (final Exception e) {
			logger.error("Exception", e);
		}
		
		return fields;
	}
	
	/**
	 * Looks up the ifield relation and the ifield context relation on the context; only the
	 * object found through the context relation is returned.
	 * It does not throw an exception when no context is specified.
	 * @param context -
	 * @param field -
	 * @return
	 */
	private static Set<ModelObject> getContextObjects(Context context, IField field) {
		final DomainRelationManager drm = DomainRelationManager.getInstance();
		final Set<ModelObject> set = new HashSet<ModelObject>();
		// A null context gives an empty set, so getAllIFields can pass a null simulation.
		if (context == null) {
			return set;
		}
		
		final ModelObject  mo = drm.getRelatedObject(context, field.relation);
		
		// Only the object reached through contextRelation goes into the result.
		final ModelObject cmo = drm.getRelatedObject(context, field.contextRelation);
		if (cmo != null) {
			set.add(cmo);
		}
		
		return set;
	}
	
}
