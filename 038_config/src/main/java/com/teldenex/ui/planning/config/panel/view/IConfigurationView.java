package com.teldenex.ui.planning.config.panel.view;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextTabManager;

import org.eclipse.swt.widgets.Shell;

/**
 * Interface class of a ConfigurationView that views the configuration of a task in the Scheduling editor.
 *
 */
public interface IConfigurationView {

	/**
	 * Fixed identifier of the configuration panel. The NON-NLS marker keeps it out of string
	 * externalization.
	 */
	public static final String ID = "com.teldenex.ui.planning.config.panel.main"; //$NON-NLS-1$

	//
	// MESSAGES

	public void showException(String message, Throwable e);

	public void unsuccessfulScheduling();

	public boolean isErrorInSelection();

	public Shell getShell();

	public AbstractContextTabManager getFilterTabManager();

	public void onResourceSelectionChanged();

	public void onTaskSelectionChanged();

}
