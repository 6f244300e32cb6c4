/*
 * Declares what every node of the task tree offers. A Task is a node of Tasks with an indexed
 * position, validation, a description and dynamic fields, and it acts as a filter for curves,
 * requirements and resources. It exposes navigation by child and grand-child index, its owning
 * project and context, and constraint links to predecessors and successors. It also exposes
 * roll-ups of the roles, skills, coefficients, categories and calendars in use, plus constraint
 * dates, progress, validation state and stability settings. Most mutators that can reject input
 * declare ModelException, and many also declare ValidationException.
 */
package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.enums.validation.TaskError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.validation.TreeValidation;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.services.DynFieldContainer;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.IDescriptableEntity;
import com.teldenex.rcp.simulations.model.services.entity.IIndexedNode;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.RequirementFilter;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.validators.IValidateable;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Interface of a task
 * 
 *
 */
public interface Task
	extends INode<Task>, CurveFilter, IIndexedNode, IValidateable, IDescriptableEntity, RequirementFilter, DynFieldContainer, ResourceFilter {

	double getAchievedRate();
	Duration getTotalRemainingLoad();
	boolean isPredecessorOf(Task successor);
	List<Task> copyAll(List<Task> tasks) throws ModelException;

	Task getChild(int index);
	Task getGrandChild(int index);
	List<Task> getGrandChildren();
	/**
	 * Takes a boolean operator and any number of task filters, so the caller supplies the
	 * selection rule.
	 */
	List<Task> getChildren(BooleanOperator operator, TaskFilter... filters);
	List<Requirement> getRequirements();
	List<Requirement> getRequirements(Role role);
	Context getContext();
	ProjectTask getProject();
	Set<TaskConstraintLink> getPredecessors();
	Set<TaskConstraintLink> getSuccessors();

	List<Role> getUsedRoles();
	List<Role> getRoles();
	List<Skill> getUsedSkills();
	List<TaskCoefficient> getUsedCoefficients();
	List<Category> getUsedCategories();
	List<Calendar> getUsedCalendars();

	/**
	 * These queries answer with a TriValue rather than a boolean, so callers must handle a third
	 * outcome besides yes and no.
	 */
	TriValue hasSkill(Skill skill);
	TriValue hasRole(Role role);
	TriValue hasCalendar(Calendar calendar);
	TriValue hasCoefficient(TaskCoefficient coefficient);
	TriValue hasCategory(Category category);
	TreeValidation<TaskError> validate();

	TaskIncome getIncome();
	void setIncome(TaskIncome taskIncome) throws ModelException;

	AllocationCurve getProgressCurve();
	AllocationCurve getProgressAllocationCurve();
	Task muteAs(Class<? extends Task> type) throws ModelException;
	Task muteAs(Class<? extends Task> type, Task clonedTask) throws ModelException;
	List<ResourceSet> getCompatibleResources();
	boolean isTemplate();
	/**
	 * Constraint dates are kept per DateConstraint kind; setting or removing one may throw
	 * ModelException or ValidationException.
	 */
	DateTime getConstraintDate(DateConstraint constraint);
	void setConstraintDate(DateConstraint ctype, DateTime date) throws ModelException, ValidationException;
	void removeConstraintDate(DateConstraint ctype) throws ModelException, ValidationException;
	double getProgressRate();
	/**
	 * The target end date is a DateMidnight, so it has day precision rather than a time of day.
	 */
	DateMidnight getTargetEndDate();
	void setTargetEndDate(DateMidnight targetEndDate) throws ModelException;
	boolean isValidated();
	double getValidationRate();
	/**
	 * The stability settings and the estimated-assignment flag are plain accessors whose setters
	 * declare no checked exception.
	 */
	boolean isResourceStability();
	void setResourceStability(boolean resourceStability);
	void invalidate() throws ModelException, ValidationException;
	int getStabilityPercentage();
	void setStabilityPercentage(int stabilityPercentage);
	Duration getStabilityLag();
	void setStabilityLag(Duration stabilityLag);
	boolean isEstimatedAssignment();
	void setEstimatedAssignment(boolean estimatedAssignment);
}
