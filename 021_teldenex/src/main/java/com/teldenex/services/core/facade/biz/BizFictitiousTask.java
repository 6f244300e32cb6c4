/*
 * Decorates a FictitiousTask for the biz model. The container is built on each call by passing the
 * task's parent through BizFactory.TASK_CONTAINER. The position is passed through unchanged.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.model.task.IFictitiousTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.util.FictitiousTaskPosition;
import com.teldenex.services.core.util.FictitiousTask;

public class BizFictitiousTask
extends BizUniqueTask<FictitiousTask>
implements IFictitiousTask {

    public BizFictitiousTask(FictitiousTask m) {
        super(m);
    }

    /** {@inheritDoc} */
    public ModelTaskContainer getContainer() {
        return BizFactory.TASK_CONTAINER.create(task.getParent());
    }

    /** {@inheritDoc} */
    public FictitiousTaskPosition getPosition() {
        return task.getPosition();
    }
}
