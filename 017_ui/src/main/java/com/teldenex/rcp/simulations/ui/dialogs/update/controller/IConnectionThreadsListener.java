/*
 * Callbacks the update check thread uses to report reachability and then the fetched update data,
 * which is null on failure.
 */
package com.teldenex.rcp.simulations.ui.dialogs.update.controller;

import com.teldenex.rcp.simulations.ui.dialogs.update.model.IUpdateResponse;

public interface IConnectionThreadsListener {

	public void onConnectionVerified(boolean isAlive, String msg);

	public void onCheckVerified(IUpdateResponse info);
}
