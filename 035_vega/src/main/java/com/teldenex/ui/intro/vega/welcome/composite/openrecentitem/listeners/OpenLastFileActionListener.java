package com.teldenex.ui.intro.vega.welcome.composite.openrecentitem.listeners;

import com.teldenex.rcp.simulations.storage.file.ui.actions.OpenFileAction;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Listener link to the open last file icon or label.
 * 
 */
public class OpenLastFileActionListener extends MouseAdapter {

	/**
	 * This logger is unused in this class; the click is logged through the per-instance logger
	 * when an action is set.
	 */
	private final Logger logger = Logger
			.getLogger(OpenLastFileActionListener.class);

	/**
	 * The action to be performed.
	 */
	OpenFileAction action = null;

	/**
	 * Fires on release of any mouse button, so a right click also opens the file.
	 */
	@Override
	public void mouseUp(MouseEvent e) {

		// No action exists until setAction is called; until then a click does nothing.
		if (action != null) {

			logger.info("Open File Action");
			action.run();
		}
	}

	/**
	 * Sets the action.
	 * 
	 * @param action
	 */
	public void setAction(OpenFileAction action) {
		this.action = action;
	}
}
