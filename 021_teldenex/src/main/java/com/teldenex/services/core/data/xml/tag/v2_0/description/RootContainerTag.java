/*
 * Specialises TaskTag for a RootContainer. On input, it creates or receives the container, stores
 * it in its own field and in the inherited task field, sets its nature, and adds parsed projects
 * and project folders as children. On output, the RootContainer constructor writes a
 * root-container element with name and nature attributes. It also adds a tasks element holding one
 * tag per child, built through TagFactory, followed by the common task sub-tags from TaskTag.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.tag.v1_0.ProjectFolderTag;
import com.teldenex.services.core.data.xml.tag.v1_0.ProjectTag;
import com.teldenex.services.core.data.xml.tag.v1_0.TaskTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.enums.TaskNature;

import java.util.List;

public class RootContainerTag extends TaskTag {

	/**
	 * A typed view of the same object kept in the inherited task field, so child additions can
	 * call RootContainer methods.
	 */
	private RootContainer rootContainer;
	
	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------

	public RootContainerTag() {
		super();
		try {
			this.rootContainer = DomainFactory.createRootContainer();
			DigesterContext.getInstance().objectCreated(rootContainer);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while creating a task group", e);
		}
		// Assigned after the try block, so the inherited task field matches rootContainer even
		// when creation failed and both are null.
		this.task = rootContainer;
	}

	public RootContainerTag(ModelObject mo) {
		super();
		// The cast throws ClassCastException if mo is not a RootContainer.
		this.rootContainer = (RootContainer) mo;
		this.task = rootContainer;
		DigesterContext.getInstance().objectCreated(rootContainer);
	}

	public RootContainerTag(RootContainer group) {
		super();
		this.setTagName("root-container");
		this.setAttribute("name", group.getName());
		this.setAttribute("nature", group.getTaskNature());
		List<Task> list = group.getChildren();
		// A container without children gets no tasks element at all.
		if (!list.isEmpty()) {
			XMLTag tag = new XMLTag("tasks");
			for (Task t : list) {
				// Each child task is turned into its own tag through TagFactory.createTaskTag.
				tag.addSubTag(new TagFactory().createTaskTag(t));
			}
			this.addSubTag(tag);
		}
		// The common task sub-tags are added after the tasks element, so they follow it in the
		// output.
		super.addCommonSubTags(group);
	}

	// ----------------------------------------------------------------------
	// Methods
	// ----------------------------------------------------------------------

	// done by digester during parsing
	public void setNature(String value) {
		try {
			// Only CoreException is reported here; anything TaskNature.valueOf throws is not
			// caught.
			rootContainer.setTaskNature(TaskNature.valueOf(value));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	@Override
	public RootContainer getInnerTask() {
		return this.rootContainer;
	}

	// done by the digester
	public void addProject(ProjectTag tag) {
		if (this.rootContainer == null) return;
		try {
			// Projects and project folders both go through addChildren. A ProjectTag supplies its
			// object through getInnerObject.
			rootContainer.addChildren(tag.getInnerObject());
		} catch (CoreException e) {
			DigesterContext
					.getInstance()
					.error(
							"Exception while adding child ["
									+ tag.getInnerObject()
									+ "] to prohect folder ["
									+ rootContainer + "]", e);
		} catch (ValidationException e) {
			// validation errors are ignored here
		}
	}

	// done by the digester
	public void addProjectFolder(ProjectFolderTag tag) {
		if (this.rootContainer == null) return;
		try {
			// A ProjectFolderTag supplies its object through getInnerFolder rather than
			// getInnerObject.
			rootContainer.addChildren(tag.getInnerFolder());
		} catch (CoreException e) {
			DigesterContext
					.getInstance()
					.error(
							"Exception while adding child ["
									+ tag.getInnerFolder()
									+ "] to prohect folder ["
									+ rootContainer + "]", e);
		} catch (ValidationException e) {
			// validation errors are ignored here
		}
	}

}
