package com.teldenex.biz.task;

import com.teldenex.biz.data.xls.IXlsModel;

/**
 * Task container bearing children task items.
 * 
 */
public interface ITaskContainer extends ITask, IXlsModel.TaskContainer {

}
