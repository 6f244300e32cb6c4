package com.teldenex.rcp.simulations.ui.dialogs.update.view;

import com.teldenex.rcp.simulations.ui.dialogs.update.model.IUpdateModel;

/**
 * Passive view for the update check: it displays what it is told and forwards user actions to the
 * registered IUpdateViewListener. Widget calls belong on the UI thread.
 */
public interface IUpdateView {

    /** post message to UI */
    public void setUserMessage(String iString);

    /** post the status to follow the check or download operation */
    public void setCurrentStatus(String iStatus);

    /** post the current error */
    public void setErrorMessage(String iString);

    /** watch-cursor on/off */
    public void showBusyState(boolean iBusy2);

    /** goto the upgrade link */
    public void setLinkUrl(String iPageUrl);

    /** toggle the update action */
    public void enableUpgrade(boolean iCanUpdate);

    /** register the controller for the View */
    public void setListener(IUpdateViewListener iListener);

    /** register the model */
    public void setModel(IUpdateModel iUpdateModel);

    /** exit the view */
    public void closeView();

    /** execute the thread in the ui thread */
    public void executeRunnableInViewThread(Runnable iRunnable);

    /** show info message to user */
    public void showInfoMessage(String iMessage);
}
