/*
 * Link decorator that BizFactory.LINK chooses for progress-rate links. It adds the progress value
 * read from the wrapped TaskConstraintLink, alongside the origin, destination and type provided by
 * BizLink.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.link.IProgressLink;
import com.teldenex.biz.task.ITask;
import com.teldenex.services.core.bo.task.TaskConstraintLink;

public class BizProgressLink extends BizLink implements IProgressLink<ITask> {

    public BizProgressLink(TaskConstraintLink link) {
        super(link);
    }

    /** {@inheritDoc} */
    @Override
    public double getProgress() {
        return link.getProgress();
    }
}
