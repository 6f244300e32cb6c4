/*
 * Lists the simulation editor's primary tabs with indices 0 to 3: activities, resources,
 * simulation setup and results. Each constant wraps an InnerTab holding its key, index, label,
 * tooltip and icon, and the DynTab getters hand off to it. toEnum maps a tab folder index back to
 * its constant, so callers can switch on the selected tab.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.InnerTab;
import com.teldenex.rcp.simulations.ui.ressources.SimulationTabDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.swt.dyntab.DynTab;

import org.eclipse.swt.graphics.Image;

/**
 * Enum matching simulation planner editor primary tabs.
 * 
 */
public enum FixedSimulationPrimaryTab implements DynTab {

	/**
	 * The index given here is what toEnum compares against, so if two constants shared an index,
	 * toEnum would return the one declared first.
	 */
	ACTIVITIES(0, SimulationTabDic.SIMULATION_TAB_ACTIVITIES_NAME,
			SimulationTabDic.SIMULATION_TAB_ACTIVITIES_TOOLTIPTEXT,
			TIcon.ACTIVITIES_PNG), RESOURCES(1,
			SimulationTabDic.SIMULATION_TAB_RESOURCES_NAME,
			SimulationTabDic.SIMULATION_TAB_RESOURCES_TOOLTIPTEXT,
			TIcon.RESOURCES_GIF),

	INIT_SIMULATION(2, SimulationTabDic.SIMULATION_TAB_INIT_NAME,
			SimulationTabDic.SIMULATION_TAB_INIT_TOOLTIPTEXT,
			TIcon.SIMULATIONS_PNG), SHOW_RESULTS(3,
			SimulationTabDic.SIMULATION_TAB_RESULTS_NAME,
			SimulationTabDic.SIMULATION_TAB_RESULTS_TOOLTIPTEXT,
			TIcon.RESULTS_PNG);

	private final InnerTab innerTab;

	/**
	 * Enum ctor.
	 * 
	 * @param index
	 *            index
	 * @param name
	 *            name
	 * @param toolTipText
	 *            tooltip text
	 * @param icon
	 *            icon
	 */
	private FixedSimulationPrimaryTab(final int index, final String name,
			final String toolTipText, final TIcon icon) {
		// name() is the constant's name, so the key is a fixed lower-case id, for example
		// "show_results" for SHOW_RESULTS.
		this.innerTab = new InnerTab(name().toLowerCase(), index, name,
				toolTipText, icon);
	}

	/**
	 * Convertir un index en tab.
	 * 
	 * @param index
	 *            index to convert.
	 * @return enum match with given index.
	 */
	public static FixedSimulationPrimaryTab toEnum(final int index) {
		final FixedSimulationPrimaryTab[] values = values();
		if (values != null) {
			// Linear scan in declaration order. An index with no matching constant, such as 4 or
			// -1, falls through to the final return null, so callers must handle a null result.
			for (final FixedSimulationPrimaryTab value : values) {
				if (value != null && value.getIndex() == index) {
					return value;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	@Override
	public int getIndex() {
		return this.innerTab.getIndex();
	}

	@Override
	public String getName() {
		return this.innerTab.getName();
	}

	@Override
	public String getToolTipText() {
		return this.innerTab.getToolTipText();
	}

	@Override
	public Image getIcon() {
		return this.innerTab.getIcon();
	}

	@Override
	public String getKey() {
		return this.innerTab.getKey();
	}

	@Override
	public String toString() {
		return this.innerTab.toString();
	}

}
