/*
 * Holds the localized toolbar label: when the class loads, NLS fills the public static field from
 * the matching key in this package's messages bundle.
 */
package com.teldenex.ui.finance.cashflow.result.controler;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.teldenex.ui.finance.cashflow.result.controler.messages"; //$NON-NLS-1$

    public static String CashFlowToolbarController_AllProjects;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
