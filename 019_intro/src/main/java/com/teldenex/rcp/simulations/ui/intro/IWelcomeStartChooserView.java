/*
 * View handle giving a controller the chooser's composite and its home tool item.
 */
package com.teldenex.rcp.simulations.ui.intro;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolItem;

public interface IWelcomeStartChooserView {
	public Composite getParent();

	public ToolItem getHomeToolItem();
}
