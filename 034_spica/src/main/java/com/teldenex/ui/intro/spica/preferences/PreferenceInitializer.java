package com.teldenex.ui.intro.spica.preferences;

import com.teldenex.ui.intro.spica.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 * This class implements AbstractPreferenceInitializer which is called by
 * Eclipse by default to initialize the project preferences.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {
    /*
     * (non-Javadoc)
     * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer
     * #initializeDefaultPreferences()
     */
    public void initializeDefaultPreferences() {
        IPreferenceStore store = Activator.getDefault().getPreferenceStore();
        // This is only a default, so any value stored later under the key overrides it, and a
        // fresh install reads the user as not registered.
        store.setDefault(PreferenceConstants.IS_REGISTRED, false);
    }
}
