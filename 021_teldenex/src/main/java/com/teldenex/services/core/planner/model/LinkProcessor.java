/*
 * Turns the constraint links between a SchedulingModel's tasks into model Links. process first
 * collects each successor link whose destination is also in the task catalog. It then dispatches
 * each link: a start-anchored link from a FictitiousTask source is a group link, and the rest
 * become one Link attached to both ends.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.FictitiousTask;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

class LinkProcessor {

	public static final Logger logger = Logger.getLogger(LinkProcessor.class);

	void process(SchedulingModel model) {
		Set<TaskConstraintLink> links = gatherLinks(model);
		// Counts group links only. For example, a standard link and two group links give the group
		// links indices 0 and 1, in the HashSet's unspecified iteration order.
		int i = 0;
		for (TaskConstraintLink link : links) {
			if (isGroupLink(link)) {
				processGroupLink(model, link, i++);
			} else {
				processStandardLink(model, link);
			}
		}
	}

	private Set<TaskConstraintLink> gatherLinks(SchedulingModel model) {
		Set<TaskConstraintLink> links = new HashSet<TaskConstraintLink>();
		for (UniqueTask task : model.getTasks().getList()) {
			for (TaskConstraintLink link : task.getSuccessorLinks()) {
				// Links to tasks outside the catalog are dropped, and the set keeps each link
				// once.
				if (model.getTasks().contains(((UniqueTask) link.getDestTask()))) {
					links.add(link);
				}
			}
		}
		return links;
	}


	private boolean isGroupLink(TaskConstraintLink link) {
		switch (link.getPrecedenceType()) {
			case START_TO_START:
			case START_TO_END:
				return link.getSourceTask() instanceof FictitiousTask;
			case END_TO_START:
			// End-anchored links are never group links, even when their source is fictitious.
			case END_TO_END:
			default:
				return false;
		}
	}


	private void processStandardLink(SchedulingModel model, TaskConstraintLink link) {
		// Registers the Link in the model's link catalog before wiring it into its endpoints.
		Link modelLink = SchedulingModel.add(link, Link.FACTORY, Link.SORTER, model, model.getLinks());
		attachLink(modelLink);
	}


	private void attachLink(Link modelLink) {
		// Both endpoint activities record the link, so it can be found from either side.
		modelLink.getSource().addOutLink(modelLink);
		modelLink.getDestination().addInLink(modelLink);
	}

	/**
	 * Replaces a group link by a synthetic activity: every scheduled child of the
	 * source group links into it, and it links to the original destination.
	 */
	private void processGroupLink(SchedulingModel model, TaskConstraintLink link, int i) {
		logger.error("Group link detected ?");
		Catalog<UniqueTask, Activity> catalog = model.getTasks();
		// This Link is neither added nor attached. It only supplies the destination, weight and
		// progress rate reused below.
		Link modelLink = new Link(link, model);
		GroupLinkTask glt = new GroupLinkTask(link, i);
		Activity gla = SchedulingModel.add(glt, Activity.FACTORY, Activity.SORTER, model, model.getTasks());

		// Only children present in the task catalog get an in-link. Each carries the original
		// link's type, weight and progress rate.
		for (UniqueTask child : NodeUtils.getChildren(link.getSourceTask().getParent(), false, UniqueTask.class)) {
			if (model.getTasks().contains(child)) {
				Link inlink = new Link(catalog.getSO(child), link.getPrecedenceType(), gla, model, modelLink.getWeight(), modelLink.getProgressRate());
				attachLink(inlink);
			}
		}
		// The out-link uses the shorter constructor, so the original weight and rate are not
		// passed here.
		Link outlink = new Link(gla, link.getPrecedenceType(), modelLink.getDestination(), model);
		attachLink(outlink);

	}
}
