package com.teldenex.ui.commons.mvc;

/**
 * Interface defining a Subject and the methods to manage the
 * {@link IUpdatable Views}.
 */
public interface ISubject {

    /**
     * Adds a {@link IUpdatable view}.
     */
    void addView(IUpdatable view);

    /**
     * Removes a {@link IUpdatable view}.
     */
    void removeView(IUpdatable view);

    /**
     * Notifies attached {@link IUpdatable view views} of a change.
     */
    void notifyAChange();

}
