/*
 * Fills the task part of the scheduling model in two passes over the same input and model:
 * projects first, then activities with the ENABLED behaviour. The requirements flag passes
 * unchanged to both builders. As a result, the activity pass runs against a model that already
 * holds every project activity.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.data.activity.ActivityBehavior;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;

public class TaskModelBuilder implements ModelBuilder {

	private final boolean requirements;
	

	/**
	 * Constructor.
	 * 
	 * @param requirements
	 *            If false, resources are not used in the generated planning
	 *            model.
	 */
	public TaskModelBuilder(boolean requirements) {
		this.requirements = requirements; 
	}

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {

		// process the projects
		ProjectModelBuilder pmb = new ProjectModelBuilder(requirements);
		pmb.buildModel(input, model);
		
		ActivityModelBuilder amb = new ActivityModelBuilder(requirements, ActivityBehavior.ENABLED);
		amb.buildModel(input, model);
	}
}
