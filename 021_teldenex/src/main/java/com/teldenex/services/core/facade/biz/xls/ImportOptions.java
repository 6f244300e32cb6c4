/*
 * Builds one XLSImportOptions at construction from a core project folder, resource group,
 * achievement strategy, resource creation strategy and model, and exposes it through getOptions.
 */
package com.teldenex.services.core.facade.biz.xls;

import com.teldenex.biz.data.ITaskAchievementStrategy;
import com.teldenex.biz.data.xls.IXlsModel;
import com.teldenex.biz.data.xls.XLSImportOptions;
import com.teldenex.biz.data.xls.XlsResourceCreationStrategy;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.facade.biz.BizFactory;

/**
 * . Wrapper for XlsImportOptions
 * 
 */
public class ImportOptions {
	private final XLSImportOptions options;

	public ImportOptions(ProjectFolder folder, ResourceGroup group,
			ITaskAchievementStrategy taskAchievement,
			XlsResourceCreationStrategy rc, BizXlsModel model) {
		// The folder is wrapped through BizFactory.PROJECT_FOLDER and cast to
		// IXlsModel.ProjectFolder, while the resource group is passed without a wrapper.
		options = new XLSImportOptions((IXlsModel.ProjectFolder) BizFactory.PROJECT_FOLDER.create(folder),
				group, taskAchievement, rc, model);
	}

	public XLSImportOptions getOptions() {
		return options;
	}
}
