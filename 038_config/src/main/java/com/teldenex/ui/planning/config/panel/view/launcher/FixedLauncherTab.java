package com.teldenex.ui.planning.config.panel.view.launcher;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.InnerTab;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.swt.dyntab.DynTab;

import org.eclipse.swt.graphics.Image;

/**
 * Fixed tabs of the launcher.
 * 
 */
public enum FixedLauncherTab implements DynTab {
   /** Auto scheduling view */
   AUTOMATIC_SCHEDULING(0, Messages.FixedLauncherTab_automatic_scheduling, "", TIcon.AUTOMATIC_SCHEDULING); //$NON-NLS-1$

   /** the wrapped inner tab */
   private final InnerTab innerTab;

   /**
    * Constructor.
    * 
    * @param tabIndex the tab index
    * @param name the tab name
    * @param toolTipText the tab tool tip text
    * @param icon the tab icon
    */
   private FixedLauncherTab(final int tabIndex, final String name, final String toolTipText, final TIcon icon) {
      // name() here is Enum.name(), not the name parameter, which is the displayed label. For
      // AUTOMATIC_SCHEDULING the key is "automatic_scheduling", so renaming a constant changes its
      // key.
      innerTab = new InnerTab(name().toLowerCase(), tabIndex, name, toolTipText, icon);
   }

   /* (non-Javadoc)
    * @see com.teldenex.ui.commons.swt.dyntab.DynTab#getIndex()
    */
   @Override
   public int getIndex() {
      // All DynTab getters delegate to the wrapped InnerTab, so each constant's values are fixed
      // when the constant is built.
      return innerTab.getIndex();
   }

   /* (non-Javadoc)
    * @see com.teldenex.ui.commons.swt.dyntab.DynTab#getName()
    */
   @Override
   public String getName() {
      return innerTab.getName();
   }

   /* (non-Javadoc)
    * @see com.teldenex.ui.commons.swt.dyntab.DynTab#getToolTipText()
    */
   @Override
   public String getToolTipText() {
      return innerTab.getToolTipText();
   }

   /* (non-Javadoc)
    * @see com.teldenex.ui.commons.swt.dyntab.DynTab#getIcon()
    */
   @Override
   public Image getIcon() {
      return innerTab.getIcon();
   }

   /* (non-Javadoc)
    * @see com.teldenex.ui.commons.swt.dyntab.DynTab#getKey()
    */
   @Override
   public String getKey() {
      return innerTab.getKey();
   }

   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString() {
      return innerTab.toString();
   }
}
