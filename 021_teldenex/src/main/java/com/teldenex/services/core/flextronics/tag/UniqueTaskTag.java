package com.teldenex.services.core.flextronics.tag;

import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;

import java.util.Set;

/**
 * A task tag, with one allocation tag per allocated resource as children when the simulation has a scheduler.
 */
public class UniqueTaskTag extends TaskTag {

    UniqueTaskTag(UniqueTask task, Model model) {
        // The super constructor adds child task tags first, so allocation tags come after them.
        super("task", task, model);

        if (model.getScheduler() != null) {
            Set<SimpleResource> resources = model.getScheduler().getAllocatedResources(new CompositeCurveFilter(task));

            for (SimpleResource resource : resources) {
                // Each resource gets one allocation tag, and each tag takes the next allocation id
                // from the shared counter.
                addSubTag(new AllocationTag(task, resource, model));
            }
        }
    }
}
