package com.teldenex.ui.planning.spica.preferences;

/**
 * Spica application constants.
 * 
 */
public interface PreferenceConstants
{
	/** Preference key related to schedulingMode. */
	String SCHEDULING_MODE_KEY = "schedulingModeKey"; //$NON-NLS-1$
	
}
