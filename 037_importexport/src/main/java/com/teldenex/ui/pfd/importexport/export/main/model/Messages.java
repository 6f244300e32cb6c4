/*
 * Holds the localized strings for the export wizard model; NLS fills each public static field from
 * the bundle named below when the class first loads.
 */
package com.teldenex.ui.pfd.importexport.export.main.model;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.export.main.model.messages"; //$NON-NLS-1$
  public static String ExportPFDWizardModel_empty;
  public static String ExportPFDWizardModel_profile_header_col;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {
  }
}
