package com.teldenex.rcp.simulations.ui.scheduler;

import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.commons.validation.Validation;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.kpi.KPIMap;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.joda.time.DateMidnight;

/**
 * Runs the planning of a context with its scheduling options: the resource scheduling job, the
 * KPI computation and the display of the results, in a job dialog.
 */
public final class Scheduler {

	private static final Logger logger = Logger.getLogger(Scheduler.class);

	/** Source view id of the planning results: the results panels listen to it. */
	private static final String RESULTS_VIEW_ID = "com.teldenex.ui.planning.config.panel.main"; //$NON-NLS-1$

	private Scheduler() {
	}

	/**
	 * Plans the context with the given options (already stored on the context). Invalid options
	 * or a failed planning show an error dialog; a successful one takes the automatic snapshot if
	 * the preferences ask for it, opens the results tab of the editor and announces the planner.
	 */
	public static void asyncSchedule(final Shell shell, final Context context, final SchedulingOptions options,
			final SimulationManagerEditor editor) {
		try {
			Validation<SchedulingConfigurationError> errors = options == null ? null : options.validate();
			if (errors == null || !errors.isEmpty()) {
				logger.info("invalid scheduling options: " + errors); //$NON-NLS-1$
				unsuccessfulScheduling(shell);
				return;
			}
		} catch (ModelException e) {
			ExceptionHandler.showDialog(e);
			return;
		}
		logger.info("Run scheduling of " + context.getName()); //$NON-NLS-1$

		DateMidnight baseDate = context.getBaseDate();
		final Job<ResourcePlanner> schedulingJob = context.createResourceSchedulingJob(
				context.getProgressSession(baseDate != null ? baseDate : new DateMidnight()));

		// KPIs of the new results
		Job<ResourcePlanner> calculateKPIsJob = new SingleJob<ResourcePlanner>(Messages.CALCULATING) {
			@Override
			protected ResourcePlanner run() throws Exception {
				ResourcePlanner planner = schedulingJob.getResult();
				if (planner != null && planner.isSuccess()) {
					try {
						PlannerResults results = context.getLastResults();
						if (results != null) {
							results.setContributedKPIs(new KPIMap(planner, planner.createKPIsManager()));
						}
					} catch (Exception e) {
						logger.error(e);
					}
				}
				return planner;
			}
		};

		// Display of the results (or of the failure)
		Job<ResourcePlanner> displayJob = new SingleJob<ResourcePlanner>(Messages.DISPLAY_RESULT) {
			@Override
			protected ResourcePlanner run() throws Exception {
				final ResourcePlanner planner = schedulingJob.getResult();
				PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
					public void run() {
						if (planner != null && planner.isSuccess()) {
							if (editor != null) {
								if (ModelManager.getInstance().getPreferenceManager().isAutomaticSnapshot()) {
									editor.doSaveSnapshot();
								}
								editor.showResults();
							}
							EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(RESULTS_VIEW_ID, context, planner));
						} else {
							unsuccessfulScheduling(shell);
						}
					}
				});
				return planner;
			}
		};

		JobFolder<ResourcePlanner> folder = new JobFolder<ResourcePlanner>(Messages.SCHEDULING,
				new Job[] { schedulingJob, calculateKPIsJob, displayJob });
		new JobDialog(shell).run(folder, false, false, false, true);
	}

	private static void unsuccessfulScheduling(Shell shell) {
		new MessageDialog(shell, Messages.CONFIGURATION_ERROR, null, Messages.CONFIGURATION_ERROR_INVALID,
				MessageDialog.ERROR, new String[] { Messages.OK }, 0).open();
	}
}
