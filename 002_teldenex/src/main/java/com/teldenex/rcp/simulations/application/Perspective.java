package com.teldenex.rcp.simulations.application;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * This class is responsible for the application's initial perspective.
 * It leaves the default page layout unchanged.
 */
public class Perspective implements IPerspectiveFactory {

	/**
	 * Constructor.
	 */
	public Perspective() {
		super();
	}


	/**
	 * Creation of the initial layout
	 * 
	 * @param layout the page layout
	 */
	public void createInitialLayout(IPageLayout layout) {
        
	}

}
