/*
 * Link decorator that BizFactory.LINK chooses for links that are not progress-rate links. It adds
 * the lag duration, read straight from the wrapped TaskConstraintLink.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.link.ILagLink;
import com.teldenex.biz.task.ITask;
import com.teldenex.services.core.bo.task.TaskConstraintLink;

import org.joda.time.Duration;

public class BizLagLink extends BizLink implements ILagLink<ITask> {

    public BizLagLink(TaskConstraintLink link) {
        super(link);
    }

    /** {@inheritDoc} */
    @Override
    public Duration getLag() {
        return link.getLag();
    }

}
