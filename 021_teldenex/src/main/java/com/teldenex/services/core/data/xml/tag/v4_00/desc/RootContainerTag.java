/*
 * Wraps the RootContainer at the top of a task tree read from XML: it creates or adopts the
 * container, registers it with DigesterContext, sets its task nature and attaches projects and
 * project folders as children. The container is mirrored into the inherited task field for TaskTag
 * logic, and errors from adding children go to DigesterContext.error instead of being thrown.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.enums.TaskNature;

public class RootContainerTag extends TaskTag {

	private RootContainer rootContainer;

	/**
	 * If DomainFactory throws, rootContainer stays null, task is then set to null as well, and
	 * both add methods return early.
	 */
	public RootContainerTag() {
		try {
			rootContainer = DomainFactory.createRootContainer();
			DigesterContext.getInstance().objectCreated(rootContainer);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while creating a task group", e);
		}

		task = rootContainer;
	}

	public RootContainerTag(final ModelObject mo) {
		rootContainer = (RootContainer) mo;
		task = rootContainer;
		DigesterContext.getInstance().objectCreated(rootContainer);
	}

	public void setNature(final String value) {
		try {
			// Only CoreException is caught here; anything else that TaskNature.valueOf throws
			// reaches the caller.
			rootContainer.setTaskNature(TaskNature.valueOf(value));
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	@Override
	public RootContainer getInnerTask() {
		return rootContainer;
	}

	public void addProject(final ProjectTag tag) {
		if (rootContainer == null) {
			return;
		}

		// A CoreException or a rejected child is reported and parsing continues.
		try {
			rootContainer.addChildren(tag.getInnerObject());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while adding child [" + tag.getInnerObject() + "] to prohect folder [" + rootContainer + "]", e);
		} catch (final ValidationException e) {
			DigesterContext.getInstance().error("Exception while adding child [" + tag.getInnerObject() + "] to prohect folder [" + rootContainer + "]", e);
		}

	}

	public void addProjectFolder(final ProjectFolderTag tag) {
		if (rootContainer == null) {
			return;
		}

		try {
			// Folders go through the same addChildren call as projects, so the container's own
			// checks decide whether either one is accepted.
			rootContainer.addChildren(tag.getInnerFolder());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder().append("Exception while adding child [").append(tag.getInnerFolder()).append("] to prohect folder [").append(
							rootContainer).append("]").toString(), e);
		} catch (final ValidationException e) {
			DigesterContext.getInstance().error(
					new StringBuilder().append("Exception while adding child [").append(tag.getInnerFolder()).append("] to prohect folder [").append(
							rootContainer).append("]").toString(), e);
		}

	}

}
