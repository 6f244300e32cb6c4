/*
 * Drives the results table of a multi planner. The constructor wraps the planner in a results
 * model, installs a content provider that reads rows from that model and sets the model as input,
 * so the table fills as soon as the controller exists. switchMode flips the model's show mode and
 * updates the mode button's image. openSolution chains two jobs in a folder run by a job dialog:
 * the model's scheduling job for the selected solution, then a display job. The display job takes
 * the scheduling result, attaches KPIs to the context's last results, and on the UI thread opens
 * the results and fires a creation event.
 */
package com.teldenex.ui.planning.config.multisolution.solutions.controller;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.services.kpi.KPIMap;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlannerSolution;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.planning.config.multisolution.solutions.model.MultiSolutionResultsModel;
import com.teldenex.ui.planning.config.multisolution.solutions.model.ShowMode;
import com.teldenex.ui.planning.config.multisolution.solutions.view.IMultiSolutionResultsView;
import com.teldenex.ui.planning.config.multisolution.solutions.view.Messages;
import com.teldenex.ui.planning.config.resources.TImage;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

/**
 * Fills the results table with the solutions of a multi planner, switches how the indicators are
 * shown, and opens a solution: its resource scheduling is run, its KPIs computed, and the results
 * tab of its context shown.
 */
public class MultiSolutionResultsController {

	/**
	 * Receives errors from KPI computation, which are logged instead of stopping the display of a
	 * solution.
	 */
	private static final Logger logger = Logger.getLogger(MultiSolutionResultsController.class);

	private final IMultiSolutionResultsView view;
	private final MultiSolutionResultsModel model;

	public MultiSolutionResultsController(IMultiSolutionResultsView view, MultiPlanner mp) {
		this.view = view;
		this.model = new MultiSolutionResultsModel(mp);
		// The provider ignores the input argument and always asks the model held by this
		// controller.
		view.getTableViewer().setContentProvider(new ArrayContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				Object[] elements = model.getElements();
				// A null array from the model becomes an empty table rather than a failure in the
				// viewer.
				return elements != null ? elements : new Object[0];
			}
		});
		// The input is set only after the content provider, because JFace requires a content
		// provider before setInput.
		view.getTableViewer().setInput(model);
	}

	/**
	 * Toggles between discs and values; the mode button offers the other mode.
	 */
	public void switchMode() {
		model.switchMode();
		// After switching to VALUE the button shows the graphical image; in any other mode it
		// shows the numerical one.
		view.getSwitchModeButton().setImage(
				model.getMode() == ShowMode.VALUE ? TImage.GRAPHICAL_BUTTON.image() : TImage.NUMERICAL_BUTTON.image());
	}

	/**
	 * Plans the selected solution; nothing happens without a selected solution.
	 */
	public void openSolution() {
		// With an empty selection getFirstElement gives null, which fails the instanceof test
		// below and ends the method.
		Object selected = ((IStructuredSelection) view.getTableViewer().getSelection()).getFirstElement();
		if (!(selected instanceof MultiPlannerSolution)) {
			return;
		}
		final Job<ResourcePlanner> schedulingJob = model.getResourceSchedulingJob((MultiPlannerSolution) selected);
		// The model can give no scheduling job for a solution; then no dialog opens.
		if (schedulingJob == null) {
			return;
		}
		Job<ResourcePlanner> displayJob = new SingleJob<ResourcePlanner>(Messages.MultiSolutionResultsComposite_solution) {
			@Override
			protected ResourcePlanner run() throws Exception {
				// Reads the scheduling job's result, so this job has to run after it; the folder
				// lists the two jobs in that order.
				final ResourcePlanner planner = schedulingJob.getResult();
				// A null or unsuccessful planner skips the KPIs and the results display, but is
				// still returned.
				if (planner != null && planner.isSuccess()) {
					try {
						PlannerResults results = planner.getContext().getLastResults();
						if (results != null) {
							results.setContributedKPIs(new KPIMap(planner, planner.createKPIsManager()));
						}
					} catch (Exception e) {
						logger.error(e);
					}
					// syncExec runs the editor opening and the event on the display thread and
					// waits for them, whichever thread runs the job.
					PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
						public void run() {
							SimulationManagerEditor.openMyResults(planner.getContext());
							EventDispatcher.getInstance().fireGlobalEvent(
									new CreationEvent("com.teldenex.ui.planning.config.panel.main", planner.getContext(), planner)); //$NON-NLS-1$
						}
					});
				}
				return planner;
			}
		};
		JobFolder<ResourcePlanner> folder = new JobFolder<ResourcePlanner>(Messages.MultiSolutionResultsComposite_solution,
				new Job[] { schedulingJob, displayJob });
		// The dialog is parented on the shell of the results view.
		new JobDialog(view.getComposite().getShell()).run(folder, false, false, false, true);
	}
}
