/*
 * Registers default values for the commons preference keys in the plugin's preference store; these
 * defaults apply wherever the user has not stored a value of their own.
 */
package com.teldenex.ui.commons.preferences;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.ui.commons.preferences.language.TeldenexInitFileManager;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class PreferenceInitializer extends AbstractPreferenceInitializer {

    public PreferenceInitializer() {
        super();
    }

    // ----------------------------------------------------------
    // Methods
    // ----------------------------------------------------------

    @Override
    public void initializeDefaultPreferences() {

        // Defaults go to CommonsActivator's store, which is the same store
        // DateFormatFieldEditorPreferencePage reads.
        final IPreferenceStore store = CommonsActivator.getDefault()
                .getPreferenceStore();

        // An empty string is the stored value of the first, locale-default choice on the date
        // format page.
        store.setDefault(PreferenceConstants.DATE_FORMAT, "");

        // The language default is only set when the init file manager is available.
        final TeldenexInitFileManager instance = TeldenexInitFileManager
                .getInstance();
        if (instance != null) {
            // Initialize to the desired language
            final String defLang = instance.getDefaultLanguagePreference();
            store.setDefault(PreferenceConstants.LANGUAGE, defLang);
        }

        // Stored as an int default, while UNIT_TYPE and SCHEDULE below are string defaults.
        store.setDefault(PreferenceConstants.UNIT_HOUR_IN_A_DAY, 8);

        store.setDefault(PreferenceConstants.UNIT_TYPE, "0");

        store.setDefault(PreferenceConstants.SCHEDULE, "Slc-24:8-15");

        // Video stays off unless the user turns it on.
        store.setDefault(PreferenceConstants.VIDEO_ENABLED, false);

    }
}
