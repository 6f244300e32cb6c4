package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.biz.data.pfd.InternalDynFieldValueTag;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskMatchingRule;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.DynamicFieldValuesTag;
import com.teldenex.services.core.data.xml.tag.output.description.OutputTaskCostTag;
import com.teldenex.services.core.data.xml.tag.output.description.TaskMatchingRuleTag;
import com.teldenex.services.core.data.xml.tag.v1_1.CoefficientAffectationTag;
import com.teldenex.services.core.data.xml.tag.v1_1.ScheduleAffectationTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.TaskIncomeTag;
import com.teldenex.services.core.data.xml.tag.v3_0.description.TaskCostTag;
import com.teldenex.services.core.data.xml.tag.v3_3.description.MSProjectReferenceTag;
import com.teldenex.services.core.data.xml.tag.v3_8.description.DataTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.field.DynFieldManager;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.reference.ReferenceSource;

import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Base for task tags. Subclasses assign task, and it stays null when creation failed. Every setter
 * checks for null first, so a failed task swallows its remaining attributes.
 */
public abstract class TaskTag  extends XMLTag {
	
	protected Task task;

	/**
	 * The id attribute written by addCommonSubTags is not read back, so read tasks keep the id of
	 * the created object.
	 */
	public void setId(String id) {
		// ignore id
	}

	
	/**
	 * Set task's name
	 * @param name the name
	 */
	public void setName(String name){
		if(this.task==null){
			return;
		}
		try {
			task.setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting name ["+name+"] to prohect folder ["+task+"]", e);
		}
	}
	
	/**
	 * Set task description attribute for new task creation
	 * @param name	the value
	 */
	public void setDescription(String name){
		if(task==null){
			return;
		}
		
		try {
			task.setDescription(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting name ["+name+"] to task ["+task+"]", e);
		}
	}
	
	/**
	 * Set task source
	 * @param source
	 */
	public void setSource(String source) {
		if(task==null){
			return;
		}
		
		try {
			task.setSource(source);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting source ["+source+"] to task ["+task+"]", e);
		}
	}
	
	/**
	 * Set task resource stability
	 * @param value	"true" when the task keeps its resources
	 */
	public void setResourceStability(String value) {
		if(task==null){
			return;
		}
		task.setResourceStability(Boolean.valueOf(value));
	}

	/**
	 * Set task stability percentage
	 * @param percentage	the percentage
	 */
	public void setStabilityPercentage(int percentage) {
		if(task==null){
			return;
		}
		try {
			task.setStabilityPercentage(percentage);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	/**
	 * Set task stability gap, read through the duration converter
	 * @param lag	the gap in milliseconds
	 */
	public void setStabilityLag(String lag) {
		if(task==null){
			return;
		}
		try {
			task.setStabilityLag(DigesterContext.getDataConverter().getDurationConverter().backTo(lag));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
	
	/**
	 * Adds a sub task
	 * @param tag	the subtask to add
	 */
	public void addTask(TaskTag tag){
		if(task==null){
			return;
		}
		try {
			// A ValidationException leaves the child unattached and reports nothing.
			task.addChildren(tag.getInnerTask());
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while adding child ["+tag.getInnerTask()+"] to task ["+task+"]", e);
		} catch (ValidationException e) {
			// unable to add, no crash.
		}
	}
	
	/**
	 * Add link
	 * @param link	the link to add
	 */
	public void addLink(TaskLinkTag link){
		if(task==null){
			return;
		}
		// The link is not resolved here. It is handed to the context together with its owning
		// task, which is the origin of its relative target path.
		DigesterContext.getInstance().linkCreated(link, task);
	}
	
	/**
	 * Add new constraint on task date
	 * @param constraint	the constraint
	 */
	public void addConstraint(TaskConstraintTag constraint){
		if(task==null){
			return;
		}
		try {
			// The date may be null if TaskConstraintTag.setDate failed. A ValidationException
			// drops the constraint without reporting it.
			task.setConstraint(constraint.getConstraint(), constraint.getDate());
		} catch (ValidationException e) {
			// no constraint set, but no crash
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
	
	
	/**
	 * @return the task contained in this tag
	 */
	public abstract Task getInnerTask();
	
	/**
	 * Writes attributes and sub tags shared by all task kinds. A collection that is empty produces
	 * no wrapper element at all.
	 */
	protected void addCommonSubTags(Task t) {

		setAttribute("id", t.getId());

		setAttribute("description", t.getDescription());

		setAttribute("source", t.getSource());

		setAttribute("resourceStability", t.isResourceStability());
		setAttribute("stabilityPercentage", t.getStabilityPercentage());
		setAttribute("stabilityLag", DigesterContext.getDataConverter().getDurationConverter().to(t.getStabilityLag()));
		
		// The date is written only when set. The description and source attributes above are
		// written unconditionally.
		if(t.getTargetEndDate()!=null) {
			setAttribute("targetEndDate", DigesterContext.getDataConverter().getDateConverter().to(t.getTargetEndDate()));
		}

		if (t.getIncome() != null) {
			this.addSubTag(new TaskIncomeTag(t.getIncome()));
		}

		if (t.getCost() != null) {
			this.addSubTag(new OutputTaskCostTag(t.getCost()));
		}

		// adding links
		Set<TaskConstraintLink> links = t.getSourceLinks();
		if (!links.isEmpty()) {
			XMLTag tag = new XMLTag("links");
			for (TaskConstraintLink link : links) {
				tag.addSubTag(new TaskLinkTag(link));
			}

			this.addSubTag(tag);
		}

		// adding constraints
		Map<DateConstraint, DateTime> dateConstraints = t.getDateConstraints();
		if (!dateConstraints.isEmpty()) {
			XMLTag tag = new XMLTag("constraints");
			// Each entry becomes one "constraint" element holding the type name and the
			// time-converted date. This is the same shape TaskConstraintTag reads.
			for (Map.Entry<DateConstraint, DateTime> entry : dateConstraints.entrySet()) {
				XMLTag dc = new XMLTag("constraint");
				dc.setAttribute("type", entry.getKey());
				dc.setAttribute("date", DigesterContext.getDataConverter().getTimeConverter().to(entry.getValue()));
				tag.addSubTag(dc);
			}

			this.addSubTag(tag);
		}

		// adding coefficients
		if (!t.getCoefficients().isEmpty()) {

			XMLTag tag = new XMLTag("coefficients");
			for (TaskCoefficient coeff : t.getCoefficients()) {

				tag.addSubTag(new CoefficientAffectationTag(coeff));
			}

			this.addSubTag(tag);
		}

		// adding schedules
		if (!t.getSchedules().isEmpty()) {

			XMLTag tag = new XMLTag("schedules");
			for (Schedule schedule : t.getSchedules()) {
				tag.addSubTag(new ScheduleAffectationTag(schedule));
			}

			this.addSubTag(tag);
		}

		// adding matching rules
		Set<TaskMatchingRule> rules = t.getMatchingRules();
		if (!rules.isEmpty()) {

			XMLTag tag = new XMLTag("matching-rules");
			for (TaskMatchingRule rule : rules) {
				tag.addSubTag(new TaskMatchingRuleTag(rule));
			}

			this.addSubTag(tag);
		}

		// Add dynamic field values
		DynamicFieldValuesTag.addDynamicFieldValuesTag(t, this);
	}
	
	/**
	 * Set values for dynamic fields. This will update dynamic field values on current object.
	 * 
	 * @param tag
	 *            the tag that contains dynamic field IDs an values
	 */
	public void setData(DataTag tag) {
		if (task == null) {
			return;
		}

		Map<String, String> dynFields = tag.getContent();
		try {
			// A CoreException stops the loop. Entries already applied remain set, and later ones
			// are skipped.
			for (Map.Entry<String, String> entry : dynFields.entrySet()) {
				DynFieldManager.setFieldValue(task, entry.getKey(), entry.getValue());
			}
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
	
	/**
	 * Add coefficient
	 * @param tag	the coefficient to add
	 */
	public void addCoefficient(CoefficientAffectationTag tag){
		if(task==null){
			return;
		}
		TaskCoefficient coeff = (TaskCoefficient) tag.getAffectedCoefficient();
		if(coeff!=null){
			try {
				// Both sides of the association are updated. The coefficient side is updated
				// first, so it is already linked if task.addCoefficient throws.
				coeff.addTask(task);
				task.addCoefficient(coeff);
			} catch (CoreException e) {
				DigesterContext.getInstance().error("Exception while adding coefficient ["+coeff+"] to task ["+task+"]", e);
			}
			
		}
	}
	
	/**
	 * Add schedule
	 * @param tag	the schedule to add
	 */
	public void addSchedule(ScheduleAffectationTag tag){
		if(task==null){
			return;
		}
		try{
			// A null schedule is not an error: it only logs a warning and the task keeps its
			// schedules.
			if (tag.getAffectedSchedule() != null){
				task.addSchedules(tag.getAffectedSchedule());
			}else{
				// no schedule affected: only a warning is logged
				logger.warn("BUG [2.0 **1.0.17** --> 2.1]: task linked to supposely global default schedule");
			}

		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while adding schedule ["+tag.getAffectedSchedule()+"] to task ["+task+"]", e);
		}
	}
	

	/**
	 * Defines task income.
	 * 
	 * @param tag
	 *            the income tag to read
	 */
	public void setTaskIncome(TaskIncomeTag tag) {
		if(task==null){
			return;
		}
		try {
			task.affectIncome(tag.getIncome());
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting income ["+tag.getIncome()+"] to task ["+task+"]", e);
		}
	}
	
	/**
	 * Defines task cost.
	 * 
	 * @param tag
	 *            the cost tag to read
	 */
	public void setTaskCost(TaskCostTag tag) {
		if(task==null){
			return;
		}
		try {
			task.affectCost(tag.getCost());
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting cost ["+tag.getCost()+"] to task ["+task+"]", e);
		}
	}
	
	
	public void setTargetEndDate(String value) {
		if(task==null){
			return;
		}
		try {
			// The converted value is cast to DateMidnight. Only CoreException is caught, so any
			// other failure propagates.
			task.setTargetEndDate(DigesterContext.getDataConverter().
					getDateConverter().backTo(value));
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception occured while setting targetEndDate ["+value+"]"
					+ " to resource ["+task+"]", e);
		}
	}
	
	/**
	 * Add the specified matching rule to this Task.
	 * 
	 * @param tag
	 *            the matching rule
	 */
	public void addMatchingRule(
			com.teldenex.services.core.data.xml.tag.v3_4.description.TaskMatchingRuleTag tag) {
		if(task==null){
			return;
		}
		if(tag.getMatchingRule() != null) {
			try {
				task.addMatchingRules(tag.getMatchingRule());
			} catch (CoreException e) {
				DigesterContext.getInstance().error("Exception while adding matching rule ["+tag.getMatchingRule()+"]"
						+ " to task ["+task+"]", e);
			}
		}
	}
	
	/**
	 * Add the specified reference to this task.
	 *
	 * @param tag
	 * 				the tag containing the loaded reference
	 */
	public void addReference(MSProjectReferenceTag tag) {
		if(task==null){
			return;
		}
		// The reference is built with source PFD and the task's runtime class.
		Reference reference= ReferenceFactory.createReference(ReferenceSource.PFD, 
				task.getClass(), 
				tag.getReference());
		try {
			task.setReference(reference);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while setting reference ["
					+ tag.getReference()+"]"
							+ " to task ["+task+"]", e);
		}
	}
		
	public void addInternalDynFieldValue(InternalDynFieldValueTag tag) {
		DynamicFieldValuesTag.addDynamicFieldValuesTag(task, tag);
	}


}
