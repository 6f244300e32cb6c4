/*
 * Holds one schedule rule container, created by the domain factory when the tag is built and
 * registered with the reading context. Child rule tags are added to it, and a CoreException from
 * an add is reported to the context instead of thrown.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Tag for Schedule Rule Container
 */
public class ScheduleRuleContainerTag {
	
	private final ScheduleRuleContainer container = DomainFactory.createScheduleRuleContainer();
	
	public ScheduleRuleContainerTag() throws CoreException{
		
		DigesterContext.getInstance().objectCreated(container);
	}

	public void addScheduleRule(ScheduleRuleTag tag){
		if(container == null)
			return;
		
		try {
			container.addRules(tag.getScheduleRule());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
		
	}
	
	public ScheduleRuleContainer getRuleContainer(){
		return container;
	}

}
