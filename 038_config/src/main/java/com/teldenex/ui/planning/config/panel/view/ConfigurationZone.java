/*
 * Builds the configuration panel from two nested sash forms: the outer one splits a task and
 * resource selection area from a launcher, and the inner one splits task selection from resource
 * selection. The constructor creates every widget before returning, so setController must be
 * called afterwards; it then hands the same controller to all three child composites.
 * Selection-change callbacks refresh only the launcher, so it follows the current task and
 * resource choices. Errors reach the user through ExceptionHandler dialogs or a fixed error
 * message box.
 */
package com.teldenex.ui.planning.config.panel.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.ui.editors.configuration.view.Messages;
import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;
import com.teldenex.ui.planning.config.panel.view.filters.ResourceSelectionComposite;
import com.teldenex.ui.planning.config.panel.view.filters.TaskSelectionComposite;
import com.teldenex.ui.planning.config.panel.view.launcher.LauncherComposite;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ConfigurationZone extends Composite {

	private static final Logger logger = Logger.getLogger(ConfigurationZone.class);

	private SashForm firstSashForm;
	private SashForm secondSashForm;
	private TaskSelectionComposite taskSelectionComposite;
	private ResourceSelectionComposite resourceSelectionComposite;
	private LauncherComposite launcherComposite;
	/**
	 * Set only when setController gets a non-null controller; stays null until then.
	 */
	private ConfigurationController controller;


	/**
	 * Initialize the GUI designer UI.
	 */
	private void initGUI(DisplayPart displayPart) {
		// Any failure while building widgets is printed and shown in a dialog instead of
		// propagating, so the constructor still returns, possibly with some child fields left
		// null.
		try {
			GridLayout thisLayout = new GridLayout();
			// Zero margins let the outer sash fill the whole composite.
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			this.setSize(689, 463);

			{
				// Created with SWT.NONE, so the sash uses SWT's default horizontal orientation and
				// places its children side by side.
				firstSashForm = new SashForm(this, SWT.NONE);
				GridData firstSashFormLData = new GridData();
				firstSashFormLData.horizontalAlignment = GridData.FILL;
				firstSashFormLData.verticalAlignment = GridData.FILL;
				firstSashFormLData.grabExcessVerticalSpace = true;
				firstSashFormLData.grabExcessHorizontalSpace = true;
				firstSashForm.setLayoutData(firstSashFormLData);
			}

			{
				// The inner sash is the outer sash's first child, so it takes the first weight
				// slot.
				secondSashForm = new SashForm(firstSashForm, SWT.BORDER);
				GridData secondSashFormLData = new GridData();
				secondSashFormLData.horizontalAlignment = GridData.FILL;
				secondSashFormLData.verticalAlignment = GridData.FILL;
				secondSashFormLData.grabExcessVerticalSpace = true;
				secondSashFormLData.grabExcessHorizontalSpace = true;
				firstSashForm.setLayoutData(secondSashFormLData);
			}

			{
				// Creation order matters: setWeights maps weights onto children in the order they
				// were added, task selection first and resource selection second.
				taskSelectionComposite = new TaskSelectionComposite(secondSashForm, displayPart, SWT.NONE);
				resourceSelectionComposite = new ResourceSelectionComposite(secondSashForm, displayPart, SWT.NONE);
			}
			{
				// The launcher is the outer sash's second child and takes the second weight slot.
				launcherComposite = new LauncherComposite(firstSashForm, SWT.NONE);
			}
			{
				// Each array needs one entry per child: the outer sash gives 4/5 of its width to
				// selection and 1/5 to the launcher, and the inner one splits selection 3/5 tasks
				// and 2/5 resources. At 689 pixels wide the launcher gets about 138.
				firstSashForm.setWeights(new int[] {4, 1});
				secondSashForm.setWeights(new int[] {3, 2});
			}

			// Lays out the children now that all of them exist.
			this.layout();

		} catch (Exception e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	public ConfigurationZone(Composite parent, int style, DisplayPart displayPart) {
		super(parent, style);
		initGUI(displayPart);
	}

	public void setController(ConfigurationController controller) {
		// A null controller is ignored, which leaves any earlier controller and the children's
		// wiring unchanged.
		if (controller != null) {
			this.controller = controller;
			taskSelectionComposite.setController(controller);
			resourceSelectionComposite.setController(controller);
			launcherComposite.setController(controller);
		}
	}

	public boolean isErrorInSelection() {
		return false;
	}

	public void showException(String message, Throwable e) {
		ExceptionHandler.showDialog(e, message);
	}

	public void unsuccessfulScheduling() {
		// One OK button; the trailing 0 makes it the default button.
		MessageDialog md = new MessageDialog(getShell(), Messages.CONFIGURATION_ERROR, null, Messages.CONFIGURATION_ERROR_INVALID, MessageDialog.ERROR, new String[] {Messages.OK},
			0);
		md.open();
	}

	// GETTERS

	public TaskSelectionComposite getTaskSelectionComposite() {
		return taskSelectionComposite;
	}

	public ResourceSelectionComposite getResourceSelectionComposite() {
		return resourceSelectionComposite;
	}

	public LauncherComposite getLauncherComposite() {
		return launcherComposite;
	}

	//
	// CALLBACKS
	//

	public void onResourceSelectionChanged() {
		// Resource and task selection changes both lead to the same launcher refresh.
		getLauncherComposite().refreshUI();
	}

	public void onTaskSelectionChanged() {
		getLauncherComposite().refreshUI();
	}
}
