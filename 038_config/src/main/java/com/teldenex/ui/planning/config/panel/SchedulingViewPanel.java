/*
 * Builds the panel's widget as a SelectionTabManager fed with the display part's Context, passes
 * each refreshed Context to it, and on dispose releases it and clears the field.
 */
package com.teldenex.ui.planning.config.panel;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.config.panel.view.selection.SelectionTabManager;

import org.eclipse.swt.widgets.Composite;

public class SchedulingViewPanel extends ViewPanel<Context> {

    private SelectionTabManager tm;

    @Override
    protected Composite createUserInterface(Composite parent, int style) {

        Context model = getDisplayPart().getContext();

        tm = new SelectionTabManager(parent, 0, model);
        // inputChanged runs only for a non-null context, but setInput below still receives the
        // model even when it is null.
        if (model != null) {
            inputChanged(model);
        }
        tm.setInput(model);
        return tm;
    }

    @Override
    protected void dispose() {
        if (tm != null) {
            tm.dispose();
        }
        tm = null;
    }

    @Override
    protected void refresh(Context input) {
        tm.setInput(input);
    }
}
