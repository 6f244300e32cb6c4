package com.teldenex.rcp.simulations.model.services.resource;

import com.teldenex.commons.curve.CapacityCurve;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.enums.validation.ResourceError;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.services.DynFieldContainer;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.IDescriptableEntity;
import com.teldenex.rcp.simulations.model.services.entity.IIndexedNode;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;

import java.util.List;

/**
 * 
 * A {@link Resource} is an object that is used to compute the allocation of a
 * requirement.
 * <p>
 * A {@link Resource} can be any object as long as it is mapped to a
 * {@link ResourceSet}.
 * <p>
 * A {@link Resource} may be a simple object or a container object.
 * <p>
 * A {@link Resource} has a position (its parent) in a given context.
 * 
 * 
 */
public interface Resource extends INode<Resource>, CurveFilter,
		IIndexedNode, IDescriptableEntity, DynFieldContainer {
		
	/**
	 * @return the available quantity
	 */
	public double getQuantity();

	public Context getContext();

	/**
	 * Update the resource mute type (log minimal hierarchy)
	 */
	public Resource muteAs(Class<? extends Resource> type) throws ModelException;

	/**
	 * Answers in three states instead of a boolean, so callers must handle every TriValue case.
	 */
	TriValue hasSkill(Skill skill);

	TriValue hasRole(Role role);

	TriValue hasCalendar(Calendar calendar);

	TriValue hasCoefficient(ResourceCoefficient coefficient);

	TriValue hasCategory(Category category);

	/**
	 * Validation result is a tree of ResourceError entries rather than a single flag.
	 */
	TreeValidation<ResourceError> validate();

	/**
	 * Deprecated; the smart variant below takes the same curve model.
	 */
	@Deprecated
	CapacityCurve getCapacityCurve(
			ComponentCurveModel<ResourceCapacityCurveElement> curveModel);

	com.teldenex.commons.curve.smart.CapacityCurve getSmartCapacityCurve(
			ComponentCurveModel<ResourceCapacityCurveElement> curveModel);

	/**
	 * Get all coefficients (own and inherited) of this resource.
	 * 
	 * @return a list of coefficients
	 */
	List<ResourceCoefficient> getUsedCoefficients();

	/**
	 * Get all calendars (own and inherited) of this resource.
	 * 
	 * @return a list of calendars
	 */
	List<Calendar> getUsedCalendars();

	/**
	 * Get all roles (own and children) of this resource.
	 * 
	 * @return a list of roles
	 */
	List<Role> getUsedRoles();

	/**
	 * Get all skills (own and children) of this resource.
	 * 
	 * @return a list of skills
	 */
	List<Skill> getUsedSkills();

	/**
	 * Get all categories (own and children) of this resource.
	 * 
	 * @return a list of categories
	 */
	List<Category> getUsedCategories();

	/**
	 * The operator decides how several filters combine; with no filters the varargs array is
	 * empty.
	 */
	List<Resource> getChildren(BooleanOperator operator,
			ResourceFilter... filters);

	/**
	 * Check this before deleting a resource.
	 */
	boolean isDeletable();

}
