/*
 * Holds the translated progress labels shown while the simulation editor is built. The static
 * block has NLS fill each public static String field from the bundle entry whose key equals that
 * field's name.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation;

import org.eclipse.osgi.util.NLS;

/**
 * NLS class for translation.
 * 
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle. NLS matches entries to the fields below by exact field
	 * name, so renaming a field needs the matching key renamed too.
	 */
	private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation.messages"; //$NON-NLS-1$
	public static String SimulationTabManager_creating_activities_panel;
	public static String SimulationTabManager_creating_res_panel;
	public static String SimulationTabManager_creating_result_panel;
	public static String SimulationTabManager_creating_scheduling_panel;
	public static String SimulationTabManager_finishing;
	public static String SimulationTabManager_initializing_editor;
	public static String SimulationTabManager_opening;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor; the class is used only through its static fields.
	 */
	private Messages() {
	}
}
