/*
 * Registers default preference values in the plug-in's preference store.
 */
package com.teldenex.ui.planning.spica.preferences;

import com.teldenex.ui.planning.spica.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 * 
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer
{
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void initializeDefaultPreferences()
	{
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// With no stored value, the scheduling mode reads as MANUAL's key, which getModeFromKey
		// maps back to MANUAL.
		store.setDefault(PreferenceConstants.SCHEDULING_MODE_KEY, SpicaSchedulingMode.MANUAL.getKey());
	}
}
