/*
 * Holds the simulation editor's texts, which Eclipse NLS loads by matching each public static
 * field name to a key in the named bundle.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation;

import org.eclipse.osgi.util.NLS;

public class Messages
extends NLS
{
   private static final String BUNDLE_NAME = "com.teldenex.rcp.simulations.ui.editors.simulation.messages"; //$NON-NLS-1$

   /**
    * The field names are the bundle keys, so they must match exactly.
    */
   public static String        SimulationManagerEditor_calculate_duration;
   public static String        SimulationManagerEditor_cannot_be_saved_msg;
   public static String        SimulationManagerEditor_cannot_be_saved_title;
   public static String        SimulationManagerEditor_saving;

   static
   {
      // initialize resource bundle
      NLS.initializeMessages(BUNDLE_NAME,Messages.class);
   }

   private Messages()
   {
      super();
      // Cannot be instanciated    
   }
}
