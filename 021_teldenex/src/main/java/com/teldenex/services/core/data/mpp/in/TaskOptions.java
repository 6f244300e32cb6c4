/*
 * Holds the choices of one MS Project import. The constructor turns each requested setting for
 * dates, links, constraints and hierarchy into its strategy once, and the import code reads them
 * back through package-private getters, together with the root project folder.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.msproject.in.TaskDates;
import com.teldenex.commons.msproject.in.TaskHierarchy;
import com.teldenex.commons.msproject.in.TaskLinks;
import com.teldenex.services.core.bo.task.ProjectFolder;

public class TaskOptions {

    private final TaskDatesStrategy datesStrategy;
    private final TaskLinkStrategy linksStrategy;
    private final TaskConstraintsStrategy constraintsStrategy;
    private final TaskHierarchyStrategy hierarchyStrategy;
    private final ProjectFolder rootProjectFolder;
    private final boolean projectConstraintDate;

    /**
     * Each strategy's getStrategy decides what a null or unknown setting becomes; for links, both
     * give NONE.
     */
    public TaskOptions(TaskDates dates, TaskLinks links, TaskConstraints cons, TaskHierarchy hierarchy, ProjectFolder root) {
        this.datesStrategy = TaskDatesStrategy.getStrategy(dates);
        this.linksStrategy = TaskLinkStrategy.getStrategy(links);
        this.constraintsStrategy = TaskConstraintsStrategy.getStrategy(cons);
        this.hierarchyStrategy = TaskHierarchyStrategy.getStrategy(hierarchy);
        this.rootProjectFolder = root;
        // The project constraint date flag has no constructor argument and is true for every
        // instance.
        this.projectConstraintDate = true;
    }

    /**
     * @return the datesStrategy
     */
    TaskDatesStrategy getDatesStrategy() {
        return this.datesStrategy;
    }

    /**
     * @return the linksStrategy
     */
    TaskLinkStrategy getLinksStrategy() {
        return this.linksStrategy;
    }

    /**
     * @return the constraintsStrategy
     */
    TaskConstraintsStrategy getConstraintsStrategy() {
        return this.constraintsStrategy;
    }

    /**
     * @return the hierarchyStrategy
     */
    TaskHierarchyStrategy getHierarchyStrategy() {
        return this.hierarchyStrategy;
    }

    /**
     * @return the rootProjectFolder
     */
    ProjectFolder getRootProjectFolder() {
        return this.rootProjectFolder;
    }

    /**
     * Always true, since only the constructor sets the field.
     */
    boolean isProjectConstraintDate() {
        return this.projectConstraintDate;
    }

}
