/*
 * Tab manager that also holds one shared Context model and passes it to its tabs.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation;

import com.teldenex.rcp.simulations.model.services.context.Context;

public interface IContextTabManager extends ITabManager {

	public void setModel(Context context);

	public Context getModel();
}
