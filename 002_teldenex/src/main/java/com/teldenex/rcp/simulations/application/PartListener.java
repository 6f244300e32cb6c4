/*
 * Part listener that postStartup attaches to the active window. It only logs each part as it
 * closes; every other callback does nothing.
 */
package com.teldenex.rcp.simulations.application;

import org.apache.log4j.Logger;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

class PartListener implements IPartListener {
	public static final Logger logger = Logger.getLogger(PartListener.class);

	public void partActivated(IWorkbenchPart part) {
	}
	
	public void partBroughtToTop(IWorkbenchPart part) {
	}
	
	public void partClosed(IWorkbenchPart part) {
		// The part is logged through its string form.
		logger.info("Closing part " + part);
	}
	
	public void partDeactivated(IWorkbenchPart part) {
	}
	
	public void partOpened(IWorkbenchPart part) {
	}

}
