package com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.IContextTabManager;

/**
 * Interface de base des gestionnaires d'onglet pour les editeurs de planning.
 * 
 */
public interface ISimulationTabManager extends IContextTabManager{

}
