/*
 * Holds the filter view's texts in public static fields that Eclipse NLS fills from the bundle
 * named below. Each field takes the property whose key equals the field name.
 */
package com.teldenex.rcp.simulations.ui.editors.configuration.view.filters;

import org.eclipse.osgi.util.NLS;

public class Messages
extends NLS
{
   /**
    * Dotted base name, which NLS resolves to the properties file next to this class.
    */
   private static final String      BUNDLE_NAME          = "com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.messages";           //$NON-NLS-1$

   /**
    * Fields stay non-final because NLS assigns them by reflection, and renaming one means renaming
    * its key too.
    */
   public static String             BLANK;
   public static String             INVALID;
   public static String             CLOSING_P;
   public static String             OPENING_P;
   public static String             ERRORS;
   public static String             LF;

   public static String             NAME;
   public static String             OCCURENCE;
   public static String             QUANTITY;
   public static String             RESOURCE_QUANTITY;
   public static String             S;
   public static String             SEMI_COLON;
   public static String             UNKNOWN;

   public static String             LOAD;
   public static String             TOTAL_LOAD;
   public static String             START_DATE;
   public static String             PROJECT_START_DATE;
   public static String             EARLIEST_START_DATE;
   public static String             EARLIEST_END_DATE;
   public static String             MAX_END_DATE;
   public static String             END_DATE;
   public static String             PROJECT_END_DATE;

   /**
    * Runs on first use of the class, and all fields are null until it has run.
    */
   static
   {
      // initialize resource bundle
      NLS.initializeMessages(BUNDLE_NAME,Messages.class);
   }

   /**
    * Private, so the class only serves as a holder for its static fields.
    */
   private Messages()
   {
      super();
      // Cannot be instanciated
   }
}
