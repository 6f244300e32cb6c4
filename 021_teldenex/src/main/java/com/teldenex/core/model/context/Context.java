/*
 * Context owns, through cascaded relations, sets of resources, tasks, schedules, coefficients,
 * skill level sets, skills and categories, a list of progress sessions, a scheduling configuration
 * and two clusters. Each collection is final, created empty and handed out live by its getter, so
 * callers add and remove members directly because no setter exists for them. Single links go
 * through DAO-typed setters that cast to the classes of this model. A Context sits inside a
 * BaseContext through the container link, the reverse of BaseContext.content. Start and end dates,
 * a creation time, the lock and scheduled flags, a planner and a set of recorded actions complete
 * its state.
 */
package com.teldenex.core.model.context;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.block.AllocationCluster;
import com.teldenex.core.model.block.ResourceAchievementCluster;
import com.teldenex.core.model.category.AbstractCategory;
import com.teldenex.core.model.coefficient.Coefficient;
import com.teldenex.core.model.planner.SchedulingConfig;
import com.teldenex.core.model.progress.ProgressSession;
import com.teldenex.core.model.resource.AbstractResource;
import com.teldenex.core.model.schedule.AbstractSchedule;
import com.teldenex.core.model.skill.AbstractSkill;
import com.teldenex.core.model.skill.SkillLevelSet;
import com.teldenex.core.model.task.Task;
import com.teldenex.services.persistence.dao.block.DAOAllocationCluster;
import com.teldenex.services.persistence.dao.category.DAOAbstractCategory;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.context.DAOBaseContext;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.planner.DAOSchedulingConfig;
import com.teldenex.services.persistence.dao.progress.DAOProgressSession;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.schedule.DAOAbstractSchedule;
import com.teldenex.services.persistence.dao.skill.DAOAbstractSkill;
import com.teldenex.services.persistence.dao.skill.DAOSkillLevelSet;
import com.teldenex.services.persistence.dao.task.DAOTask;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import com.teldenex.services.persistence.dao.block.DAOResourceAchivementCluster;
import com.teldenex.services.persistence.dao.results.DAOContextPlanner;
import com.teldenex.services.persistence.dao.user.DAORecordedAction;

/**
 * A Context is a consistent group of objects: resources, tasks, schedules,
 * level sets, skills, categories...
 * 
 */
public class Context extends AbstractContext implements DAOContext {

	// <--------------- Attributes -------------->
	@MDField
	private DateMidnight startDate;

	/**
	 * Nothing ties endDate to startDate: the setters accept either order and null.
	 */
	@MDField
	private DateMidnight endDate;

	@MDField
	private DateTime creationDate;

	/**
	 * Starts false and changes only through setScheduled.
	 */
	@MDField
	private boolean scheduled = false;

	/**
	 * Kept as one raw string; nothing here parses or checks it.
	 */
	@MDField
	private String xmlSequences;

	/**
	 * A plain stored flag; none of the setters or getters here consult it.
	 */
	@MDField
	private boolean lock;

	// <-------------- Relations ---------------->
	@MDOneManyRelation(elements = AbstractResource.class, refColumn = "context", opposite = "context", cascade = true)
	private final Set<DAOResource> resources = new HashSet<DAOResource>();

	/**
	 * Like the other sets this is a HashSet, so members need stable equals and hashCode while they
	 * are held, and no order is kept.
	 */
	@MDOneManyRelation(elements = Task.class, refColumn = "context", opposite = "context", cascade = true)
	private final Set<DAOTask> tasks = new HashSet<DAOTask>();

	@MDOneManyRelation(elements = AbstractSchedule.class, refColumn = "context", opposite = "context", cascade = true)
	private final Set<DAOAbstractSchedule> schedules = new HashSet<DAOAbstractSchedule>();

	@MDOneManyRelation(elements = Coefficient.class, refColumn = "context", opposite = "context", cascade = true)
	private final Set<DAOCoefficient> coefficients = new HashSet<DAOCoefficient>();

	@MDOneManyRelation(elements = SkillLevelSet.class, refColumn = "context", opposite = "context", cascade = true)
	private final Set<DAOSkillLevelSet> skillLevelSets = new HashSet<DAOSkillLevelSet>();

	@MDOneManyRelation(elements = AbstractSkill.class, refColumn = "context", opposite = "context", cascade = true)
	private final Set<DAOAbstractSkill> skills = new HashSet<DAOAbstractSkill>();

	@MDOneManyRelation(elements = AbstractCategory.class, refColumn = "context", opposite = "context", cascade = true)
	private final Set<DAOAbstractCategory> categories = new HashSet<DAOAbstractCategory>();

	/**
	 * Reverse side of BaseContext.content; this side is not cascaded, so the container is not
	 * owned by this Context.
	 */
	@MDOneOneRelation(column = "container", opposite = "content")
	private BaseContext container;
	
	/**
	 * No column is named and cascade is set, so saving or removing the Context carries the cluster
	 * with it.
	 */
	@MDOneOneRelation(cascade=true, opposite="context")
	private AllocationCluster validationCluster;
	
	/**
	 * Unlike the clusters, this link names its column, scheduling_config.
	 */
	@MDOneOneRelation(column = "scheduling_config", cascade=true, opposite = "context")
	private SchedulingConfig schedulingConfig;
	
	/**
	 * The only collection kept as a List, so sessions keep insertion order in memory; unlike
	 * AbstractContext.children, no index column is given.
	 */
	@MDOneManyRelation(elements=ProgressSession.class, refColumn="context", cascade=true, opposite="context")
	private final List<DAOProgressSession> progressSessions = new LinkedList<DAOProgressSession>();

	@Override
	public DateMidnight getEndDate() {
		return this.endDate;
	}

	@Override
	public Set<DAOResource> getResources() {
		return this.resources;
	}

	@Override
	public DateMidnight getStartDate() {
		return this.startDate;
	}

	@Override
	public Set<DAOTask> getTasks() {
		return this.tasks;
	}

	@Override
	public boolean isScheduled() {
		return scheduled;
	}

	@Override
	public void setEndDate(DateMidnight date) {
		this.endDate = date;
	}

	@Override
	public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}

	@Override
	public void setStartDate(DateMidnight date) {
		this.startDate = date;
	}

	@Override
	public DateTime getCreationDate() {
		return creationDate;
	}

	@Override
	public void setCreationDate(DateTime date) {
		this.creationDate = date;
	}

	@Override
	public DAOSchedulingConfig getSchedulingConfig() {
		return schedulingConfig;
	}

	@Override
	public void setSchedulingConfig(DAOSchedulingConfig schedulingConfig) {
		// Null passes the cast, but any other DAOSchedulingConfig implementation throws
		// ClassCastException.
		this.schedulingConfig = (SchedulingConfig)schedulingConfig;
	}

	@Override
	public DAOBaseContext getContainer() {
		return container;
	}

	@Override
	public void setContainer(DAOBaseContext container) {
		this.container = (BaseContext)container;
	}

	@Override
	public boolean isLock() {
		return lock;
	}

	@Override
	public void setLock(boolean lock) {
		this.lock = lock;
	}

	@Override
	public Set<DAOAbstractSchedule> getSchedules() {
		return schedules;
	}

	@Override
	public Set<DAOCoefficient> getCoefficients() {
		return coefficients;
	}

	@Override
	public Set<DAOSkillLevelSet> getSkillLevelSets() {
		return skillLevelSets;
	}

	@Override
	public Set<DAOAbstractSkill> getSkills() {
		return skills;
	}

	@Override
	public Set<DAOAbstractCategory> getCategories() {
		return categories;
	}

	@Override
	public List<DAOProgressSession> getProgressSessions() {
		return progressSessions;
	}

	@Override
	public DAOAllocationCluster getValidationCluster() {
		return validationCluster;
	}

	@Override
	public void setValidationCluster(DAOAllocationCluster cluster) {
		this.validationCluster = (AllocationCluster)cluster;
	}

	@Override
	public String getXmlSequences() {
		return this.xmlSequences;
	}

	/**
	 * Stored as given, and null clears it.
	 */
	@Override
	public void setXmlSequences(String xmlSequences) {
		this.xmlSequences = xmlSequences;
		
	}

	/**
	 * The last results (a results.ContextPlanner). User actions have no class of this model, so
	 * they are only held.
	 */
	private DAOContextPlanner planner;

	/**
	 * Cascaded along with its Context, as the validation cluster.
	 */
	@MDOneOneRelation(cascade = true, opposite = "context")
	private ResourceAchievementCluster resourceAchievementCluster;

	/**
	 * Carries no mapping annotation, like planner; the set is created once and returned live by
	 * getRecordedActions.
	 */
	private final Set<DAORecordedAction> recordedActions = new HashSet<DAORecordedAction>();

	@Override
	public DAOContextPlanner getPlanner() {
		return planner;
	}

	@Override
	public void setPlanner(DAOContextPlanner planner) {
		// Stores the reference without a cast, so any DAOContextPlanner implementation is
		// accepted, unlike the cluster setters.
		this.planner = planner;
	}

	@Override
	public DAOResourceAchivementCluster getResourceAchievementCluster() {
		return resourceAchievementCluster;
	}

	@Override
	public void setResourceAchievementCluster(DAOResourceAchivementCluster cluster) {
		// Casts like setValidationCluster, so only a ResourceAchievementCluster or null is
		// accepted.
		this.resourceAchievementCluster = (ResourceAchievementCluster) cluster;
	}

	@Override
	public Set<DAORecordedAction> getRecordedActions() {
		return recordedActions;
	}
}
