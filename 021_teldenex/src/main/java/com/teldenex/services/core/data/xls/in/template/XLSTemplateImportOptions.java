/*
 * Holds the settings of one XLS template import: the folder that receives new projects, the group
 * in which resources are found or created, and the achievement and resource creation strategies
 * that the constructor derives from the requested settings.
 */
package com.teldenex.services.core.data.xls.in.template;

import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.data.strategy.TaskAchievementStrategy;

public class XLSTemplateImportOptions {

    private final ProjectFolder folder;
    private final ResourceGroup group;
    private final TaskAchievementStrategy achievementStrategy;
    private final ResourceCreationStrategy resourceCreationStrategy;

    public XLSTemplateImportOptions(ProjectFolder folder, ResourceGroup group, TaskAchievement ta, ResourceCreation rc) {
        this.folder = folder;
        this.group = group;
        this.achievementStrategy = TaskAchievementStrategy.getStrategy(ta);
        // A null or unknown resource creation setting leaves this strategy null, while the
        // achievement setting falls back to NONE.
        this.resourceCreationStrategy = ResourceCreationStrategy.getStrategy(rc);

    }

    /**
     * @return the folder
     */
    ProjectFolder getFolder() {
        return folder;
    }

    /**
     * @return the group
     */
    ResourceGroup getGroup() {
        return group;
    }

    /**
     * @return the achievementStrategy
     */
    TaskAchievementStrategy getTaskAchievementStrategy() {
        return achievementStrategy;
    }

    /**
     * @return the resourceCreationStrategy
     */
    ResourceCreationStrategy getResourceCreationStrategy() {
        return resourceCreationStrategy;
    }

}
