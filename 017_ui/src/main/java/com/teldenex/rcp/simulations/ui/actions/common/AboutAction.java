/*
 * Provides a workbench action that opens an about dialog. The dialog text joins the current
 * product's title, the first three dot-separated parts of its version and the build number. The
 * action can be run directly through run(), or as a window action delegate through run(IAction),
 * which forwards to run(); the delegate's selection, init and dispose callbacks do nothing.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.commons.build.BuildInfo;
import com.teldenex.rcp.simulations.ui.help.about.AboutDialog;
import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Manages the about action.
 *
 */
public class AboutAction extends Action implements IWorkbenchWindowActionDelegate {
		
	private static final Logger logger = Logger.getLogger(AboutAction.class);
	
	public static final String ID = "com.teldenex.rcp.simulations.ui.actions.common.AboutAction"; //$NON-NLS-1$

	/**
	 * Initializes the action.
	 */
	public AboutAction() {
		setId(ID);
		setText(General.ABOUT);
		setToolTipText(General.ABOUT);
		// The menu and toolbar image is built from the current product's icon, so a product must
		// be available when the action is constructed.
		setImageDescriptor(ImageDescriptor.createFromImage(TeldeNex.getCurrentProduct().getIcon()));
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}
	public void run(IAction action){
		run();
	}
	/**
	 * Shows the about dialog.
	 */
	public void run() {
		logger.warn("run - about of TeldeNex");

		Shell shell;
		Display display = Display.getCurrent();
		// Display.getCurrent() is null when called off the UI thread; in that case no dialog opens
		// and the call returns silently.
		if (display != null) {

			shell = display.getActiveShell();
			new AboutDialog(shell, getProductInfo()).open();
		}
	}
	
	private String getProductInfo() {
		try {
			// Any exception while reading the product or the build info falls back to the fixed
			// product name alone.
			return TeldeNex.getCurrentProduct().getTitle() +" "+ getMajorProductInfo(TeldeNex.getCurrentProduct().getVersion()) + " Build V." +BuildInfo.getBuildInfo().getBuildNumber();
		} catch (Exception e) {
			return "TeldeNex\u00ae";
		}
	}

	private String getMajorProductInfo(String version) {
		try {
			String[] splittedVersion = version.split("[.]");
			return String.format("%s.%s.%s", splittedVersion[0], splittedVersion[1], splittedVersion[2]);
			
		} catch (Exception e) {
			return version;
		}
	}
}
