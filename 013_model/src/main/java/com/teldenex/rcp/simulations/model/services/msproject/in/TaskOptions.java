/*
 * Exposes the task-side MSProject import choices: strategies for dates, links, constraints and
 * hierarchy, plus a root ProjectFolder.
 */
package com.teldenex.rcp.simulations.model.services.msproject.in;

import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.msproject.in.TaskDates;
import com.teldenex.commons.msproject.in.TaskHierarchy;
import com.teldenex.commons.msproject.in.TaskLinks;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;

public interface TaskOptions {
    TaskDates getDatesStrategy();

    TaskLinks getLinksStrategy();

    ProjectFolder getRootProjectFolder();

    TaskConstraints getConstraintsStrategy();

    TaskHierarchy getHierarchyStrategy();

}
