/*
 * Runs first in ComplexLinkModelBuilder, before the group-link pass, and its buildModel leaves
 * both the input model and the scheduling model unchanged.
 */
package com.teldenex.biz.planner.model.factory.link;

import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;

/**
 * The model builder in charge of dealing with constraints.
 */
class ConstraintLinkModelBuilder implements ModelBuilder {

    ConstraintLinkModelBuilder() {}

    @Override
    public void buildModel(UsableInputModel input, SchedulingInputModel model) {}

}
