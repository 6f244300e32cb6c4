/*
 * Opens the default mail client with a new message to a fixed address. It can be used as a plain
 * JFace action or as a workbench window action delegate, and both entry points end in run(). The
 * About composite creates one on each click of its mail link.
 */
package com.teldenex.rcp.simulations.ui.help.about;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class AboutEmailAction extends Action implements IWorkbenchWindowActionDelegate {

	public AboutEmailAction() {
		super();
		setId(ID);
		setText(AboutDic.MAIL_LABEL);
		setToolTipText(AboutDic.MAIL_LABEL);
		// If the icon cannot be loaded, the error is printed and shown in a dialog, but the action
		// is still built with its text and tooltip.
		try {
			setImageDescriptor(TIcon.MAIL.imageDescriptor());
		}
		catch (IOException e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Static, so it is already set when the constructor calls setId, even though it is declared
	 * below the constructor.
	 */
	public static final String ID = "com.teldenex.rcp.simulations.ui.help.about.AboutEmailAction";

	@Override
	public void run() {
		try {
			// Generate mail
			Desktop.getDesktop().mail(new URI("mailto:contact@company.example"));

		}
		catch (Exception e) {
			// do nothing
		}
	}

	@Override
	public void dispose() {}

	@Override
	public void init(IWorkbenchWindow window) {}

	@Override
	public void run(IAction action) {
		// The delegate entry point ignores the triggering action and delegates to run().
		run();

	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {}
}
