/*
 * Callbacks a market configuration view fires when the user asks to refresh the repository, save
 * settings or restore defaults.
 */
package com.teldenex.ui.update.market.view;

public interface IMarketConfigurationListener {

	public abstract void onRepositoryRefreshRequested();

	public abstract void onParametersSaveRequested();

	public abstract void onParametersRestoreRequested();

}
