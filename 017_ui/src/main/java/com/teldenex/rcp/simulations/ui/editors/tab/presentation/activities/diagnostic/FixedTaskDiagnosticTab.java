/*
 * Defines the two fixed tabs of the task diagnostic view as DynTab constants: task details at
 * index 0 and links at index 1. Each constant builds an InnerTab from its index, label, tooltip
 * and icon, and every DynTab getter and toString hands off to that InnerTab.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation.activities.diagnostic;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.InnerTab;
import com.teldenex.rcp.simulations.ui.ressources.ActivitiesTabDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.swt.dyntab.DynTab;

import org.eclipse.swt.graphics.Image;

public enum FixedTaskDiagnosticTab implements DynTab {

   TASK_DETAILS(0, ActivitiesTabDic.TASK_DETAILS_NAME,
         ActivitiesTabDic.TASK_DETAILS_TOOLTIPTEXT,
         TIcon.TASK_PNG), TM_LINKS(1, ActivitiesTabDic.LINKS_TAB_NAME,
         ActivitiesTabDic.LINKS_TAB_TOOLTIPTEXT, TIcon.LINK);

   private final InnerTab innerTab;

   private FixedTaskDiagnosticTab(int index, String name,
         String toolTipText, TIcon icon) {
      // name() is the constant's own name, not the name parameter, so the key is a fixed
      // lower-case id such as "tm_links" for TM_LINKS, whatever the translated label says.
      this.innerTab = new InnerTab(name().toLowerCase(), index, name,
            toolTipText, icon);
   }

   @Override
   public int getIndex() {
      return this.innerTab.getIndex();
   }

   @Override
   public String getName() {
      return this.innerTab.getName();
   }

   @Override
   public String getToolTipText() {
      return this.innerTab.getToolTipText();
   }

   @Override
   public Image getIcon() {
      return this.innerTab.getIcon();
   }

   @Override
   public String getKey() {
      return this.innerTab.getKey();
   }

   @Override
   public String toString() {
      return this.innerTab.toString();
   }

}
