package com.teldenex.biz.task;

import com.teldenex.biz.xls.template.IXlsModel;

/**
 * All model containers (project, folder, task group)
 * 
 */
public interface ModelTaskContainer extends ModelTask, IXlsModel.TaskContainer {
}
