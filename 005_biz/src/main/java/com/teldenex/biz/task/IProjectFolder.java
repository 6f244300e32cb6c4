package com.teldenex.biz.task;

import com.teldenex.biz.data.xls.IXlsModel;

/**
 * {@code IProjectFolder} extends {@code ITaskContainer} and {@code IXlsModel.ProjectFolder}
 * to relate an ITask to an IXlsModel.
 * 
 */
public interface IProjectFolder extends ITaskContainer, IXlsModel.ProjectFolder {

}
