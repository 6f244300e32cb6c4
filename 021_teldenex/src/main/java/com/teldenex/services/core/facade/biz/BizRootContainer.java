/*
 * Decorates a RootContainer as a task container, exposing it through IRootContainer and
 * ModelRootContainer with no behaviour of its own.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.task.IRootContainer;
import com.teldenex.biz.task.ModelRootContainer;
import com.teldenex.services.core.bo.task.RootContainer;

public class BizRootContainer
extends BizTaskContainer<RootContainer>
implements IRootContainer, ModelRootContainer {

    public BizRootContainer(RootContainer task) {
        super(task);
    }
}
