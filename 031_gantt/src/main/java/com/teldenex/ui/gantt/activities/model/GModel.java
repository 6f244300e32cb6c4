/*
 * Builds the Gantt display model from a task planner and serves the chart's queries. A constructor
 * runs init for defaults, then setDatas wraps the planner in a GPlanner, or in a GBasePlanner when
 * reference contexts are given. If the status check passes, setDatas copies mode, period and end
 * date and turns each planner task into a root IGTask through a shared GObjectsFactory, which also
 * collects links and id maps. Most queries and edits are passed on to the wrapped planner when it
 * exists and return null otherwise, while id lookups use the factory's maps. terminate releases
 * everything, after which getters return null.
 */
package com.teldenex.ui.gantt.activities.model;

import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.ui.gantt.global.exception.GanttExceptionDic;
import com.teldenex.ui.gantt.global.model.GObjectsFactory;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGModel;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.global.model.interfaces.IGProjectFolder;
import com.teldenex.ui.gantt.global.model.interfaces.IGSingleTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class GModel implements IGModel {

	private static final Logger logger = Logger.getLogger(GModel.class);

	/**
	 * Root tasks only; children are reached through IGTask.getChildren.
	 */
	private List<IGTask> gTasksList;

	/**
	 * Shared with the wrapped planner and with each created IGTask, and filled as they are built;
	 * it holds the id-to-Task and id-to-IGTask maps and the link list.
	 */
	private GObjectsFactory myFactory;

	/**
	 * Starts as a 10,000,000 ms window from the time of init and is replaced by the planner's
	 * results interval only on success.
	 */
	private Interval period;
	private DateTime scheduledEnd;
	private TimeUnit granularity;
	private SchedulingMode mode;
	private IGPlanner gPlanner;

	/**
	 * Set only by the single-planner setDatas; the constructor that takes contexts leaves it at 0.
	 */
	private double maxQuantityValue = 0;

	/**
	 * In the context path this is the same list object held by the GBasePlanner, so either
	 * terminate clears it for both.
	 */
	private List<Context> contexts;


	private void createGRootObjects(List<Task> tasks) {

		if (tasks != null) {
			for (Task t : tasks) {
				// Tasks for which the factory returns null are logged and left out, so the root
				// list can be shorter than the input.
				IGTask tempIGT = this.myFactory.createGTask(t, this.gPlanner);
				if (tempIGT != null) {
					this.gTasksList.add(tempIGT);
				}
				else {
					logger.info("IGTask == null");
				}
			}
		}
		else {
			logger.error("tasks == null");
		}
	}

	private void init() {
		this.gTasksList = new ArrayList<IGTask>();
		this.myFactory = new GObjectsFactory();
		// The two separate DateTime calls can differ by a few milliseconds; the window stays
		// 10,000,000 ms long to within that.
		this.period = new Interval(new DateTime().getMillis(), new DateTime().getMillis() + 10000000);
		this.scheduledEnd = new DateTime();
		this.mode = SchedulingMode.INFINITE_CAPACITY;
		this.contexts = new LinkedList<Context>();
	}

	private void fillHierarchy(TaskPlanner tp) {
		Context c = tp.getContext();
		if (c != null) {
			Task taskRoot = c.getProjects();
			LinkedList<Task> taskRootsList = new LinkedList<Task>();
			if (taskRoot != null) {
				taskRootsList.add(taskRoot);
				createGRootObjects(taskRootsList);
			}
		}
	}

	private void setDatas(TaskPlanner tp) {
		try {

			// gPlanner must be assigned before createGRootObjects, because each IGTask is created
			// with this.gPlanner.
			this.gPlanner = new GPlanner(tp, this.myFactory);
			if (this.gPlanner.getStatus() != null) {
				if (gPlanner.isSuccess()) {
					logger.info("Planner Status is Ok");

					this.mode = gPlanner.getMode();
					this.period = gPlanner.getResultsInterval();
					this.scheduledEnd = this.gPlanner.getSchedulesEnd();

					logger.info("Create GLinks and GTasks");
					createGRootObjects(tp.getTasks());

					logger.info("Nb GTask created: " + this.myFactory.getTasksMap().size());
					logger.info("Nb GLink created: " + this.myFactory.getGLinksList().size());

					// Computed after every root is built, since it walks the finished tree.
					initMaxQuantity(getTaskRootsList());
					logger.info("Max Quantity on this data: " + this.maxQuantityValue);
				}
				else {
					logger.error(GanttExceptionDic.SERVICES_PLANNER_NOTVALID);
				}
			}
			else {
				logger.error(GanttExceptionDic.SERVICES_PLANNER_NOTVALID);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			logger.error("exception error", e);
		}
	}

	private void setDatas(TaskPlanner tp, List<Context> contexts) {
		try {

			this.gPlanner = new GBasePlanner(tp, contexts, this.myFactory);
			// Replaced even when the status check below fails.
			this.contexts = contexts;

			if (this.gPlanner.getStatus() != null) {
				if (gPlanner.isSuccess()) {
					logger.info("Planner Status is Ok");

					this.mode = gPlanner.getMode();
					this.period = gPlanner.getResultsInterval();
					this.scheduledEnd = this.gPlanner.getSchedulesEnd();

					logger.info("Create GLinks and GTasks");
					createGRootObjects(tp.getTasks());

					logger.info("Nb GTask created: " + this.myFactory.getTasksMap().size());
					logger.info("Nb GLink created: " + this.myFactory.getGLinksList().size());
				}
				else {
					logger.error(tp.getStatus().name());
					logger.error(GanttExceptionDic.SERVICES_PLANNER_NOTVALID);
				}
			}
			else {
				logger.error(tp.getStatus().name());
				logger.error(GanttExceptionDic.SERVICES_PLANNER_NOTVALID);

			}

		}
		catch (Exception e) {
			e.printStackTrace();
			logger.error("exception error", e);
		}
	}

	private void initMaxQuantity(List<IGTask> tasksList) {
		// Depth-first over the whole tree, keeping a running maximum that starts from the current
		// field value. For example, a root folder with a child single task of 3 and a grandchild
		// of 5 leaves 5; negative quantities never lower the initial 0.
		for (IGTask igTask : tasksList) {
			if (igTask instanceof IGSingleTask) {
				double quantity = ((IGSingleTask) igTask).getMaxResQuantity();
				if (quantity > maxQuantityValue) {
					maxQuantityValue = quantity;
				}
			}
			initMaxQuantity(igTask.getChildren());
		}
	}

	private boolean isGPlannerValid() {
		// Only checks for null; it does not look at the planner's status.
		if (this.gPlanner != null) {
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * Always runs init; if tp is null, granularity stays null and getGranularity falls back to
	 * DAY.
	 */
	public GModel(TaskPlanner tp) {
		logger.info("CREATE A " + GModel.class);

		init();

		if (tp != null) {
			this.granularity = TimeUnit.DAY;
			setDatas(tp);
		}
		else {
			logger.error(GanttExceptionDic.SERVICES_PLANNER_NULL);
		}

	}

	public GModel(TaskPlanner tp, TimeUnit granularityA) {

		logger.info("CREATE A " + GModel.class);

		// init runs only when tp is non-null; otherwise every field stays null, so
		// getTaskRootsList, getLinksList, getMode and getContexts return null and isEmpty returns
		// true.
		if (tp != null) {
			init();
			this.granularity = granularityA;
			setDatas(tp);
		}
		else {
			logger.error(GanttExceptionDic.SERVICES_PLANNER_NULL);
		}

	}

	/**
	 * contexts must not be null, because its size is read before any check.
	 */
	public GModel(TaskPlanner tp, List<Context> contexts) {

		logger.info("CREATE A " + GModel.class);

		TaskPlanner planner = null;

		// A copy, so removing an entry from it, or clearing it later in terminate, leaves the
		// caller's list intact.
		List<Context> contextsWithoutFirstOne = new LinkedList<Context>();
		contextsWithoutFirstOne.addAll(contexts);

		logger.info("Nb contexts: " + contexts.size());

		int nbContexts = contexts.size();

		// With no planner given, the last context in the list supplies it and is removed from the
		// reference contexts. For example, [A, B, C] gives C's current planner and reference
		// contexts [A, B]. With tp given, all contexts are kept.
		if (tp == null) {

			if (nbContexts > 0) {
				Context firstContext = contexts.get(nbContexts - 1);
				if (firstContext != null) {
					planner = firstContext.getCurrentPlanner();
					contextsWithoutFirstOne.remove(nbContexts - 1);
				}
				else {
					logger.error("first context == null ");
				}
			}
			else {
				logger.error("contexts size <= 0");
			}
		}
		else {
			planner = tp;
		}

		init();

		if (planner != null) {
			this.granularity = TimeUnit.DAY;
			setDatas(planner, contextsWithoutFirstOne);
		}
		else {
			logger.error(GanttExceptionDic.SERVICES_PLANNER_NULL);
		}

	}

	public List<IGTask> getTaskRootsList() {
		return this.gTasksList;
	}

	public List<IGLink> getLinksList() {
		if (this.myFactory != null) {
			return this.myFactory.getGLinksList();
		}
		else {
			return null;
		}
	}

	public SchedulingMode getMode() {
		return this.mode;
	}

	public Interval getInterval() {
		return this.period;
	}

	public DateTime getSchedulingEnd() {
		return this.scheduledEnd;
	}

	public Task getTaskFromIGanttTask(IGTask task) {
		if (this.myFactory == null) {
			return null;
		}
		Map<String, Task> tempTasksMap = this.myFactory.getTasksMap();
		// task must be non-null; the returned Task is null when the factory holds no entry for the
		// id.
		String id = task.getId();
		if (id != null) {
			return tempTasksMap.get(id);
		}
		else {
			logger.info("the id of the IGanttTask == NULL");
			return null;
		}

	}

	public TimeUnit getGranularity() {
		if (this.granularity != null) {
			return this.granularity;
		}
		else {
			logger.warn("The planner don't send a GRANULARITY!");
			// Reached when the constructor got a null planner.
			return TimeUnit.DAY;
		}
	}

	public SchedulingStatus getStatus() {
		if (isGPlannerValid()) {
			return this.gPlanner.getStatus();
		}
		else {
			return null;
		}
	}

	public TaskPlanner refresh(boolean autoSchedule) {
		if (isGPlannerValid()) {
			// Returns the planner's reloaded TaskPlanner; this model is not rebuilt, so a new
			// GModel is needed to show the result.
			return this.gPlanner.reload(autoSchedule);
		}
		else {
			return null;
		}
	}

	public List<Category> getCategoriesList() {
		if (isGPlannerValid()) {
			return this.gPlanner.getCategoriesList();
		}
		else {
			return null;
		}
	}

	public List<ProjectTask> getProjects(ResourceSet resourceSet) {
		if (isGPlannerValid()) {
			return this.gPlanner.getProjects(resourceSet);
		}
		else {
			return null;
		}
	}

	public List<ResourceSet> getResourceSets(ProjectTask project) {
		if (isGPlannerValid()) {
			return this.gPlanner.getResourceSets(project);
		}
		else {
			return null;
		}
	}

	public List<Role> getRoles(ProjectTask project) {
		if (isGPlannerValid()) {
			return this.gPlanner.getRoles(project);
		}
		else {
			return null;
		}
	}

	public TaskPlanner filter(Category category) {
		if (isGPlannerValid()) {
			// The filter methods return a new TaskPlanner from the wrapped planner and leave this
			// model unchanged.
			return this.gPlanner.taskFilter(category);
		}
		else {
			return null;
		}
	}


	@Override
	public Context getContext() {
		if (isGPlannerValid()) {
			return this.gPlanner.getContext();
		}
		else {
			return null;
		}
	}

	@Override
	public List<Context> getContexts() {
		return this.contexts;
	}

	@Override
	public double getMaxQuantityValue() {
		return this.maxQuantityValue;
	}

	@Override
	public QuantityCurve getCalendarCurve() {
		if (this.gPlanner != null) {
			return this.gPlanner.getCalendarCurve();
		}
		return null;
	}

	@Override
	public void terminate() {
		// Lists are cleared before being dropped, so other holders of the same list objects see
		// them empty. The factory is released before the planner.
		if (this.gTasksList != null) {
			this.gTasksList.clear();
			this.gTasksList = null;
		}

		if (this.myFactory != null) {
			this.myFactory.terminate();
			this.myFactory = null;
		}

		this.period = null;
		this.scheduledEnd = null;
		this.granularity = null;
		this.mode = null;

		// For a GBasePlanner this also clears the contexts list shared with this model; the clear
		// below then runs on an already empty list.
		if (this.gPlanner != null) {
			this.gPlanner.terminate();
			this.gPlanner = null;
		}

		if (this.contexts != null) {
			this.contexts.clear();
			this.contexts = null;
		}

	}

	@Override
	public IGTask getIGTaskFromId(String taskId) {
		IGTask result = null;
		if (this.myFactory != null) {
			Map<String, IGTask> tempGTasksMap = this.myFactory.getGTasksMap();
			// A null id logs and returns null; an id the factory does not know also returns null.
			if (taskId != null) {
				result = tempGTasksMap.get(taskId);
			}
			else {
				logger.info("the id of the selected task == NULL");
			}
		}
		return result;
	}

	@Override
	public TaskPlanner filter(ArrayList<Filter> filterList) {
		if (isGPlannerValid()) {
			return this.gPlanner.taskFilter(filterList);
		}
		else {
			return null;
		}
	}

	public Interval getDisplayInterval() {
		if (this.gPlanner != null) {
			return this.gPlanner.getDisplayInterval();
		}
		return null;
	}

	@Override
	public GObjectsFactory getFactory() {
		return this.myFactory;
	}

	@Override
	public TaskPlanner filter(Interval periode) {
		if (isGPlannerValid()) {
			return this.gPlanner.taskFilter(periode);
		}
		else {
			return null;
		}
	}

	@Override
	public boolean isEmpty() {
		List<IGTask> taskFolders = getTaskRootsList();
		// Also true after terminate, when the root list is null.
		if (taskFolders == null || taskFolders.size() == 0) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public boolean hasProjects() {
		List<IGTask> taskFolders = getTaskRootsList();
		// Returns false only when there is exactly one root, it is an IGProjectFolder, and it has
		// no children. A null or empty root list gives true.
		if (taskFolders != null && taskFolders.size() == 1 && taskFolders.get(0) instanceof IGProjectFolder && ((IGProjectFolder) taskFolders.get(0)).getChildren().isEmpty()) {
			return false;
		}
		else {
			return true;
		}
	}

	@Override
	public void addUnavailability(SingleTask task, Interval interval) throws ValidationException {
		if (gPlanner != null) {
			try {
				gPlanner.addUnavailability(task, interval);
			}
			catch (ModelException e) {
				logger.error(e);
			}
		}
	}

	@Override
	public void removeUnavailability(SingleTask task, Interval interval) throws ValidationException {
		if (gPlanner != null) {
			try {
				gPlanner.removeUnavailability(task, interval);
			}
			catch (ModelException e) {
				logger.error(e);
			}
		}
	}

	@Override
	public void modifyTaskDuration(SingleTask task, Duration newDuration) throws ValidationException {
		if (gPlanner != null) {
			try {
				gPlanner.modifyTaskDuration(task, newDuration);
			}
			catch (ServiceException e) {
				logger.error(e);
			}
			catch (ModelException e) {
				logger.error(e);
			}
		}
	}

	@Override
	public void eraseAllocationsAfter(SingleTask task, DateTime date) {
		if (gPlanner != null) {
			try {
				gPlanner.eraseAllocationsAfter(task, date);
			}
			catch (Exception e) {
				logger.error(e);
			}
		}

	}

}
