/*
 * Adapts a SingleTask into a row of diagnosis data: its id, name, a description and its
 * slash-separated path up the task tree, plus a checked flag that starts false. Both constructors
 * copy these values once. With a null task (or a null requirement) the fields keep their defaults
 * from Messages, the path "/?", and a null task.
 */
package com.teldenex.ui.diagnosis.input.model.data;

import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

public class ActivityDiagnosisData implements IDiagnosisData {

	private String label = Messages.ActivityDiagnosisData_label;
	private String desc = Messages.ActivityDiagnosisData_desc;
	private String id = Messages.ActivityDiagnosisData_undefined_id;
	private String path = "/?"; //$NON-NLS-1$
	private boolean checked;
	private SingleTask task;

	/**
	 * Builds the path by prepending "/name" for each ancestor until a ProjectTask is reached, and
	 * that ProjectTask is included: task "Code" under "Phase1" under project "P" gives
	 * "/P/Phase1/Code".
	 */
	private String getPath(SingleTask task) {
		Task current = task;
		String result = new StringBuilder("/").append(current.getName()).toString(); //$NON-NLS-1$
		while (!(current instanceof ProjectTask)) {
			current = current.getParent();
			result = new StringBuilder("/").append(current.getName()).append(result).toString(); //$NON-NLS-1$
		}
		return result;
	}

	public ActivityDiagnosisData(SingleTask task, String desc) {
		if (task != null) {
			this.id = task.getId();
			this.label = task.getName();
			this.desc = desc;
			this.path = getPath(task);
			this.checked = false;
			this.task = task;
		}
	}

	/**
	 * Works like the other constructor, but the role and skills of the requirement are appended to
	 * the description; String.valueOf turns a null desc into the text "null".
	 */
	public ActivityDiagnosisData(SingleTask task, Requirement requirement, String desc) {
		if ((task != null) && (requirement != null)) {
			this.id = task.getId();
			this.label = task.getName();
			this.desc = new StringBuilder(String.valueOf(desc)).append(getRequirementLabel(requirement)).toString();
			this.path = getPath(task);
			this.checked = false;
			this.task = task;
		}
	}

	/**
	 * Builds the requirement label.
	 * 
	 * @param requirement
	 * @return the label
	 */
	private String getRequirementLabel(Requirement requirement) {
		// Role "Dev" with skills "Java" and "SQL" gives " 'Dev Java SQL '.". With no skills it
		// gives " 'Dev '.". With no role the skills alone are named: " 'Java SQL '.".
		String result = " '"; //$NON-NLS-1$
		if (requirement.getRole() != null) {
			result = new StringBuilder(result).append(requirement.getRole().getName()).append(" ").toString(); //$NON-NLS-1$
		}
		List<Skill> skills = requirement.getSkills();
		for (Skill skill : skills) {
			result = new StringBuilder(result).append(skill.getName()).append(" ").toString(); //$NON-NLS-1$
		}
		return new StringBuilder(result).append("'.").toString(); //$NON-NLS-1$
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public String getDescription() {
		return this.desc;
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Null when the object was built from a null task or a null requirement.
	 */
	public Task getTask() {
		return this.task;
	}


}
