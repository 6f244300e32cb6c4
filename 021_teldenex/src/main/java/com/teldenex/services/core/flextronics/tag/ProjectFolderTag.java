/*
 * Writes a project folder as a folder element and recurses into its children through the factory.
 */
package com.teldenex.services.core.flextronics.tag;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.Task;

import java.util.List;

/**
 * A tag wrapping a project folder and all its tasks.
 */
class ProjectFolderTag extends XMLTag {

    ProjectFolderTag(ProjectFolder folder, Model model) {
        super();
        setTagName("folder");
        setAttribute("id", model.getIndex(folder));
        setAttribute("name", folder.getName());
        List<Task> children = folder.getChildren();
        // Counts every child, including any the factory skips, so this can exceed the number of
        // sub tags.
        setAttribute("children", children.size());
        addSubTags(TagFactory.createTags(children, model));
    }
}
