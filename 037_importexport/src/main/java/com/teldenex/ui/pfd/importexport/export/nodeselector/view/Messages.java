/*
 * At class load, fills the public static fields with localized strings from the node selector
 * messages bundle, matching each field name to a key.
 */
package com.teldenex.ui.pfd.importexport.export.nodeselector.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

  private static final String BUNDLE_NAME = "com.teldenex.ui.pfd.importexport.export.nodeselector.view.messages"; //$NON-NLS-1$

  public static String NodeSelectorComposite_info;

  public static String NodeSelectorComposite_project_header_column;

  public static String NodeSelectorComposite_project_header_tooltip;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * Private so the class is used only through its static fields.
   */
  private Messages() {
  }
}
