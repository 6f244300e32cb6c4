/*
 * Concrete task container used as a group node; its annotation lists TaskGroup and UniqueTask as
 * its children. It reloads by passing the context to each child in turn, so a reload walks the
 * whole subtree beneath the group.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.data.IOTag;
import com.teldenex.services.core.data.xml.outer.results.IOXMLOuterResults;
import com.teldenex.services.core.data.xml.outer.results.v1_0.TaskAllocationTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAOTaskGroup;

/**
 * Task group is a container holding child tasks in a hierarchical
 * representation of work.
 */
@MDClass(abbreviation = "TskGrp")
@IOXMLOuterResults(IOTag = @IOTag(tagClass = TaskAllocationTag.class, tagName = "task-group"))
@NodeDescriptor(children = {TaskGroup.class, UniqueTask.class})
public class TaskGroup extends TaskContainer {

    public TaskGroup(DAOTaskGroup dao) {
        super(dao);
    }

    @Override
    public void reload(Context simulation) throws CoreException {
        for (Task subTask : getChildren()) {
            // A null child is logged with this group and its child list, then skipped, so the
            // other children still reload.
            if (subTask == null) {
                logger.error("Subtask null for parent " + this + " (" + this.getChildren() + ")");
                continue;
            }
            subTask.reload(simulation);
        }
    }
}
