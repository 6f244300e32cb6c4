/*
 * Builds one schedule rule from XML values. The rule is created by the domain factory when the tag
 * is built and registered with the reading context. Each setter fills one attribute, skipping when
 * there is no rule, and a container tag later takes the rule through the package-private getter.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

/**
 * Tag for Schedule Rule objet
 */
public class ScheduleRuleTag {
	
	private final ScheduleRule rule = DomainFactory.createScheduleRule();
	
	public ScheduleRuleTag() throws CoreException{
		DigesterContext.getInstance().objectCreated(rule);
	}
	
	public void setDescription(String d){
	
		if(rule == null)
			return;		
		rule.setDescription(d);		
	}
	
	
	public void setStartDate(String value){		
		if(rule == null)
			return;		
		// The date converter turns the text into a DateMidnight before it reaches the rule.
		rule.setStartDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
	}
	
	public void setEndDate(String value){
		if(rule == null)
			return;	
		try {
			rule.setEndDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
	
	public void setRuleType(String value){		
		if(rule == null)
			return;		
		try {
			// The text is passed unchanged to ScheduleRuleType.valueOf, and only a CoreException
			// raised by the rule's setter is reported to the context.
			rule.setRuleType(ScheduleRuleType.valueOf(value));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}
	
	public void setCapacity(double val){	
		if(rule == null)
			return;		
		rule.setCapacity(val);
	}
	
	
	ScheduleRule getScheduleRule(){
		return rule;
	}

}
