package com.teldenex.rcp.simulations.commons.dialog;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobEvent;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.JobListener;
import com.teldenex.commons.job.JobStatus;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Icon-and-message dialog that runs a job folder and shows its progress, the current task and, on request, a tree
 * of the sub jobs. The user interface keeps processing events while the job runs.
 */
public class JobDialog extends IconAndMessageDialog {

	public final static org.apache.log4j.Logger logger = Logger.getLogger(JobDialog.class);

	/**
	 * The default task text comes from JFace's own message bundle, not this package's.
	 */
	private static String DEFAULT_TASKNAME = org.eclipse.jface.resource.JFaceResources
			.getString("ProgressMonitorDialog.message"); //$NON-NLS-1$

	/**
	 * The height of the sub task label in dialog units.
	 */
	private static int LABEL_DLUS = 21;

	private static int BAR_DLUS = 9;

	/**
	 * Stays -1 until the details tree is first shown.
	 */
	private int viewerHeight = -1;

	/**
	 * These flags hold the requested state until the buttons exist; the create methods apply them.
	 */
	private boolean okEnabled;

	private boolean stopEnabled;

	private boolean cancelEnabled;

	private boolean detailsEnabled = true;

	private Button okButton;

	private Button stopButton;

	private Button cancelButton;

	private Button detailsButton;

	private ProgressBar progressBar;

	private Label taskLabel; // The task (main) name.

	private Label subTaskLabel;

	private TreeViewer detailsViewer;

	private TreeViewerColumn nameViewer;

	private TreeViewerColumn progressViewer;

	private Composite viewerComposite;

	private JobFolder<?> jobFolder;

	public JobDialog(Shell parentShell) {
		super(parentShell);

		// Don't block on open.
		setBlockOnOpen(false);
	}

	/**
	 * Runs a job. The dialog will be opened immediately.
	 * 
	 * @param jobFolder
	 *            The job to run in the dialog.
	 */
	public void run(JobFolder<?> jobFolder) {
		run(jobFolder, false, false, false, false);
	}

	/**
	 * Runs a job. The dialog will be opened immediately.
	 * 
	 * @param jobFolder
	 *            The job to run in the dialog.
	 * @param cancelAllowed
	 *            If TRUE enable the cancel button
	 * @param okAllowed
	 *            If TRUE enable the ok button
	 * @param stopAllowed
	 *            If TRUE show a stop button
	 * @param detailsAllowed
	 *            If TRUE enable the details button
	 */
	public void run(final JobFolder<?> jobFolder, boolean cancelAllowed, boolean okAllowed, boolean stopAllowed,
			boolean detailsAllowed) {

		// A null folder opens nothing.
		if (jobFolder == null)
			return;

		this.jobFolder = jobFolder;

		setBlockOnOpen(false);
		setCancelEnabled(cancelAllowed);
		setOkEnabled(okAllowed);
		setStopEnabled(stopAllowed);
		setDetailsEnabled(detailsAllowed);

		// open() creates the buttons. Setters called before it only store flags, and the stop
		// button's visibility is set afterwards because createStopButton hides it.
		open();

		if (stopButton != null && !stopButton.isDisposed())
			stopButton.setVisible(stopAllowed);

		// Display.getCurrent() is non-null only on a UI thread, so run() must be called from one.
		Display.getCurrent().syncExec(new Runnable() {

			@Override
			public void run() {
				setTaskLabel(jobFolder.getName());
				setSubTaskLabel(Messages.JobDialog_prepare);
				progressBar.setMinimum(0);
				// The bar runs from 0 to the task count; its selection is the number of tasks
				// done.
				progressBar.setMaximum(jobFolder.getTaskCount());
			}
		});

		// Starts the folder and blocks here until the job is no longer RUNNING or WAITING.
		loop();

		// The bar is filled completely before closing, whatever the final status.
		if (progressBar != null && !progressBar.isDisposed())
			progressBar.setSelection(progressBar.getMaximum());

		// close() also stops the current job through the overridden close.
		close();

		// The error dialog is shown only after this dialog has closed.
		if (jobFolder.getStatus() == JobStatus.ERROR)
			ExceptionHandler.showDialog(jobFolder.getException());

		logger.info(jobFolder.log());

	}

	/**
	 * Pumps this display's events until the folder stops running or waiting. Listener callbacks
	 * use syncExec from job threads and need this loop to be dispatching.
	 */
	private void loop() {

		final JobDialog dialog = this;

		final JobFolder<?> folder = jobFolder;

		jobFolder.addListener(new JobListener() {

			public void jobStopped(JobEvent evt) {
				dialog.updateView();
			}

			public void jobStarted(JobEvent evt) {
				dialog.updateView();
			}

			public void jobFinished(JobEvent evt) {
				dialog.updateView();
			}

			public void jobRenamed(JobEvent evt) {
				dialog.updateTaskName();
			}
		});

		// The folder is started only once the listener is registered.
		folder.asyncExec();

		while (folder.getStatus() == JobStatus.RUNNING || folder.getStatus() == JobStatus.WAITING) {
			if (!Display.getCurrent().readAndDispatch()) {
				Display.getCurrent().sleep();
			}
		}

	}

	private void updateView() {

		final JobFolder<?> folder = jobFolder;

		// syncExec blocks the notifying job thread until the UI has been updated.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {

			@Override
			public void run() {
				updateStopButton();
				setSubTaskLabel(folder.getCurrentTask());

				if (progressBar != null && !progressBar.isDisposed()) {
					progressBar.setSelection(folder.getTasksDone());

					if (detailsViewer != null)
						detailsViewer.refresh();

				}
			}
		});
	}

	private void updateTaskName() {

		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {

			@Override
			public void run() {
				setSubTaskLabel(jobFolder.getCurrentTask());
			}
		});
	}

	/**
	 * Sets whether the cancel button is enabled.
	 */
	public void setCancelEnabled(boolean enabled) {
		// Before the button exists only the flag is stored; afterwards the change is posted to the
		// UI thread.
		if (this.cancelButton == null) {
			this.cancelEnabled = enabled;
		} else {
			asyncSetCancelButtonEnabled(enabled);
		}

	}

	/**
	 * Sets whether the details button is enabled.
	 */
	public void setDetailsEnabled(boolean enabled) {
		if (this.detailsButton == null) {
			this.detailsEnabled = enabled;
		} else {
			asyncSetDetailsButtonEnabled(enabled);
		}

	}

	/**
	 * Sets whether the ok button is enabled.
	 */
	public void setOkEnabled(boolean enabled) {
		if (this.okButton == null) {
			this.okEnabled = enabled;
		} else {
			asyncSetOkButtonEnabled(enabled);
		}

	}

	/**
	 * Sets whether the stop button is enabled.
	 */
	public void setStopEnabled(boolean enabled) {
		if (this.stopButton == null) {
			this.stopEnabled = enabled;
		} else {
			asyncSetStopButtonEnabled(enabled);
		}

	}

	/**
	 * Returns dialog messages image
	 */
	protected Image getImage() {
		return getInfoImage();
	}

	/**
	 * Cancel pressed
	 */
	protected void cancelPressed() {
		// The dialog is not closed here; run() closes it once its loop sees the folder leave
		// RUNNING or WAITING.
		cancelButton.setEnabled(false);
		this.jobFolder.cancel();
		setReturnCode(CANCEL);
	}

	/**
	 * Ok pressed.
	 */
	@Override
	protected void okPressed() {
		okButton.setEnabled(false);
		super.okPressed();
	}

	/**
	 * Creates the stop, cancel and details buttons.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createStopButton(parent);
		createCancelButton(parent);
		createDetailsButton(parent);
	}

	protected void createOkButton(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		setOkButtonEnabled(this.okEnabled);
	}

	protected void createStopButton(Composite parent) {
		// The stop button starts hidden; run() makes it visible only when stopping was allowed.
		stopButton = createButton(parent, IDialogConstants.STOP_ID, IDialogConstants.STOP_LABEL, true);
		stopButton.setVisible(false);
		stopButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				handleStopButtonSelect();
			}
		});

		setStopButtonEnabled(this.stopEnabled);
	}

	protected void createCancelButton(Composite parent) {
		cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, true);
		setCancelButtonEnabled(this.cancelEnabled);
	}

	/**
	 * Create the details button, which shows or hides the tree of sub jobs.
	 * 
	 * @param parent
	 */
	protected void createDetailsButton(Composite parent) {
		detailsButton = createButton(parent, IDialogConstants.DETAILS_ID, IDialogConstants.SHOW_DETAILS_LABEL,
				true);
		detailsButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				handleDetailsButtonSelect();
			}
		});

		setDetailsButtonEnabled(detailsEnabled);
	}

	/**
	 * Determine the dialog area creates the message labels and progress indicators.
	 */
	protected Control createDialogArea(Composite parent) {
		// The message label of the superclass is used as task label.
		setTaskLabel(DEFAULT_TASKNAME);
		createMessageArea(parent);
		taskLabel = messageLabel;

		// create the progress bar
		progressBar = new ProgressBar(parent, SWT.SMOOTH);
		GridData progressData = new GridData();
		progressData.heightHint = convertVerticalDLUsToPixels(BAR_DLUS);
		progressData.horizontalAlignment = GridData.FILL;
		progressData.grabExcessHorizontalSpace = true;
		progressData.horizontalSpan = 2;
		progressBar.setLayoutData(progressData);

		// Subtask label change after progress
		subTaskLabel = new Label(parent, SWT.LEFT | SWT.WRAP);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = convertVerticalDLUsToPixels(LABEL_DLUS);
		data.horizontalSpan = 2;
		subTaskLabel.setLayoutData(data);
		subTaskLabel.setFont(parent.getFont());

		// Create a composite parent of the tree viewer.
		viewerComposite = new Composite(parent, SWT.NONE);
		GridLayout viewerLayout = new GridLayout();
		viewerLayout.marginHeight = 0;
		viewerLayout.marginWidth = 0;
		viewerComposite.setLayout(viewerLayout);
		GridData viewerData = new GridData(GridData.FILL_BOTH);
		viewerData.horizontalSpan = 2;
		// A zero height hint keeps the viewer area collapsed until the details are shown.
		viewerData.heightHint = 0;
		viewerComposite.setLayoutData(viewerData);

		// Finally, return the parent as the control of the dialog.
		return parent;
	}

	/**
	 * Stops the current job and closes the dialog.
	 */
	@Override
	public boolean close() {
		// Any running job is asked to stop before the dialog closes.
		handleStopButtonSelect();
		return super.close();
	}

	/**
	 * Set the text for the superclass's task label.
	 */

	private void setTaskLabel(String label) {
		if (label == null)
			// No message.
			message = ""; //$NON-NLS-1$
		else
			// The given message.
			message = label;

		// Before the dialog area exists only the message field is updated.
		if (taskLabel == null || taskLabel.isDisposed())
			return;

		// Ensure that the message provided is short enough to be displayed
		// within the label.
		taskLabel.setToolTipText(message);
		taskLabel.setText(shortenText(message, messageLabel));
	}

	/**
	 * Set the text for the sub task label.
	 */

	private void setSubTaskLabel(String label) {
		String labelString = label == null ? "" : label; //$NON-NLS-1$

		if (subTaskLabel == null || subTaskLabel.isDisposed())
			return;

		// Ensure that the message provided is short enough to be displayed
		// within the label.
		subTaskLabel.setToolTipText(labelString);
		subTaskLabel.setText(shortenText(labelString, subTaskLabel));
	}

	// ----------------------------------------------------------------
	//
	//
	// R e a c t i n g o n u s e r i n t e r v e n t i o n
	//
	//
	// ----------------------------------------------------------------

	private void setOkButtonEnabled(boolean enabled) {
		okButton.setEnabled(enabled);
	}

	private void setStopButtonEnabled(boolean enabled) {
		stopButton.setEnabled(enabled);
	}

	private void setCancelButtonEnabled(boolean enabled) {
		cancelButton.setEnabled(enabled);
	}

	private void setDetailsButtonEnabled(boolean enabled) {
		detailsButton.setEnabled(enabled);
	}

	private void asyncSetCancelButtonEnabled(final boolean enabled) {
		if (getShell() != null) {
			getShell().getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {
					setCancelButtonEnabled(enabled);
				}
			});
		}
	}

	private void asyncSetOkButtonEnabled(final boolean enabled) {
		if (getShell() != null) {
			getShell().getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {
					setOkButtonEnabled(enabled);
				}
			});
		}
	}

	private void asyncSetStopButtonEnabled(final boolean enabled) {
		if (getShell() != null) {
			getShell().getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {
					setStopButtonEnabled(enabled);
				}
			});
		}
	}

	private void asyncSetDetailsButtonEnabled(final boolean enabled) {
		if (getShell() != null) {
			getShell().getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {
					setDetailsButtonEnabled(enabled);
				}
			});
		}
	}

	/**
	 * Toggles the job tree. The shell grows and shrinks by viewerHeight, so the rest of the dialog
	 * keeps its size.
	 */
	void handleDetailsButtonSelect() {
		Shell shell = getShell();
		Point oldSize = shell.getSize();

		Composite parent = (Composite) getDialogArea();

		if (detailsViewer != null) {
			// Remove the details viewer
			detailsViewer.getControl().dispose();
			detailsViewer = null;
			((GridData) viewerComposite.getLayoutData()).heightHint = 0;
			parent.layout();
			// Shrinks by the same height that was added when the tree was shown.
			shell.setSize(oldSize.x, oldSize.y - this.viewerHeight);
			detailsButton.setText(IDialogConstants.SHOW_DETAILS_LABEL);
		} else {
			// Create a tree of the jobs.
			detailsViewer = new TreeViewer(viewerComposite, 68354);

			// JFace: enable tooltip support for a viewer.
			ColumnViewerToolTipSupport.enableFor(detailsViewer);

			nameViewer = new TreeViewerColumn(detailsViewer, SWT.NONE);
			nameViewer.getColumn().setWidth(300);
			nameViewer.setLabelProvider(new JobNameProvider());

			progressViewer = new TreeViewerColumn(detailsViewer, SWT.NONE);
			progressViewer.getColumn().setWidth(30);
			progressViewer.setLabelProvider(new JobProgressProvider());

			detailsViewer.setContentProvider(new JobProgressContentProvider());

			// Wrapping the folder in an array makes the folder itself the top row of the tree.
			detailsViewer.setInput(new Job[] { jobFolder });
			detailsViewer.expandAll();
			GridData viewerData = new GridData(GridData.FILL_BOTH);
			detailsViewer.getControl().setLayoutData(viewerData);

			GridData parentData = (GridData) viewerComposite.getLayoutData();
			// Ten character rows high.
			parentData.heightHint = convertHeightInCharsToPixels(10);

			viewerComposite.layout(true);
			detailsViewer.getControl().setVisible(true);

			// The grown height is recorded so that hiding the tree can shrink the shell by the
			// same amount.
			this.viewerHeight = (viewerComposite.computeTrim(0, 0, 0, parentData.heightHint)).height;
			// Indicate on the button that the dialog is now
			// showing the details
			detailsButton.setText(IDialogConstants.HIDE_DETAILS_LABEL);
			shell.setSize(oldSize.x, oldSize.y + this.viewerHeight);
		}

	}

	private void handleStopButtonSelect() {
		if (this.jobFolder != null)
			this.jobFolder.stopCurrentJob(true);
	}

	/**
	 * The current job is stoppable or not stoppable
	 */
	private void updateStopButton() {
		// The button tracks the current job's stoppability only when stopping was allowed;
		// otherwise it keeps its state from creation.
		if (this.jobFolder != null && this.stopButton != null && !stopButton.isDisposed() && stopEnabled)
			setStopButtonEnabled(this.jobFolder.isCurrentJobStoppable());
	}
}
