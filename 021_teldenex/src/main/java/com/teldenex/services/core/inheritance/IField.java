package com.teldenex.services.core.inheritance;

import com.teldenex.commons.exception.DomainException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.scope.Contextual;
import com.teldenex.services.core.tree.Node;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * An enum that provides constraints for the inheritance system.
 * This enum provides the field to lookup, along with the source class ({@link #source}).
 * The lookup relies on {@link IFieldAccessor}.
 * 
 */
public enum IField {
	/**
	 * Every constant uses the two-argument constructor, so contextRelation is null for all of them
	 * and only relation drives the lookups.
	 */
	RESOURCE_AM(SimpleResource.class, "schedules"),
	RESOURCE_COEFF(SimpleResource.class, "coefficients"),
	TASK_AM(Task.class, "schedules"),
	TASK_COEFF(Task.class, "coefficients"),
	SKILL_LEVELS(AbstractSkill.class, "levelSet")
	;
	
	private final Class<?> source;
	final protected String relation;
	final protected String contextRelation;
	
	/**
	 * Leaves contextRelation null, which skips the context step in getObjects.
	 */
	private IField(Class<?> sourceClass, String relationName) {
		this(sourceClass, relationName, null);
	}
	
	private IField(Class<?> sourceClass, String relationName, String contextRelationName) {
		source = sourceClass;
		relation = relationName;
		contextRelation = contextRelationName;
	}
	
	/**
	 * Look up for this IField's related to the specified model object.
	 * Related means that the methods look up for the context (if specified) and for the object hierarchy.
	 * @param mo A ModelObject for lookup.
	 * @return The ModelObject associated to this IField.
	 */
	public ModelObject getObject(Contextual mo) {
		return getObject(mo, mo.getContext());
	}
	
	/**
	 * Throws IllegalArgumentException when mo is not an instance of source. Returns null when
	 * nothing is found or when the lookup throws a DomainException, which is logged and not
	 * rethrown.
	 */
	public ModelObject getObject(Contextual mo, Context context) {
		if (!source.isInstance(mo)) {
			throw new IllegalArgumentException(new StringBuilder(
					"Source object was expected to be a '")
					.append(source.getName()).append("' bus was a '")
					.append(mo.getClass().getName()).append("'")
					.toString());
		}
		
		try {
			return IFieldAccessor.getIField(mo, this, context);
		} catch (DomainException e) {
			Logger.getLogger(IField.class).error("Exception", e);
		}
		
		return null;
	}
	
	/**
	 * Keeps only the elements that are instances of klass, so the unchecked cast cannot add a
	 * wrong type.
	 */
	@SuppressWarnings("unchecked")
	public <E extends ModelObject> Set<E> getObjects(ModelObject mo, Class<E> klass) {
		Set<ModelObject> set = getObjects(mo);
		Set<E> res = new HashSet<E>();
		if (set == null) {
			return res;
		}
		for (ModelObject mob : set) {
			if (klass.isInstance(mob)) {
				res.add((E) mob);
			}
		}
		return res;
	}
	
	/**
	 * Collects the relation targets of mo and of every ancestor Node. Returns null, not an empty
	 * set, after a logged DomainException.
	 */
	public Set<ModelObject> getObjects(ModelObject mo) {
		Set<ModelObject> set = new HashSet<ModelObject>();
		try {
			IFieldAccessor.getIFields(mo, relation, set);
			if (mo instanceof Contextual && contextRelation != null) {
				set.addAll(IFieldAccessor.getContextObjects(((Contextual)mo).getContext(), contextRelation));
			}
			return set;
		} catch (DomainException e) {
			Logger.getLogger(IField.class).error("Exception", e);
		}
		
		return null;
	}
	
	/**
	 * Retrieves all fields that this ModelObject relies on. 
	 * In an inheritance context, this method retrieves all parents that are related to this ModelObject, either directly or through another ModelObject.
	 * <br/>When IField defines contextRelation then contextual related objects will be included. The associated
	 * context of the object is the ContextualObject (that might be the Simulation, Kpi).
	 * @param mo -
	 * @param simulation - The context of the ModelObject. It is usually the simulation, but also backups and business values.
	 * @return
	 */
	public Set<ModelObject> getAllObjects(Node<?> mo, Context simulation) {
		// Takes at most one related object per level from mo up to the root, then adds what the
		// context offers.
		return IFieldAccessor.getAllIFields(mo, this, simulation);
	}
	
}
