/*
 * Exposes localized UI strings as static fields, which NLS fills once at class load from the
 * messages bundle, matching each field name to a key.
 */
package com.teldenex.ui.intro.vega.welcome.editor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.intro.vega.welcome.editor.messages"; //$NON-NLS-1$

    public static String WelcomeStartEditor_Welcome_tooltips;
    
    public static String WelcomeEditorInput_home;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
        // hide
    }
}
