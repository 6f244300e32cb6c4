/*
 * Names the three welcome HTML pages, and each constant holds a localized resource name from
 * PagesDic. getURL resolves that name to a file inside this plug-in's bundle and returns its
 * absolute file-system path. It returns null when there is no current version or no file is found.
 */
package com.teldenex.rcp.simulations.ui.intro.html;

import com.teldenex.rcp.simulations.commons.rcp.ResourceLocator;
import com.teldenex.rcp.simulations.commons.rcp.version.PlatformUtils;
import com.teldenex.rcp.simulations.commons.rcp.version.Version;
import com.teldenex.rcp.simulations.ui.intro.Activator;

import java.io.File;

public enum WelcomeIntroURL {

    QUICK_START(PagesDic.HTML_QUICK_START),
    METHODOLOGY(PagesDic.HTML_METHODOLOGY),
    EXAMPLES(PagesDic.HTML_EXAMPLES);

    private final String id;

    private String getId() {
        return id;
    }

    private WelcomeIntroURL(final String id) {
        this.id = id;
    }

    public String getURL() {
        String res = null;
        Version v = PlatformUtils.getCurrentVersion();
        if (v != null) {
            File f = ResourceLocator.retrieveFile(Activator.getDefault().getBundle(), getId());
            if(f != null){
                res = f.getAbsolutePath();
            }
        }
        return res;
    }
}
