package com.teldenex.ui.commons.mvc;

import java.util.ArrayList;
import java.util.List;

/**
 * Subject implements the {@link ISubject} interface.
 * <p>
 * The Subject is the pivot of the MVC pattern and is the core of the action
 * triggered by the user. Regarding the use of SWT, the Subject notifies the
 * views of a change by triggering their {@link IUpdatable#refreshUI()} method.
 * </p>
 * <p>
 * <code>Views</code> can be attached to a Subject with
 * {@link #addView(IUpdatable)} and unattached with
 * {@link #removeView(IUpdatable)}.
 * </p>
 */
public class Subject implements ISubject {

    private final List<IUpdatable> ls;

    public Subject() {
        ls = new ArrayList<IUpdatable>();
    }

    @Override
    public void addView(final IUpdatable view) {
        // Null and already attached views are ignored, so each view is refreshed at most once per
        // notification.
        if (view == null || ls.contains(view)) return;
        ls.add(view);
    }

    @Override
    public void removeView(final IUpdatable view) {
        if (view == null || !ls.contains(view)) return;
        ls.remove(view);
    }

    @Override
    public void notifyAChange() {
        // Views are refreshed in the order they were attached.
        for (final IUpdatable view : ls) {
            view.refreshUI();
        }
    }

}
