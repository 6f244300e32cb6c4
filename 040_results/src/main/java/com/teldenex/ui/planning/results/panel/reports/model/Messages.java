/*
 * Looks up UI strings for the report model package from one resource bundle loaded at class
 * initialization; a missing key comes back wrapped in exclamation marks, so "title" gives
 * "!title!".
 */
package com.teldenex.ui.planning.results.panel.reports.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
  private static final String BUNDLE_NAME = "com.teldenex.ui.planning.results.panel.reports.model.messages"; //$NON-NLS-1$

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
