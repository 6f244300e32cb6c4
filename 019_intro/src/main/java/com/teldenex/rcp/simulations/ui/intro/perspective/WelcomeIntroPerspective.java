/*
 * Defines a fixed perspective whose only part is the welcome view, with the editor area hidden;
 * the workbench calls createInitialLayout when the perspective opens.
 */
package com.teldenex.rcp.simulations.ui.intro.perspective;

import org.apache.log4j.Logger;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class WelcomeIntroPerspective  implements IPerspectiveFactory {

	private static final Logger logger = Logger.getLogger(WelcomeIntroPerspective.class);
	private static final String refID ="welcome";
	public static final String ID ="com.teldenex.rcp.simulations.ui.perspectives.WelcomeIntroPerspective"; //$NON-NLS-1$

	public WelcomeIntroPerspective(){
		logger.info("creates a WelcomeIntroPerspective");
	}
	

	public void createInitialLayout(IPageLayout layout) {
		logger.info("createInitialLayout");
		// A ratio of 1.0 gives the welcome view all of the space relative to the reference part
		// id.
		layout.addView("com.teldenex.rcp.simulations.ui.intro.welcome", IPageLayout.TOP, 1.0f, refID);
		layout.setEditorAreaVisible(false);
		layout.setFixed(true);
	}


}
