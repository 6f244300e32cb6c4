/*
 * Holds localized UI strings: when the class loads, the static block has Eclipse NLS fill each
 * public static String field from the messages bundle entry whose key matches the field name, and
 * callers then read the fields directly.
 */
package com.teldenex.rcp.simulations.storage.file.ui.datahandler;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  /**
   * Base name of the properties bundle; it must match that bundle's package and file name.
   */
  private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.storage.file.ui.datahandler.messages"; //$NON-NLS-1$

  /**
   * Field names act as bundle keys, so renaming a field requires renaming its key too.
   */
  public static String BasicDataHandler_Confirm;

  public static String BasicDataHandler_Error;

  public static String BasicDataHandler_InvalidFile;
  
  public static String BasicDataHandler_No;
  
  public static String BasicDataHandler_OK;
  
  public static String BasicDataHandler_Save;
  
  public static String BasicDataHandler_Saving;
  
  public static String BasicDataHandler_WantSaveCurrent;
  
  public static String BasicDataHandler_WantSaveNew;
  
  public static String BasicDataHandler_Yes;
  
  public static String BasicDataHandler_Cancel;

  public static String CurrentFile_New;

  public static String DataHandlerUtils_checking;

  public static String DataHandlerUtils_invalid_message;

  public static String DataHandlerUtils_invalid_title;

  public static String DataHandlerUtils_loading;

  public static String DataHandlerUtils_refresh;

  public static String FileOperationHandler_invalid_file;

  public static String FileOperationHandler_locked;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * Private, since only the static fields are used.
   */
  private Messages() {
  }
}
