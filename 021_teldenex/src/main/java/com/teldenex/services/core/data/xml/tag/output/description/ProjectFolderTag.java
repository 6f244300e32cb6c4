package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.xml.TagFactory;

import java.util.List;

/**
 * {@link XMLTag} for {@link ProjectFolder} objects. {@link ProjectFolder}'s children are written as sub tags.
 * 
 */
public class ProjectFolderTag extends TaskTag {

  /**
   * Constructor.
   * 
   * @param folder the project folder.
   */
  public ProjectFolderTag(ProjectFolder folder) {
    super(folder);

    setTagName("project-folder");
    // Children go through TagFactory, so nested tasks recurse.
    setAttribute("name", folder.getName());
    List<Task> list = folder.getChildren();
    // An empty child list writes no tasks tag.
    if (!list.isEmpty()) {
      XMLTag tag = new XMLTag("tasks");
      for (Task t : list)
        tag.addSubTag(new TagFactory().createTaskTag(t));
      addSubTag(tag);
    }
  }

}
