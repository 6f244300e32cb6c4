/*
 * Describes one tab: its position, label, tooltip, icon and unique key.
 */
package com.teldenex.ui.commons.swt.dyntab;

import org.eclipse.swt.graphics.Image;

public interface DynTab {
	int getIndex();
	String getName();
	String getToolTipText();
	Image getIcon();
	String getKey();
	String toString();
}
