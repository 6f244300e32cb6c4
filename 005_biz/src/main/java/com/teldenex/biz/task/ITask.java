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
 * Model interface bearing shared properties for tasks composing projects. <br/>
 * Tasks form a composite model through their parent and children.
 * 
 */
public interface ITask extends IBizObject {

	String getName();

	/**
	 * @return Source of this task.
	 */
	String getSource();

	ITask getParent();

	/**
	 * TaskTree and TaskVertexModel return copies of this list, so their callers can modify the
	 * result without altering the task.
	 */
	List<ITask> getChildren();

	DateTime getEarliestStartDate();

	void setEarliestStartDate(DateTime date) throws ValidationException;

	DateTime getLatestEndDate();

	void setLatestEndDate(DateTime date) throws ValidationException;

	DateMidnight getTargetEndDate();

	Set<ModelLink> getInLinks();

	Set<ModelLink> getOutLinks();

	/**
	 * Takes a float multiplier; IUniqueTask declares a separate double overload for
	 * IXlsModel.UniqueTask targets.
	 */
	void addTaskConstraintLink(TaskLink linkType, Duration lag, float multiplier, ITask task) throws ValidationException;

	void setName(String name);

	void setDescription(String description);

	/**
	 * @param reference Reference for this planification object.
	 */
	void setReference(Reference reference);

	void addModelChildren(ITask... children) throws ValidationException;

	/**
	 * @return Short label characterizing this entity within the composite structure.
	 */
	String getClassAbbreviation();

	/**
	 * @param schedule
	 */
	void addModelSchedule(ModelSchedule schedule);

}
