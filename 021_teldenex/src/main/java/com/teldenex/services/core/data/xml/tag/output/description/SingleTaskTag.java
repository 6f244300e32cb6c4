/*
 * Serializes a single task as a "single-task" element. It writes the name, the duration in days,
 * the progress duration and the minimum allocation quantity, then a "required-profiles" list and
 * an optional schedule rule container, and finally the sub-tags common to unique tasks.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.output.OutputRequiredProfileTagFactory;
import com.teldenex.services.core.data.xml.tag.v1_0.UniqueTaskTag;

import java.util.Set;

public class SingleTaskTag extends UniqueTaskTag {

    public SingleTaskTag(SingleTask st) {
        setTagName("single-task");
        setAttribute("name", st.getName());
        setAttribute("durationUnit", "day");
        // The cast to double keeps the fraction when milliseconds are divided by the day length,
        // which is why the unit above is fixed to "day"; with a day length of 86,400,000 ms, a
        // 36-hour duration of 129,600,000 ms is written as 1.5.
        setAttribute("duration", (double) st.getDuration().getMillis() / TimeUnit.DAY.length());
        setAttribute("progressDuration", DigesterContext.getDataConverter().getDurationConverter().to(st.getProgressDuration()));
        setAttribute("minAllocationQuantity", st.getMinAllocationQuantity());

        Set<Requirement> reqs = st.getRequirements();
        if (!reqs.isEmpty()) {
            XMLTag tag = new XMLTag("required-profiles");
            OutputRequiredProfileTagFactory tagfac = new OutputRequiredProfileTagFactory();
            for (Requirement req : reqs)
                if (req.getRequiredProfile().check())
                    tag.addSubTag(tagfac.createTag(req));
            addSubTag(tag);
        }

        if (st.getRuleContainer() != null)
            addSubTag(new ScheduleRuleContainerTag(st.getRuleContainer()));
        // The common sub-tags are added after the profile and rule tags, so they come last in
        // document order.
        super.addCommonSubTags(st);
    }

    @Override
    public UniqueTask getInnerTask() {
        // Always returns null for this tag.
        return null;
    }
}
