package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.dao.DAODynFieldContainer;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.DAOSource;
import com.teldenex.services.persistence.dao.coefficient.DAOTaskCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.field.DAOTaskDynField;
import com.teldenex.services.persistence.dao.planner.DAOTaskOptions;
import com.teldenex.services.persistence.dao.planning.DAOTaskValidation;
import com.teldenex.services.persistence.dao.progress.DAOTaskProgress;
import com.teldenex.services.persistence.dao.schedule.DAOSchedule;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;

/**
 * DAO for Task
 */
public interface DAOTask extends DAOModelObject, DAOSource, DAODynFieldContainer {

	
	/**
	 * Get this task name
	 * @return	This task name
	 */
	public String getName();

	/**
	 * Set this task name
	 * @param name the name to set
	 */
	public void setName(String name);

	/**
	 * Set the context
	 * @param context
	 */
	public void setContext(DAOContext context);

	/**
	 * Get the context
	 * @return the context
	 */
	public DAOContext getContext();

	
	/**
	 * Get tasks' schedules
	 * @return The Schedules
	 */
	public Set<DAOSchedule> getSchedules() ;

	/**
	 * Get precedence links having this as source.
	 * @return the sourceLinks
	 */
	public Set<DAOTaskConstraintLink> getSourceLinks();
	

	/**
	 * Get precedence links having this as destination.
	 * @return the destLinks
	 */
	public Set<DAOTaskConstraintLink> getDestLinks();
	


	/**
	 * Get the parent of this task.
	 * When this is null this task is a root task
	 * @return the parent
	 */
	public DAOTask getParent();
	

	/**
	 * Set the parent of this task
	 * @param parent 
	 */
	public void setParent(final DAOTask parent);
	

	/**
	 * Get this task's children.
	 * @return	this task's children if it is a container task
	 */
	public List<DAOTask> getChildren();

	/**
	 * Set this allocatable's children if it is a task
	 * @param children
	 * 		The children to set
	 */
	public void setChildren(final List<DAOTask> children);
	
	/**
	 * Get task's date constraints
	 * @return the task Date Constraints
	 */
	public Map<String, Long> getDateConstraints();
	
	/**
	 * Get the coefficients of this task
	 * @return the task coefficients
	 */
	public Set<DAOTaskCoefficient> getTaskCoefficients();

	
	/**
	 * Get the task description
	 * @return the description
	 */
	public String getDescription();

	/**
	 * Set the description of the task
	 * @param description the description to set
	 */
	public void setDescription(String description);

	
	/**
	 * GEt the income associated to the target end date of the task
	 * @return the income
	 */
	public DAOTaskIncome getIncome();


	/**
	 * Set the target end date income 	
	 * @param income the income to set
	 */
	public void setIncome(DAOTaskIncome income);


	
	/**
	 * Get progress of the task
	 * @return the progress
	 */
	public Set<DAOTaskProgress> getProgressions();
	
	
	
	/**
	 * Get the options defined for this task
	 * @return the taskOptions
	 */
	public Set<DAOTaskOptions> getTaskOptions();

	/**
	 * Get the task cost
	 * @return the taskCost
	 */
	public DAOTaskCost getCost();

	/**
	 * Set the task cost
	 * @param cost the cost to set
	 */
	public void setCost(DAOTaskCost cost);

	
	/**
	 * Get the end date assigned to his Task 
	 * @return the targetEndDate
	 */
	public DateMidnight getTargetEndDate();


	/**
	 * Set the end date assigned to his Task 
	 * @param targetEndDate the targetEndDate to set
	 */
	public void setTargetEndDate(DateMidnight targetEndDate);


	
	/**
	 * Get the task matching rules
	 * @return the matchingRules
	 */
	public Set<DAOTaskMatchingRule> getMatchingRules();

	/**
	 * Get the validated allocation of the task
	 * @return the validated allocation
	 */
	public DAOTaskValidation getValidatedAllocation();

	/**
	 * set validation
	 * @param validatedAllocation
	 */
	public void setValidatedAllocation(DAOTaskValidation validatedAllocation);

	
	/**
	 *  get dynfields
	 * @return the dynFields
	 */
	@Override
	public Set<DAOTaskDynField> getDynFields();

	
	/**
	 * Boolean flag whose getter and setter below form the bean property resourceStability.
	 */
	boolean isResourceStability();


	/**
	 * Renaming either accessor breaks the is/set pairing, and accessor-based tools such as
	 * PropertyUtils then no longer see resourceStability as one read-write property.
	 */
	void setResourceStability(boolean resourceStable);
	
	
	
	
}
