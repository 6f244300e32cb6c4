/*
 * Adapts a planner GroupLinkTask to IGroupLinkTask by deriving its container from the task's
 * scheduling reference.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.model.task.IGroupLinkTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.services.core.planner.model.GroupLinkTask;
import com.teldenex.services.core.util.FictitiousTask;

public class BizGroupLinkTask extends BizUniqueTask<GroupLinkTask> implements IGroupLinkTask {

    public BizGroupLinkTask(GroupLinkTask m) {
        super(m);
    }

    public ModelTaskContainer getContainer() {
        // The container is built from the parent of the scheduling reference, not from the task
        // itself. A null reference throws NullPointerException.
        FictitiousTask ft = getDecorated().getSchedulingReference();
        return BizFactory.TASK_CONTAINER.create(ft.getParent());
    }

}
