/*
 * Serves both as a plain action and as a workbench window action delegate that opens the GLOSSARY
 * help page. The constructor sets the id, the ACTION_HELP text and tooltip, and the help icon. The
 * delegate callbacks for dispose, init and selection are empty.
 */
package com.teldenex.rcp.simulations.ui.actions.help;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class GlossaryAction extends Action implements IWorkbenchWindowActionDelegate {

	private static final Logger logger = Logger.getLogger(GlossaryAction.class);

	/**
	 * The public id is assigned in the constructor, so other code can look the action up by this
	 * string.
	 */
	public final static String	ID	= "com.teldenex.rcp.simulations.ui.actions.help.TableOfContentAction";

	public GlossaryAction() {
		super(Messages.ACTION_HELP);
		setId(ID);
		setText(Messages.ACTION_HELP);
		setToolTipText(Messages.ACTION_HELP);
		logger.info("creates an GlossaryAction");
		setToolTipText(Messages.ACTION_HELP);
		setIcon(TIcon.HELP_PNG);
	}

	@Override
	public void run() {
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.GLOSSARY.get());
	}

	@Override
	public void dispose() {
	}

	@Override
	public void init(IWorkbenchWindow window) {
	}

	/**
	 * The delegate entry point forwards to run(), so a menu contribution and a direct call open
	 * the same page.
	 */
	@Override
	public void run(IAction action) {
		this.run();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

}
