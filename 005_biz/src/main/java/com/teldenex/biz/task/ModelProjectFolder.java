package com.teldenex.biz.task;

import com.teldenex.biz.xls.template.IXlsModel;

/**
 * A folder containing projects.
 * 
 */
public interface ModelProjectFolder extends ModelTaskContainer, IXlsModel.ProjectFolder {

}
