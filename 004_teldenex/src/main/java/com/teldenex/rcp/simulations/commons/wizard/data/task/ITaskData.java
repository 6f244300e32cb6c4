/*
 * Declares a task's id, name, project name, start date and end date. Each date can be set as a
 * DateTime or as text, and read back as a DateTime or as short or full text. TaskData implements
 * all of these and parses text dates with ImporterTools.DATE_FORMAT.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.task;

import com.teldenex.rcp.simulations.commons.wizard.data.common.IEObject;

import org.joda.time.DateTime;

public interface ITaskData extends IEObject {

	public String getTaskId();

	public void setTaskId(String taskId);

	public String getTaskName();

	public void setTaskName(String taskName);

	public String getProjectName();

	public void setProjectName(String projectName);

	public DateTime getStartDate();

	public String getStartDateShortFormat();

	public String getStartDateFullFormat();

	public void setStartDate(DateTime startDate);

	public void setStartDate(String startDate);

	public DateTime getEndDate();

	public String getEndDateShortFormat();

	public String getEndDateFullFormat();

	public void setEndDate(DateTime endDate);

	public void setEndDate(String endDate);

	public String toString();
}
