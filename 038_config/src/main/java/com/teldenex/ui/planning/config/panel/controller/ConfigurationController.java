/*
 * Connects the scheduling configuration view (ConfigurationZone) to its IConfigurationModel. View
 * callbacks for selections, priorities, dates, sort modes, scheduling direction and the text
 * filter go to the model, and the relevant view composite is redrawn afterwards. setModel and
 * setView must be called before the other methods, since most of them use both fields without a
 * null check. A schedule request first passes isSchedulingAllowed. It then runs a JobFolder
 * holding the model's scheduling job, a KPI job and a display job, and the last two read the first
 * job's result.
 */
package com.teldenex.ui.planning.config.panel.controller;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.validation.Validation;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.commons.jface.grid.GridCheckboxTreeViewer;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.kpi.KPIMap;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation.SimulationTabManager;
import com.teldenex.rcp.simulations.ui.searchfilter.controller.IFilterTextController;
import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterText;
import com.teldenex.ui.planning.config.multisolution.options.view.MultiSolutionOptionsDialog;
import com.teldenex.ui.planning.config.panel.model.IConfigurationModel;
import com.teldenex.ui.planning.config.panel.view.ConfigurationZone;
import com.teldenex.ui.planning.config.panel.view.filters.SelectionTaskContentProvider;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.ui.PlatformUI;
import org.joda.time.DateTime;

public class ConfigurationController implements IFilterTextController {

    /** The logger. */
    private static final Logger logger = Logger.getLogger(ConfigurationController.class);

    /**
     * Returns null while no view is set, which in turn makes getSimulationTabManager return null
     * and turns the double-click handlers into no-ops.
     */
    private SimulationManagerEditor getSimulationManagerEditor() {
        if (view != null) {
            return SimulationManagerEditor.getInstance(view);
        } else {
            return null;
        }
    }

    private SimulationTabManager getSimulationTabManager() {
        SimulationManagerEditor ed = getSimulationManagerEditor();
        if (ed != null) {
            return ed.getTabManager();
        } else {
            return null;
        }
    }

    /**
     * Saves only when the automatic-snapshot preference is on and an editor exists for the current
     * context; otherwise nothing happens.
     */
    protected void takeSnapshot() {
        if (ModelManager.getInstance().getPreferenceManager().isAutomaticSnapshot()) {
            SimulationManagerEditor editor = SimulationManagerEditor.getInstance(getContext());
            if (editor != null) {
                editor.doSaveSnapshot();
            }
        }
    }

    /**
     * The folder lists schedulingJob first, and the KPI and display jobs both read its result
     * through getResult().
     */
    protected void asyncSchedule() {
        logger.info(new StringBuilder("Params :  (").append(model.getContext().getName()).append(")").toString()); //$NON-NLS-1$
        logger.info("LAUNCHING..."); //$NON-NLS-1$

        // Scheduling Job
        final Job<ResourcePlanner> schedulingJob = model.createSchedulingJob();

        // Display Job
        Job<ResourcePlanner> uiJob = new SingleJob<ResourcePlanner>(Messages.ConfigurationController_displaying) {
            @Override
            protected ResourcePlanner run() throws Exception {
                // A null scheduling job makes this job return null without touching the view.
                if (schedulingJob != null) {
                    final ResourcePlanner planner = schedulingJob.getResult();
                    // Only a non-null planner reporting success leads to the snapshot, opening the
                    // results and the creation event; otherwise the view is told scheduling
                    // failed. In both cases the planner is this job's result.
                    if (planner != null && planner.isSuccess()) {
                        takeSnapshot();

                        // syncExec runs the editor and event calls on the SWT display thread and
                        // blocks this job until they finish.
                        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
                            public void run() {
                                SimulationManagerEditor.openMyResults(getContext());

                                // Displays result
                                EventDispatcher.getInstance().fireGlobalEvent(
                                                new CreationEvent("com.teldenex.ui.planning.config.panel.main", getContext(), planner));
                            }
                        });
                    } else {
                        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
                            public void run() {
                                view.unsuccessfulScheduling();
                            }
                        });
                    }
                    return planner;
                }
                return null;
            }
        };

        // Calculate KPI
        Job<ResourcePlanner> calculateKPIsJob = new SingleJob<ResourcePlanner>(Messages.ConfigurationController_calculating) {
            @Override
            protected ResourcePlanner run() throws Exception {
                if (schedulingJob != null) {
                    ResourcePlanner planner = schedulingJob.getResult();
                    // For a null or failed planner this job also calls unsuccessfulScheduling, so
                    // the view can get that call from both this job and the display job.
                    if (planner != null && planner.isSuccess()) {
                        // Any exception while building or attaching the KPI map is only logged,
                        // and the job still returns the planner normally.
                        try {
                            logger.debug("Calculate KPIs job");
                            // Create the KPI map and attach it to the last results
                            KPIMap kmap = new KPIMap(planner, planner.createKPIsManager());
                            PlannerResults results = planner.getContext().getLastResults();
                            // results may be null
                            if (results != null) {
                                results.setContributedKPIs(kmap);
                            }
                        } catch (Exception e) {
                            logger.error(e);
                        }
                    } else {
                        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
                            public void run() {
                                view.unsuccessfulScheduling();
                            }
                        });
                    }
                    return planner;
                }
                return null;
            }
        };

        JobFolder<ResourcePlanner> jobPool = new JobFolder<ResourcePlanner>(Messages.ConfigurationController_scheduling,
                        new Job[] { schedulingJob, calculateKPIsJob, uiJob });
        JobDialog jobDialog = new JobDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell());
        jobDialog.run(jobPool, false, false, false, true);
    }

    /**
     * Silent form of the check, for callers that must not pop up a warning dialog.
     */
    public boolean isSchedulingAllowed() {
        return isSchedulingAllowed(false);
    }

    /**
     * Allows scheduling only when the context exists, is not deleted, and may be edited by the
     * current user. The view must also report no selection error, and the model's validation must
     * be non-null and empty. Both rejections for a bad selection show the same warning dialog when
     * showDialog is true. A missing, deleted or read-only context returns false with no dialog.
     */
    protected boolean isSchedulingAllowed(boolean showDialog) {
        Context context = getContext();
        if (context != null && !context.isDeleted() && RightsManager.isEditionActionsAllowed(context)) {
            if (view.isErrorInSelection()) {
                if (showDialog) {
                    MessageDialog md = new MessageDialog(view.getShell(), com.teldenex.rcp.simulations.ui.editors.configuration.view.Messages.CONFIGURATION_ERROR_VALIDATION, null,
                                    com.teldenex.rcp.simulations.ui.editors.configuration.view.Messages.CONFIGURATION_ERROR_VALIDATION_SELECTION, MessageDialog.WARNING,
                                    new String[] { com.teldenex.rcp.simulations.ui.editors.configuration.view.Messages.CONTINUE }, 0);
                    md.open();
                }
                return false;
            } else {
                Validation<SchedulingConfigurationError> validationErrors = validateSelection();
                // A null validation result is treated as a failure, the same as a non-empty one.
                if (validationErrors != null && validationErrors.isEmpty()) {
                    return true;
                } else {
                    if (showDialog) {
                        MessageDialog md = new MessageDialog(view.getShell(), com.teldenex.rcp.simulations.ui.editors.configuration.view.Messages.CONFIGURATION_ERROR_VALIDATION, null,
                                        com.teldenex.rcp.simulations.ui.editors.configuration.view.Messages.CONFIGURATION_ERROR_VALIDATION_SELECTION, MessageDialog.WARNING,
                                        new String[] { com.teldenex.rcp.simulations.ui.editors.configuration.view.Messages.CONTINUE }, 0);
                        md.open();
                    }
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    //
    // MVC
    //
    protected ConfigurationZone view = null;
    /**
     * Both this and the view field stay null until setModel and setView are called; the view also
     * selects the editor that snapshot-free lookups use.
     */
    protected IConfigurationModel model = null;

    public void setModel(IConfigurationModel model) {
        this.model = model;
    }

    public IConfigurationModel getModel() {
        return model;
    }

    public void setView(ConfigurationZone editor) {
        view = editor;
    }

    /**
     * After asyncSchedule returns, a global "planner" property event with null old and new values
     * is fired for the context.
     */
    public void scheduleButtonClicked() {
        if (isSchedulingAllowed(true)) {
            asyncSchedule();
            // clear the previous planner
            PropertyUpdateEvent event = new PropertyUpdateEvent("com.teldenex.ui.planning.config.panel.main", getContext(), "planner", null, null);
            EventDispatcher.getInstance().fireGlobalEvent(event);
        }
    }

    /**
     * Applies the same checks and warning dialogs as a single schedule before opening the
     * multi-solution options dialog.
     */
    public void multiSolutionButtonClicked() {
        if (isSchedulingAllowed(true)) {
            MultiSolutionOptionsDialog dialog = new MultiSolutionOptionsDialog(view.getShell(), true, model.getContext());
            dialog.open();
        }
    }

    /**
     * The space-separated name list is built only when INFO logging is enabled. The model is
     * updated before the view is notified.
     */
    public void selectResources(Set<Resource> resources) {
        if (logger.isInfoEnabled()) {
            StringBuffer sb = new StringBuffer("Resource selection :");
            for (Resource r : resources) {
                sb.append(" ");
                sb.append(r.getName());
            }
            logger.info(sb.toString());
        }
        model.setSelectedResources(resources);
        view.onResourceSelectionChanged();
    }

    /**
     * Same order as for resources: log names if INFO is on, store the set in the model, then
     * notify the view.
     */
    public void selectTasks(Set<Task> tasks) {
        if (logger.isInfoEnabled()) {
            StringBuffer sb = new StringBuffer("Task selection :");
            for (Task t : tasks) {
                sb.append(" ");
                sb.append(t.getName());
            }
            logger.info(sb.toString());
        }
        model.setSelectedTasks(tasks);
        view.onTaskSelectionChanged();
    }

    /**
     * Builds nothing; it only asserts that setModel and setView have already been called.
     */
    public void initView() {
        Assert.notNull(model);
        Assert.notNull(view);

    }

    /**
     * Task priorities must parse as an int of 1 or more. "5" stores 5 and returns true, while "0",
     * "-3" or "abc" return false and leave the model unchanged.
     */
    public boolean setPriority(Task task, String priority) {
        try {
            int value = Integer.parseInt(priority);
            if (value < 1) {
                return false;
            } else {
                model.setPriority(task, value);
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setGoalDate(Task task, DateTime value) {
        model.setGoalDate(task, value);
    }

    public void setEarliestStartDate(Task task, DateTime dateTime) {
        model.setEarliestStartDate(task, dateTime);
    }

    /**
     * Unlike task priorities, a resource priority of 0 is accepted. "0" is stored and returns
     * true; only negative or unparsable text returns false.
     */
    public boolean setPriority(Resource res, String priority) {
        try {
            int value = Integer.parseInt(priority);
            if (value < 0) {
                return false;
            } else {
                model.setPriority(res, value);
                return true;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Switches the simulation editor to tab index 0 and then fires a global selection event for
     * the task, so the selection reaches that tab.
     */
    public void doubleClicOnTask(Task task) {
        SimulationTabManager tabManager = getSimulationTabManager();
        if (tabManager != null) {
            tabManager.setTabSelectedIndex(0);
            EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.planning.config.panel.main", getContext(), task));
        }
    }

    /**
     * Same as the task variant but switches to tab index 1 and selects the resource.
     */
    public void doubleClicOnResource(Resource resource) {
        SimulationTabManager tabManager = getSimulationTabManager();
        if (tabManager != null) {
            tabManager.setTabSelectedIndex(1);
            EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.planning.config.panel.main", getContext(), resource));
        }
    }

    public Validation<SchedulingConfigurationError> validateSelection() {
        return model.validateOptions();
    }

    public List<Task> getTaskContents() {
        return model.getTaskRoots();
    }

    public List<Resource> getResourceContents() {
        return model.getResourceRoots();
    }

    public Set<Task> getSelectedTasks() {
        return model.getSelectedTasks();
    }

    public Set<Resource> getSelectedResources() {
        return model.getSelectedResources();
    }

    public Context getContext() {
        return model.getContext();
    }

    /**
     * Return the priority of a Task
     */
    public String getPriority(Task task) {
        return Integer.toString(model.getPriority(task));
    }

    /**
     * Joins priorities with dashes, from the highest ancestor reached down to the task. Each loop
     * step prefixes "-" and the parent's priority. It stops at a null task, or at a project folder
     * or project task whose grandparent is null. Example: task T has priority 2, and its parent P
     * is a project task with priority 4 whose own parent has no parent. The string goes "2", then
     * "-2", then "4-2", and stops at P, giving "4-2".
     */
    public String getHierarchicalPriority(Task task) {
        StringBuilder priority = new StringBuilder().append(model.getPriority(task));
        if (task != null) {
            Task currentTask = task;
            while (currentTask != null && (!(currentTask instanceof ProjectFolder || currentTask instanceof ProjectTask)
                            || (currentTask.getParent() != null && currentTask.getParent().getParent() != null))) {
                priority.insert(0, "-"); //$NON-NLS-1$
                currentTask = currentTask.getParent();
                priority.insert(0, model.getPriority(currentTask));
            }
        }
        return priority.toString();
    }

    /**
     * Return the priority of a Resource
     */
    public String getPriority(Resource res) {
        return Integer.toString(model.getPriority(res));
    }

    public DateTime getGoalDate(Task task) {
        return model.getGoalDate(task);
    }

    public DateTime getScheduledDate(Task task) {
        return model.getScheduledDate(task);
    }

    public DateTime getEarliestStartDate(Task task) {
        return model.getEarliestStartDate(task);
    }

    public DateTime getLatestEndDate(Task task) {
        return model.getLatestEndDate(task);
    }

    public void setLatestEndDate(Task task, DateTime dateTime) {
        model.setLatestEndDate(task, dateTime);
    }

    public void updateResourceSelection(ResourceSet res) {
        model.updateResourceSelection(res);
    }

    public void removeResourceSelection(ResourceSet oldRes) {
        model.removeResourceSelection(oldRes);
    }

    public void updateTaskSelection(Task task) {
        model.updateTaskSelection(task);
    }

    public void removeTaskSelection(Task task) {
        model.removeTaskSelection(task);
    }

    /**
     * Each call advances the model to its next project sort mode and redraws the task selection
     * composite. With no view set, only the model changes.
     */
    public void sortProjects() {
        logger.info("sortProjects");
        if (model != null) {
            model.nextProjectsSortMode();
            if (view != null) {
                view.getTaskSelectionComposite().refreshUI();
            }
        }
    }

    /**
     * Same cycling as sortProjects but for the resource sort mode and the resource selection
     * composite.
     */
    public void sortResources() {
        logger.info("sortResources");
        if (model != null) {
            model.nextResourcesSortMode();
            if (view != null) {
                view.getResourceSelectionComposite().refreshUI();
            }
        }

    }

    //
    // IFilterTextController implementation
    //
    @Override
    public void applyTextFilter(FilterText filter) {
        // Only the task tree is filtered. The filter is installed on its content provider and the
        // composite redrawn. If the provider is not a SelectionTaskContentProvider the filter is
        // dropped without logging, while a null filter or view is only logged.
        if (filter != null) {
            if (view != null) {
                GridCheckboxTreeViewer treeViewerComposite = view.getTaskSelectionComposite().getGridCheckboxTreeViewer();
                IContentProvider contentprovider = (treeViewerComposite).getContentProvider();
                if (contentprovider instanceof SelectionTaskContentProvider) {
                    SelectionTaskContentProvider pcp = (SelectionTaskContentProvider) contentprovider;
                    pcp.setFilter(filter);
                    view.getTaskSelectionComposite().refreshUI();
                }
            } else {
                logger.error("view is not valid"); //$NON-NLS-1$
            }
        } else {
            logger.error("filter == null"); //$NON-NLS-1$
        }
    }

    public SchedulingDirection getSchedulingDirection(Task task) {
        return model.getSchedulingDirection(task);
    }

    /**
     * Stores the direction and redraws the task composite. Unlike the sort methods, this needs a
     * non-null view.
     */
    public void setSchedulingDirection(Task task, SchedulingDirection direction) {
        model.setSchedulingDirection(task, direction);
        view.getTaskSelectionComposite().refreshUI();
    }

}
