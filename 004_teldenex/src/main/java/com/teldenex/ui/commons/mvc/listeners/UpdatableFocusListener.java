package com.teldenex.ui.commons.mvc.listeners;

import com.teldenex.ui.commons.mvc.IUpdatable;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * UpdatableFocusListener is a FocusListener which calls its attached
 * {@link IUpdatable view} refreshUI() method as a focus-gained or focus-lost
 * event is triggered.
 */
public class UpdatableFocusListener implements FocusListener {

    private final IUpdatable updatable;

    public UpdatableFocusListener(final IUpdatable updatable) {
        super();
        this.updatable = updatable;
    }

    /**
     * A null view is tolerated, and focus events then do nothing.
     */
    private void refresh() {
        if (updatable != null) {
            updatable.refreshUI();
        }
    }

    /**
     * Both gaining and losing focus refresh the view.
     */
    @Override
    public void focusGained(final FocusEvent fe) {
        refresh();
    }

    @Override
    public void focusLost(final FocusEvent fe) {
        refresh();
    }

}
