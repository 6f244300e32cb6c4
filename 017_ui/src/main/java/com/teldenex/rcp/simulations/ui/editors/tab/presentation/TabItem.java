/*
 * Base tab item whose subclasses build their widgets in createComposite and refresh them from the
 * current model in reloadModel.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation;

import com.teldenex.ui.commons.swt.dyntab.AbstractDynTabItem;
import com.teldenex.ui.commons.swt.dyntab.DynTab;

import org.eclipse.swt.widgets.Composite;

public abstract class TabItem extends AbstractDynTabItem {

	/**
	 * Creates the Composite items.
	 * @param parent
	 */
	abstract public void createComposite(Composite parent);

	/**
	 * AbstractContextPrimaryTab calls this after each new context.
	 */
	abstract protected void reloadModel();

	public TabItem() {
		super();
	}

	public TabItem(final DynTab tab) {
		super(tab);
	}
}
