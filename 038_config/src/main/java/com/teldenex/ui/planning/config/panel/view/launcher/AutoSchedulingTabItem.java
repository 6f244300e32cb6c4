package com.teldenex.ui.planning.config.panel.view.launcher;

import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Tab item for automatic scheduling.
 * 
 */
public class AutoSchedulingTabItem extends LauncherPrimaryTab {

   /** Logger. */
   private static final Logger logger = Logger.getLogger(AutoSchedulingTabItem.class);

   /**
    * Returns the LauncherComposite.
    * 
    * @return LauncherComposite
    */
   private LauncherComposite getLauncherComposite() {
      // Returns null when the composite has not been created yet or is not a LauncherComposite.
      // Callers must handle that case.
      final Composite composite = getComposite();

      if ((composite != null) && (composite instanceof LauncherComposite)) {
         return (LauncherComposite) composite;
      }

      return null;
   }

   /**
    * Call method creating launcher subclasses.
    * @param parent
    */
   public void createComposite(Composite parent) {
      final LauncherComposite composite = new LauncherComposite(parent, SWT.NONE);
      // The composite must exist before setController is called. Otherwise the controller is
      // dropped with only a warning.
      setComposite(composite);
   }

   @Override
   protected void reloadModel() {
      // Nothing to do
   }

   /**
    * Constructor.
    */
   public AutoSchedulingTabItem() {
      // The tab identity comes from the fixed AUTOMATIC_SCHEDULING entry, and the context is null.
      super(FixedLauncherTab.AUTOMATIC_SCHEDULING, null);
   }

   /**
    * Set controller.
    * 
    * @param controller the controller to set
    */
   public void setController(final ConfigurationController controller) {
      final LauncherComposite composite = getLauncherComposite();
      if (composite != null) {
         composite.setController(controller);
      }
      else {
         logger.warn("composite == null"); //$NON-NLS-1$
      }
   }
}
