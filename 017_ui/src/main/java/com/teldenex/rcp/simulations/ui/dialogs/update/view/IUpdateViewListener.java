package com.teldenex.rcp.simulations.ui.dialogs.update.view;

/**
 * Receives the view's user actions; the dialog drops them while no listener is registered.
 */
public interface IUpdateViewListener {

    /** inform controller that user wishes to download the new install */
    public void onUpdateRequired();

    /** go to the web page */
    public void onUpgradeRequired();

    /** check the version */
    public void onCheckRequired();

    /** cancel the update request */
    public void onCancelRequired();
}
