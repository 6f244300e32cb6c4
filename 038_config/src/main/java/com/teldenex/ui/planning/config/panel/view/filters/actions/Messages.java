package com.teldenex.ui.planning.config.panel.view.filters.actions;

import org.eclipse.osgi.util.NLS;

/**
 * Messages used to localize the task filter actions.
 * 
 */
public class Messages extends NLS {
   /** Bundle name. */
   private static final String BUNDLE_NAME = "com.teldenex.ui.planning.config.panel.view.filters.actions.messages"; //$NON-NLS-1$

   /**
    * Each field name must match a key in the messages bundle. NLS fills these static fields by
    * name when the class is loaded.
    */
   public static String BackwardSchedulingAction_backward;
   public static String ForwardSchedulingAction_forward;

   static {
      // initialize resource bundle
      NLS.initializeMessages(BUNDLE_NAME, Messages.class);
   }

   /** Empty constructor */
   private Messages() {
      // Nothing to do
   }
}
