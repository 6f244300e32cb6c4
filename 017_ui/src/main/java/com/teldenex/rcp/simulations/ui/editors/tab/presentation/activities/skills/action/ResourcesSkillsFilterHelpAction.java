/*
 * Help action for the resource skills filter. It is built with the help label as both text and
 * tooltip and with the help icon. When run, it asks the Eclipse workbench help system to open the
 * page given by EHelpUrl.SKILL_MANAGER_RESOURCES.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation.activities.skills.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;

public class ResourcesSkillsFilterHelpAction extends Action {

   private final static Logger logger = Logger
         .getLogger(ResourcesSkillsFilterHelpAction.class);

   /**
    * Default ctor.
    */
   public ResourcesSkillsFilterHelpAction() {
      super(Messages.ACTION_HELP);
      logger
            .info("creates an ResourcesSkillsFilterHelpAction");//$NON-NLS-1$

      this.setToolTipText(Messages.ACTION_HELP);
      this.setIcon(TIcon.HELP_PNG);
   }

   @Override
   public void run() {
      // The help URL is resolved through the enum each time the action runs, so the action stores
      // no URL of its own.
      PlatformUI.getWorkbench().getHelpSystem()
            .displayHelpResource(EHelpUrl.SKILL_MANAGER_RESOURCES.get());

   }
}
