/*
 * Marker-style interface that adds nothing to IContextTabManager.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation.skills;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.IContextTabManager;

public interface ISkillsFilterTabManager extends IContextTabManager {

}
