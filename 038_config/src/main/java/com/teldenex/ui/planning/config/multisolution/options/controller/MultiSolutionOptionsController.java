/*
 * Drives the multi-solution options dialog. It wires the view's indicator table to the three
 * column managers and a content provider. It holds a MultiSolutionOptionsModel built from a
 * context as the table input, and keeps the up and down buttons in step with the selected
 * indicator. Moving an indicator changes the model, refreshes the table, then recomputes the
 * buttons. runMultiSolutionScheduler runs the model's job for the chosen method inside a JobDialog
 * and shows any non-null result in a results dialog.
 */
package com.teldenex.ui.planning.config.multisolution.options.controller;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.OmniPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.planning.config.multisolution.options.model.Indicator;
import com.teldenex.ui.planning.config.multisolution.options.model.MultiSolutionMethodEnum;
import com.teldenex.ui.planning.config.multisolution.options.model.MultiSolutionOptionsModel;
import com.teldenex.ui.planning.config.multisolution.options.view.IMultiSolutionOptionsView;
import com.teldenex.ui.planning.config.multisolution.options.view.MultiSolutionOptionsDialog;
import com.teldenex.ui.planning.config.multisolution.solutions.view.MultiSolutionResultsDialog;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;

public class MultiSolutionOptionsController {

    private static final Logger logger = Logger.getLogger(MultiSolutionOptionsController.class);

    private IMultiSolutionOptionsView view;
    /**
     * Current table input. When it is null, every model-dependent action does nothing or reports
     * false.
     */
    private MultiSolutionOptionsModel model;
    private MultiSolutionOptionsDialog dialog;

    public MultiSolutionOptionsController(MultiSolutionOptionsDialog dialog, IMultiSolutionOptionsView view, Context context) {
        this.view = view;
        this.dialog = dialog;
        
        // init must run first, because JFace's setInput needs a content provider already set and
        // init is where it is installed.
        init();
        setModel(new MultiSolutionOptionsModel(context));
    }

    private void init() {
        if (view != null) {
            TableViewer tableViewer = view.getTableViewer();
            TableViewerColumn selectedColumn = view.getSelectedTVColumn();
            TableViewerColumn nameColumn = view.getNameTVColumn();
            TableViewerColumn orderColumn = view.getOrderTVColumn();

            // All three managers share the table viewer. In this wiring only the selection column
            // gets editing support, so name and order cells are not editable.
            try {
                // Custom Column Manager
                IndicatorSelectionManager selectionManager = new IndicatorSelectionManager(tableViewer);
                IndicatorNameManager nameManager = new IndicatorNameManager(tableViewer);
                IndicatorOrderManager orderManager = new IndicatorOrderManager(tableViewer);

                // Custom Column Manager
                selectedColumn.setEditingSupport(selectionManager.getEditingSupport());

                // Tableviewer content provider use table input to get all
                // elements
                tableViewer.setContentProvider(new IndicatorsContentProvider());

                // Custom Column Manager
                selectedColumn.setLabelProvider(selectionManager.getLabelProvider());
                nameColumn.setLabelProvider(nameManager.getLabelProvider());
                orderColumn.setLabelProvider(orderManager.getLabelProvider());

            } catch (SecurityException e) {
                ExceptionHandler.showDialog(e, e.getMessage());
                logger.error("SecurityException", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting the input makes the viewer ask the content provider for the new model's elements.
     */
    private void setInput(MultiSolutionOptionsModel model) {
        logger.info("setInput");
        TableViewer tableViewer = view.getTableViewer();
        tableViewer.setInput(model);
    }

    public void setModel(MultiSolutionOptionsModel model) {
        this.model = model;
        // A null model is stored but not passed to the table, so the table keeps showing the
        // previous input.
        if (model != null)
            setInput(model);
        else
            logger.error("model == null");
    }

    public void updateButtons() {
        Indicator selectedIndicator = getCurrentSelection();

        // Both buttons are disabled without a selection or a model. Otherwise each button is
        // enabled only if the model allows moving that indicator in that direction.
        if (selectedIndicator != null && model != null) {
            view.setDownEnabled(model.canMoveDown(selectedIndicator));
            view.setUpEnabled(model.canMoveUp(selectedIndicator));
        } else {
            view.setDownEnabled(false);
            view.setUpEnabled(false);
        }
    }

    private Indicator getCurrentSelection() {
        ISelection selection = view.getTableViewer().getSelection();

        // Only the first element of a multi-element selection is used, and anything that is not an
        // Indicator gives null.
        if (selection != null && selection instanceof IStructuredSelection) {
            IStructuredSelection ss = (IStructuredSelection) selection;
            Object object = ss.getFirstElement();
            if (object != null && object instanceof Indicator) {
                return (Indicator) object;
            }
        }

        return null;
    }

    public boolean downCurrentSelection() {
        Indicator selectedIndicator = getCurrentSelection();

        if (selectedIndicator != null && model != null) {
            model.downIndicator(selectedIndicator);
            // The refresh comes before updateButtons so the table shows the new order and the
            // buttons are recomputed for the indicator's new position.
            view.getTableViewer().refresh();

            updateButtons();
            return true;
        }

        return false;
    }

    public boolean upCurrentSelection() {
        Indicator selectedIndicator = getCurrentSelection();

        if (selectedIndicator != null && model != null) {
            // Same sequence as downCurrentSelection: move in the model, redraw, then recompute the
            // buttons.
            model.upIndicator(selectedIndicator);

            view.getTableViewer().refresh();

            updateButtons();
            return true;
        }

        return false;
    }

    public void runMultiSolutionScheduler() {
        logger.debug("Run Multi-Solution Scheduler");

        if (model != null) {
            // Only CHOSEN_SOLUTION and SOLUTION_FINDER run anything; any other method reaches
            // default and does nothing.
            switch (model.getMethod()) {
                case CHOSEN_SOLUTION:
                {
                    JobDialog jobDialog = new JobDialog(view.getComposite().getShell());
                    // The job is wrapped alone in a JobFolder titled with a localized label and
                    // run through the JobDialog. Its result is read right after run returns, and a
                    // null result opens no results dialog.
                    Job<MultiPlanner> msJob = model.createMultiSchedulingJob();
                    JobFolder<ResourcePlanner> jobPool = new JobFolder(Messages.getString("MultiSolutionOptionsController.SearchingSolutions"), new Job[] {msJob});
                    jobDialog.run(jobPool, false, false, false, true);
                    MultiPlanner mp = msJob.getResult();
                    if (mp != null) {
                        // The results dialog is parented on the shell found four parents above the
                        // view's composite, not on the composite's own shell as the job dialog is.
                        MultiSolutionResultsDialog dialog = new MultiSolutionResultsDialog(view.getComposite().getParent()
                                .getParent().getParent().getParent().getShell(), true, model.getIndicatorList(), mp, Messages
                                .getString("MultiSolutionOptionsController.ChosenSolutionResults")); //$NON-NLS-1$
                        dialog.open();
                    }
                }
                    break;
                case SOLUTION_FINDER:
                {
                    JobDialog jobDialog = new JobDialog(view.getComposite().getShell());
                    Job<OmniPlanner> sfJob = model.createSolutionFinderSchedulingJob();
                    JobFolder<OmniPlanner> jf = new JobFolder(Messages.getString("MultiSolutionOptionsController.SearchingSolutions"), new Job[] {sfJob});
                    // The run flags differ from the chosen-solution branch only in the fourth
                    // argument.
                    jobDialog.run(jf, false, false, true, true);
                    OmniPlanner op = sfJob.getResult();
                    if (op != null) {
                        MultiSolutionResultsDialog dialog = new MultiSolutionResultsDialog(view.getComposite().getParent()
                                .getParent().getParent().getParent().getShell(), true, model.getIndicatorList(), op, Messages
                                .getString("MultiSolutionOptionsController.SolutionFinderResults")); //$NON-NLS-1$
                        dialog.open();
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the model from a context and makes it the table input, the same way the constructor
     * does.
     */
    public void setModel(Context context) {
        setModel(new MultiSolutionOptionsModel(context));
    }

    public MultiSolutionOptionsModel getModel() {
        return model;
    }

    /**
     * Ignored while no model is set.
     */
    public void setMultiSolutionMethod(MultiSolutionMethodEnum method) {
        if (model != null) {
            model.setMethod(method);
        }
    }

    public boolean canSchedule() {
        if (model != null) {
            // Delegates to the model; with no model, scheduling is reported as not possible.
            return this.model.canSchedule();
        }
        return false;
    }

}
