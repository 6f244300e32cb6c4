package com.teldenex.services.facade;

import com.teldenex.commons.curve.QuantityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.facade.data.ResourceRoleData;
import com.teldenex.services.facade.data.ResourceSkillData;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;
import com.teldenex.services.facade.filter.ResourceAchievementFilter;
import com.teldenex.services.facade.filter.TaskFilter;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * 
 * A Resource set is a group of resources which have same roles and skills and only differ by their numbers.
 * 
 * 
 */
public interface ResourceSet extends Resource, TaskFilter, ResourceAchievementFilter, Moderated {

    /**
     * Gets the resource contract start date.
     * 
     * Should the ResourceSet contract start date set to <code>null</code>, the contract is considered to have no start date limit.
     * 
     * Should the ResourceSet be a PermanentResource, the contract is considered to have no start date limit.
     * 
     * @return
     */
    DateTime getContractStartDate();

    /**
     * Sets the resource contract start date.
     * 
     * Should the ResourceSet contract start date set to <code>null</code>, the contract is considered to have no start date limit.
     * 
     * @param date
     * @throws ServiceException
     */
    void setContractStartDate(DateTime date) throws ServiceException;

    /**
     * Gets the resource contract end date.
     * 
     * Should the ResourceSet contract end date set to <code>null</code>, the contract is considered to have no end date limit.
     * 
     * Should the ResourceSet be a PermanentResource, the contract is considered to have no end date limit.
     * 
     * @return
     */
    DateTime getContractEndDate();

    /**
     * Sets the resource contract end date.
     * 
     * Should the ResourceSet contract end date set to <code>null</code>, the contract is considered to have no end date limit.
     * 
     * @param date
     * @throws ServiceException
     */
    void setContractEndDate(DateTime date) throws ServiceException;

    /**
     * Sets the quantity of resource available
     * 
     * @param quantity
     * @throws ServiceException
     */
    void setQuantity(double quantity) throws ServiceException;

    /**
     * Access the list of skills for this ResourceSet. Each skill is linked to a numeric value for the ResourceSet level with this skill.
     * 
     * @return
     */
    Set<ResourceSkillData> getSkills();

    /**
     * Add a new skill|level to a ResourceSet. If the ResourceSet already has this skill, the new level replaces the old level.
     * 
     * @param skillData
     * @throws ServiceException
     */
    void addSkill(ResourceSkillData skillData) throws ServiceException;

    /**
     * Remove skill from ResourceSet skills
     * 
     * @param skill
     * @throws ServiceException
     */
    void removeSkill(Skill skill) throws ServiceException;

    /**
     * Test skill for ResourceSet
     * 
     * @param skill
     * @return
     */
    boolean hasSkill(Skill skill);

    /**
     * Access the list of roles for this ResourceSet. Each skill is linked to a numeric value for the ResourceSet level with this role.
     * 
     * @return
     */
    Set<ResourceRoleData> getRoles();

    /**
     * Add a new role|level to a ResourceSet. If the ResourceSet already has this role, the new level replaces the old level.
     * 
     * @param roleData
     * @throws ServiceException
     */
    void addRole(ResourceRoleData roleData) throws ServiceException;

    /**
     * Remove role from ResourceSet skills
     * 
     * @param role
     * @throws ServiceException
     */
    void removeRole(Role role) throws ServiceException;

    /**
     * Test role for ResourceSet
     * 
     * @param role
     * @return
     */
    boolean hasRole(Role role);

    /**
     * MAX capacity is measured in the same unit as periodUnit and is expected to be in the range 0 .. 1. 1 corresponding to a capacity of 100%
     * 
     * @return
     */
    long getMaxCapacity();

    /**
     * 
     * @param maxCapacity
     * @throws ServiceException
     */
    void setMaxCapacity(long maxCapacity) throws ServiceException;

    /**
     * Gets the unit to compute capacity for each period.
     * 
     * @return
     */
    TimeUnit getPeriodUnit();

    /**
     * Set the new unit to compute capacity for each period.
     * 
     * @param unit
     * @throws ServiceException
     */
    void setPeriodUnit(TimeUnit unit) throws ServiceException;

    /**
     * Get categories used by the current ResourceSet
     * 
     * @return
     */
    Set<Category> getCategories();

    /**
     * Add a category association to the current ResourceSet
     * 
     * @param category
     * @throws ServiceException
     */
    void addCategory(Category category) throws ServiceException;

    /**
     * Remove the category linked to the current ResourceSet
     * 
     * @param category
     * @throws ServiceException
     */
    void removeCategory(Category category) throws ServiceException;

    /**
     * Search for all requirements which have matching skill and role with current ResourceSet
     * 
     * @return
     */
    Set<Requirement> getMatchingRequirements();

    /**
     * Give accesibility to the resource cost object
     * 
     * @return
     */
    ResourceCost getCost();

    /**
     * Set the resource cost
     * 
     * @param resourceCost
     */
    void setCost(ResourceCost resourceCost) throws ServiceException;

    /**
     * @param curveData whether we are interested in planned allocation curve, worked curve or both of them
     * @param coefficients the group we are interested in. If no coefficient is provided then we compute the availibility for all coefficients of the resource
     * @return a curve representing the specified availibility. It takes into account the given coefficient groups
     */
    @Deprecated
    /**
     * @deprecated use getCoefficientImpactedAvailabilityCurve instead
     */
    QuantityCurve getAvailabilityImpactCurve(CurveData curveData, ResourceCoefficient... coefficients);

    /**
     * @param curveData whether we are interested in planned capacity curve, worked curve or both of them
     * @param coefficients the group we are interested in. If no coefficient is provided then we compute the availibility for all coefficients of the resource
     * @return a curve representing the specified availibility. It takes into account the given coefficient groups
     */
    PercentageCurve getCoefficientImpactedAvailabilityCurve(CurveData curveData, ResourceCoefficient... coefficients);

    /**
     * @return the innerRole associated to this resourceSet. It may be an internal class restricted method.
     */
    InnerRole getInnerRole();

    /**
     * Access the list of schedule rules for this ResourceSet. Schedule rules impact the max capacity (and so affect the capacity of segments of this resource).
     * 
     * @return
     */
    Set<ScheduleRule> getScheduleRules();

    /**
     * Add a schedule rule to a resource. A schedule rule is used to define tasual capacity restrictions on segments of the time line.
     * 
     * @param rule
     * @throws ValidationException if a schedule rule is not valid.
     */
    void addScheduleRule(ScheduleRule rule) throws StorageException, ValidationException;

    /**
     * Remove a schedule rule from a resource.
     * 
     * @param rule
     */
    void removeScheduleRule(ScheduleRule rule) throws StorageException;
}
