/*
 * Base for task elements, writing the attributes and children that every task kind shares;
 * subclasses such as TaskGroupTag call this constructor first, then set the tag name and add their
 * own content. Optional values are left out when null, and each collection gets its own wrapper
 * element only when it is non-empty.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskMatchingRule;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.DynamicFieldValuesTag;

import java.util.Set;

public abstract class TaskTag extends XMLTag {
	public TaskTag(Task t) {
		super();
		
		setAttribute("id", t.getId());
		
		setAttribute("source", t.getSource());		
		setAttribute("resourceStability", t.isResourceStability());
		
		if(t.getDescription() != null)
			setAttribute("description", t.getDescription());
		
		// Earliest and latest dates use the time converter, while targetEndDate below uses the
		// date converter.
		if(t.getEarliestStartDate() != null)
			setAttribute("earliestStartDate", DigesterContext.getDataConverter().getTimeConverter().to(t.getEarliestStartDate()));
		
		if(t.getLastestEndDate() != null)
			setAttribute("latestEndDate", DigesterContext.getDataConverter().getTimeConverter().to(t.getLastestEndDate()));
		
		if(t.getTargetEndDate() != null)
			setAttribute("targetEndDate", DigesterContext.getDataConverter().getDateConverter().to(t.getTargetEndDate()));
		
		// Income and cost each become a single child, skipped when null.
		if(t.getIncome() != null) {
			addSubTag(new TaskIncomeTag(t.getIncome()));
		}
		
		if(t.getCost() != null) {
			addSubTag(new OutputTaskCostTag(t.getCost()));
		}
		
		// The links, coefficients, schedules and matching-rules collections must not be null; an
		// empty one leaves its wrapper out.
		Set<TaskConstraintLink> links = t.getSourceLinks();
	    if(! links.isEmpty()) {
		    XMLTag tag = new XMLTag("links");
		    for(TaskConstraintLink link : links)
		    	tag.addSubTag(new TaskLinkTag(link));
		    
		    addSubTag(tag);
		}
	    
	    if(!t.getCoefficients().isEmpty()) {
	    	final XMLTag tag = new XMLTag("coefficients");
	    	for(TaskCoefficient coeff : t.getCoefficients())
	    		tag.addSubTag(new CoefficientAffectationTag(coeff));
	    	
	    	addSubTag(tag);
	    }
	    
	    if(!t.getSchedules().isEmpty()) {
	    	final XMLTag tag = new XMLTag("schedules");
	    	for(Schedule schedule : t.getSchedules())
	    		tag.addSubTag(new ScheduleAffectationTag(schedule));
	    	
	    	addSubTag(tag);
	    }
	    
	    final Set<TaskMatchingRule> rules = t.getMatchingRules();
	    if(! rules.isEmpty()) {
		    XMLTag tag = new XMLTag("matching-rules");
		    for(TaskMatchingRule rule : rules)
		    	tag.addSubTag(new TaskMatchingRuleTag(rule));
		    
		    addSubTag(tag);
		}
	    
	    // Dynamic field values are added last, after all other children.
	    DynamicFieldValuesTag.addDynamicFieldValuesTag(t, this);
	}
}
