package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.xml.TagFactory;

import java.util.List;

/**
 * {@link XMLTag} for {@link RootContainer} objects. {@link RootContainer}'s children are written as sub tags.
 * 
 */
public class RootContainerTag extends TaskTag {

  /**
   * Constructor.
   * 
   * @param group the root container
   */
  public RootContainerTag(RootContainer group) {
    super(group);

    setTagName("root-container");
    setAttribute("name", group.getName());
    // The task nature is written here in addition to the name.
    setAttribute("nature", group.getTaskNature());
    List<Task> list = group.getChildren();
    // Children recurse through TagFactory; an empty list writes no tasks tag.
    if (!list.isEmpty()) {
      XMLTag tag = new XMLTag("tasks");
      for (Task t : list)
        tag.addSubTag(new TagFactory().createTaskTag(t));
      addSubTag(tag);
    }
  }

}
