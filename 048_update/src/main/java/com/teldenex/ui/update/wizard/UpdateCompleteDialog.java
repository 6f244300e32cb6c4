/*
 * Shows a fixed-size notice that an update finished, offering a restart, with every widget placed
 * by absolute pixel bounds. JFace builds the area and buttons while opening it, and open returns
 * OK for the restart button or CANCEL otherwise. The dialog itself keeps no state and performs no
 * restart, so acting on the result is left to the caller.
 */
package com.teldenex.ui.update.wizard;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

public class UpdateCompleteDialog extends Dialog {
	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public UpdateCompleteDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// With no layout, each child needs explicit bounds or it stays zero-sized and invisible.
		container.setLayout(null);
		
		Composite composite = new Composite(container, SWT.NONE);
		composite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		composite.setBounds(0, 0, 444, 71);
		
		Label lblIcon = new Label(composite, SWT.NONE);
		lblIcon.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblIcon.setImage(ResourceManager.getPluginImage("org.eclipse.equinox.p2.ui", "/icons/wizban/update_wiz.gif"));
		// Right-aligned in the 71-pixel white band: x 369 plus width 75 reaches its 444-pixel
		// right edge.
		lblIcon.setBounds(369, 0, 75, 71);
		
		Label lblUpdateSuccessfullyCompleted = new Label(composite, SWT.NONE);
		lblUpdateSuccessfullyCompleted.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		lblUpdateSuccessfullyCompleted.setFont(SWTResourceManager.getFont("Segoe UI", 10, SWT.BOLD));
		lblUpdateSuccessfullyCompleted.setBounds(48, 21, 223, 15);
		lblUpdateSuccessfullyCompleted.setText(Messages.UpdateCompleteDialog_0);
		
		Label lblCheckIcon = new Label(composite, SWT.NONE);
		lblCheckIcon.setBounds(10, 10, 32, 32);
		lblCheckIcon.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Loaded as a classpath resource relative to this class, so check.png must be packaged
		// under that path.
		lblCheckIcon.setImage(SWTResourceManager.getImage(UpdateCompleteDialog.class, "/com/teldenex/ui/update/wizard/resources/check.png"));
		
		// The three body lines sit 21 pixels apart (y 77, 98, 119), each 424 pixels wide with a
		// 10-pixel left margin.
		Label lblLine1 = new Label(container, SWT.NONE);
		lblLine1.setBounds(10, 77, 424, 15);
		lblLine1.setText(Messages.UpdateCompleteDialog_1);
		
		Label lblLine2 = new Label(container, SWT.NONE);
		lblLine2.setBounds(10, 98, 424, 15);
		lblLine2.setText(Messages.UpdateCompleteDialog_2);
		
		Label lblWouldLikeTo = new Label(container, SWT.NONE);
		lblWouldLikeTo.setBounds(10, 119, 424, 15);
		lblWouldLikeTo.setText(Messages.UpdateCompleteDialog_3);

		return container;
	}

	/**
	 * Create contents of the button bar.
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The restart button keeps OK_ID, which makes open return Window.OK; only its label
		// changes.
		Button btnRestartNow = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		btnRestartNow.setText(Messages.UpdateCompleteDialog_4);
		
		Button btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		btnCancel.setText(Messages.UpdateCompleteDialog_5);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// Matches the notification dialog's size; the fixed bounds above assume this 450 by 300
		// shell.
		return new Point(450, 300);
	}
}
