/*
 * Decorates a Milestone as both IMilestone and ModelMilestone, and adds nothing beyond what
 * BizUniqueTask provides.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.services.core.bo.task.Milestone;

public class BizMilestone
extends BizUniqueTask<Milestone>
implements IMilestone, ModelMilestone {


    public BizMilestone(Milestone m) {
        super(m);
    }
}
