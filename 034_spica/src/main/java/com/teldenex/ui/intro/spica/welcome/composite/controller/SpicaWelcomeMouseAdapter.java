/*
 * Opens one fixed address with the system's associated program on mouse-up over any widget it is
 * attached to.
 */
package com.teldenex.ui.intro.spica.welcome.composite.controller;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;

public class SpicaWelcomeMouseAdapter extends MouseAdapter {
	private final String url;

	public SpicaWelcomeMouseAdapter(String url) {
		this.url = url;
	}
	
	@Override
	public void mouseUp(MouseEvent e) {
		// A progress dialog on the active shell stays open only while Program.launch runs.
		ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(Display.getCurrent().getActiveShell());
		progressMonitorDialog.open();
		Program.launch(url);
		progressMonitorDialog.close();
	}
}
