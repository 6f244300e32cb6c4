package com.teldenex.biz.planner.model.factory.link;

import com.teldenex.biz.model.task.ModelLink;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ModelTask;

public class LinkModelBuilder implements ModelBuilder {

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		StandardLinkFactory factory = new StandardLinkFactory();
		for (ModelTask task : input.getTasks()) {
			// Both directions are walked, so a link listed by both of its ends is passed to
			// processLink once per listing.
			for (ModelLink link : task.getInLinks()) {
				factory.processLink(link, model);
			}
			for (ModelLink link : task.getOutLinks()) {
				factory.processLink(link, model);
			}
		}
	}

}
