package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.DetailedCapacityCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.entity.JEntity;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.Schedule;
import com.teldenex.services.facade.SimpleSkill;
import com.teldenex.services.facade.data.Progress;
import com.teldenex.services.facade.filter.CompositeFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * The result of a task planning (facade task planner): the allocations of the tasks and the
 * curves drawn from them. Model tasks, filters and calendars are turned into facade ones on the
 * way in, and facade results into model ones on the way out.
 */
public class JTaskPlanner extends JEntity implements TaskPlanner {

	public JTaskPlanner(com.teldenex.services.facade.TaskPlanner planner) throws ModelException {
		super(planner);
		setId(planner.getId());
	}

	/**
	 * @return the model planner over a facade planner of any kind
	 */
	static TaskPlanner createPlanner(com.teldenex.services.facade.TaskPlanner planner) {
		if (planner instanceof com.teldenex.services.facade.ResetCapacityPlanner)
			return JFactory.createResetCapacityPlanner((com.teldenex.services.facade.ResetCapacityPlanner) planner);
		if (planner instanceof com.teldenex.services.facade.BasePlanner)
			return JFactory.createBasePlanner((com.teldenex.services.facade.BasePlanner) planner);
		if (planner instanceof com.teldenex.services.facade.ResourcePlanner)
			return JFactory.createResourcePlanner((com.teldenex.services.facade.ResourcePlanner) planner);
		return planner == null ? null : JFactory.createTaskPlanner(planner);
	}

	/** Turns facade requirements into model ones in detailed curves. */
	static final Convertor<com.teldenex.services.facade.Requirement, Requirement> REQUIREMENT = new Convertor<com.teldenex.services.facade.Requirement, Requirement>() {
		public Requirement to(com.teldenex.services.facade.Requirement e) {
			return JFactory.createRequirement(e);
		}
	};

	@Override
	public TaskAllocation getTaskAllocation(Task task) {
		return JFactory.createTaskAllocation(getInnerObject().getTaskAllocation(JFacade.getFacadeTask(task)));
	}

	@Override
	public List<Task> getTasks() {
		return JFactory.createTasks(getInnerObject().getTasks());
	}

	@Override
	public List<SingleTask> getAllocatedTasks() {
		return JFactory.createSingleTasks(getInnerObject().getAllocatedTasks());
	}

	@Override
	public List<SingleTask> getAllocatedTasks(CurveFilter... taskFilters) {
		return JFactory.createSingleTasks(getInnerObject().getAllocatedTasks(JFacade.getFacadeCurveFilters(taskFilters)));
	}

	@Override
	public List<Role> getAllocatedRoles(CurveFilter... taskFilters) {
		List<com.teldenex.services.facade.Role> roles = new LinkedList<com.teldenex.services.facade.Role>();
		for (SimpleSkill skill : getInnerObject().getAllocatedSkills(JFacade.getFacadeCurveFilters(taskFilters))) {
			if (skill instanceof com.teldenex.services.facade.Role)
				roles.add((com.teldenex.services.facade.Role) skill);
		}
		return JFactory.createRoles(roles);
	}

	@Override
	public List<Skill> getAllocatedSkills(CurveFilter... taskFilters) {
		List<com.teldenex.services.facade.Skill> skills = new LinkedList<com.teldenex.services.facade.Skill>();
		for (SimpleSkill skill : getInnerObject().getAllocatedSkills(JFacade.getFacadeCurveFilters(taskFilters))) {
			if (skill instanceof com.teldenex.services.facade.Skill)
				skills.add((com.teldenex.services.facade.Skill) skill);
		}
		return JFactory.createSkills(skills);
	}

	@Override
	public List<Category> getAllocatedTaskCategories() {
		return JFactory.createCategories(getInnerObject().getAffectedTaskCategories());
	}

	@Override
	public List<Task> getChildren(Task task) {
		return JFactory.createTasks(getInnerObject().getChildren(JFacade.getFacadeTask(task)));
	}

	@Override
	public List<TaskConstraintLink> getPredecessorLinks(Task task) {
		return new ArrayList<TaskConstraintLink>(JFactory.createTaskConstraintLinks(getInnerObject().getPredecessorLinks(JFacade.getFacadeTask(task))));
	}

	@Override
	public List<TaskConstraintLink> getSuccessorLinks(Task task) {
		return new ArrayList<TaskConstraintLink>(JFactory.createTaskConstraintLinks(getInnerObject().getSuccessorLinks(JFacade.getFacadeTask(task))));
	}

	@Override
	public boolean isCritical(Task task) {
		return getInnerObject().isCritical(JFacade.getFacadeTask(task));
	}

	@Override
	public boolean isOver(Task task) {
		return getInnerObject().isTaskOver(JFacade.getFacadeTask(task));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setTaskFilter(BooleanOperator booleanOperator, TaskFilter... taskFilters) {
		getInnerObject().setTaskFilter((CompositeFilter<com.teldenex.services.facade.filter.TaskFilter>) JFacade.getFacadeCompositeFilter(booleanOperator, taskFilters));
	}

	@Override
	public Context getContext() {
		return getAdapterPattern().getOneAdapterOrAdaptFacility(new ClassAdapterPatternPredicate<>(Context.class), getInnerObject().getContext());
	}

	@Override
	public AllocationStatus getStatus(Task task) {
		return getInnerObject().getStatus(JFacade.getFacadeTask(task));
	}

	@Override
	public boolean isResults() {
		return getInnerObject().isResults();
	}

	@Override
	public boolean isSuccess() {
		return getInnerObject().isSuccess();
	}

	/**
	 * Runs the facade refresh job at once and gives the new planner. A failed run is reported
	 * unless silent.
	 */
	@Override
	public TaskPlanner reschedule(boolean silent) throws ModelException {
		Job<? extends com.teldenex.services.facade.TaskPlanner> job = getInnerObject().createRefreshJob();
		com.teldenex.services.facade.TaskPlanner planner = job.execute();
		if (planner == null && job.getException() != null && !silent)
			throw new ModelException(job.getException());
		return createPlanner(planner);
	}

	@Override
	public SchedulingStatus getStatus() {
		return getInnerObject().getStatus();
	}

	@Override
	public Interval getResultsInterval() {
		return getInnerObject().getResultsInterval();
	}

	@Override
	public Interval getSchedulingInterval() {
		return getInnerObject().getSchedulingInterval();
	}

	@Override
	public long getMaxAllocationIntensity() {
		return getInnerObject().getMaxAllocationIntensity();
	}

	@Override
	public CurveProfile getSchedulingCurveProfile() {
		return getInnerObject().getSchedulingCurveProfile();
	}

	/**
	 * The allocations of the tasks.
	 */
	@Override
	public AllocationCurve getAllocationCurve(CurveFilter... curveFilters) {
		return getAllocationCurve(AllocationNature.TASK, curveFilters);
	}

	@Override
	public AllocationCurve getAllocationCurve(AllocationNature allocationNature, CurveFilter... curveFilters) {
		return getInnerObject().getAllocationCurve(allocationNature, JFacade.getFacadeCurveFilters(curveFilters));
	}

	/**
	 * The progress of the task from the initial date of the context.
	 */
	@Override
	public AllocationCurve getProgressCurve(Task task) {
		Context context = getContext();
		DateMidnight startDate = context != null ? context.getInitialDate() : new DateMidnight();
		return getInnerObject().getProgressCurve(JFacade.getFacadeTask(task), startDate);
	}

	@Override
	public QuantityCurve getSchedulesQuantityCurve(Set<Calendar> calendars) {
		Set<Schedule> schedules = new HashSet<Schedule>();
		for (Calendar calendar : calendars) {
			Schedule schedule = JFacade.getFacadeStandardWeeklySchedule(calendar);
			if (schedule != null)
				schedules.add(schedule);
		}
		return getInnerObject().getSchedulesQuantityCurve(schedules);
	}

	@Override
	public double getAchievedRate(Task task) {
		return getInnerObject().getAchievedRate(JFacade.getFacadeTask(task));
	}

	@Override
	public DetailedAllocationCurve<Requirement> getRequirementAllocationCurve(AllocationNature allocationNature, CurveFilter... curveFilters) {
		DetailedAllocationCurve<com.teldenex.services.facade.Requirement> curve = getInnerObject().getRequirementAllocationCurve(allocationNature, JFacade.getFacadeCurveFilters(curveFilters));
		return curve == null ? null : curve.convert(REQUIREMENT, new DetailedAllocation<Requirement>());
	}

	@Override
	public double getProgressRate(Task task) {
		return getInnerObject().getProgressRate(JFacade.getFacadeTask(task));
	}

	@Override
	public CurrencyCurve getCurrencyCurve(FinancialOperationType type, CurveFilter... curveFilters) {
		return getInnerObject().getCurrencyCurve(type, JFacade.getFacadeCurveFilters(curveFilters));
	}

	@Override
	public CurrencyCurve getCurrencyCurve(CurveProfile curveProfile, FinancialOperationType type, CurveFilter... curveFilters) {
		return getInnerObject().getCurrencyCurve(curveProfile, type, JFacade.getFacadeCurveFilters(curveFilters));
	}

	@Override
	public boolean isTaskInConfig(Task task) {
		return getInnerObject().isTaskInConfig(JFacade.getFacadeTask(task));
	}

	@SuppressWarnings("deprecation")
	@Override
	public QuantityCurve getWorkingRatioCurve() {
		return getInnerObject().getWorkingRatioCurve();
	}

	@Override
	public AllocationCurve getRestAllocationCurve(SingleTask task) {
		return getInnerObject().getRestAllocationCurve(JFacade.getFacadeSingleTask(task));
	}

	@Override
	public void flush() {
		getInnerObject().flush();
	}

	@Override
	public CurveProfile getAggregationProfile() {
		return getInnerObject().getAggregationProfile();
	}

	@Override
	public double getWorkingRatio() {
		return getInnerObject().getWorkingRatio();
	}

	@Override
	public Set<ProjectTask> getScheduledProjects() {
		Set<ProjectTask> projects = new HashSet<ProjectTask>();
		for (com.teldenex.services.facade.ProjectTask project : getInnerObject().getScheduledProjects()) {
			ProjectTask modelProject = JFactory.createProjectTask(project);
			if (modelProject != null)
				projects.add(modelProject);
		}
		return projects;
	}

	/**
	 * The interval of the task's global progress in the progress session the planner started
	 * from; null without a session or a progress.
	 */
	@Override
	public Interval getAchievedInterval(Task task) {
		ProgressSession session = getInnerObject().getProgressSession();
		if (session == null)
			return null;
		Progress progress = session.getGlobalTaskProgress(JFacade.getFacadeTask(task));
		return progress == null ? null : progress.getInterval();
	}

	@Override
	public DetailedCapacityCurve getUnavailabilityCapacityCurve(SingleTask task) {
		return getInnerObject().getUnavailabilityCapacityCurve(JFacade.getFacadeSingleTask(task));
	}

	@Override
	public com.teldenex.services.facade.TaskPlanner getInnerObject() {
		return (com.teldenex.services.facade.TaskPlanner) getFacadeObject();
	}
}
