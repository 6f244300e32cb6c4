/*
 * Wraps a ProjectFolder model object while an XML description is read. The constructor registers
 * the folder with the shared DigesterContext, and nested folders and projects are attached to it
 * as children. The folder is also stored in the inherited task field, so TaskTag logic acts on the
 * same object. Failures when adding a child are passed to DigesterContext.error instead of
 * propagating.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class ProjectFolderTag extends TaskTag {

	private final ProjectFolder folder;

	public ProjectFolderTag(final ModelObject mo) {
		// The cast throws ClassCastException if mo is not a ProjectFolder; a null mo leaves folder
		// null, and then both add methods do nothing.
		folder = (ProjectFolder) mo;
		task = folder;
		DigesterContext.getInstance().objectCreated(folder);
	}

	public void addProjectFolder(final ProjectFolderTag tag) {

		if (folder == null)
			return;

		// A CoreException or a rejected child is reported to the digester context; parsing goes on.
		try {
			folder.addChildren(tag.folder);
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while adding child [" + tag.folder + "] to prohect folder [" + folder + "]", e);
		} catch (final ValidationException e) {
			DigesterContext.getInstance().error("Exception while adding child [" + tag.folder + "] to prohect folder [" + folder + "]", e);
		}

	}

	public void addProject(final ProjectTag tag) {
		if (folder == null)
			return;

		try {
			folder.addChildren(tag.getInnerObject());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error("Exception while adding child [" + tag.getInnerObject() + "] to prohect folder [" + folder + "]", e);
		} catch (final ValidationException e) {
			DigesterContext.getInstance().error("Exception while adding child [" + tag.getInnerObject() + "] to prohect folder [" + folder + "]", e);
		}

	}

	public ProjectFolder getInnerFolder() {
		return folder;
	}

	@Override
	public Task getInnerTask() {
		return folder;
	}

}
