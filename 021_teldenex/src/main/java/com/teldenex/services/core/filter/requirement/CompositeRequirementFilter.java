/*
 * Builds a composite filter over requirements by giving the AbstractFilter base a
 * RequirementFilterFactory, which maps each given model object to a requirement filter, plus the
 * boolean operator that combines them. The single-object form passes no operator, and the
 * no-argument form passes no factory.
 */
package com.teldenex.services.core.filter.requirement;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.filter.AbstractFilter;

public class CompositeRequirementFilter extends AbstractFilter<AbstractRequirement, RequirementFilter> {

    public CompositeRequirementFilter(BooleanOperator aggregation, ModelObject... filterObjects) {
        super(new RequirementFilterFactory(), aggregation, filterObjects);
    }

    public CompositeRequirementFilter(ModelObject filterObject) {
        super(new RequirementFilterFactory(), null, filterObject);
    }

    public CompositeRequirementFilter() {
        super();
    }

}
