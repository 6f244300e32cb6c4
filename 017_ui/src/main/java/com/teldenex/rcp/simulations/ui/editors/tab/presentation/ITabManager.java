/*
 * Dynamic tab manager contract, extended to apply one application font to every tab.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation;

import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.commons.swt.dyntab.DynTabManager;

public interface ITabManager extends DynTabManager {

	/**
	 * Sets all tabs' font.
	 * @param font
	 */
	public void setAllTabsFont(final TFont font);
}
