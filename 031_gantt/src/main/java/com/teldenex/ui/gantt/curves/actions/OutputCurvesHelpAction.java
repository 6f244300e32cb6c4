/*
 * Workbench action whose run opens the resource usage help page through the platform help system,
 * with the shared Gantt help text as its tooltip.
 */
package com.teldenex.ui.gantt.curves.actions;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.ui.gantt.General;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

/**
 * Help action opening the resource usage help page.
 * 
 */
public class OutputCurvesHelpAction extends Action {

   private final static String LABEL = General.GANTT_HELP;

   /**
    * Constructor.
    */
   public OutputCurvesHelpAction() {

      setToolTipText(LABEL);

   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void run() {
      // The page comes from EHelpUrl.RESOURCE_USAGE, not from a curves-specific entry.
      PlatformUI.getWorkbench().getHelpSystem()
            .displayHelpResource(EHelpUrl.RESOURCE_USAGE.get());
   }
}
