/*
 * Wraps a scheduling Context for the configuration view. On construction it fills in default
 * scheduling options (allocation periods, day unit, minimum quantity) when the context has none.
 * If no scheduling mode preference exists, it stores MANUAL. runSchedule reads the mode from file
 * preferences and runs the resource planner, which first marks every task and resource set in the
 * context's trees as selected. The planner then runs a folder of scheduling, KPI and display jobs
 * in a JobDialog. Start and end dates live in the options' scheduling interval, and terminate
 * drops the context.
 */
package com.teldenex.ui.planning.spica.planning.configuration.model;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.services.FilePreferences;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.SchedulingOptionsFactory;
import com.teldenex.rcp.simulations.model.services.kpi.KPIMap;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourceSetOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlannerConfig;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.scheduler.Messages;
import com.teldenex.ui.commons.preferences.GlobalActivatorController;
import com.teldenex.ui.planning.spica.preferences.SpicaSchedulingMode;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class SpicaConfigurationModel {

	private static final Logger logger = Logger.getLogger(SpicaConfigurationModel.class);
	
	// model ID
	public static final String ID = "com.teldenex.ui.planning.spica.planning.configuration.model.ConfigurationModel";

	// the current context
	private Context myContext;

	/**
	 * The context is required, and init runs right away so the options and the mode preference
	 * exist before any getter is used.
	 */
	public SpicaConfigurationModel(Context context) {
		Assert.notNull(context);
		myContext = context;
		init();
	}

	private void init() {

		// Defaults are built only when the context has no options, so options already present are
		// kept.
		if (myContext.getSchedulingOptions() == null) {

			logger.info("retrieving default scheduling options");
			
			// create scheduling options basis
			SchedulingOptionsFactory ofactory = ModelManager.getInstance()
					.getSchedulingOptionsFactory();

			// The same minimum quantity in milliseconds feeds both the default allocation periods
			// and the options' min quantity.
			long minQuantity = GlobalActivatorController.getInstance().getTaskAllocationMinimumQuantityInMillis();
			
			// setting the default allocation periods values
			Map periodMap = ofactory
					.getDefaultSchedulingAllocationPeriods(minQuantity);

			// A ModelException or ValidationException is only logged, and init still goes on to
			// seed the mode preference.
			try {

				SchedulingOptions defaultOptions = myContext
						.getDefaultSchedulingOptions(true);
				defaultOptions.setAllocationPeriods(periodMap);
				defaultOptions.setUnit(TimeUnit.DAY);
				defaultOptions.setMinQuantity(minQuantity);
				myContext.setSchedulingOptions(defaultOptions);
			}

			catch (ModelException e) {
				logger.error("cannot retrieve default scheduling options", e);
			} catch (ValidationException e) {
				logger.error("cannot retrieve default scheduling options", e);
			}
		}

		// MANUAL is stored only when no value exists, so an earlier choice survives a new model.
		if (FilePreferences.getPreferences().getPreferenceValue("schedulingModeKey") == null) {
			FilePreferences.getPreferences().setPreference(
					"schedulingModeKey",
					SpicaSchedulingMode.MANUAL.getKey());
		}
	}
	
	/**
	 * A null shell or context aborts before any selection changes. MANUAL mode uses a
	 * reset-capacity job, and every other mode uses a resource scheduling job created with a null
	 * argument; a null mode would throw on equals.
	 */
	private void runResourcePlanner(final Shell shell, SpicaSchedulingMode mode) {

		if (shell == null)
			return;

		if (myContext == null)
			return;

		// Runs before the scheduling job is created, so every task and resource set is selected in
		// the options the job is built from.
		updateConfigurationSelection();

		final Job schedulingJob;
		
		if (mode.equals(SpicaSchedulingMode.MANUAL)) {

			schedulingJob = myContext.createResetCapacitySchedulingJob();

		} else {

			schedulingJob = myContext.createResourceSchedulingJob(null);
		}

		// SingleJob for the display result
		SingleJob<ResourcePlanner> displaySimulation = new SingleJob<ResourcePlanner>(
				Messages.DISPLAY_RESULT) {
			protected ResourcePlanner run() throws Exception {

				ResourcePlanner resourcePlannerResults = null;

				if (schedulingJob != null) {

					resourcePlannerResults = (ResourcePlanner) schedulingJob
							.getResult();

					if (resourcePlannerResults == null
							|| !resourcePlannerResults.isSuccess()) {
						// syncExec hands the dialog to the SWT display thread and waits for it to
						// close, since SWT widgets may only be created on that thread.
						PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {							
							@Override
							public void run() {

								unsuccessfulScheduling(shell);								
							}
						});
						
					} else {

						EventDispatcher.getInstance().fireGlobalEvent(
								new CreationEvent(ID, myContext,
										resourcePlannerResults));
					}
				}

				return resourcePlannerResults;
			}
		};

		// SingleJob for the KPI computation
		SingleJob<ResourcePlanner> calculateSimulation = new SingleJob<ResourcePlanner>(
				Messages.CALCULATING) {
			protected ResourcePlanner run() throws Exception {

				ResourcePlanner scheduler = null;

				if (schedulingJob != null) {
					scheduler = (ResourcePlanner) schedulingJob.getResult();

					if (scheduler == null || !scheduler.isSuccess()) {
						PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
							@Override
							public void run() {

								unsuccessfulScheduling(shell);
							}
						});
						
					} else {

						try {

							logger.debug("Calculate KPIs job");
							KPIMap kpiMap = new KPIMap(scheduler,
									scheduler.createKPIsManager());

							PlannerResults results = myContext.getLastResults();

							if (results != null) {
								results.setContributedKPIs(kpiMap);
							}
						} catch (Exception e) {
							logger.error(e);
						}
					}
				}

				return scheduler;
			}
		};

		// schedulingJob comes first because both follow-up jobs read its result.
		JobFolder folder = new JobFolder(Messages.SCHEDULING, new Job[] {
				schedulingJob, calculateSimulation, displaySimulation });

		// execute the job folder
		new JobDialog(shell).run(folder, false, false, false, true);
	}

	/**
	 * Walks the project task tree and the resource tree from their roots, making sure each visited
	 * node has selected options.
	 */
	private void updateConfigurationSelection() {
		
		if (myContext == null)
			return;
		
		SchedulingOptions options = myContext.getSchedulingOptions();
		
		if (options == null)
			return;
		
		Map<Task, TaskOptions> taskOptionsMap = options.getTaskOptions();
		Map<ResourceSet, ResourceSetOptions> resourceSetOptionsMap = options.getResourceSetOptions();
		Task projects = myContext.getProjects();
		Resource resources = myContext.getResources();
		
		//selects every task
		updateTaskSelection(options, taskOptionsMap, projects);
		
		//selects every resource set
		updateResourceSelection(options, resourceSetOptionsMap, resources);
	}

	/**
	 * Recursively selects the options of the task and every descendant. Tasks missing from the map
	 * get default options from the factory. A project with two child tasks, for example, leads to
	 * three selectTaskOption calls.
	 */
	private void updateTaskSelection(SchedulingOptions options, Map<Task, TaskOptions> taskOptionsMap, Task task) {
		
		if (options == null)
			return;

		if (taskOptionsMap == null)
			return;
		
		if (task == null)
			return;
		
		TaskOptions tOptions;
		
		if (!taskOptionsMap.containsKey(task)) {
			
			tOptions = ModelManager.getInstance().getSchedulingOptionsFactory().createDefaultTaskOptions(options, task);
		} else {
			
			tOptions = taskOptionsMap.get(task);
		}
		
		selectTaskOption(tOptions);
	
		//recursive
		for (Task child : (List<Task>) (List) task.getChildren()) {
			
			updateTaskSelection(options, taskOptionsMap, child);
		}		
	}

	private void selectTaskOption(TaskOptions taskOption) {
		
		if (taskOption == null)
			return;
		
		// Only unselected options are changed. A ModelException is logged, and the walk continues
		// with the remaining nodes.
		if (!taskOption.isSelected()) {
			try {
				
				taskOption.setSelected(true);
				
			} catch (ModelException e) {
				logger.error("cannot select the task: " + taskOption.getTask().getName());
			}
		}
	}
	
	private void updateResourceSelection(SchedulingOptions options, Map<ResourceSet, ResourceSetOptions> resourceSetOptionsMap, Resource resource) {
		
		if (options == null)
			return;

		if (resourceSetOptionsMap == null)
			return;
		
		if (resource == null)
			return;
		
		// Only ResourceSet nodes get options, but the children of every resource are visited, so
		// sets nested under plain resources are still reached.
		if (resource instanceof ResourceSet) {
			
			ResourceSetOptions rOptions;
			
			if (!resourceSetOptionsMap.containsKey(resource)) {
				
				rOptions = ModelManager.getInstance().getSchedulingOptionsFactory().createDefaultResourceSetOptions(options, (ResourceSet)resource);
			} else {
				
				rOptions = resourceSetOptionsMap.get(resource);
			}
			
			selectResourceOption(rOptions);
		}
	
		//recursive
		for (Resource child : (List<Resource>) (List) resource.getChildren()) {
			
			updateResourceSelection(options, resourceSetOptionsMap, child);
		}		
	
	}

	private void selectResourceOption(ResourceSetOptions resourceOption) {
		
		if (resourceOption == null)
			return;
		
		if (!resourceOption.isSelected()) {
			try {
				
				resourceOption.setSelected(true);
				
			} catch (ModelException e) {
				logger.error("cannot select the resource: " + resourceOption.getResource().getName());
			}
		}
	}
	
	/**
	 * Opens a modal error dialog with a single OK button, and open blocks until it is closed.
	 */
	private void unsuccessfulScheduling(Shell shell) {

		new MessageDialog(shell, Messages.CONFIGURATION_ERROR,
    			null, Messages.CONFIGURATION_ERROR_INVALID,
    			MessageDialog.ERROR, new String[] {Messages.OK}, 0).open();
		
	}
	
	/**
	 * Task-scheduling counterpart of runResourcePlanner. Its config selects the root project over
	 * the configured interval at day granularity. The folder runs only the scheduling and display
	 * jobs, with no KPI step.
	 */
	private void runTaskPlanner(final Shell shell) {

		if (shell == null)
			return;

		if (myContext == null)
			return;

		final HashSet<Task> tasksList = new HashSet<Task>();
		tasksList.add(myContext.getProjects());

		// The interval is captured once, so date changes made after this point don't affect the
		// run. Joda's Interval throws IllegalArgumentException if the end is before the start.
		final Interval interval = new Interval(getConfigurationStartDate(),
				getConfigurationEndDate());

		final Job schedulingJob = myContext.createTaskSchedulingJob(
				new TaskPlannerConfig() {

					public boolean isTimeline() {
						return true;
					}

					public Set<Task> getSelection() {
						return tasksList;
					}

					public Interval getSchedulingInterval() {
						return interval;
					}

					public TimeUnit getGranularity() {
						return TimeUnit.DAY;
					}

					public long getMinQuantity() {
						
						// Read on each call, so it reflects the global preference at the time the
						// planner asks for it.
						return GlobalActivatorController.getInstance().getTaskAllocationMinimumQuantityInMillis();
					}

				}, null);

		// SingleJob for the display result
		SingleJob<TaskPlanner> displaySimulation = new SingleJob<TaskPlanner>(
				Messages.DISPLAY_RESULT) {
			protected TaskPlanner run() throws Exception {

				TaskPlanner taskPlanner = null;

				if (schedulingJob != null) {

					taskPlanner = (TaskPlanner) schedulingJob.getResult();

					if (taskPlanner == null || !taskPlanner.isSuccess()) {
						
						PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
							@Override
							public void run() {

								unsuccessfulScheduling(shell);								
							}
						});
						
					} else {

						EventDispatcher.getInstance().fireGlobalEvent(
								new CreationEvent(ID, myContext, taskPlanner));
					}
				}

				return taskPlanner;
			}
		};

		JobFolder folder = new JobFolder(Messages.SCHEDULING, new Job[] {
				schedulingJob, displaySimulation });

		// execute the job folder
		new JobDialog(shell).run(folder, false, false, false, true);
	}


	
	/**
	 * Both date getters dereference the options and their interval without null checks, so they
	 * need options to be present and the context not to have been terminated.
	 */
	public DateTime getConfigurationStartDate() {
		
		return myContext.getSchedulingOptions().getSchedulingInterval().getStart();
	}

	public DateTime getConfigurationEndDate() {
		
		return myContext.getSchedulingOptions().getSchedulingInterval().getEnd();
	}

	public SpicaSchedulingMode getSchedulingMode() {
		
		// Maps the stored preference key back to a mode; init has stored a key if none existed.
		return SpicaSchedulingMode.getModeFromKey(FilePreferences.getPreferences()
				.getPreferenceValue("schedulingModeKey"));
	}


	/**
	 * Every mode goes through the resource planner, and the mode only decides which scheduling job
	 * is created.
	 */
	public void runSchedule(final Shell shell) {
		
		SpicaSchedulingMode currentMode = getSchedulingMode();
				
		logger.info("Run automatic scheduling");
		runResourcePlanner(shell, currentMode);
	
	}

	public void setSchedulingMode(SpicaSchedulingMode mode) {
		
		FilePreferences.getPreferences().setPreference(
				"schedulingModeKey", mode.getKey());
		
	}

	/**
	 * Keeps the current end and replaces the interval. If the interval runs from S to E, the new
	 * one runs from dateTime to E. With no current interval nothing changes, and a start after E
	 * makes Joda throw IllegalArgumentException, which passes to the caller.
	 */
	public void setStartDate(DateTime dateTime) {
		
		if (myContext != null) {
			
			SchedulingOptions options = myContext.getSchedulingOptions();
			Interval currentInterval = options.getSchedulingInterval();
			
			if (currentInterval != null) {
				
				DateTime end = currentInterval.getEnd();
				
				try {
					Interval newInterval = new Interval(dateTime, end);
					options.setSchedulingInterval(newInterval);
					
				} catch (ModelException e) {
					
					logger.error("Error while setting stard date");
					logger.error(e);
				}
			}
			
		}
	
	}

	/**
	 * Keeps the current start and replaces the end. If the interval runs from S to E, the new one
	 * runs from S to dateTime; an end before S throws IllegalArgumentException from Joda.
	 */
	public void setEndDate(DateTime dateTime) {
		
		if (myContext != null) {
			
			SchedulingOptions options = myContext.getSchedulingOptions();
			Interval currentInterval = options.getSchedulingInterval();
			
			if (currentInterval != null) {
				
				DateTime start = currentInterval.getStart();
				
				try {
					Interval newInterval = new Interval(start, dateTime);
					options.setSchedulingInterval(newInterval);
					
				} catch (ModelException e) {
					
					logger.error("Error while setting stard date");
					logger.error(e);
				}
			}
		}
		
	}

	/**
	 * After this call, the planners and date setters return without effect, and the date getters
	 * would throw.
	 */
	public void terminate() {

		myContext = null;
	}

	public Context getContext() {
		
		return myContext;
	}


}
