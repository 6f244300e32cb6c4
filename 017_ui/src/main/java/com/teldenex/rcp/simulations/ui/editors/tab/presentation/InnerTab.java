/*
 * Fixed description of one tab, given to the dynamic tab framework: its key, position, label,
 * tooltip and icon.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.swt.dyntab.DynTab;

import org.eclipse.swt.graphics.Image;

public class InnerTab implements DynTab {

	private final String key;
	private final String name;

	private final String toolTipText;
	private final Image icon;

	/** The tab index in the tab folder. */
	private final int tabIndex;

	public InnerTab(final String key, final int tabIndex, final String name, final String toolTipText, final TIcon icon)
	{
		this.key = key;
		this.tabIndex = tabIndex;

		this.name  = name;
		this.toolTipText = toolTipText;
		// The icon must be non-null; its image is resolved once here, and the same Image is
		// returned afterwards.
		this.icon = icon.image();
	}

	// 
	// DynTab methods
	// 
	public int getIndex() 
	{
		return this.tabIndex;
	}

	public String getName() 
	{
		return this.name;
	}

	public String getToolTipText() 
	{
		return this.toolTipText;
	}

	public Image getIcon() 
	{
		return this.icon;
	}

	public String getKey() 
	{
		return this.key;
	}

	@Override
	public String toString()
	{
		// The key is the text form, so logs show tabs by their key.
		return getKey();
	}
}
