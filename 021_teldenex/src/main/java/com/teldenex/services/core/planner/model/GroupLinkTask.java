package com.teldenex.services.core.planner.model;

import com.teldenex.biz.util.Rate;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.coefficient.TaskCoefficientTarget;
import com.teldenex.services.core.planner.TaskAchievementChecker;
import com.teldenex.services.core.util.FictitiousTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.base.BaseDateTime;

/**
 * Empty task standing in for a link whose source is a group: it carries no load,
 * no requirement and no links of its own.
 */
public class GroupLinkTask extends UniqueTask {

	private final String id;

	private final TaskConstraintLink link;

	/**
	 * Ordinal that LinkProcessor.process assigns while counting group links only; the first group
	 * link met gets 0. It is not part of the id.
	 */
	private final int index;

	public GroupLinkTask(TaskConstraintLink source, int index) {
		// The superclass receives null; identity and naming come from the overrides below, which
		// read the link.
		super( null);
		this.link = source;
		this.index = index;
		// For example, a link with id "42" gives the id "GL_42".
		this.id = new StringBuilder("GL_").append(source.getId()).toString();
	}

	@Override
	public Project getParentProject() {
		return link.getSourceTask().getParentProject();
	}

	@Override
	public TypeTask getTypeConsumer() {
		return TypeTask.GROUP_LINK;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public Set<TaskConstraintLink> getPredecessorLinks() {
		// A new empty set on each call, so nothing added by a caller is ever kept.
		return new HashSet<TaskConstraintLink>();
	}

	@Override
	public Set<TaskConstraintLink> getSuccessorLinks() {
		return new HashSet<TaskConstraintLink>();
	}

	@Override
	public DateTime getMaxEndDate() {
		return null;
	}

	@Override
	public DateTime getMinStartDate() {
		return null;
	}

	@Override
	public String getName() {
		// With no name of its own, the synthetic id serves as the name.
		return getId();
	}


	@Override
	public Set<Requirement> getRequirements() {
		return new HashSet<Requirement>();
	}

	@Override
	public Duration getDuration() {
		return Duration.ZERO;
	}

	@Override
	public boolean isImpossibleToSchedule() {
		return false;
	}

	@Override
	protected Duration getTotalLoad(Duration maxDuration) {
		return Duration.ZERO;
	}

	@Override
	public double getRequirementQuantitySum(Skill skill) {
		return 0;
	}

	@Override
	public Set<TaskCoefficient> getCoefficients() {
		return new HashSet<TaskCoefficient>();
	}

	@Override
	public Set<Schedule> getSchedules() {
		return new HashSet<Schedule>();
	}

	@Override
	public Set<TaskCoefficient> getAllCoefficients(TaskCoefficientTarget target) {
		return new HashSet<TaskCoefficient>();
	}

	@Override
	public TaskContainer getParent() {
		// The cast throws ClassCastException if the source task's parent is not a TaskContainer.
		return (TaskContainer) link.getSourceTask().getParent();
	}

	@Override
	public List<Task> getChildren() {
		return new ArrayList<Task>(0);
	}

	@Override
	public void setStabilityPercentage(int stabilityPercentage) {

	}

	@Override
	public Set<Category> getCategories() {
		return new HashSet<Category>();
	}

	@Override
	public TaskAchievementChecker.AbstractChecker<GroupLinkTask> getAchievementChecker() {
		return TaskAchievementChecker.AGLTC;
	}


	@Override
	public Rate getProgressRate() {
		return new Rate();
	}

	@Override
	public DateMidnight getTargetEndDate() {
		return null;
	}


	@Override
	public boolean isValidated() {
		return false;
	}

	@Override
	public String getSource() {
		return link.getSourceTask().getSource();
	}

	@Override
	public TaskValidation getValidatedAllocation() {
		return null;
	}

	public int getIndex() {
		return index;
	}

	public FictitiousTask getSchedulingReference() {
		// START_TO_START and START_TO_END are exactly the cases in which LinkProcessor.isGroupLink
		// treats a FictitiousTask source as a group. For tasks built there, the cast therefore
		// holds; every other precedence type yields null.
		switch(link.getPrecedenceType()) {
			case START_TO_START:
			case START_TO_END:
				return (FictitiousTask) link.getSourceTask();
			default:
				return null;
		}
	}

	@Override
	protected Duration getTotalLoadAt(Duration period, BaseDateTime startdate) {
		return Duration.ZERO;
	}



}
