/*
 * Controller contract for the simulation manager page, exposing the page's own methods.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation.controller;

import com.teldenex.rcp.simulations.ui.editors.simulation.view.ISimulationManagerPage;

public interface ISimulationManagerPageController extends ISimulationManagerPage {

}
