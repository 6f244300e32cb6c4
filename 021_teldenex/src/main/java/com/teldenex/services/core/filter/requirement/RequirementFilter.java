/*
 * Contract for a test on one requirement that also exposes the model object it tests against.
 */
package com.teldenex.services.core.filter.requirement;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.filter.IFilter;

public interface RequirementFilter extends IFilter<AbstractRequirement> {

    /**
     * Returns true when the requirement matches the keyed model object.
     */
    boolean filter(AbstractRequirement req);

    /**
     * Requirement filters are keyed on a model object.
     */
    @Override
    ModelObject getFilter();


}
