/*
 * Provides the preferences entry of a PFD file: a fixed file name, and a new PreferencesTag on
 * each call.
 */
package com.teldenex.biz.dataset.prefs;

import com.teldenex.biz.dataset.DataTagGenerator;
import com.teldenex.biz.pfd.out.prefs.PreferencesTag;
import com.teldenex.commons.xml.XMLTag;

public class PreferencesDataGenerator implements DataTagGenerator {

    @Override
    public String getKey() {
        return "prefs.xml";
    }

    @Override
    public XMLTag generateTag() {
        return new PreferencesTag();
    }
}
