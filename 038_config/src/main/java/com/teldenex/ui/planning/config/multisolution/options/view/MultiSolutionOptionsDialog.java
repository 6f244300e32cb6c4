package com.teldenex.ui.planning.config.multisolution.options.view;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.planning.config.multisolution.options.controller.MultiSolutionOptionsController;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog of the multi-solution options: the method and the ranked indicators. OK runs the
 * chosen method on the context, which opens the results window, then closes the options.
 */
public class MultiSolutionOptionsDialog extends Dialog {

	private final boolean cancellable;
	private final Context context;
	private MultiSolutionOptionsController controller;

	public MultiSolutionOptionsDialog(Shell parentShell, boolean cancellable, Context context) {
		super(parentShell);
		this.cancellable = cancellable;
		this.context = context;
		setShellStyle(SWT.BORDER | SWT.CLOSE | SWT.RESIZE | SWT.APPLICATION_MODAL);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// The view sits directly in the dialog area: the results window is parented through it.
		MultiSolutionOptionsComposite view = new MultiSolutionOptionsComposite(area, SWT.NONE);
		view.setLayoutData(new GridData(GridData.FILL_BOTH));
		controller = new MultiSolutionOptionsController(this, view, context);
		view.setController(controller);
		return area;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.MultiSolutionOptionsDialog_dialog_title);
		shell.setImage(TIcon.MULTI_SOLUTION.image());
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		if (cancellable) {
			createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		}
	}

	/**
	 * Without a selected indicator the dialog stays open with a warning.
	 */
	@Override
	protected void okPressed() {
		if (!controller.canSchedule()) {
			MessageDialog.openWarning(getShell(), Messages.MultiSolutionOptionsDialog_dialog_title,
					Messages.MultiSolutionOptionsDialog_IndicatorNbError);
			return;
		}
		controller.runMultiSolutionScheduler();
		super.okPressed();
	}
}
