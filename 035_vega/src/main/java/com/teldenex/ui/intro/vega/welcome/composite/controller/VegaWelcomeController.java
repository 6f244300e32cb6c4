package com.teldenex.ui.intro.vega.welcome.composite.controller;

import com.teldenex.ui.intro.vega.welcome.composite.view.VegaWelcomeComposite;

/**
 * 
 * This class is the controller of a welcome panel.
 * 
 * @see VegaWelcomeComposite
 * 
 */

public class VegaWelcomeController {
	/** Welcome view to control */
	private VegaWelcomeComposite view;
	/**
	 * Controller Constructor
	 * 
	 * @param spicaWelcomeComposite
	 */
	public VegaWelcomeController(final VegaWelcomeComposite spicaWelcomeComposite) {
		super();
		// Keeps the view passed in as is; a null view is not rejected.
		this.view = spicaWelcomeComposite;
	}
}
