/*
 * A unique task that reports the task container it belongs to.
 */
package com.teldenex.biz.model.task;

import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.IUniqueTask;

public interface IGroupLinkTask extends IUniqueTask {

    ITaskContainer getContainer();
}
