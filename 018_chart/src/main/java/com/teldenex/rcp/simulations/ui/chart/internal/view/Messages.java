package com.teldenex.rcp.simulations.ui.chart.internal.view;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized messages file. If used with a new properties file, don't forget
 * to change the BUNDLE_NAME value, and make sure that a very descriptive
 * variable name is added to the class. You will then need to initialize the
 * properties with :
 * 
 * <pre>
 * static {
 *    // initialize resource bundle
 *    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
 * }
 * </pre>
 * 
 */
public class Messages extends NLS {
   /**
    * Must match the base name of the properties file. Each public static String field is filled
    * from the key with the same name.
    */
   private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.chart.internal.view.messages";

   /**
    * The message binding the insufficient_data placeholder to its value.
    */
   public static String ChartCanvas_insufficient_data;

   static {
      // initialize resource bundle
      NLS.initializeMessages(BUNDLE_NAME, Messages.class);
   }

   /**
    * Holds only static fields and is never instantiated.
    */
   private Messages() {
   }
}
