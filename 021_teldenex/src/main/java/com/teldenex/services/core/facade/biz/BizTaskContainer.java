/*
 * Narrows BizTask to core TaskContainer objects and adds the container interfaces, inheriting all
 * delegation and unwrapping behaviour unchanged.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.services.core.bo.task.TaskContainer;

public class BizTaskContainer<E extends TaskContainer> extends BizTask<E>
		implements ITaskContainer, ModelTaskContainer {

    public BizTaskContainer(E task) {
        super(task);
    }
}
