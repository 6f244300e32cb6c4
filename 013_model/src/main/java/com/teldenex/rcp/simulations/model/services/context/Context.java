package com.teldenex.rcp.simulations.model.services.context;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.cluster.ResourceAchievementCluster;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.kpi.IKPIType;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.progress.ProgressManager;
import com.teldenex.rcp.simulations.model.services.progress.ProgressSession;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.OmniPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlannerConfig;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.manager.io.PfdExportManager;
import com.teldenex.rcp.simulations.model.manager.io.PfdImportManager;

import java.util.List;
import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A context in the tree that holds projects, resources, skills, calendars and planners. Its
 * container is a Base. Most mutators throw ModelException, so changes can be refused.
 */
public interface Context extends AbstractContext {

	/**
	 * Return the description of the context
	 * 
	 * @return
	 */
	String getDescription();

	/**
	 * Set context description
	 * 
	 * @param description
	 * @throws ModelException
	 */
	void setDescription(String description) throws ModelException;

	/**
	 * Return the projects made under this context
	 * 
	 * @return
	 */
	Task getProjects();

	/**
	 * Return the task templates made under this context
	 * 
	 * @return
	 */
	Task getTemplates();

	/**
	 * Return the task fragments made under this context
	 * 
	 * @return
	 */
	Task getFragments();

	/**
	 * Return the resources organized under this context
	 * 
	 * @return
	 */
	Resource getResources();

	/**
	 * Return the categories organized under this context
	 * 
	 * @return
	 */
	AbstractCategory getCategories();

	/**
	 * Return task categories
	 * 
	 * @return
	 */
	AbstractCategory getTaskCategories();

	/**
	 * Return resource categories
	 * 
	 * @return
	 */
	AbstractCategory getResourceCategories();

	/**
	 * Return the folder containing the coefficients available for the
	 * resources
	 * 
	 * @return
	 */
	CoefficientFolder getResourceCoefficients();

	/**
	 * Return the folder containing the coefficients available for the
	 * tasks
	 * 
	 * @return
	 */
	CoefficientFolder getTaskCoefficients();

	/**
	 * Return the tree structure under that context
	 * 
	 * @return
	 */
	SkillFolder getSkills();

	/**
	 * Return the roles under a context
	 * 
	 * @return
	 */
	SkillFolder getRoles();

	/**
	 * Return the roles between resources and skills
	 * 
	 * @return
	 */
	SkillFolder getRolesResources();

	/**
	 * Return the skill level set
	 * 
	 * @return
	 */
	List<SkillLevelSet> getSkillLevelSets();

	/**
	 * Return the calendars under that context
	 * 
	 * @return
	 */
	AbstractCalendar getCalendars();

	/**
	 * Return the leaf of roles
	 * 
	 * @return
	 */
	List<Role> getRoleLeaves() throws ModelException;

	/**
	 * Return the leaf of skills
	 * 
	 * @return
	 */
	List<Skill> getSkillLeaves() throws ModelException;

	/**
	 * Return the current planner for that context
	 * 
	 * @return
	 */
	ResourcePlanner getCurrentPlanner();

	/**
	 * Return the last planner executed in that Context.<br>
	 * If this context has beed saved, this method returns the planner used
	 * in the last saved context... The result of this routine does not
	 * evolves with the current results.
	 * 
	 * @return
	 */
	ResourcePlanner getLastPlanner();

	/**
	 * Return the last saved planner results
	 * 
	 * @return
	 */
	PlannerResults getLastResults() throws SynchronizationException;

	/**
	 * Return the creation date of the context
	 * 
	 * @return
	 */
	DateTime getCreationDate();

	/**
	 * Return the default scheduling interval
	 * 
	 * @return
	 */
	Interval getDefaultSchedulingInterval();

	/**
	 * Kind of clone the structure of the context
	 * 
	 * @return
	 */
	Context createSnapshot() throws ModelException;

	/**
	 * Kind of clone the structure of the context
	 * 
	 * @param copyComments
	 *            Copy comments to the snapshot if set to true.
	 * 
	 * @return
	 */
	Context createSnapshot(boolean copyComments) throws ModelException;

	/**
	 * Return the scheduling options used the last time of the solution sets the
	 * default snapshot if required.
	 * 
	 * @param createSnapshot
	 *            set to true, the method will set the default options as
	 *            snapshot if they where not expressed yet
	 * 
	 * @return
	 * @throws ValidationException
	 */

	SchedulingOptions getDefaultSchedulingOptions(boolean createSnapshot) throws ModelException, ValidationException;

	/**
	 * Return the scheduling option of the context
	 * 
	 * @return
	 */
	SchedulingOptions getSchedulingOptions();

	/**
	 * Return true if the Context has some scheduling options defined Even some
	 * default option
	 */
	boolean hasSchedulingOptions();

	/**
	 * Return the container of the context
	 * 
	 * @return
	 */
	Base getContainer();

	/**
	 * Return the matching task in the context.
	 * 
	 * @param task
	 * @return
	 */
	Task getMatchingTask(Task task);

	/**
	 * Return the matching resource in the context.
	 * 
	 * @param resource
	 * @return
	 */
	Resource getMatchingResource(Resource resource);

	<E extends AbstractCategory> E getMatchingCategory(E category);

	<E extends AbstractSkill> E getMatchingSkill(E skill);

	/**
	 * Return the base date of the context
	 * 
	 * @return
	 */
	DateMidnight getBaseDate();

	/**
	 * Day precision, like the other dates here. It is kept apart from getBaseDate and
	 * getStartDate, so it cannot stand in for either.
	 */
	DateMidnight getInitialDate();

	/**
	 * Whether this context sits in the first Base.
	 */
	boolean isInFirstBase();

	/**
	 * Return the achievement date of the context
	 * 
	 * @return
	 */
	DateMidnight getAchievementDate();

	/**
	 * Return the start date of the context that corresponds to the start date
	 * of the default scheduling interval
	 * 
	 * @return
	 */
	DateMidnight getStartDate();

	/**
	 * the the end date of the context that corresponds to the end date of the
	 * default scheduling interval
	 * 
	 * @return
	 */
	DateMidnight getEndDate();

	/**
	 * Return the default start date of context
	 * 
	 * @return
	 */
	DateMidnight getDefaultStartDate();

	/**
	 * Return the default end date of context
	 * 
	 * @return
	 */
	DateMidnight getDefaultEndDate();

	/**
	 * Set the start date of the default scheduling interval
	 * 
	 * @param startDate
	 */
	void setStartDate(DateMidnight startDate) throws ModelException;

	/**
	 * Set the end date of the default scheduling interval
	 * 
	 * @param endDate
	 */
	void setEndDate(DateMidnight endDate) throws ModelException;

	/**
	 * Find a KPI value in the context from the last planning trial
	 * 
	 * @param kpiType
	 * @param planner
	 * @return
	 */
	Object getKPIValue(final IKPIType kpiType, TaskPlanner planner);

	/**
	 * Returns a map kpiKey/KPIValue from the context from the last planning
	 * trial
	 * 
	 * @return
	 */

	Map<String, String> getContributedKPIs(TaskPlanner planner);

	/**
	 * Counterpart of getContributedKPIs, keyed by the same TaskPlanner. Values are strings, so KPI
	 * values must be converted to text before they are stored.
	 */
	void setContributedKPIs(TaskPlanner planner, Map<String, String> kpiKeyValues);

	/**
	 * Returns the list of progress sessions in the context
	 * 
	 * @return
	 */
	List<ProgressSession> getProgressSessions();

	/**
	 * Returns the achievements that resources reported on the single tasks of
	 * this context, per progress session interval
	 */
	ResourceAchievementCluster getResourceAchievementCluster();

	/**
	 * Returns the list of progress sessions in the context which are not hidden
	 * 
	 * @return
	 */
	List<ProgressSession> getNotHiddenProgressSessions();

	/**
	 * Return an interval corresponding to the first and the last progress
	 * session. Return null if there is no progress session in the context.
	 * 
	 * @return
	 */
	Interval getProgressInterval();

	/**
	 * Hidden state of the context itself. The hidden filter in getNotHiddenProgressSessions
	 * applies to sessions, not to this flag.
	 */
	boolean isHidden();

	/**
	 * Changing visibility can be refused with ModelException, like other mutations of the context.
	 */
	void setHidden(boolean hide) throws ModelException;

	/**
	 * Try to merge the context to a snapshot
	 * 
	 * @param copyComments
	 * @return
	 * @throws ModelException
	 */
	Context saveSnapshot(boolean copyComments) throws ModelException;

	/**
	 * Try to merge the context to a saved snapshot to a MyBases
	 * 
	 * @return
	 * @throws ModelException
	 */
	Context saveAsSnapshot() throws ModelException;

	/**
	 * Throws ModelException, so callers must expect a failure while unloading.
	 */
	void unload() throws ModelException;

	/**
	 * Create a job for creating a progress session
	 * 
	 * @param sessionDate
	 * @param copyComments
	 * 
	 * @return
	 */
	Job<ProgressSession> createProgressSessionJob(DateMidnight sessionDate, boolean copyComments);

	/**
	 * Create a job of resources scheduling
	 * 
	 * @return
	 */
	Job<ResourcePlanner> createResourceSchedulingJob(ProgressSession progressSession);

	/**
	 * Create a job for the simulation of capacity
	 * 
	 * @return
	 */
	Job<ResetCapacityPlanner> createResetCapacitySchedulingJob();

	/**
	 * Return a job that retrieve the best solution for each indicator. Do not
	 * create progress session
	 * 
	 * @param progressSession
	 * @param indicators
	 * @return
	 */
	Job<MultiPlanner> createMultiSchedulingJob(ProgressSession progressSession, SolutionIndicator... indicators);

	/**
	 * Return a job that execute a given amount of resource planning and give
	 * the different solution found depending on the indicator
	 * 
	 * @param progressSession
	 * @param trialNumber
	 * @param indicators
	 * @return
	 */
	JobFolder<OmniPlanner> createOmniSchedulingJob(ProgressSession progressSession, int trialNumber, SolutionIndicator... indicators);

	/**
	 * Return a job that will execute a task planner
	 * 
	 * @param config
	 * @param progressSession
	 * @return
	 */
	Job<TaskPlanner> createTaskSchedulingJob(TaskPlannerConfig config, ProgressSession progressSession);

	/**
	 * Return a job that will execute a task planner
	 * 
	 * @param config
	 * @param progressSession
	 * @return
	 */
	public Job<TaskPlanner> createContainerDurationSchedulingJob(TaskPlannerConfig config, ProgressSession progressSession);

	/**
	 * Return the progress session of the context at the given date.
	 * 
	 * @param date
	 * @return
	 */
	ProgressSession getProgressSession(DateMidnight date);

	/**
	 * Set scheduling options
	 * 
	 * @param options
	 */
	void setSchedulingOptions(SchedulingOptions options) throws ModelException;

	/**
	 * Delete task progressions.
	 * 
	 * @throws ModelException
	 */
	void removeTaskProgressions() throws ModelException;

	/**
	 * Try to lock or to unlock the snapshot
	 * 
	 * @param lock
	 */
	@Deprecated
	void setLock(boolean lock) throws ModelException;

	/**
	 * @return true is the context the masterContext otherwise false.
	 */
	boolean isMaster();

	/**
	 * @param editable
	 *            true to set the context editable otherwise false.
	 */
	void setEditable(boolean editable);

	/**
	 * @return true is the context is editable, otherwise false.
	 */
	boolean isEditable();

	/**
	 * @return true is the context in lock on child otherwise false.
	 */
	boolean isLockOnChild();

	/**
	 * Read-only flag with no setter here, so it changes only through the context's own operations.
	 */
	boolean isScheduled();

	/**
	 * Same accessor as on BaseFolder, so progress is managed at both folder and context level.
	 */
	ProgressManager getProgressManager();

	PfdImportManager createPfdImportManager(byte[] data);

	PfdExportManager createPfdExportManager();
}
