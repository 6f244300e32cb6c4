package com.teldenex.services.facade.msproject.in;

import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.msproject.in.TaskDates;
import com.teldenex.commons.msproject.in.TaskHierarchy;
import com.teldenex.commons.msproject.in.TaskLinks;
import com.teldenex.services.facade.ProjectFolder;

/**
 * <p>MS Project task options that are used for MS (M)PX file import.</p>
 */
public interface TaskOptions
{
    /**
     * Returns strategy for resolving task hierarchy structure.
     *
     * @return strategy for resolving task hierarchy structure
     */
    public TaskHierarchy getHierarchyStrategy();

    /**
     * Returns strategy for resolving task links.
     *
     * @return strategy for resolving task links
     */
    public TaskLinks getLinksStrategy();

    /**
     * Returns strategy for resolving task dates.
     *
     * @return strategy for resolving task dates
     */
    public TaskDates getDatesStrategy();

    /**
     * Returns strategy for resolving task constraints.
     *
     * @return strategy for resolving task constraints
     */
    public TaskConstraints getConstraintsStrategy();

    /**
     * Returns task root for all imported project root tasks (they all will be
     * added as children of the root task as a result of import process).
     *
     * @return task root
     */
    public ProjectFolder getRootProjectFolder();
}
