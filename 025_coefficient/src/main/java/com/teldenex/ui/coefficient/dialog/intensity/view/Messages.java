package com.teldenex.ui.coefficient.dialog.intensity.view;

import org.eclipse.osgi.util.NLS;

/**
 * Classe de messages pour l'érs associés à l'édition des coefficients pour les atelier  
 */

public class Messages extends NLS {
   /**
    * Base name of the properties bundle in this package that fills the fields below.
    */
   private static final String BUNDLE_NAME = "com.teldenex.ui.coefficient.dialog.intensity.view.messages"; //$NON-NLS-1$

   /**
    * Each field name must match a key in the bundle; the static block assigns the values.
    */
   public static String IntensityCoefficientEditorComposite_cancel;

   public static String IntensityCoefficientEditorComposite_ok;

   public static String IntensityCoefficientEditorComposite_statistic;

   public static String IntensityCoefficientEditorDialog_cancel;

   public static String IntensityCoefficientEditorDialog_ok;
   static {
      // initialize resource bundle
      NLS.initializeMessages(BUNDLE_NAME, Messages.class);
   }

   /**
    * Private, so the class is only used through its static fields.
    */
   private Messages() {
   }
}
