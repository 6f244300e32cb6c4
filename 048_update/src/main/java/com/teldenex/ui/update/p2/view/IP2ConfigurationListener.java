/*
 * Callbacks a view fires when the user asks to save the settings or restore the defaults.
 */
package com.teldenex.ui.update.p2.view;

public abstract interface IP2ConfigurationListener {
	public abstract void onParametersSaveRequested();

	public abstract void onParametersRestoreRequested();
}
