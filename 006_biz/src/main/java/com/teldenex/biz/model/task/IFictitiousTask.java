/*
 * A unique task that reports the task container it sits in and its fictitious task position.
 */
package com.teldenex.biz.model.task;

import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.util.FictitiousTaskPosition;

public interface IFictitiousTask extends IUniqueTask {

    ITaskContainer getContainer();

    FictitiousTaskPosition getPosition();
}
