package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail;

import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.model.ConflictsModel;
import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.view.ConflictsComposite;
import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringOthersUserLine;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Conflicts window for one user. open() builds the shell and then blocks in its own event loop
 * until the shell is disposed, so setLine must be called before open().
 */
public class ConflictsDialog extends Dialog {

	/**
	 * Main Shell
	 */
	private Shell dialogShell;
	/**
	 * Main Composite
	 */
	private ConflictsComposite composite;
	/**
	 * Monitoring Model User Line
	 */
	private MonitoringOthersUserLine line;

	/**
	 * This method fill the controller
	 */
	private void setModel() {
		// composite exists only once open() has built it, and line only after setLine. Until both
		// are set, no model is given and the table stays empty.
		if (line != null && composite != null) {
			/* set the model to view (with the controller) */
			composite.setModel(new ConflictsModel(line));
		}
	}

	/**
	 * Dialog Constructor
	 * 
	 * @param parent
	 *            - Shell -
	 * @param style
	 *            - int -
	 */
	public ConflictsDialog(Shell parent, int style) {
		super(parent, style);

	}

	/**
	 * Opens the dialog and runs its event loop until it is disposed
	 */
	public void open() {
		try {
			Shell parent = getParent();
			dialogShell = new Shell(parent, 16780528);

			dialogShell.setLayout(new GridLayout());

			dialogShell.layout();
			dialogShell.pack();

			// Set after pack(), so this fixed 662 x 310 size replaces the packed size.
			dialogShell.setSize(662, 310);
			// The title reads the line, which is another reason setLine must come before open().
			dialogShell.setText("Conflics detail for user: "+ getUserName());
			dialogShell.setImage(TIcon.DIAGNOSIS.image());

			GridData compositeLayoutData = new GridData();
			compositeLayoutData.horizontalAlignment = GridData.FILL;
			compositeLayoutData.verticalAlignment = GridData.FILL;
			compositeLayoutData.grabExcessHorizontalSpace = true;
			compositeLayoutData.grabExcessVerticalSpace = true;

			composite = new ConflictsComposite(dialogShell, SWT.NONE);
			GridLayout compositeLayout = new GridLayout();
			compositeLayout.makeColumnsEqualWidth = true;
			compositeLayout.marginHeight = 0;
			compositeLayout.horizontalSpacing = 0;
			compositeLayout.marginWidth = 0;
			compositeLayout.verticalSpacing = 0;
			composite.setLayout(compositeLayout);
			composite.setLayoutData(compositeLayoutData);

			// 100,100 is relative to the parent shell and converted to screen coordinates, so the
			// dialog opens offset from the parent's top-left corner.
			dialogShell.setLocation(getParent().toDisplay(100, 100));

			/* Set the Model */
			setModel();

			// The model is set only after the composite above exists; called any earlier, setModel
			// would do nothing.
			dialogShell.open();
			Display display = dialogShell.getDisplay();
			// The caller stays blocked here until the user closes the dialog.
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}

		} catch (Exception e) {
			// Any exception while building or running the dialog is only printed, so the caller
			// never sees it.
			e.printStackTrace();
		}

	}

	/**
	 * Get the user name or null
	 * 
	 * @return String - userName -
	 */
	private String getUserName() {
		if (line != null)
			return line.getUserName();
		return null;
	}

	public void show() {

		// Only valid after open() has created dialogShell; before that this throws
		// NullPointerException.
		dialogShell.setVisible(true);
		dialogShell.setActive();
		dialogShell.setFocus();
		dialogShell.setMinimized(false);
	}

	/**
	 * Same precondition as show(): open() must have run first.
	 */
	public boolean isDisposed() {

		return dialogShell.isDisposed();
	}

	/**
	 * Before open() the line is only stored, and open() builds the model and title from it; on an
	 * open dialog the title and the model are set again from the new line.
	 */
	public void setLine(MonitoringOthersUserLine line) {
		this.line = line;
		if (dialogShell != null && !dialogShell.isDisposed()) {
			dialogShell.setText("Conflics detail for user: "+ getUserName());
			setModel();
		}
	}

}
