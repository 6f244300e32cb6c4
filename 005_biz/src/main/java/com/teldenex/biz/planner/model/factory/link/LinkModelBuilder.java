/*
 * Turns the links of the input tasks into scheduling links by visiting each task's incoming and
 * outgoing links and handing each distinct link to one StandardLinkFactory.
 */
package com.teldenex.biz.planner.model.factory.link;

import com.teldenex.biz.model.task.ModelLink;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ModelTask;

import java.util.HashSet;
import java.util.Set;

public class LinkModelBuilder implements ModelBuilder {

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		StandardLinkFactory factory = new StandardLinkFactory();
		// Identity set of links already handled; add returns false for a repeat, so a link shared
		// by two tasks yields one scheduling link.
		Set<ModelLink> processedLinks = new HashSet<>();
		for (ModelTask task : input.getTasks()) {
			// Both directions are walked; a link listed by both of its ends is processed once.
			for (ModelLink link : task.getInLinks()) {
				if (processedLinks.add(link)) {
					factory.processLink(link, model);
				}
			}
			for (ModelLink link : task.getOutLinks()) {
				if (processedLinks.add(link)) {
					factory.processLink(link, model);
				}
			}
		}
	}

}
