package com.teldenex.biz.xls.template;

import com.teldenex.biz.data.ITaskAchievementStrategy;
import com.teldenex.biz.xls.XlsResourceCreationStrategy;

/**
 * Options used by the XLS import process
 * 
 */
public class XLSImportOptions {

    private final IXlsModel.ProjectFolder folder;
    private final IXlsModel.ResourceFolder group;
    private final ITaskAchievementStrategy achievementStrategy;
    private final XlsResourceCreationStrategy resourceCreationStrategy;
    private final IXlsModel model;

    /**
     * Arguments in order: project folder, resource folder, achievement strategy, resource creation
     * strategy, model. None is checked for null here.
     */
    public XLSImportOptions(IXlsModel.ProjectFolder folder, IXlsModel.ResourceFolder group, ITaskAchievementStrategy taskAchievement, XlsResourceCreationStrategy rc, IXlsModel model) {
        this.folder = folder;
        this.group = group;
        this.achievementStrategy=taskAchievement;
        this.resourceCreationStrategy = rc;
        this.model = model;
    }

    /**
     * Access to the model
     */
    IXlsModel getModel() {
        return model;
    }

    /**
     * The folder within which imported projects are created
     */
    IXlsModel.ProjectFolder getFolder() {
        return folder;
    }

    /**
     * The resource folder passed to the resource creation strategy
     */
    IXlsModel.ResourceFolder getGroup() {
        return group;
    }

	/**
	 * Receives the column H value for each single task.
	 */
	ITaskAchievementStrategy getTaskAchievementStrategy() {
		return achievementStrategy;
	}

    /**
     * The strategy used to obtain the resources named in the xls file
     */
    XlsResourceCreationStrategy getResourceCreationStrategy() {
        return resourceCreationStrategy;
    }
}
