package com.teldenex.rcp.simulations.ui.editors.tab.presentation;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.swt.dyntab.DynTabItem;

/**
 * Tab item bound to a Context. The tab manager sets the same context on every such item.
 */
public interface IContextPrimaryTab extends DynTabItem {

	/**
	 * Sets the model.
	 * <br>Allows the model to be shared by all the tabs.
	 * @param context
	 */
	public void setModel(Context context);

	/**
	 * Returns the model.
	 * <br>Allows the model to be shared by all the tabs.
	 * @return context
	 */
	public Context getModel();
}
