/*
 * Maps each task to a tag by its task type and collects the results in input order. The folder and
 * task tags call back into this factory for their children, so the whole tree is converted
 * depth-first.
 */
package com.teldenex.services.core.flextronics.tag;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.util.TaskType;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag factory used to convert task trees into an XML format.
 * 
 */
abstract class TagFactory {
    /** Tasks for which no tag is created are skipped. */
    static List<XMLTag> createTags(List<Task> tasks, Model model) {
        // Sized for the case where every task yields a tag.
        List<XMLTag> tags = new ArrayList<>(tasks.size());

        for (Task task : tasks) {
            XMLTag tag = createTag(task, model);
            if (tag != null) {
                tags.add(tag);
            }
        }

        return tags;
    }

    static XMLTag createTag(Task task, Model model) {
        switch (TaskType.typeOf(task)) {
            case ROOT_CONTAINER:
                // Root containers yield no tag, as does any type that reaches the end of the
                // switch, and createTags drops them.
                return null;
            case PROJECT_FOLDER:
                return new ProjectFolderTag((ProjectFolder) task, model);
            case PROJECT:
                return new TaskTag("project", task, model);
            case TASK_GROUP:
                return new TaskTag("group", task, model);
            case SINGLE_TASK:
            case MILESTONE:
            case RECURRENT_TASK:
                return new UniqueTaskTag((UniqueTask) task, model);
        }
        return null;
    }
}
