/*
 * Reads and writes the XML form of a project folder in the task tree. When reading, a constructor
 * creates or adopts the folder and reports it to the DigesterContext, the name and description
 * setters fill it, and addProjectFolder and addProject attach nested folders and projects as
 * children. When writing, the ProjectFolder constructor emits a "project-folder" element with its
 * name, a "tasks" element with one tag per child, and then the parent class's common task
 * sub-tags. Creation and update failures are reported to the context rather than thrown.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.exception.CoreException;

import java.util.List;

/**
 * Project folder.
 */
public class ProjectFolderTag extends TaskTag {

    private ProjectFolder folder;

    /**
     * Default constructor.
     */
    public ProjectFolderTag() {
        // A local keeps the field null when creation fails; every setter and add method then
        // returns at once.
        ProjectFolder f = null;
        try {
            f = DomainFactory.createProjectFolder();
            DigesterContext.getInstance().objectCreated(f);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating project folder", e);
        }

        folder = f;
    }

    /**
     * For the update case.
     * 
     * @param mo
     *            to retrieve
     */
    public ProjectFolderTag(final ModelObject mo) {
        // Update case: the object must be a ProjectFolder, or the cast throws ClassCastException.
        // Setting the inherited task field as well lets TaskTag code work on the same folder.
        folder = (ProjectFolder) mo;
        task = folder;

        DigesterContext.getInstance().objectCreated(folder);
    }

    /**
     * Create project folder tag.
     * @param folder to create the tag.
     */
    public ProjectFolderTag(final ProjectFolder folder) {
    	setTagName("project-folder");
    	setAttribute("name", folder.getName());
    	
    	// Children
    	List<Task> list = folder.getChildren();
    	// A folder with no children gets no "tasks" element at all, not an empty one.
    	if (!list.isEmpty()) {
    		// Tasks.
    		XMLTag tag = new XMLTag("tasks");
    		for (Task t:list) {
    			// Each child task becomes its own tag through TagFactory and is nested under the
    			// "tasks" element.
    			tag.addSubTag(new TagFactory().createTaskTag(t));
    		}
    		addSubTag(tag);
    	}
    	super.addCommonSubTags(folder);
    }

    /**
     * Set the name.
     */
    @Override
    public void setName(final String name) {
        if (folder == null) {
            return;
        }

        try {
            folder.setName(name);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting name [" + name + "] to prohect folder [" + folder + "]", e);
        }
    }

    /**
     * Set description of this task.
     * @param desc description.
     */
    @Override
    public void setDescription(final String desc) {
        if (folder == null) {
            return;
        }

        try {
            folder.setDescription(desc);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting description [" + desc + "] to prohect folder [" + folder + "]", e);
        }
    }

    /**
     * Add a project folder to this one.
     */
    public void addProjectFolder(final ProjectFolderTag tag) {
        if (folder == null) {
            return;
        }

        try {
            // The other tag's private folder field is read directly. ValidationException is caught
            // and dropped, while CoreException is reported to the context.
            folder.addChildren(tag.folder);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while adding child [" + tag.folder + "] to prohect folder [" + folder + "]", e);
        } catch (ValidationException e) {
            // Validation errors are ignored.
        }
    }

    /**
     * Add a project to this one.
     */
    public void addProject(final ProjectTag tag) {
        if (folder == null) {
            return;
        }

        try {
            // Projects join the same children list as nested folders, through the project tag's
            // inner object.
            folder.addChildren(tag.getInnerObject());
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while adding child [" + tag.getInnerObject() + "] to prohect folder [" + folder + "]", e);
        } catch (ValidationException e) {
            // Validation errors are ignored.
        }
    }

    /**
     * Returns inner object.
     */
    public ProjectFolder getInnerFolder() {
        return folder;
    }

    @Override
    public Task getInnerTask() {
        return folder;
    }

}
