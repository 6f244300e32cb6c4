package com.teldenex.services.core.planner.result;

import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.task.Project;

import org.joda.time.DateTime;

/**
 * Result of the scheduling of a permanent requirement of a project: the requirement, the permanent
 * resource that covers it (null when none is available) and the period covered.
 */
public class PermanentResultSet {

	private Project project;
	private PermanentResource resource;
	private PermanentRequirement requirement;
	private DateTime startDate;
	private DateTime endDate;

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public PermanentResource getResource() {
		return resource;
	}

	public void setResource(PermanentResource resource) {
		this.resource = resource;
	}

	public PermanentRequirement getRequirement() {
		return requirement;
	}

	public void setRequirement(PermanentRequirement requirement) {
		this.requirement = requirement;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}
}
