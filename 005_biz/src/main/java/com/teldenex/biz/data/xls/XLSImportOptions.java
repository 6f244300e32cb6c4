/*
 * Carries the fixed inputs of one import: the folder that receives new projects, the resource
 * folder handed to the resource strategy, the achievement and resource creation strategies, and
 * the model that creates everything. All fields are final and are read by XLSImport through
 * package-private getters.
 */
package com.teldenex.biz.data.xls;

import com.teldenex.biz.data.ITaskAchievementStrategy;
import com.teldenex.biz.data.xls.IXlsModel.ProjectFolder;
import com.teldenex.biz.data.xls.IXlsModel.ResourceFolder;

public class XLSImportOptions {

	private final ProjectFolder folder;

	private final ResourceFolder group;

	private final ITaskAchievementStrategy achievementStrategy;

	private final XlsResourceCreationStrategy resourceCreationStrategy;

	private final IXlsModel model;

	public XLSImportOptions(ProjectFolder folder, ResourceFolder group,
			ITaskAchievementStrategy taskAchievement, XlsResourceCreationStrategy rc,
			IXlsModel fac) {
		this.folder = folder;
		this.group = group;
		achievementStrategy = taskAchievement;
		resourceCreationStrategy = rc;
		model = fac;
	}

	IXlsModel getModel() {
		return model;
	}

	ProjectFolder getFolder() {
		return folder;
	}

	ResourceFolder getGroup() {
		return group;
	}

	ITaskAchievementStrategy getTaskAchievementStrategy() {
		return achievementStrategy;
	}

	XlsResourceCreationStrategy getResourceCreationStrategy() {
		return resourceCreationStrategy;
	}
}
