package com.teldenex.ui.planning.config.panel.view.launcher;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextPrimaryTab;

import org.apache.log4j.Logger;

/**
 * LauncherPrimaryTab.
 * 
 */
public abstract class LauncherPrimaryTab extends AbstractContextPrimaryTab {
   /** Logger. */
   private static final Logger logger = Logger.getLogger(LauncherPrimaryTab.class);

   /** the fixed launcher tab */
   private final FixedLauncherTab launcherTab;

   /**
    * Constructor.
    * 
    * @param launcherTab the launcher tab
    * @param context the context
    */
   public LauncherPrimaryTab(final FixedLauncherTab launcherTab, final Context context) {
      // The fixed tab identifies this tab to the superclass and is also kept here, so
      // getLauncherTab returns that same constant.
      super(launcherTab, context);
      // The context may be null, as AutoSchedulingTabItem passes it; here it is only logged.
      logger.info("creates a LauncherPrimaryTab : " + launcherTab + ", context : " + context); //$NON-NLS-1$ //$NON-NLS-2$
      this.launcherTab = launcherTab;
   }

   /**
    * Gets launcher tab.
    * 
    * @return the launcherTab
    */
   public FixedLauncherTab getLauncherTab() {
      return launcherTab;
   }
}
