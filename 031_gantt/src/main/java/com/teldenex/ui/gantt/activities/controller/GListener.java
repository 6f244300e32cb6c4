/*
 * Connects the Gantt view to the scheduling model by turning user edits such as creating,
 * renaming, moving, mutating, linking and deleting tasks into model changes. Each edit first maps
 * the view task to its model Task through the current IGModel, changes that Task, then broadcasts
 * a creation, deletion or property-update event through the global EventDispatcher. Refresh and
 * filter operations rebuild a fresh GModel from a TaskPlanner, terminate the old model, and hand
 * the new one to the Gantt widget. Selection is pushed to the view and to every registered JFace
 * selection listener.
 */
package com.teldenex.ui.gantt.activities.controller;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.TaskFactory;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.gantt.activities.model.DefaultGModel;
import com.teldenex.ui.gantt.activities.model.GModel;
import com.teldenex.ui.gantt.activities.view.IActivitiesGanttView;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.exception.ValidationGanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGListener;
import com.teldenex.ui.gantt.global.model.interfaces.IGModel;
import com.teldenex.ui.gantt.global.model.interfaces.IGSingleTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.math.util.MathUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * This class is the client communication point of Gantt between the View and
 * the Model. It is also an object controlling the main modification actions to
 * the Model.
 * 
 * 
 */
public class GListener implements IGListener, ISelectionProvider {

	private final static Logger logger = Logger.getLogger(GListener.class);

	/**
	 * Shown when a new link would close a dependency cycle, and also for any ValidationException
	 * raised while the link is being created in createIGLink.
	 */
	private final static String RELATIONSHIP_CYCLE_ERROR = Messages.GListener_relationship_cycle_error;

	private final static String DELETE_LINK_LABEL = Messages.GListener_delete_link_label;
	private final static String DELETE_ACTIVITY_LABEL = Messages.GListener_delete_activity_label;
	private final static String DELETE_LINK_TITLE = Messages.GListener_delete_link_title;
	private final static String DELETE_ACTIVITY_TITLE = Messages.GListener_delete_activity_title;
	private final static String DELETE_START_CONSTRAINT_LABEL = Messages.GListener_delete_start_constraint_label;
	private final static String DELETE_START_CONSTRAINT_TITLE = Messages.GListener_delete_start_constraint_title;
	private final static String DELETE_END_CONSTRAINT_LABEL = Messages.GListener_delete_end_constraint_label;
	private final static String DELETE_END_CONSTRAINT_TITLE = Messages.GListener_delete_end_constraint_title;
	private final static String MIN_REALIZED_DURATION_ERROR = Messages.GListener_min_realized_duration_error;

	private final static String DELETE_GOAL_LABEL = Messages.GListener_delete_goal_label;
	private final static String DELETE_GOAL_TITLE = Messages.GListener_delete_goal_title;

	/**
	 * Used as the source id of every PropertyUpdateEvent fired here; creation and deletion events
	 * use an empty source id instead.
	 */
	private final static String ID = "com.teldenex.ui.gantt.activities.controller.glistener";

	// Properties
	private IGModel model; // IGModel This is the Common interface between the
							// Model and the View
	private IActivitiesGanttView view;
	/**
	 * Holds the listeners notified by setSelection; as a HashSet, registering the same listener
	 * twice keeps one entry and notifies it once.
	 */
	private final Set<ISelectionChangedListener> listeners;

	/**
	 * @return get the Current Context
	 */
	private Context getCurrentContext() {
		// Returns null when the model has been cleared or was never given, so the selection event
		// in taskSelected then carries a null context.
		if (model != null)
			return model.getContext();
		return null;
	}

	/**
	 * Call the Event mechanism to notify that an Object has been created
	 * 
	 * @param task
	 */
	private void fireCreate(Task task) {
		// A null task is ignored silently; otherwise the event carries the task's own context
		// rather than the listener's current context.
		if (task != null) {
			EventDispatcher.getInstance().fireGlobalEvent(
					new CreationEvent("", task.getContext(), task));
		}
	}

	/**
	 * Service is informed that the GantTask has been modified and is suspicious
	 * it can contains new validation errors that the View will need to take
	 * care of
	 * 
	 * @param task
	 *            dirty
	 */
	private void fireUpdate(Task task, String property, Object oldValue,
			Object newValue) {
		if (task != null) {
			EventDispatcher.getInstance().fireGlobalEvent(
					new PropertyUpdateEvent(ID, task.getContext(), task,
							property, oldValue, newValue));
		}
	}

	/**
	 * Call the Event mechanism to notify that an Object has been deleted
	 * 
	 * @param task
	 * @param context
	 */
	private void fireDelete(Task task, Context context) {

		// The context is passed in rather than read from the task because callers capture it
		// before the task is deleted or mutated.
		if (task != null)
			EventDispatcher.getInstance().fireGlobalEvent(
					new DeletionEvent("", context, task));
	}

	/**
	 * @param proposedDuration
	 * @return the proposed Duration, unchanged
	 */
	private Duration getRealDuration(Duration proposedDuration, IGTask task) {
		return proposedDuration;
	}

	/**
	 * Set the IGLocation = index;
	 * 
	 * @param task
	 * @param index
	 * @throws ModelException
	 */
	private void resetLocation(Task task, int index) throws ModelException {
		// Both guards make this a no-op, so a task whose old index was -1 (no parent when it was
		// measured) is left wherever it was placed.
		if (task == null)
			return;
		if (index < 0)
			return;
		// Removing and re-adding under the same parent moves the task to the given child index; a
		// task without a parent is not moved.
		Task parent = task.getParent();
		if (parent != null) {
			parent.removeChild(task);
			parent.addChild(index, task);
		}
	}

	/**
	 * 
	 * @param task
	 * @return the Child Index of an IGTask
	 */
	private int getIndex(Task task) {
		// Stays -1 for a null task or a task without a parent, which resetLocation then treats as
		// "do not move".
		int index = -1; // By default index == -1;
		if (task != null) {
			Task parent = task.getParent();
			if (parent != null)
				index = parent.indexOfChild(task);
		}
		return index;
	}

	/***************************************************************************
	 * CONSTRUCTOR
	 **************************************************************************/

	public GListener(IGModel model, IActivitiesGanttView view) {
		// clear sets view to null as a side effect, so the view must be assigned after this call
		// or it would be lost.
		clear(model);
		this.view = view;
		this.listeners = new HashSet<ISelectionChangedListener>();
	}

	@Override
	public void clear(Object element) {
		// Dropping the view makes getGantt return null, so later calls that guard on the Gantt or
		// the view do nothing. A non-null argument that is not an IGModel fails here with a
		// ClassCastException.
		view = null;
		model = (IGModel) element;
	}

	// ------------------------- TASK MODIFICATION ------------------------- //

	/**
	 * Method called when a IGTask is selected
	 * 
	 * @param task
	 */
	@Override
	public void taskSelected(IGTask task) {
		// Resolves the model Task first because the global SelectionEvent carries the model
		// object, while the local selection carries the view task.
		Task t = model.getTaskFromIGanttTask(task);
		logger.info("Task from GTask" + t.getName());
		// The JFace selection is updated before the global event is fired, so local listeners see
		// the change first.
		setSelection(new StructuredSelection(task));
		EventDispatcher.getInstance().fireGlobalEvent(
				new SelectionEvent(
						"com.teldenex.rcp.simulations.ui.editors.gantt.view.IGanttManager",
						getCurrentContext(), t));
	}

	/**
	 * When a Duration is modified at the Task level
	 * 
	 * @param task
	 * @param _Duration
	 * @return always null
	 */
	@Override
	public Duration modifyTaskDuration(IGTask task, Duration _Duration) {
		Duration duration = null;
		// A null task is only logged. A ValidationException from the model is shown to the user as
		// an error message, and no update event is fired in that case.
		if (task != null) {
			Task t = model.getTaskFromIGanttTask(task);
			try {
				model.modifyTaskDuration((SingleTask) t, _Duration);
				fireUpdate(t, "standardDuration", null, _Duration);
			} catch (ValidationException e) {
				IGantt gantt = getGantt();
				gantt.showErrorMessage(e.getMessage());
			}
		} else {
			logger.error("task == null");
		}
		return duration;
	}

	/**
	 * Only logs when the specified IGTask is not a Project; the interval
	 * itself is not applied
	 * 
	 * @param task
	 */
	@Override
	public void modifyProjectInterval(IGTask task, Interval newInterval) {
		// Only the task's existence and type are checked and logged; newInterval is not read.
		Task t = model.getTaskFromIGanttTask(task);
		if (t != null) {
			if (!(t instanceof ProjectTask))
				logger.info("Can't modify project interval; It's not a Project");
		} else
			logger.info("Task == null");
	}

	/**
	 * Applies the scheduling options to the current Context and builds a
	 * model from the resulting planner
	 * 
	 * @param options
	 * @return a GModel, or a DefaultGModel if no planner could be computed
	 */
	private IGModel getGanttModel(SchedulingOptions options)
			throws ModelException {
		// The options are stored on the context before the job is built, so the scheduling job
		// runs with them.
		Context c = model.getContext();
		if (options != null && c != null) {
			c.setSchedulingOptions(options);

			DateMidnight baseDate = c.getBaseDate();
			// With no base date on the context, today at midnight is used as the progress
			// reference.
			if (baseDate == null)
				baseDate = new DateMidnight();

			Job job = c.createResourceSchedulingJob(c.getProgressSession(baseDate));
			if (job != null) {
				// The job's result is cast to TaskPlanner, so the context's scheduling job must
				// return one. If no job is created, or options or context are missing, an empty
				// DefaultGModel is returned.
				TaskPlanner planner = (TaskPlanner) job.execute();
				GModel m = new GModel(planner);

				return m;

			}
		}

		return new DefaultGModel();
	}

	/**
	 * Rebuilds the GModel from the refreshed planner and gives it to the
	 * Gantt
	 * 
	 * @param factor
	 *            time unit of the new GModel
	 */
	@Override
	public void refresh(TimeUnit factor, boolean showGantt) {
		logger.info("REFRESH");
		IGantt gantt = getGantt();

		// Both the Gantt and the model are needed. Any edit in progress is stopped first so it is
		// not applied to a model that is about to be replaced.
		if (gantt != null && this.model != null) {

			getGantt().stopCurrentEdition();

			try {
				// The old model computes the refreshed planner and is only terminated after the
				// new GModel exists. It must stay usable until then.
				TaskPlanner planner = model.refresh(showGantt);

				GModel gModel = new GModel(planner, factor);

				this.model.terminate();

				this.model = null;
				this.model = gModel;

				// The Gantt receives the new model after the field is reassigned. A GanttException
				// from any step is logged and shown in a dialog, and the model field may already
				// have changed by then.
				gantt.setModel(this.model);

			} catch (GanttException e) {
				logger.error("Gantt exception error");
				e.printStackTrace();
				ExceptionHandler.showDialog(e, e.getMessage());
			}
		}
	}

	@Override
	public void filter(Category category) {
		logger.info("FILTER ");
		if (this.model != null) {
			// Filtering is delegated to the current model. In BASE scheduling mode, the new GModel
			// also receives the old model's contexts, which is why it is built before the old
			// model is terminated.
			logger.info("Model ID: " + model.hashCode());
			TaskPlanner planner = model.filter(category);
			if (planner != null) {
				GModel gModel = null;
				if (!this.model.getMode().equals(SchedulingMode.BASE))
					gModel = new GModel(planner);
				else
					gModel = new GModel(planner, this.model.getContexts());

				try {
					this.model.terminate();

					this.model = null;
					this.model = gModel;
					// setFilteredModel is used here instead of the setModel call made by refresh.
					// A null planner leaves the current model in place and only logs.
					getGantt().setFilteredModel(model);

				} catch (GanttException e) {
					logger.error("Gantt exception error");
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			} else
				logger.error("Planner == NULL");
		}
	}

	/**
	 * This Method Should delete an Activity or a Project in/from the Model.
	 * Need to return a int according to the User's responses: YES, NO, NO_ASK,
	 * this don't seem quite clear. Need to be improved
	 * 
	 * @param task
	 */
	@Override
	public int deleteTask(IGTask task) {
		// Stays -1 when the task, model, mapped Task, view or Gantt is missing; otherwise it is
		// whatever the confirmation dialog returns.
		int code = -1;
		if (task != null && model != null) {
			Task t = model.getTaskFromIGanttTask(task);

			if (t != null && this.view != null) {

				IGantt gantt = getGantt();
				if (gantt != null) {

					String MESSAGE = DELETE_ACTIVITY_LABEL + "\"" + t.getName()
							+ "\"";
					String TITLE = DELETE_ACTIVITY_TITLE;
					boolean askDontShowAgain = true;

					// Dialog
					code = gantt.showDialogMessage(MESSAGE, TITLE,
							askDontShowAgain);

					// Only a dialog result of 0 deletes the task; any other answer leaves it
					// untouched.
					if (code == 0) {
						try {
							// The context is captured before delete so the deletion event still
							// names the context the task belonged to. The Gantt selection is
							// cleared before the event goes out.
							Context context = t.getContext();
							t.delete();
							gantt.setSelectedId(null);
							fireDelete(t, context);
						} catch (ModelException e) {
							logger.error("ERROR : " + e);
						}
					}
				}
			}
		}
		return code;
	}

	@Override
	public void linkSelected() {
	}

	// Listener for any Selection Provider
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);

	}

	@Override
	public ISelection getSelection() {
		// Returns null rather than an empty selection when the view has no selected task.
		if (view.getSelectedTask() != null)
			return new StructuredSelection(view.getSelectedTask());
		return null;

	}

	@Override
	public void removeSelectionChangedListener(
			ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void setSelection(ISelection selection) {
		// The view is asked to select the first element only when it is a model Task. Every
		// listener is notified whatever the selection holds, with this object as the event source.
		if (selection instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) selection;
			if (ss.getFirstElement() != null
					&& ss.getFirstElement() instanceof Task)
				view.select(ss.getFirstElement());
		}

		for (ISelectionChangedListener listener : listeners) {
			listener.selectionChanged(new SelectionChangedEvent(this, selection));
		}
	}

	/**
	 * Set a new location for a IGTask
	 * 
	 * @param task
	 * @param parent
	 * @param newIndex
	 *            (the new Child Index)
	 */
	@Override
	public void addChild(IGTask task, IGTask parent, int newIndex)
			throws ModelException {
		// Inserts at newIndex under the mapped parent without detaching the task from any previous
		// parent here. The update event is fired on the parent with an empty property name and
		// null values.
		if (task != null && parent != null && model != null) {
			Task t = model.getTaskFromIGanttTask(task);
			Task p = model.getTaskFromIGanttTask(parent);

			if (t != null && p != null) {
				p.addChild(newIndex, t);
				fireUpdate(p, "", null, null);
			}
		}
	}

	/**
	 * @return the Gantt Widget
	 */
	@Override
	public IGantt getGantt() {
		if (view != null)
			return view.getGantt();
		return null;
	}

	@Override
	public void setConstraintDate(DateConstraint constraint, IGTask task,
			DateTime date) throws ValidationException {
		if (task != null) {
			Task t = model.getTaskFromIGanttTask(task);
			try {
				// The constraint is set on the view task itself, while the update event is fired
				// for the mapped model Task. A ModelException is only logged, and no event is
				// fired then.
				task.setConstraintDate(constraint, date);
				fireUpdate(t, "", null, null);
			} catch (ModelException e) {
				logger.error("Error" + e);
			}
		} else {
			logger.error("task == null");
		}

	}

	/**
	 * Create a new single task with a one day duration and select it
	 * 
	 * @param text
	 * @param parent
	 * @param newIndex
	 * @return always null
	 */
	@Override
	public IGTask createTask(String text, IGTask parent, int newIndex)
			throws ModelException {
		// The parent is resolved from the view task and must be non-null, since both the factory
		// and addChild use it.
		TaskFactory factory = ModelManager.getInstance().getTaskFactory();
		Task p = model.getTaskFromIGanttTask(parent);
		SingleTask task = factory.createSingleTask(p);
		if (text != null && !text.isEmpty()) {
			task.setName(text);
		}
		try {
			// A rejected one-day duration is logged, and the task is still added and announced
			// with whatever duration it has.
			task.setStandardDuration(new Duration(TimeUnit.DAY.length()));
		} catch (ValidationException e) {
			logger.error(e);
		}
		// The task is named and given its duration before it is inserted. The creation event
		// therefore describes the finished task, and the Gantt selects it by id afterwards.
		p.addChild(newIndex, task);

		fireCreate(task);
		getGantt().setSelectedId(task.getId());
		return null;
	}

	/**
	 * Modify an IGTask Name
	 * 
	 * @param task
	 * @param name
	 */
	@Override
	public void modifyTaskName(IGTask task, String name) throws ModelException {
		if (model != null && task != null) {
			Task t = model.getTaskFromIGanttTask(task);

			if (t != null) {
				t.setName(name);

				fireUpdate(t, "name", null, name);
			}
		}
	}

	@Override
	public void createProject(String name, IGTask parent) throws ModelException {
		TaskFactory factory = ModelManager.getInstance().getTaskFactory();
		Task p = model.getTaskFromIGanttTask(parent);
		ProjectTask project = factory.createProject(p);
		if (name != null && !name.isEmpty())
			project.setName(name);

		// No index is passed, unlike tasks, milestones and groups, so the project's position is
		// left to the parent's addChild.
		p.addChild(project);

		fireCreate(project);
		getGantt().setSelectedId(project.getId());

	}

	@Override
	public void createMilestone(String name, IGTask parent, int newIndex)
			throws ModelException {
		TaskFactory factory = ModelManager.getInstance().getTaskFactory();
		Task p = model.getTaskFromIGanttTask(parent);
		Milestone milestone = factory.createMilestone(p);

		if (name != null && !name.isEmpty())
			milestone.setName(name);

		p.addChild(newIndex, milestone);

		fireCreate(milestone);
		getGantt().setSelectedId(milestone.getId());
	}

	/**
	 * Create a Group of Tasks under the given parent and select it
	 * 
	 * @param name
	 * @param parent
	 * @param newIndex
	 */
	@Override
	public void createTaskGroup(String name, IGTask parent, int newIndex)
			throws ModelException {
		TaskFactory factory = ModelManager.getInstance().getTaskFactory();
		Task p = model.getTaskFromIGanttTask(parent);
		TaskGroup group = factory.createTaskGroup(p);
		if (name != null && !name.isEmpty())
			group.setName(name);

		p.addChild(newIndex, group);
		fireCreate(group);
		getGantt().setSelectedId(group.getId());
	}

	/**
	 * Deletion of a DateConstraint (None After)/(NoneBefore)
	 * 
	 * @param constraint
	 * @param task
	 * @return always -1
	 * @throws ValidationException
	 */
	@Override
	public int deleteConstraint(DateConstraint constraint, IGTask task)
			throws ValidationException {
		int code = -1;
		if (task != null && model != null) {
			Task t = model.getTaskFromIGanttTask(task);
			if (t != null) {
				try {
					// The constraint is removed from the view task, and the event goes to the
					// model Task. The return value is -1 whether or not removal succeeded.
					task.removeConstraintDate(constraint);
					fireUpdate(t, "", null, null);
				} catch (ModelException e) {
					logger.error("ERROR: " + e);
				}
			}
		}
		return code;
	}

	@Override
	public void modifyProgress(IGTask task, double progress)
			throws ValidationException {
		logger.info("modifyProgress");

		if (task != null) {
			if (task instanceof IGSingleTask) {
				logger.info("for Task: " + task.getName());
				IGSingleTask t = (IGSingleTask) task;
				// divide by 100 since we are using percentage
				double newPercentage = MathUtils.round(progress / 100, 3);
				logger.info("with value: " + newPercentage);
				t.setProgressPercentage(newPercentage);
				fireUpdate(model.getTaskFromIGanttTask(task),
						"progressPercentage", null, newPercentage);
			}
		}
	}

	@Override
	public void muteAsMilestone(IGTask task) {

		if (task != null && model != null) {

			Task t = model.getTaskFromIGanttTask(task);

			if (t != null) {
				// The child index and context are read before muteAs, because the mutated task is
				// a different object that must be put back at the same position. The old task is
				// then announced as deleted and the new one as created.
				int index = getIndex(t);
				Context context = t.getContext();
				try {

					Task newTask = t.muteAs(Milestone.class);
					if (newTask != null) {

						try {
							// Failing to restore the position is only logged; the deletion and
							// creation events are still fired.
							this.resetLocation(newTask, index);
						} catch (ModelException e) {
							logger.error("ERROR " + e);
						}
						fireDelete(t, context);
						fireCreate(newTask);
					}

				} catch (ModelException e) {
					logger.error("ERROR " + e);
				}
			}

		}

	}

	@Override
	public void muteAsSingleTask(IGTask task, Duration duration) {
		if (task != null && model != null) {
			Task t = model.getTaskFromIGanttTask(task);
			if (t != null) {
				int index = this.getIndex(t);
				Context context = t.getContext();

				try {
					Task newTask = t.muteAs(SingleTask.class);
					if (newTask != null) {
						try {
							resetLocation(newTask, index);
						} catch (ModelException e) {
							logger.error("ERROR " + e);
						}
						// Without a duration, the converted task keeps whatever duration muteAs
						// gave it. A rejected duration is logged and the events still fire.
						if (duration != null) {
							try {
								((SingleTask) newTask)
										.setStandardDuration(duration);
							} catch (ValidationException e) {
								logger.error(e);
							}
						}

						fireDelete(t, context);
						fireCreate(newTask);
					}

				} catch (ModelException e) {
					logger.error("ERROR " + e);
				}
			}
		}
	}

	@Override
	public void setGoalDate(IGTask task, DateTime goal) {
		if (task != null) {
			Task t = model.getTaskFromIGanttTask(task);
			try {
				// The goal is truncated to midnight of its day before being stored as the target
				// end date on the view task.
				task.setTargetEndDate(new DateMidnight(goal));
				fireUpdate(t, "", null, null);
			} catch (ModelException e) {
				logger.error("Error" + e);
			}
		} else {
			logger.error("task == null");
		}
	}

	@Override
	public int deleteGoal(IGTask task) {
		int code = -1;
		if (task != null && model != null) {
			Task t = model.getTaskFromIGanttTask(task);
			if (t != null) {
				try {
					// Clearing the goal means setting a null target end date. The method returns
					// -1 in every case, including success.
					task.setTargetEndDate(null);
					fireUpdate(t, "", null, null);
				} catch (ModelException e) {
					logger.error("ERROR: " + e);
				}
			}

		}
		return code;
	}

	@Override
	public void filter(ArrayList<Filter> filters) {
		logger.info("FILTER ");
		if (this.model != null) {
			logger.info("Model ID: " + model.hashCode());
			TaskPlanner planner = model.filter(filters);
			if (planner != null) {
				GModel gModel = null;
				// The same rebuild as the category filter, but driven by a list of filters. Here
				// any Exception from terminating or installing the model is caught, not only
				// GanttException.
				if (!this.model.getMode().equals(SchedulingMode.BASE))
					gModel = new GModel(planner);
				else
					gModel = new GModel(planner, this.model.getContexts());
				try {
					this.model.terminate();

					this.model = null;
					this.model = gModel;
					getGantt().setFilteredModel(model);
				} catch (Exception e) {
					logger.error("Gantt exception error");
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			} else
				logger.error("Planner == NULL");
		}
	}

	/**
	 * Method to call when a Gantt needs to be repainted
	 * 
	 */
	@Override
	public void repaintGantt() {
		if (view != null)
			view.repaintGantt();
	}

	/**
	 * Tell the model there was differences meaning some constraints has been
	 * changed.
	 */
	@Override
	public void setValidation(IGTask task, boolean dirty, boolean b) {
		// The event reuses the old-value and new-value slots: b is sent as the old value and dirty
		// as the new one.
		fireUpdate(model.getTaskFromIGanttTask(task), "validation", b, dirty);
	}

	/**
	 * Create a new IGLink between 2 Tasks
	 * 
	 * @param fromId
	 * @param toId
	 * @param type
	 * @return the new IGLink, or null if no task factory is available
	 */
	@Override
	public IGLink createIGLink(String fromId, String toId, TaskLink type)
			throws ValidationGanttException {

		// Both ids are resolved to view tasks and then to model Tasks. No null check is made
		// before the cycle test.
		IGTask iGFrom = model.getIGTaskFromId(fromId);
		IGTask iGTo = model.getIGTaskFromId(toId);

		Task from = model.getTaskFromIGanttTask(iGFrom);
		Task to = model.getTaskFromIGanttTask(iGTo);

		IGLink link = null;

		ModelManager manager = ModelManager.getInstance();
		if (manager != null) {
			TaskFactory factory = manager.getTaskFactory();
			if (factory != null) {
				try {

					// The cycle test runs before the link is created, so a cycle never reaches the
					// model. Both endpoint tasks get an update event after a successful link.
					if (factory.isCycleIfLinked(from, to)) {
						throw new ValidationGanttException(
								RELATIONSHIP_CYCLE_ERROR);
					}

					TaskConstraintLink constraintLink = factory
							.createTaskConstraintLink(from, to);
					constraintLink.setLinkType(type);
					link = model.getFactory().createGLink(constraintLink);

					logger.info("Type: "
							+ constraintLink.getLinkType().toString());
					fireUpdate(from, "", null, null);
					fireUpdate(to, "", null, null);
				} catch (ValidationException e) {
					// Any ValidationException is reported with the cycle message, while a
					// ModelException keeps its own message. If the manager or factory is missing,
					// null is returned.
					throw new ValidationGanttException(RELATIONSHIP_CYCLE_ERROR);
				} catch (ModelException e) {
					throw new ValidationGanttException(e.getMessage());
				}
			}

		}
		return link;
	}

	/** THE INTERVAL **/

	@Override
	public boolean filter(Interval interval) {
		logger.info("FILTER ");
		if (this.model != null) {
			logger.info("Model ID: " + model.hashCode());
			TaskPlanner planner = model.filter(interval);
			// Returns true only when the filtered model has been installed in the Gantt. It
			// returns false when there is no model, the planner is null, or installation failed.
			if (planner != null) {
				GModel gModel = null;
				if (!this.model.getMode().equals(SchedulingMode.BASE))
					gModel = new GModel(planner);
				else
					gModel = new GModel(planner, this.model.getContexts());
				try {
					this.model.terminate();

					this.model = null;
					this.model = gModel;
					getGantt().setFilteredModel(model);
					return true;
				} catch (GanttException e) {
					logger.error("Gantt exception error");
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
					return false;
				}
			} else
				logger.error("Planner == NULL");
		}
		return false;
	}

	@Override
	public void addUnavailability(Interval interval, IGSingleTask task)
			throws ValidationException {
		if (task != null) {
			Task t = model.getTaskFromIGanttTask((IGTask) task);
			// The mapped task is cast to SingleTask, so the view task must map to one. An update
			// event with an empty property follows the model change.
			model.addUnavailability((SingleTask) t, interval);
			fireUpdate(t, "", null, null);
		} else {
			logger.error("task == null");
		}

	}

	@Override
	public void removeUnavailability(Interval interval, IGSingleTask task)
			throws ValidationException {
		if (task != null) {
			Task t = model.getTaskFromIGanttTask((IGTask) task);
			model.removeUnavailability((SingleTask) t, interval);
			fireUpdate(t, "", null, null);
		} else {
			logger.error("task == null");
		}

	}

	@Override
	public void eraseAllocationsAfter(IGSingleTask task, DateTime date,
			boolean state) {
		if (task != null) {
			Task t = model.getTaskFromIGanttTask((IGTask) task);
			// Allocations are erased in every case, but the update event is only fired when state
			// is true. This lets a caller make several erasures and announce them once.
			model.eraseAllocationsAfter((SingleTask)t, date);
			if (state) {
				fireUpdate(t, "", null, null);
			}
		} else {
			logger.error("task == null");
		}
	}
}
