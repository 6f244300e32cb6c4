/*
 * Builds the allocation element for one resource on one unique task from the scheduler's
 * task-nature allocation curve filtered by both, writing its total load and date span, then a
 * profile element for the requirement behind it. Its id comes from the model's shared counter, so
 * ids run across the whole export.
 */
package com.teldenex.services.core.flextronics.tag;

import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.planner.ResourceScheduler;

import java.util.List;
import java.util.Set;

/**
 * An allocation tag for one resource allocated on a unique task, with the required profile as a sub tag.
 */
class AllocationTag extends XMLTag {

    /**
     * Create an allocation tag for a task/resource combination.
     * 
     * @param task unique task
     * @param resource resource
     * @param model model
     */
    AllocationTag(UniqueTask task, SimpleResource resource, Model model) {
        super();
        setTagName("allocation");

        setAttribute("id", model.getAllocationIndex());
        setAttribute("name", resource.getName());

        ResourceScheduler scheduler = model.getScheduler();
        // The AND filter keeps only allocations that match both this task and this resource.
        AllocationCurve curve = scheduler.getAllocationCurve(AllocationNature.TASK,
                new CompositeCurveFilter(BooleanOperator.AND, task, resource));
        // Load is in days: a summed volume of one and a half day lengths gives 1.5.
        setAttribute("resourceLoad", (double) curve.sum().getVolume() / TimeUnit.DAY.length());
        setAttribute("progress", task.getProgressRate().getValue());

        List<SimpleCurve.Entry<Allocation>> entries = curve.getNotNullEntries();
        // The span runs from the first entry's start to the last entry's end, so gaps between
        // entries do not shorten it.
        setAttribute("start", Model.DATE_FORMAT.print(entries.get(0).getInterval().getStart()));
        setAttribute("end", Model.DATE_FORMAT.print(Ensemble.getLast(entries).getInterval().getEnd()));

        Set<ProfileAllocation> set = scheduler
                .getProfileAllocations(new CompositeCurveFilter(BooleanOperator.AND, task, resource));
        // When several profile allocations carry a requirement, the last one met in the set's
        // iteration order is kept.
        AbstractRequirement req = null;
        for (ProfileAllocation pa : set) {
            if (pa.getRequirement() != null) {
                req = pa.getRequirement();
            }
        }

        XMLTag profile = new XMLTag("profile");
        // The profile element is added even when it stays empty, which happens when there is no
        // requirement or the profile type is neither resources nor skills.
        addSubTag(profile);
        if (req != null) {
            switch (req.getRequiredProfileType()) {
                case RESOURCES:
                    profile.addSubTag(new ResourceTag(req.getResourceRequiredProfile().getResource(), model));
                    break;
                case SKILLS:
                    for (Condition c : req.getSkillRequiredProfile().getConditions()) {
                        profile.addSubTag(new ProfileTag(c.getSkill(), model));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
