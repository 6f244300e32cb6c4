/*
 * Builds a tab folder with one tab whose page stacks the query composite above the answer
 * composite. A QueryResultsDiagnosisModel is made from the editor's working context and handed to
 * both children. Later answers arrive through setAnswerModel, which swaps the answer composite's
 * model inside an SWTJob run by a JobDialog. The constructor must build the widgets and set the
 * editor before the models are made, because initModels uses both.
 */
package com.teldenex.ui.diagnosis.results.view;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.commons.job.SWTJob;
import com.teldenex.ui.diagnosis.results.model.answer.AnswerResultsDiagnosisModel;
import com.teldenex.ui.diagnosis.results.model.query.QueryResultsDiagnosisModel;
import com.teldenex.ui.diagnosis.results.view.answer.AnswerResultsDiagnosisComposite;
import com.teldenex.ui.diagnosis.results.view.query.QueryResultsDiagnosisComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * 
 * Design pattern is a hybrid of composite and MVC pattern.
 *         
 * 
 */
public class ResultsDiagnosisComposite extends Composite {

    /** Message for SWTJob */
    private static final String REFRESH_LABEL = Messages.ResultsDiagnosisComposite_refreshing;

    /** The main simulation editor */
    private SimulationManagerEditor editor;

    /** There will be one tab into the tab folder */
    private TabFolder tabFolder;

    /**
     * Lower child; it is created in initGUI and fills the remaining height of the tab page.
     */
    private AnswerResultsDiagnosisComposite answerResultsDiagnosisComposite;

    /**
     * The only tab; its control is the page holding both child composites.
     */
    private TabItem firstTabItem;

    /**
     * Upper child; initModels checks it for null or disposal before building a model.
     */
    private QueryResultsDiagnosisComposite queryResultsDiagnosisComposite;

    private void addListener() {

    }

    /**
     * Does nothing when the editor is null, as in showGUI, or when the query composite is missing
     * or disposed; otherwise both children get the same model instance.
     */
    private void initModels() {
        if (queryResultsDiagnosisComposite != null && !queryResultsDiagnosisComposite.isDisposed() && editor != null) {
            QueryResultsDiagnosisModel model = new QueryResultsDiagnosisModel(editor.getWorkingContext());
            queryResultsDiagnosisComposite.setModel(model);
            answerResultsDiagnosisComposite.setModel(model);
        }
    }

    /**
     * Creates and fills the GUI
     */
    private void initGUI() {
        // Any exception while building widgets is printed and construction continues, so some
        // fields may be left null.
        try {
            GridLayout thisLayout = new GridLayout();
            thisLayout.makeColumnsEqualWidth = true;
            thisLayout.horizontalSpacing = 0;
            thisLayout.marginHeight = 0;
            thisLayout.marginWidth = 0;
            thisLayout.verticalSpacing = 0;
            this.setLayout(thisLayout);
            {
                // The folder is the only child of this composite's grid and is made to fill it in
                // both directions.
                tabFolder = new TabFolder(this, SWT.NONE);
                {
                    firstTabItem = new TabItem(tabFolder, SWT.NONE);
                    firstTabItem.setText(Messages.ResultsDiagnosisComposite_mes);
                    // Page composite for the tab; the query and answer composites are its children
                    // in a one-column grid, so they stack vertically.
                    Composite composite = new Composite(tabFolder, SWT.NONE);
                    {
                        GridData queryResultsDiagnosisCompositeLData = new GridData();
                        queryResultsDiagnosisCompositeLData.horizontalAlignment = GridData.FILL;
                        queryResultsDiagnosisCompositeLData.grabExcessHorizontalSpace = true;
                        // The query part keeps its natural height at the top, while the answer
                        // part below takes the extra vertical space.
                        queryResultsDiagnosisCompositeLData.verticalAlignment = GridData.BEGINNING;
                        queryResultsDiagnosisComposite = new QueryResultsDiagnosisComposite(composite, SWT.NONE);
                        queryResultsDiagnosisComposite.setLayoutData(queryResultsDiagnosisCompositeLData);
                        GridData answerResultsDiagnosisCompositeLData = new GridData();
                        answerResultsDiagnosisCompositeLData.horizontalAlignment = GridData.FILL;
                        answerResultsDiagnosisCompositeLData.grabExcessHorizontalSpace = true;
                        answerResultsDiagnosisCompositeLData.verticalAlignment = GridData.FILL;
                        answerResultsDiagnosisCompositeLData.grabExcessVerticalSpace = true;
                        answerResultsDiagnosisComposite = new AnswerResultsDiagnosisComposite(composite, SWT.NONE);
                        answerResultsDiagnosisComposite.setLayoutData(answerResultsDiagnosisCompositeLData);
                    }
                    // The page is attached as the tab's control after both children exist; its own
                    // layout and layout data are set afterwards.
                    firstTabItem.setControl(composite);
                    GridLayout composite1Layout = new GridLayout();
                    composite1Layout.makeColumnsEqualWidth = true;
                    GridData composite1LData = new GridData();
                    composite1LData.horizontalAlignment = GridData.CENTER;
                    composite1LData.verticalAlignment = GridData.BEGINNING;
                    composite1LData.grabExcessHorizontalSpace = true;
                    composite.setLayoutData(composite1LData);
                    composite.setLayout(composite1Layout);
                }
                tabFolder.setSelection(0);
                GridData tabFolderLData = new GridData();
                tabFolderLData.grabExcessHorizontalSpace = true;
                tabFolderLData.horizontalAlignment = GridData.FILL;
                tabFolderLData.verticalAlignment = GridData.FILL;
                tabFolderLData.grabExcessVerticalSpace = true;
                tabFolder.setLayoutData(tabFolderLData);
                tabFolder.setBounds(0, 0, 191, 92);
            }

            // Lays out the tree once all layout data is in place.
            this.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the composite
     * @param parent the dialog parent
     * @param style the dialog's style
     * @param simulationManagerEditor the main simulation editor
     */
    public ResultsDiagnosisComposite(Composite parent, int style, SimulationManagerEditor simulationManagerEditor) {
        // Order matters: widgets first, then the editor, then the models, since initModels reads
        // both.
        super(parent, style);
        initGUI();
        addListener();
        editor = simulationManagerEditor;
        initModels();
    }

    /**
     * Launches the GUI
     */
    public static void main(String[] args) {
        showGUI();
    }

    /**
     * Stand-alone launcher: it shows the composite in a new shell with no editor, so no model is
     * built, and it runs the event loop until the shell is closed.
     */
    public static void showGUI() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        ResultsDiagnosisComposite inst = new ResultsDiagnosisComposite(shell, SWT.NULL, null);
        Point size = inst.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        // A 0 by 0 size means nothing was sized yet, so both widgets are packed to their preferred
        // sizes; otherwise the shell is sized to the composite plus its trim.
        if (size.x == 0 && size.y == 0) {
            inst.pack();
            shell.pack();
        } else {
            Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
            shell.setSize(shellBounds.width, shellBounds.height);
        }
        shell.open();
        // Blocks the caller, dispatching events and sleeping when none are pending, until the
        // shell is disposed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
    }

    /**
     * To update the second composite
     * @param model the answer model
     */
    public void setAnswerModel(AnswerResultsDiagnosisModel model) {
        // Final copy so that the anonymous job can use the model.
        final AnswerResultsDiagnosisModel m = model;
        final SWTJob job = new SWTJob(REFRESH_LABEL, getShell()) {

            @Override
            protected void runInUI() {
                // The job's only work is to give the new model to the answer composite; the query
                // composite keeps its model.
                answerResultsDiagnosisComposite.setModel(m);
            }
        };

        // A folder holding this one job, titled with the refreshing message, is what the JobDialog
        // runs.
        final JobFolder<Boolean> folder = new JobFolder<Boolean>(
                Messages.ResultsDiagnosisComposite_refreshing_title, new Job[] { job });
        final JobDialog dialog = new JobDialog(getShell());
        dialog.run(folder);
    }

}
