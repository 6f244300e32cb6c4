package com.teldenex.ui.skill.levelset.combo.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the online help of the level manager
 * 
 * 
 */
public class LevelManagerHelpAction extends Action {
	
	/**
	 * Instanciates a new help action
	 * 
	 */
	public LevelManagerHelpAction(){
		super();
		setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP);
	}
	
	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		// This needs a running workbench, because PlatformUI.getWorkbench() fails outside one.
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.LEVEL_MANAGER.get());
	}	
}
