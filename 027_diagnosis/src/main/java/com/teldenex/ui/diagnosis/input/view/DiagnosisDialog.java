/*
 * Opens a resizable window that holds a DiagnosisComposite for the given editor. It keeps the
 * window on screen by running the SWT event loop until the window is disposed. show and isDisposed
 * act on that window, so open must have been called first.
 */
package com.teldenex.ui.diagnosis.input.view;

import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DiagnosisDialog extends Dialog {

	private Shell dialogShell;
	private DiagnosisComposite diagnosisComposite;
	private SimulationManagerEditor editor;

	public DiagnosisDialog(Shell parent, int style, SimulationManagerEditor editor) {
		super(parent, style);
		this.editor = editor;
	}

	/**
	 * Blocks until the shell is disposed, because the loop at the end dispatches the events
	 * itself; exceptions raised while building the window are printed and swallowed.
	 */
	public void open() {
		try {
			Shell parent = getParent();
			this.dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.MIN | SWT.MAX | SWT.CENTER);
			dialogShell.setLayout(new GridLayout());
			dialogShell.layout();
			dialogShell.pack();
			// The fixed 560 by 475 size replaces the size that pack computed.
			dialogShell.setSize(560, 475);
			dialogShell.setText(Messages.DiagnosisDialog_title);
			dialogShell.setImage(TIcon.DIAGNOSIS.image());

			GridData diagnosisComposite1LData = new GridData();
			diagnosisComposite1LData.horizontalAlignment = GridData.FILL;
			diagnosisComposite1LData.verticalAlignment = GridData.FILL;
			diagnosisComposite1LData.grabExcessHorizontalSpace = true;
			diagnosisComposite1LData.grabExcessVerticalSpace = true;
			diagnosisComposite = new DiagnosisComposite(dialogShell, SWT.NONE, this.editor);
			// Replaces the layout the composite set for itself with one of the same settings: one
			// equal-width column with no margins or spacing.
			GridLayout diagnosisCompositeLayout = new GridLayout();
			diagnosisCompositeLayout.makeColumnsEqualWidth = true;
			diagnosisCompositeLayout.marginHeight = 0;
			diagnosisCompositeLayout.horizontalSpacing = 0;
			diagnosisCompositeLayout.marginWidth = 0;
			diagnosisCompositeLayout.verticalSpacing = 0;
			diagnosisComposite.setLayout(diagnosisCompositeLayout);
			diagnosisComposite.setLayoutData(diagnosisComposite1LData);
			// Point (100, 100) in the parent's coordinates is converted to display coordinates, so
			// the window opens offset from the parent's top-left corner.
			this.dialogShell.setLocation(getParent().toDisplay(100, 100));
			dialogShell.open();
			Display display = dialogShell.getDisplay();
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Brings the window back: visible, active, focused and not minimised.
	 */
	public void show() {
		dialogShell.setVisible(true);
		dialogShell.setActive();
		dialogShell.setFocus();
		dialogShell.setMinimized(false);
	}

	public boolean isDisposed() {
		return dialogShell.isDisposed();
	}

}
