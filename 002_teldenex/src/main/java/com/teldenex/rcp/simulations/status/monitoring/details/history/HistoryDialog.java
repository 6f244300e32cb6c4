/*
 * Shows a shell titled "Change history detail" that lists the user actions related to a given time
 * and action type in a HistoryComposite. Callers set the time and type and then call open. open
 * builds the shell and composite, runs setCompositeModel to fill the composite through a job
 * dialog, and then runs the SWT event loop until the shell is disposed, so open blocks. show and
 * isDisposed use the shell that only open creates, so open must have run first.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.history;

import com.teldenex.commons.enums.user.ActionType;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.factory.UserFactory;
import com.teldenex.rcp.simulations.status.monitoring.details.history.model.HistoryModel;
import com.teldenex.rcp.simulations.status.monitoring.details.history.view.HistoryComposite;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.job.SWTJob;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;

public class HistoryDialog extends Dialog {

    private Shell dialogShell;

    private HistoryComposite composite;
    private DateTime time;

    private ActionType type;

    /**
     * Runs the lookup as an SWTJob on the UI thread inside a JobDialog. The composite must exist
     * and both time and type must be set; otherwise composite.setModel is never called.
     */
    private void setCompositeModel() {

	SWTJob job = new SWTJob("Generate Logs", dialogShell) {

	    @Override protected void runInUI() {

		ModelManager modelManager = ModelManager.getInstance();
		if (modelManager != null) {

		    UserFactory userFactory = modelManager.getUserFactory();


		    if (userFactory != null) {

			if (time != null && type != null) {
			    if (composite != null) {

				// Created with the default constructor before the call, so if getRelatedActions
				// throws, the error is logged and the composite still gets this model.
				HistoryModel model = new HistoryModel();

				try {

				    model = new HistoryModel(
					    userFactory.getRelatedActions(time,
						    type));

				} catch (Exception ex) {
				    logger.error("Error" + ex.getMessage());
				}

				composite.setModel(model);
			    }
			}
		    }
		}

	    }

	};

	JobFolder<Boolean> folder = new JobFolder<Boolean>(
		"Generating Logs...", new Job[] { job });

	JobDialog dialog = new JobDialog(dialogShell);

	dialog.run(folder);

    }

    public HistoryDialog(Shell parent, int style) {
	super(parent, style);
    }

    @SuppressWarnings("deprecation") public void open() {
	try {
	    Shell parent = getParent();
	    dialogShell = new Shell(parent, 16780528);

	    dialogShell.setLayout(new GridLayout());
	    dialogShell.layout();
	    dialogShell.pack();
	    dialogShell.setSize(432, 310);
	    dialogShell.setText("Change history detail");
	    dialogShell.setImage(TIcon.DIAGNOSIS.image());

	    {
		GridData diagnosisComposite1LData = new GridData();
		diagnosisComposite1LData.horizontalAlignment = GridData.FILL;
		diagnosisComposite1LData.verticalAlignment = GridData.FILL;
		diagnosisComposite1LData.grabExcessHorizontalSpace = true;
		diagnosisComposite1LData.grabExcessVerticalSpace = true;
		composite = new HistoryComposite(dialogShell, SWT.NONE);
		GridLayout diagnosisCompositeLayout = new GridLayout();
		diagnosisCompositeLayout.makeColumnsEqualWidth = true;
		diagnosisCompositeLayout.marginHeight = 0;
		diagnosisCompositeLayout.horizontalSpacing = 0;
		diagnosisCompositeLayout.marginWidth = 0;
		diagnosisCompositeLayout.verticalSpacing = 0;
		composite.setLayout(diagnosisCompositeLayout);
		composite.setLayoutData(diagnosisComposite1LData);
	    }

	    // Places the dialog 100 pixels right of and below the parent's top-left corner, converted
	    // to display coordinates.
	    dialogShell.setLocation(getParent().toDisplay(100, 100));

	    // Runs after the composite exists, because the job writes into it, and before the shell is
	    // opened.
	    setCompositeModel();

	    dialogShell.open();

	    Display display = dialogShell.getDisplay();
	    // Dispatches pending events and sleeps when there are none; the loop ends only once the
	    // shell is disposed.
	    while (!dialogShell.isDisposed()) {
		if (!display.readAndDispatch()) {
		    display.sleep();
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    public void show() {
	dialogShell.setVisible(true);
	dialogShell.setActive();
	dialogShell.setFocus();
	dialogShell.setMinimized(false);
    }

    public boolean isDisposed() {
	return dialogShell.isDisposed();
    }

    /**
     * Read only by setCompositeModel, which open runs once; setting a new value later does not
     * reload the history shown.
     */
    public void setTime(DateTime time) {
	this.time = time;
    }

    public void setType(ActionType type) {
	this.type = type;
    }
}
