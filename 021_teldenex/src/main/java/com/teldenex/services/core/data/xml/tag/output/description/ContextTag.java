/*
 * Writes a context as a context element for XML output. The attributes are written first, optional
 * ones only when set, and the model then picks one of two bodies. A non-lazy model writes the
 * context's own content: schedules, coefficients, categories, skill level sets, skills, resources
 * and tasks, each in a wrapper only when non-empty, then progress data when the model asks for
 * achieved data, then the validation cluster and scheduling config. A lazy model writes only the
 * sub-context tree, recursing through this constructor.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.TagFactory;
import com.teldenex.services.core.data.xml.tag.ContextTagModel;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.SkillLevelSetTag;

import java.util.List;
import java.util.Set;

public class ContextTag extends RootTag {
	public ContextTag(final Context context, final ContextTagModel model) {
		super();
		setTagName("context");
		setAttribute("id", context.getId());
		setAttribute("name", context.getName());
		// Start and end use the date converter, while creationDate below uses the time converter,
		// so the two kinds go through different text formats.
		if (context.getStartDate() != null) {
			setAttribute("startDate", DigesterContext.getDataConverter().getDateConverter().to(context.getStartDate()));
		}
		if (context.getEndDate() != null) {
			setAttribute("endDate", DigesterContext.getDataConverter().getDateConverter().to(context.getEndDate()));
		}
		if (context.getCreationDate() != null) {
			setAttribute("creationDate", DigesterContext.getDataConverter().getTimeConverter().to(context.getCreationDate()));
		}
		// lock and config are always written, even when false, unlike the optional text attributes
		// around them.
		setAttribute("lock", context.isLock());
		if (context.getDescription() != null) {
			setAttribute("description", context.getDescription());
		}

		setAttribute("config", context.isSchedulingConfig());

		// The two branches exclude each other: non-lazy output lists no sub-contexts, and lazy
		// output lists none of the context's own content.
		if (!model.isLazy()) {
			// Each root set below gets its wrapper only when non-empty, and each child tag is
			// built by a fresh TagFactory.
			final Set<AbstractSchedule> scheduleRoots = context.getScheduleRoots();
			if (!scheduleRoots.isEmpty()) {
				final XMLTag scheduleRootsTag = new XMLTag("schedules");
				for (final AbstractSchedule abstractSchedule : scheduleRoots) {
					scheduleRootsTag.addSubTag(new TagFactory().createScheduleTag(abstractSchedule));
				}
				addSubTag(scheduleRootsTag);
			}
			final Set<Coefficient> coefficientRoots = context.getCoefficientRoots();
			if (!coefficientRoots.isEmpty()) {
				final XMLTag coefficientRootsTag = new XMLTag("coefficients");
				for (final Coefficient coefficient : coefficientRoots) {
					coefficientRootsTag.addSubTag(new TagFactory().createCoefficientTag(coefficient));
				}
				addSubTag(coefficientRootsTag);
			}
			final Set<AbstractCategory> categoryRoots = context.getCategoryRoots();
			if (!categoryRoots.isEmpty()) {
				final XMLTag categoryRootsTag = new XMLTag("categories");
				for (final AbstractCategory category : categoryRoots) {
					categoryRootsTag.addSubTag(new TagFactory().createCategoryTag(category));
				}
				addSubTag(categoryRootsTag);
			}
			// Skill level sets are written before skills, and are built directly as
			// SkillLevelSetTag rather than through TagFactory.
			final Set<SkillLevelSet> skillLevelSets = context.getSkillLevelSets();
			if (!skillLevelSets.isEmpty()) {
				final XMLTag skillLevelSetRootsTag = new XMLTag("skill-level-sets");
				for (final SkillLevelSet skillLevelSet : skillLevelSets) {
					skillLevelSetRootsTag.addSubTag(new SkillLevelSetTag(skillLevelSet));
				}
				addSubTag(skillLevelSetRootsTag);
			}

			final Set<AbstractSkill> skillRoots = context.getSkillRoots();
			if (!skillRoots.isEmpty()) {
				final XMLTag skillRootsTag = new XMLTag("skills");
				for (final AbstractSkill skill : skillRoots) {
					skillRootsTag.addSubTag(new TagFactory().createSkillTag(skill));
				}
				addSubTag(skillRootsTag);
			}
			final Set<AbstractResource> set = context.getResourceRoots();
			if (!set.isEmpty()) {
				final XMLTag tag = new XMLTag("resources");
				for (final AbstractResource key : set) {
					tag.addSubTag(new TagFactory().createResourceTag(key));
				}
				addSubTag(tag);
			}
			// Root containers are handed to createTaskTag as Task values.
			final Set<RootContainer> rootContainers = context.getRootContainers();
			if (!rootContainers.isEmpty()) {
				final XMLTag tag = new XMLTag("tasks");
				for (final Task key : rootContainers) {
					tag.addSubTag(new TagFactory().createTaskTag(key));
				}
				addSubTag(tag);
			}

			// Progress sessions and the resource achievement cluster appear only when the model
			// asks for achieved data; the validation cluster and scheduling config below are
			// written regardless.
			if (model.isAchieved()) {
				final List<ProgressSession> progressSessions = context.getProgressSessions();
				if (!progressSessions.isEmpty()) {
					final XMLTag progressSessionsTag = new XMLTag("progress-sessions");
					for (final ProgressSession progressSession : progressSessions) {
						progressSessionsTag.addSubTag(new ProgressSessionTag(progressSession));
					}
					addSubTag(progressSessionsTag);
				}
				if (context.getResourceAchievementCluster() != null) {
					addSubTag(new ResourceAchievementClusterTag(context.getResourceAchievementCluster()));
				}
			}
			if (context.getValidationCluster() != null) {
				// Reuses AllocationClusterTag under the tag name validation-cluster instead of its
				// default name.
				addSubTag(new AllocationClusterTag(context.getValidationCluster(), "validation-cluster"));
			}
			if (context.getSchedulingConfig() != null) {
				addSubTag(new SchedulingConfigTag(context.getSchedulingConfig()));
			}
		}
		else {
			// The contexts wrapper is added whenever there are children, even if the filter below
			// skips all of them, which leaves the wrapper empty.
			if (!context.getChildren().isEmpty()) {
				final XMLTag contextsTag = new XMLTag("contexts");
				for (final AbstractContext subContext : context.getChildren()) {
					// Writes only Context children that appear in the XML hierarchy for
					// model.getModel(); each recurses with the same model, so the whole subtree
					// stays lazy.
					if (subContext instanceof Context && subContext.appearsInXMLContextHierarchy(model.getModel())) {
						contextsTag.addSubTag(new ContextTag((Context) subContext, model));
					}
				}
				addSubTag(contextsTag);
			}
		}
	}
}
