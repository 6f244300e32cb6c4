/*
 * Binds the container wrapper to core TaskGroup objects so they are exposed as task groups, with
 * no behaviour of its own.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.task.ITaskGroup;
import com.teldenex.biz.task.ModelTaskGroup;
import com.teldenex.services.core.bo.task.TaskGroup;

public class BizTaskGroup extends BizTaskContainer<TaskGroup> implements ITaskGroup, ModelTaskGroup {

    public BizTaskGroup(TaskGroup decorated) {
        super(decorated);
    }

}
