/*
 * Builds a scheduling model by running an ordered list of builders over one shared model.
 * createModel wraps the raw input in a UsableInputModel, which filters it on construction, and
 * then passes both to each builder in turn. Which builders are chosen depends on the element set
 * given at construction and on the current Application value.
 */
package com.teldenex.biz.planner.model.factory;

import com.teldenex.biz.Application;
import com.teldenex.biz.planner.model.factory.achievement.AchievementModelBuilder;
import com.teldenex.biz.planner.model.factory.link.ComplexLinkModelBuilder;
import com.teldenex.biz.planner.model.factory.link.LinkModelBuilder;
import com.teldenex.biz.planner.model.factory.progress.ProgressModelBuilder;
import com.teldenex.biz.planner.model.factory.resource.ResourceModelBuilder;
import com.teldenex.biz.planner.model.factory.skill.SkillModelBuilder;
import com.teldenex.biz.planner.model.factory.task.TaskModelBuilder;
import com.teldenex.biz.planner.model.factory.timeline.TimelineModelBuilder;
import com.teldenex.biz.planner.model.factory.validation.ValidationModelBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ModelFactory {

	/**
	 * Read on every createModel call and stored as the reference passed in, so later changes to
	 * the caller's set affect later builds.
	 */
	private final Set<Element> elements;

	public ModelFactory(Set<Element> elements) {
		this.elements = elements;
	}

	public SchedulingModel createModel(InputModel input) {
		SchedulingInputModel model = new SchedulingInputModel();
		UsableInputModel usableModel = new UsableInputModel(input);
		List<ModelBuilder> builders = getBuilders();

		for (ModelBuilder builder : builders) {
			builder.buildModel(usableModel, model);
		}

		return model;
	}

	/**
	 * The order is fixed: resource-related builders come first, then tasks, links, the optional
	 * timeline, progress or achievement, then validation, with complex links last. With {RESOURCE,
	 * TIMELINE} that gives Skill, Resource, Task(true), Link, Timeline, Progress or Achievement,
	 * Validation and ComplexLink, which is eight builders. With an empty set it gives Task(false),
	 * Link, one of Progress or Achievement, Validation and ComplexLink, which is five.
	 */
	private List<ModelBuilder> getBuilders() {
		List<ModelBuilder> builders = new ArrayList<>(15);

		if (elements.contains(Element.RESOURCE)) {
			builders.add(new SkillModelBuilder());
			builders.add(new ResourceModelBuilder());
			builders.add(new TaskModelBuilder(true));
		} else {
			builders.add(new TaskModelBuilder(false));
		}

		builders.add(new LinkModelBuilder());

		if (elements.contains(Element.TIMELINE)) {
			builders.add(new TimelineModelBuilder());
		}

		// If the current value matches no case, neither the progress nor the achievement builder
		// is added.
		switch (Application.current()) {
			case VEGA:
			case TEST:
				builders.add(new ProgressModelBuilder());
				break;
			case SIRIUS:
			case ANTARES:
				builders.add(new AchievementModelBuilder());
				break;
		}

		builders.add(new ValidationModelBuilder());

		builders.add(new ComplexLinkModelBuilder());

		return builders;
	}

	public static enum Element {
		RESOURCE,
		VALIDATION,
		ACHIEVEMENT,
		TIMELINE
	}
}
