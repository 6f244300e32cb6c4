/*
 * Converts between domain model objects (D) and the persistence data objects (I) behind them, one
 * element or a whole Set or List at a time. Unwrapping reads the data object a domain object holds
 * through getDataObject. Wrapping hands the data object to a single PersistenceWrapper shared by
 * all instances. The collection methods return null for a null input; otherwise they build a new
 * HashSet or ArrayList by passing each element through the single-object overload. The instances
 * are the typed constants below, and each fixes one pairing so callers get typed results without
 * writing casts.
 */
package com.teldenex.services.core.dao;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.coefficient.SimpleCoefficient;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.curve.Curve;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskMatchingRule;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.category.DAOAbstractCategory;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.coefficient.DAOResourceCoefficient;
import com.teldenex.services.persistence.dao.coefficient.DAOSimpleCoefficient;
import com.teldenex.services.persistence.dao.coefficient.DAOTaskCoefficient;
import com.teldenex.services.persistence.dao.context.DAOAbstractContext;
import com.teldenex.services.persistence.dao.curve.DAOCurve;
import com.teldenex.services.persistence.dao.curve.DAOFixedCurve;
import com.teldenex.services.persistence.dao.requirement.DAORequirement;
import com.teldenex.services.persistence.dao.requirement.DAORequirementMatchingRule;
import com.teldenex.services.persistence.dao.resource.DAOPermanentResource;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.resource.DAOResourceSet;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.schedule.DAOAbstractSchedule;
import com.teldenex.services.persistence.dao.schedule.DAOScheduleRule;
import com.teldenex.services.persistence.dao.skill.DAOAbstractSkill;
import com.teldenex.services.persistence.dao.skill.DAOSkill;
import com.teldenex.services.persistence.dao.task.DAOMatchingRule;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.task.DAOTaskMatchingRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wrapper for several objects.
 */
@SuppressWarnings("rawtypes")
public class Wrapper<I extends DAOModelObject, D extends ModelObject> {

	/**
	 * No constant holds state of its own; the generic pair only fixes, at compile time, what the
	 * casts in wrap and unwrap produce.
	 */
	public static final Wrapper<DAOAbstractCategory, AbstractCategory> ABSTRACT_CATEGORY = new Wrapper<DAOAbstractCategory, AbstractCategory>();
	public static final Wrapper<DAOAbstractContext, AbstractContext> ABSTRACT_CONTEXT = new Wrapper<DAOAbstractContext, AbstractContext>();
	public static final Wrapper<DAOAbstractSchedule, AbstractSchedule> ABSTRACT_SCHEDULE = new Wrapper<DAOAbstractSchedule, AbstractSchedule>();
	public static final Wrapper<DAOAbstractSkill, AbstractSkill> ABSTRACT_SKILL = new Wrapper<DAOAbstractSkill, AbstractSkill>();
	public static final Wrapper<DAOCoefficient, Coefficient> COEFFICIENT = new Wrapper<DAOCoefficient, Coefficient>();
	public static final Wrapper<DAOSimpleCoefficient, SimpleCoefficient> SIMPLE_COEFFICIENT = new Wrapper<DAOSimpleCoefficient, SimpleCoefficient>();
	public static final Wrapper<DAOCurve<Double>, Curve<Double>> CURVE_DOUBLE = new Wrapper<DAOCurve<Double>, Curve<Double>>();
	public static final Wrapper<DAOFixedCurve, FixedCurve> FIXED_CURVE = new Wrapper<DAOFixedCurve, FixedCurve>();
	public static final Wrapper<DAOMatchingRule, MatchingRule> MATCHING_RULE = new Wrapper<DAOMatchingRule, MatchingRule>();
	public static final Wrapper<DAORequirementMatchingRule, RequirementMatchingRule> REQUIREMENT_MATCHING_RULE = new Wrapper<DAORequirementMatchingRule, RequirementMatchingRule>();
	public static final Wrapper<DAOTaskMatchingRule, TaskMatchingRule> TASK_MATCHING_RULE = new Wrapper<DAOTaskMatchingRule, TaskMatchingRule>();
	public static final Wrapper<DAORequirement, Requirement> REQUIREMENT = new Wrapper<DAORequirement, Requirement>();
	public static final Wrapper<DAOResource, AbstractResource> RESOURCE = new Wrapper<DAOResource, AbstractResource>();
	public static final Wrapper<DAOResourceSet, ResourceSet> RESOURCE_SET = new Wrapper<DAOResourceSet, ResourceSet>();
	public static final Wrapper<DAOPermanentResource, PermanentResource> PERMANENT_RESOURCE = new Wrapper<DAOPermanentResource, PermanentResource>();
	public static final Wrapper<DAOSimpleResource, SimpleResource> SIMPLE_RESOURCE = new Wrapper<DAOSimpleResource, SimpleResource>();
	public static final Wrapper<DAOResourceCoefficient, ResourceCoefficient> RESOURCE_COEFFICIENT = new Wrapper<DAOResourceCoefficient, ResourceCoefficient>();
	public static final Wrapper<DAOScheduleRule, ScheduleRule> SCHEDULE_RULE = new Wrapper<DAOScheduleRule, ScheduleRule>();
	public static final Wrapper<DAOSkill, Skill> SKILL = new Wrapper<DAOSkill, Skill>();
	public static final Wrapper<DAOTask, Task> TASK = new Wrapper<DAOTask, Task>();
	public static final Wrapper<DAOTaskCoefficient, TaskCoefficient> TASK_COEFFICIENT = new Wrapper<DAOTaskCoefficient, TaskCoefficient>();
	
	/**
	 * Obtained once when the class initializes, and used by wrap in every constant.
	 */
	private static final PersistenceWrapper pw = PersistenceWrapper.getWrapper();

	/**
	 * Private, so the constants above are the only instances.
	 */
	private Wrapper () {}
	
	/**
	 * A null set yields null, not an empty set. Because the result is a HashSet, domain objects
	 * that unwrap to equal data objects collapse: two distinct domain objects backed by the same
	 * data object give a one-element result.
	 */
	public Set<I> unwrap (Set<D> set) {
		if (set==null)
			return null;
		Set<I> res = new HashSet<I>();
		for (D dob : set) {
			// Resolves to unwrap(D), so a null element adds a null entry instead of failing.
			res.add(unwrap(dob));
		}
		return res;
	}
	
	/**
	 * Accepts a list of any subtype of D; unlike the Set form, it keeps order, size and
	 * duplicates.
	 */
	public List<I> unwrap (List<? extends D> set) {
		if (set==null)
			return null;
		// Sized to the input up front, since the result has exactly one entry per element.
		List<I> res = new ArrayList<I>(set.size());
		for (D dob : set)
			res.add(unwrap(dob));
		return res;
	}
	
	public D wrap (I obj) {
		// The cast is unchecked because of erasure: if PersistenceWrapper returns a type other
		// than D, the ClassCastException appears where the caller uses the result, not here.
		return (D) pw.wrap(obj);
	}
	
	public I unwrap (D obj) {
		if (obj==null)
			return null;
		return (I) obj.getDataObject();
	}
	
	/**
	 * Reverse of unwrap(Set): null stays null, and wrapped objects that are equal under their
	 * equals merge in the resulting HashSet.
	 */
	public Set<D> wrap (Set<I> set) {
		if (set==null)
			return null;
		Set<D> res = new HashSet<D>();
		for (I iob : set) {
			// Each element goes through wrap(I), so every entry comes from the shared
			// PersistenceWrapper.
			res.add(wrap(iob));
		}
		return res;
	}
	
	public List<D> wrap (List<I> lst) {
		if (lst==null)
			return null;
		// Presized and filled in input order, so index i of the result wraps index i of lst.
		List<D> res = new ArrayList<D>(lst.size());
		for (I iob : lst)
			res.add(wrap(iob));
		return res;
	}

}
