package com.teldenex.rcp.simulations.ui.intro.newwelcome.controller;

import com.teldenex.rcp.simulations.ui.intro.newwelcome.view.INewWelcome;

/**
 * Extends INewWelcome with disposal and the examples/tutorials toggle.
 */
public interface INewWelcomeController extends INewWelcome {

    public void dispose();

    /**
     * Switch to "View Examples"/"Start Tutorials" mode do visibilities
     * of the controls of examples/tutorials part
     */
    public void switchExamplesTutorialsVisibilities();
}
