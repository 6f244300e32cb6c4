/*
 * Identifies the resources profiles filter tab manager, a variant of the skills filter tab
 * manager, by a constant string.
 */
package com.teldenex.ui.resource.panel.filter;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.skills.ISkillsFilterTabManager;

public interface IResourcesProfilesFilterTabManager extends ISkillsFilterTabManager {
	public static final String ID = "com.teldenex.ui.resource.panel.filter"; //$NON-NLS-1$
}
