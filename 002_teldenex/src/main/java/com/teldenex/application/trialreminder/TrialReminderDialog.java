/*
 * Shows TrialReminderComposite as the whole area of an application-modal JFace dialog with no
 * button bar. During create(), JFace calls createDialogArea, which builds the panel with the
 * stored day count and gives it a controller bound to this dialog, so the panel's buttons can
 * close it. Afterwards the shell is set to 500 by 200 and centred on the screen size reported by
 * AWT.
 */
package com.teldenex.application.trialreminder;

import java.awt.Dimension;
import java.awt.Toolkit;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog panel displayed as a popup notifying a user the trial is about to
 * expire.
 */
public class TrialReminderDialog extends Dialog {

	private TrialReminderComposite view;

	private int remainingDays;

	/**
	 * 
	 * @param parent
	 * @param remainingDays
	 */
	public TrialReminderDialog(Shell parent, int remainingDays) {
		super(parent);
		this.remainingDays = remainingDays;
		setShellStyle(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE | SWT.CLOSE);
	}

	@Override
	public void create() {
		super.create();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		getShell().setSize(500, 200);
		Point shellSize = getShell().getSize();
		int diffWidth = screenSize.width - shellSize.x;
		int diffHeight = screenSize.height - shellSize.y;
		// Example: on a 1920 by 1080 screen the shell is placed at (1420/2, 880/2) = (710, 440).
		getShell().setLocation(diffWidth / 2, diffHeight / 2);

	}

	@Override
	protected Control createDialogArea(Composite parent) {

		parent.setBackgroundMode(SWT.INHERIT_FORCE);
		GridData viewLData = new GridData();
		viewLData.horizontalAlignment = GridData.FILL;
		viewLData.verticalAlignment = GridData.FILL;
		viewLData.grabExcessVerticalSpace = true;
		viewLData.grabExcessHorizontalSpace = true;

		view = new TrialReminderComposite(parent, SWT.NONE, remainingDays);
		view.setController(new TrialReminderController(this));
		view.setLayoutData(viewLData);
		return view;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		return contents;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// do nothing, no buttons on the dialog bar
	}
}
