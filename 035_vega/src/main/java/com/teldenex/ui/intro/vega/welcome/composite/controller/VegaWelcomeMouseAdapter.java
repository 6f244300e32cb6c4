package com.teldenex.ui.intro.vega.welcome.composite.controller;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;

/**
 * MouseAdapter class to register on component events.
 */
public class VegaWelcomeMouseAdapter extends MouseAdapter {

	private final String url;

	public VegaWelcomeMouseAdapter(String url) {
		this.url = url;
	}

	/**
	 * On Mouse Up event, this methods open the URL defined in the
	 * {@link VegaWelcomeMouseAdapter}. A dialog with a progress monitor is
	 * displayed while the URL is launched.
	 */
	@Override
	public void mouseUp(MouseEvent e) {
		// Mouse events run on the UI thread, so Display.getCurrent() is set; the dialog stays open
		// only until Program.launch returns.
		ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(Display.getCurrent().getActiveShell());
		progressMonitorDialog.open();
		Program.launch(url);
		progressMonitorDialog.close();
	}
}
