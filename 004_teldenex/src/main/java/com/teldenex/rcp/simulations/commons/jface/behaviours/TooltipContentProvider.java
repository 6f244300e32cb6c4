/*
 * Supplies the tooltip text shown for a tree element's data.
 */
package com.teldenex.rcp.simulations.commons.jface.behaviours;

public interface TooltipContentProvider {
	public String getTooltip(Object obj);
}
