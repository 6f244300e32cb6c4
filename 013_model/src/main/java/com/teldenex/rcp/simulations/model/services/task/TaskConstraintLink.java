/*
 * Declares a deletable dependency link from a source task to a destination task, carrying a link
 * type, a lag duration and a progress value. Every setter may throw ModelException, and changing
 * the link type may also throw ValidationException.
 */
package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.entity.IDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.joda.time.Duration;

public interface TaskConstraintLink extends IDeletableEntity {

	Task getSourceTask();
	void setSourceTask(Task sourceTask) throws ModelException;
	Task getDestTask();
	void setDestTask(Task destTask) throws ModelException;

	TaskLink getLinkType();
	void setLinkType(TaskLink linkType) throws ModelException, ValidationException;

	Duration getLag();
	void setLag(Duration lag) throws ModelException;

	double getProgress();
	void setProgress(double progress) throws ModelException;
}
