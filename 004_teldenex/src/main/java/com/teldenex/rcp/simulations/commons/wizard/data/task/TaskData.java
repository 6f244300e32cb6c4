/*
 * Stores one task's fields and converts its dates to and from text through the ImporterTools
 * singleton. The text setters parse with DATE_FORMAT (dd/MM/yyyy) and do not throw: on any
 * exception they set the date to null. The date-to-text getters format with the short or full
 * pattern and give an empty string when the date is null. toString writes the fields in a fixed
 * order for logging.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.task;

import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools;

import org.joda.time.DateTime;

/**
 * Base class for task
 *
 */
public class TaskData implements ITaskData {

	private String taskId;
	private String taskName;
	private String projectName;
	private DateTime startDate;
	private DateTime endDate;
	private String description;
	private float durationInSeconds;
	private float workAlreadyDonePercent;
	private float standardHoursPerDay;
	/**
	 * No constructor takes projectName or priority, so they start as null and 0 until their
	 * setters are called.
	 */
	private int priority;

	/**
	 * Sets only the id and name; every other field stays null or 0 until a setter or the longer
	 * constructor fills it in.
	 */
	public TaskData(String taskId, String taskName) {
		this.taskId = taskId;
		this.taskName = taskName;

	}

	/**
	 * Chains to the two-argument constructor first and then fills in description, duration,
	 * progress, both dates and hours per day.
	 */
	public TaskData(String taskId, String taskName, String description,
			float durationInSeconds, float workAlreadyDonePercent, DateTime startDate,
			DateTime endDate, float standardHoursPerDay) {
		this(taskId, taskName);
		this.description = description;
		this.durationInSeconds = durationInSeconds;
		this.workAlreadyDonePercent = workAlreadyDonePercent;
		this.startDate = startDate;
		this.endDate = endDate;
		this.standardHoursPerDay = standardHoursPerDay;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	/**
	 * Formats with dd/MM/yyyy and returns an empty string, not null, when startDate is null.
	 */
	public String getStartDateShortFormat() {
		ImporterTools importerUtil = ImporterTools.getInstance();
		return importerUtil.convertDateTime2DateStringShortFormat(startDate);
	}

	/**
	 * Uses dd/MM/yyyy HH:mm, so the time is shown down to the minute; a null date gives an empty
	 * string.
	 */
	public String getStartDateFullFormat() {
		ImporterTools importerUtil = ImporterTools.getInstance();
		return importerUtil.convertDateTime2DateStringLongFormat(startDate);
	}

	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	/**
	 * A parse failure sets startDate to null, which discards the earlier value rather than keeping
	 * it. Null or empty text also gives null, because the converter returns null for it instead of
	 * throwing.
	 */
	public void setStartDate(String startDate) {
		ImporterTools importerUtil = ImporterTools.getInstance();
		try {
			this.startDate = importerUtil.convertString2DateTime(startDate,
					ImporterTools.DATE_FORMAT);
		} catch (Exception e) {
			this.startDate = null;
		}
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public String getEndDateShortFormat() {
		ImporterTools importerUtil = ImporterTools.getInstance();
		return importerUtil.convertDateTime2DateStringShortFormat(endDate);
	}

	public String getEndDateFullFormat() {
		ImporterTools importerUtil = ImporterTools.getInstance();
		return importerUtil.convertDateTime2DateStringLongFormat(endDate);
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	/**
	 * Follows the same rules as the text setter for the start date: failed or empty input leaves
	 * endDate null.
	 */
	public void setEndDate(String endDate) {
		ImporterTools importerUtil = ImporterTools.getInstance();
		try {
			this.endDate = importerUtil.convertString2DateTime(endDate,
					ImporterTools.DATE_FORMAT);
		} catch (Exception e) {
			this.endDate = null;
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public float getDurationInSeconds() {
		return durationInSeconds;
	}

	public void setDurationInSeconds(float durationInSeconds) {
		this.durationInSeconds = durationInSeconds;
	}

	public float getWorkAlreadyDonePercent() {
		return workAlreadyDonePercent;
	}

	public void setWorkAlreadyDonePercent(float workAlreadyDonePercent) {
		this.workAlreadyDonePercent = workAlreadyDonePercent;
	}

	public float getStandardHoursPerDay() {
		return standardHoursPerDay;
	}

	public void setStandardHoursPerDay(float standardHoursPerDay) {
		this.standardHoursPerDay = standardHoursPerDay;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * A null date prints as a key with nothing after it, while null text fields print as "null".
	 * The inline date pattern matches DATE_FORMAT, so dates read the same as the short-format
	 * getters.
	 */
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("taskId=" + taskId);
		result.append(", taskName=" + taskName);
		result.append(", projectName=" + projectName);
		result.append(", priority=" + priority);
		result.append(this.startDate != null ? ", startDate="
				+ this.startDate.toString("dd/MM/yyyy") : ", startDate=");
		result.append(this.endDate != null ? ", endDate="
				+ this.endDate.toString("dd/MM/yyyy") : ", endDate=");
		result.append(", description=" + description);
		result.append(", durationInSeconds=" + durationInSeconds);
		result.append(", workAlreadyDonePercent=" + workAlreadyDonePercent);
		result.append(", standardHoursPerDay=" + standardHoursPerDay);
		return result.toString();
	}
}
