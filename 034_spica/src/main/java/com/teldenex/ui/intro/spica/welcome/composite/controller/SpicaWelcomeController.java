/*
 * Holds the SpicaWelcomeComposite view passed at construction, and no code here reads or changes
 * that view.
 */
package com.teldenex.ui.intro.spica.welcome.composite.controller;

import com.teldenex.ui.intro.spica.welcome.composite.view.SpicaWelcomeComposite;

public class SpicaWelcomeController{

	private SpicaWelcomeComposite view;
  
	public SpicaWelcomeController(SpicaWelcomeComposite view) {
		this.view=view;
	}

}
