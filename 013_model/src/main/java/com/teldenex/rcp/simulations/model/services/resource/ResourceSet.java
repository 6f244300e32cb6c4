/*
 * Extends Resource into an editable set of resources that also acts as a task filter, an
 * achievement filter and a restricted entity. It holds role and skill links as relation objects
 * carrying level data, along with coefficients, calendars, categories and calendar rules. It also
 * holds a quantity with its period unit, a maximum capacity, contract dates and a cost. Every
 * mutator declares ModelException, so callers must handle rejected changes, while the getters
 * declare none. Availability is read through curves built from CurveData and optional
 * coefficients.
 */
package com.teldenex.rcp.simulations.model.services.resource;

import com.teldenex.commons.curve.QuantityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.ResourceAchievementFilter;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Requirement;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * A {@link ResourceSet} is a resource object that represents a set of
 * resources.
 * <p>
 * As an example, a {@link ResourceSet} can be the group of all developers in a
 * company.
 * 
 * 
 */
public interface ResourceSet extends Resource, TaskFilter, ResourceAchievementFilter, Restricted {

	/**
	 * A role can be added as a full ResourceRoleRelation, which carries level and efficiency, or
	 * as a bare Role. getRoleRelation(role) looks the link back up by its role.
	 */
	public void addRole(ResourceRoleRelation resourceRole) throws ModelException;

	public void addRole(Role role) throws ModelException;

	/**
	 * The skill methods mirror the role ones, but a ResourceSkillRelation carries only a level.
	 */
	public void addSkill(ResourceSkillRelation resourceSkillRelation)
			throws ModelException;

	public void addSkill(Skill skill) throws ModelException;
	
	/**
	 * Bulk forms of addRole and addSkill that take ready-made relation lists.
	 */
	public void addRoles(List<ResourceRoleRelation> resourceRoleRelations)
			throws ModelException;
	
	public void addSkills(List<ResourceSkillRelation> resourceSkillRelations)
			throws ModelException;

	/**
	 * The contract bounds are DateTime values with matching setters further down.
	 */
	public DateTime getContractEndDate();

	public DateTime getContractStartDate();

	/**
	 * @return all the resource roles of this resource set
	 */
	public List<Role> getRoles();

	public List<ResourceRoleRelation> getRoleRelations();

	public ResourceRoleRelation getRoleRelation(Role role);

	/**
	 * @return all the resource skills of this resource set
	 */
	public List<Skill> getSkills();

	public ResourceSkillRelation getSkillRelation(Skill skill);

	/**
	 * @return all the relations of this resource set
	 */
	public List<ResourceSkillRelation> getSkillRelations();

	public void removeSkill(Skill skill) throws ModelException;

	public void removeRole(Role role) throws ModelException;

	public void setContractEndDate(DateTime contractEndDate)
			throws ModelException;

	public void setContractStartDate(DateTime contractStartDate)
			throws ModelException;

	/**
	 * Setter counterpart of getQuantity, which Resource declares.
	 */
	public void setQuantity(double quantity) throws ModelException;

	/**
	 * The period unit and the maximum capacity are each read and written as a pair, and the
	 * capacity is a long.
	 */
	public TimeUnit getPeriodUnit();

	public void setPeriodUnit(TimeUnit periodUnit) throws ModelException;

	/**
	 * @return the maxCapacity
	 */
	public long getMaxCapacity();

	/**
	 * @param maxCapacity
	 *            the maxCapacity to set
	 */
	public void setMaxCapacity(long maxCapacity) throws ModelException;

	/**
	 * Coefficients, calendars and categories each follow an add, remove and get pattern.
	 * Resource.getUsedCoefficients and getUsedCalendars also cover inherited entries.
	 */
	public void addCoefficient(ResourceCoefficient coefficient)
			throws ModelException;

	public void removeCoefficient(ResourceCoefficient coefficient)
			throws ModelException;

	public List<ResourceCoefficient> getCoefficients();

	public void addCalendar(Calendar calendar) throws ModelException;

	public void removeCalendar(Calendar calendar) throws ModelException;

	public List<Calendar> getCalendars();

	public void addCategory(Category category) throws ModelException;

	public void removeCategory(Category category) throws ModelException;

	public List<Category> getCategories();

	List<Requirement> getMatchingRequirements();

	/**
	 * The cost is replaced as a whole ResourceCost object, holding its amount and unit together.
	 */
	public ResourceCost getCost();

	public void setCost(ResourceCost cost) throws ModelException;

	/**
	 * Deprecated QuantityCurve form. The method below takes the same arguments and returns a
	 * PercentageCurve instead.
	 */
	@Deprecated
	public QuantityCurve getAvailabilityImpactCurve(CurveData curveData,
			ResourceCoefficient... resourceCoefficients);

	public PercentageCurve getCoefficientImpactedAvailabilityCurve(
			CurveData curveData, ResourceCoefficient... resourceCoefficients);

	/**
	 * Calendar rules are returned as a Set, so a rule equal to one already present appears only
	 * once.
	 */
	public Set<CalendarRule> getCalendarRules();

	public void addCalendarRule(CalendarRule calendarRule)
			throws ModelException;

	public void removeCalendarRule(CalendarRule calendarRule)
			throws ModelException;

}
