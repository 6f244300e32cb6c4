/*
 * Loads a resource bundle once and exposes its skills tab strings as constants for the UI.
 */
package com.teldenex.rcp.simulations.ui.std.ressources;

import java.util.ResourceBundle;

/**
 * 
 * Dictionnary of informations used by the UI skills mecanism
 * 
 *
 */
public abstract class ActivitiesSkillsDic {

    private static ResourceBundle bundle;

    static {

        bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/std/ressources/activitiesSkillsDic");
    }

    private static String getText(String key) {

        return bundle.getString(key);
    }

	/**
	 * These constants must stay below the static block, because static initializers run in textual
	 * order; above it, getText would find bundle still null.
	 */
	public final static String SKILLS_TAB_NAME = getText("skills.tab.name");

	public final static String SKILLS_TAB_TOOLTIPTEXT = getText("skills.tab.tooltiptext");
    
    
}
