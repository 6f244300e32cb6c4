/*
 * Shows the connected users in a resizable window built on an SWT Dialog. open creates the shell
 * and fills it with a MonitoringComposite. It then loads a MonitoringModel of connected users from
 * the ModelManager's user factory, opens the shell and runs a nested event loop until the shell is
 * disposed. show and isDisposed act on the shell that open created, so open must come first;
 * OpenMonitorAction uses them to bring a live dialog back.
 */
package com.teldenex.rcp.simulations.status.monitoring.details;

import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.factory.UserFactory;
import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringModel;
import com.teldenex.rcp.simulations.status.monitoring.details.view.MonitoringComposite;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Show a monitoring dialog with the connected users.
 * 
 */
public class MonitoringDialog extends Dialog {

	/** the embedded dialog SWT shell. */	
	private Shell dialogShell;
	
	/** the monitoring composite. */
	private MonitoringComposite composite;
	
	/**
	 * Leaves the composite without a model when the manager, the user factory or the composite is
	 * null; the user list is read once per call.
	 */
	private void setModel() {
		ModelManager modelManager = ModelManager.getInstance();
		if (modelManager != null) {
			UserFactory userFactory = modelManager.getUserFactory();
			if(userFactory!=null && composite!=null)
				composite.setModel(new MonitoringModel(userFactory.getConnectedUsers()));
		}
	}
	
	/** 
	 * Constructor.
	 *
	 * @param parent the parent shell.
	 * @param style the style bits.
	 */
	public MonitoringDialog(Shell parent, int style) {
		super(parent, style);
	}

	/** Open the dialog & display it into a Shell. */
	public void open() {
		try {
			Shell parent = getParent();
			dialogShell = new Shell(parent, SWT.SHELL_TRIM | SWT.BORDER | SWT.CENTER);
			dialogShell.setLayout(new GridLayout());
			dialogShell.layout();
			dialogShell.pack();
			// The fixed 643x480 size replaces whatever pack computed just before.
			dialogShell.setSize(643, 480);
			dialogShell.setText(Messages.MonitoringDialog_monitoring_dialog_title);
			dialogShell.setImage(TIcon.DIAGNOSIS.image());
			{
				GridData diagnosisComposite1LData = new GridData();
				diagnosisComposite1LData.horizontalAlignment = GridData.FILL;
				diagnosisComposite1LData.verticalAlignment = GridData.FILL;
				diagnosisComposite1LData.grabExcessHorizontalSpace = true;
				diagnosisComposite1LData.grabExcessVerticalSpace = true;
				composite = new MonitoringComposite(dialogShell, SWT.NULL);
				GridLayout diagnosisCompositeLayout = new GridLayout();
				diagnosisCompositeLayout.makeColumnsEqualWidth = true;
				diagnosisCompositeLayout.marginHeight = 0;
				diagnosisCompositeLayout.horizontalSpacing = 0;
				diagnosisCompositeLayout.marginWidth = 0;
				diagnosisCompositeLayout.verticalSpacing = 0;
				composite.setLayout(diagnosisCompositeLayout);
				composite.setLayoutData(diagnosisComposite1LData);
			}
			// Places the window 100 pixels right of and below the parent's origin, converted to
			// display coordinates.
			dialogShell.setLocation(getParent().toDisplay(100, 100));
			// Called after the composite exists, since setModel skips a null composite, and before
			// the shell is shown.
			setModel();
			dialogShell.open();
			Display display = dialogShell.getDisplay();
			// Blocks the caller until the dialog is closed.
			while (!dialogShell.isDisposed()) 
				if (!display.readAndDispatch()) display.sleep();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** Force the dialog to show up. */
	public void show() {
		dialogShell.setVisible(true);
		dialogShell.setActive();
		dialogShell.setFocus();
		// Un-minimizing after setVisible and setActive restores a dialog the user had minimized.
		dialogShell.setMinimized(false);
	}
	
	/**
	 * Return true if shell has been disposed.
	 *
	 * @return boolean
	 */
	public boolean isDisposed() {
		// Needs open to have assigned dialogShell; before that the field is null.
		return dialogShell.isDisposed();
	}
}
