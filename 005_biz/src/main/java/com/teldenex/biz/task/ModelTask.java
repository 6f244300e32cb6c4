/*
 * Common contract for model tasks, both containers and unique tasks. It covers identity (name,
 * source, description, reference), a parent-and-children tree, date bounds and a target end date,
 * incoming and outgoing links, and attached schedules. The date-bound setters, addModelLink and
 * addModelChildren declare ValidationException, so a change there can be refused. setName,
 * setDescription and setReference declare none. TaskTree and BTask walk the tree through
 * getTaskParent and getTaskChildren.
 */
package com.teldenex.biz.task;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.task.ModelLink;
import com.teldenex.biz.reference.Reference;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Base of all model tasks (containers and unique tasks).
 * 
 */

public interface ModelTask extends IBizObject {

	String getName();

	String getSource();

	ModelTask getTaskParent();

	List<ModelTask> getTaskChildren();

	DateTime getEarliestStartDate();

	void setEarliestStartDate(DateTime earliestStartDate) throws ValidationException;

	DateTime getLatestEndDate();

	void setLatestEndDate(DateTime latestEndDate) throws ValidationException;

	DateMidnight getTargetEndDate();

	Set<ModelLink> getInLinks();

	Set<ModelLink> getOutLinks();

	void addModelLink(TaskLink linkType, Duration linkDuration, float lag, ModelTask linkedTask) throws ValidationException;

	void setName(String name);

	void setDescription(String description);

	void setReference(Reference reference);

	void addModelChildren(ModelTask... children) throws ValidationException;

	/**
	 * Abbreviated name of the class implementing the task
	 */
	String getClassAbbreviation();

	void addModelSchedule(ModelSchedule modelSchedule);
}
