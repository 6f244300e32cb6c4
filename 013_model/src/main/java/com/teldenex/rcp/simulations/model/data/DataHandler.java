/*
 * Hooks for before start, after start and stop; the stop hook returns a boolean.
 */
package com.teldenex.rcp.simulations.model.data;

import org.eclipse.swt.widgets.Shell;

public interface DataHandler {

	void applicationPreStarted();

	void applicationPostStarted(Shell shell);

	boolean applicationStopped(Shell shell);

}
