/*
 * Derives Gantt feature switches from the current product, read afresh on each call; wait-thread
 * and end-constraint both follow the light-toolbar switch, true when full toolbars are off.
 */
package com.teldenex.ui.gantt;

import com.teldenex.ui.commons.rcp.product.TeldeNex;

public class GanttVersion {

	public static boolean hasLightToolbar() {
		return !TeldeNex.getCurrentProduct().isGanttFullToolBars();
	}

	public static boolean hasLightTooltip() {
		return !TeldeNex.getCurrentProduct().isFullTooltips();
	}

	public static boolean requiredWaitThread() {
		return hasLightToolbar();
	}
	
	public static boolean hasEndConstraint() {
		return hasLightToolbar();
	}
}
