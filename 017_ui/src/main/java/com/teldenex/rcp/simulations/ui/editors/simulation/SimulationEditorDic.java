/*
 * Reads the simulation editor's label and tooltip texts from a resource bundle once, when the
 * class is loaded. A missing key fails the whole class initialisation.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation;

import java.util.ResourceBundle;

public abstract class SimulationEditorDic
{

   /**
    * Must be declared before the constants below, since their initialisers read it.
    */
   private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/rcp/simulations/ui/editors/simulation/simulationEditorDic");

   private static String getText(String key)
   {
      return bundle.getString(key);
   }

   public static final String SIMULATION_EDITOR_TOOLTIPTEXT = getText("simulation.editor.tooltiptext");

   public static final String SIMULATION_EDITOR_ABOUT = getText("simulation.editor.about");

   public static final String SIMULATION_EDITOR = getText("simulation.editor");

}
