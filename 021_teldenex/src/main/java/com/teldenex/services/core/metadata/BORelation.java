/*
 * Lists the core relations between business-object classes. Each relation is given by a property
 * name, the source class that owns it and the dest class it points to, with a getter for each of
 * the three.
 */
package com.teldenex.services.core.metadata;

import com.teldenex.services.core.bo.IMetaDictionary;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;

/**
 * 
 * Enumeration of Core Relations
 * 
 */
public enum BORelation implements IMetaDictionary {

	/**
	 * TASK_CHILDREN and TASK_PARENT both link Task to Task, but through different properties.
	 */
	TASK_CHILDREN("children", Task.class, Task.class), 
	
	TASK_PARENT("parent", Task.class, Task.class), 

	TASKCONSTRAINTLINK_SOURCE("sourceTask", TaskConstraintLink.class, Task.class), 

	TASKCONSTRAINTLINK_DEST("destTask", TaskConstraintLink.class, Task.class), 
	
	/**
	 * Property names are not unique: children appears for both Task and AbstractSchedule, so a
	 * relation is identified by its name together with its source class.
	 */
	ABSTRACT_SCHEDULE_CHILDREN("children", AbstractSchedule.class, AbstractSchedule.class), 

	SKILLREQUIREDPROFILE_MATCHINGRULES("matchingRules", SkillRequiredProfile.class, RequirementMatchingRule.class)

	;

	private final String name;

	private final Class<? extends ModelObject> source;

	private final Class<? extends ModelObject> dest;

	private BORelation(String name, Class<? extends ModelObject> source, Class<? extends ModelObject> dest) {
		this.name = name;
		this.source = source;
		this.dest = dest;
	}

	public String getName() {
		return name;
	}

	public Class<? extends ModelObject> getSource() {
		return source;
	}

	public Class<? extends ModelObject> getDest() {
		return dest;
	}

}
