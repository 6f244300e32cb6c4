/*
 * Holds the connection view's user-facing strings; the static initializer has NLS fill each public
 * static String field from the entry of the same name in the messages bundle.
 */
package com.teldenex.rcp.simulations.status.connection.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  private static final String BUNDLE_NAME =
        "com.teldenex.rcp.simulations.status.connection.view.messages";

  public static String ConnectionStateComposite_current_user;
  public static String ConnectionStateComposite_log_off_label;
  public static String ConnectionStateComposite_log_off_message;
  public static String ConnectionStateComposite_log_off_title;
  public static String ConnectionStateComposite_no_user;

  static {
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {}
}
