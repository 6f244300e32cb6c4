/*
 * Holds the localized strings for the export wizard view: the error title, the default error text
 * and the login and open-file prompts, which NLS loads from the bundle below.
 */
package com.teldenex.ui.pfd.importexport.export.main.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.export.main.view.messages"; //$NON-NLS-1$
  public static String ExportPFDWizard_default_error_msg;
  public static String ExportPFDWizard_error_title;
  public static String ExportPFDWizard_plz_login_msg;
  public static String ExportPFDWizard_plz_opened_file_msg;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {
  }
}
