/*
 * Supplies the plug-in's default preferences; it only obtains the Activator's preference store and
 * sets no default values.
 */
package com.teldenex.ui.planning.config.minquantity.preferences;

import com.teldenex.ui.planning.config.minquantity.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

public class PreferenceInitializer extends AbstractPreferenceInitializer
{
	public void initializeDefaultPreferences()
	{
		Activator.getDefault().getPreferenceStore();
	}
}
