package com.teldenex.biz.planner.model.factory.link;

import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;

/**
 * The model builder in charge of dealing with all linked entities.
 */
public class ComplexLinkModelBuilder implements ModelBuilder {

    /**
     * Default constructor.
     */
    public ComplexLinkModelBuilder() {}

    /**
     * Constraints are built before group links. Each step uses a new builder, so the group link
     * index restarts at zero on every call.
     */
    @Override
    public void buildModel(UsableInputModel input, SchedulingInputModel model) {
        new ConstraintLinkModelBuilder().buildModel(input, model);
        new GroupLinkModelBuilder().buildModel(input, model);
    }

}
