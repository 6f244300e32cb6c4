/*
 * Holds this package's localized strings, filled from a message bundle when the class loads. The
 * static block has NLS copy each bundle value into the public static field whose name matches its
 * key. A field renamed without its key, or the reverse, therefore no longer receives its text.
 * Callers read the fields directly, and the private constructor prevents instances.
 */
package com.teldenex.rcp.simulations.ui.actions.common;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
  /**
   * Bundle base name; its properties file needs one key per field below.
   */
  private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.actions.common.messages";

  public static String CheckForUpdatesAction_check_update;

  public static String CloseAllEditorsAction_confirm_save_message;

  public static String CloseAllEditorsAction_confirm_save_title;

  public static String CopyToClipboardAction_copy;

  public static String DBImportWizard_window_title;

  public static String Error_invalid_action;

  public static String OmniplanImportWizard_Import;

  public static String OmniplanImportWizard_OpenResults;

  public static String OmniplanImportWizard_Scheduling;

  public static String OmniplanImportWizard_Title;

  public static String OpenMainEditor_connection_error_title;

  public static String OpenMainEditor_connection_error_message;

  public static String OpenMainEditor_db_connection_error_msg;

  public static String OpenMainEditor_InvalidActionMessage;

  public static String OpenMainEditor_InvalidActionTitle;

  public static String OpenSimulationAction_lock_msg;

  public static String OpenSimulationAction_lock_title;

  public static String OpenSimulationAction_no_permission_msg;

  public static String OpenSimulationAction_no_permission_title;

  public static String OpenSimulationAction_unknow;

  public static String PasteFromClipboardAction_paste;

  public static String Error_privileges;

  public static String ExcelImportWizard_import;

  public static String ExcelImportWizard_open_results;

  public static String ExcelImportWizard_scheduling;

  public static String MonitoringStateComposite_monitoring_button_label;

  public static String RefreshAction_file_without_results_msg;

  public static String RefreshAction_file_without_results_title;

  static
  {
    // initialize resource bundle
    NLS.initializeMessages( BUNDLE_NAME, Messages.class );
  }

  private Messages()
  {
  }
}
