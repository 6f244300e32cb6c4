package com.teldenex.ui.commons.mvc;

/**
 * IUpdatable defines a known interface for the views to get register an update
 * method with the controller. This way, the controller will allow the views to
 * refresh their UI.
 * 
 * @see ISubject
 * @see Subject
 */
public interface IUpdatable {

    /**
     * Refreshes the view UI (user interface).
     */
    void refreshUI();

}
