/*
 * Loads the progress container's localized strings from the named properties bundle into the
 * public static fields when the class loads, so each field name must match a key in that bundle.
 */
package com.teldenex.ui.planning.spica.planning.reports.progress;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS 
{
        private static final String BUNDLE_NAME = "com.teldenex.ui.planning.spica.planning.reports.progress.messages"; //$NON-NLS-1$
        
        public static String SpicaProgressContainerComposite_default_message;
        public static String SpicaProgressContainerComposite_not_available;

        static 
        {
                // initialize resource bundle
                NLS.initializeMessages(BUNDLE_NAME, Messages.class);
        }

        private Messages() {}
}
