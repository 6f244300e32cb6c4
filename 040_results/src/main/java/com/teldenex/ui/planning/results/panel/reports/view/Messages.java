/*
 * Returns localized strings for the report view package from a bundle loaded once when the class
 * initializes; a key the bundle lacks yields "!key!" instead of an exception.
 */
package com.teldenex.ui.planning.results.panel.reports.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
  private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.reports.view.messages"; //$NON-NLS-1$

  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

  private Messages() {
  }

  public static String getString(String key) {
    try {
      return RESOURCE_BUNDLE.getString(key);
    }
    catch (MissingResourceException e) {
      return '!' + key + '!';
    }
  }
}
