/*
 * Wraps a Project while an XML description is read: it registers the project with DigesterContext,
 * attaches child tasks, converts duration strings and creates required-profile requirements for
 * it. Each mutator returns early when it holds no object and routes CoreException (and, for
 * children, ValidationException) to DigesterContext.error, so one bad element does not abort the
 * whole read.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.factory.RequirementFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Duration;

public class ProjectTag extends TaskTag {

	protected Project project;

	public ProjectTag(final ModelObject mo) {
		project = (Project) mo;
		// The same object is kept in the inherited task field, so TaskTag code and the null checks
		// on task below see this project.
		task = project;
		DigesterContext.getInstance().objectCreated(project);
	}

	public Project getInnerObject() {
		return project;
	}

	@Override
	public Project getInnerTask() {
		return project;
	}

	@Override
	public void addTask(final TaskTag tag) {
		if (project == null) {
			return;
		}
		try {
			project.addChildren(tag.getInnerTask());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while adding child [" + tag.getInnerTask() + "] to project [" + project + "]", e);
		} catch (final ValidationException e) {
			DigesterContext.getInstance().error("Exception while adding child [" + tag.getInnerTask() + "] to project [" + project + "]", e);
		}
	}

	public void setStoredDuration(final String duree) {

		if (project == null) {
			return;
		}
		try {
			// The string becomes a Duration through the context's shared duration converter; if
			// the converter throws, setStoredDuration is never reached and the stored duration is
			// left untouched by this call.
			project.setStoredDuration(DigesterContext.getDataConverter().getDurationConverter().backTo(duree));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setInitialStoredDuration(final String duree) {

		if (project == null) {
			return;
		}
		try {
			project.setInitialStoredDuration(DigesterContext.getDataConverter().getDurationConverter().backTo(duree));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void addResourceRequiredProfile(final PermanentResourceRequiredProfileTag tag) {

		if (task == null) {
			return;
		}

		try {
			// RequirementFactory links the tag's required profile to this project; the requirement
			// it creates is not kept by this tag.
			RequirementFactory.createRequirement(project, tag.getRequiredProfile());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void addSkillRequiredProfile(final SkillRequiredProfileTag tag) {

		if (task == null) {
			return;
		}

		try {
			RequirementFactory.createRequirement(project, tag.getRequiredProfile());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

}
