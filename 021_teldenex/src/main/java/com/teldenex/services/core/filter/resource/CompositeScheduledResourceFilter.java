/*
 * Composite resource filter whose factory carries a resource scheduler, so tasks as well as
 * categories may be given; ready-made filters may also be passed in. The clean method has each
 * scheduler-backed member drop its scheduler and empty its cached allocations. After that,
 * task-based members match no resource, so cleaning belongs after filtering is done.
 */
package com.teldenex.services.core.filter.resource;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.filter.AbstractFilter;
import com.teldenex.services.core.planner.ResourceScheduler;

public class CompositeScheduledResourceFilter extends AbstractFilter<AbstractResource, ResourceFilter> {


    public CompositeScheduledResourceFilter(ResourceScheduler ts, BooleanOperator aggregation, ModelObject... filterObjects) {
        super(new ScheduledResourceFilterFactory(ts), aggregation, filterObjects);
    }

    public CompositeScheduledResourceFilter(ResourceScheduler ts, ModelObject filterObject) {
        super(new ScheduledResourceFilterFactory(ts), null, filterObject);
    }

    public CompositeScheduledResourceFilter(ResourceScheduler ts) {
        super();
    }

    public CompositeScheduledResourceFilter(BooleanOperator aggregation, ResourceFilter... filters) {
        super(aggregation, filters);
    }

    public void clean() {
        for (final ResourceFilter filter : getFilters()) {
            // Category filters hold no scheduler state, so only ScheduledResourceFilter members
            // are cleaned.
            if (filter instanceof ScheduledResourceFilter) {
                ((ScheduledResourceFilter) filter).clean();
            }
        }
    }

}
