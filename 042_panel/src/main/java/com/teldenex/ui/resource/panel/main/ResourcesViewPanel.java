/*
 * Shows a ResourcesZone built on the display part's context, and passes that context to
 * inputChanged once at creation when it is not null.
 */
package com.teldenex.ui.resource.panel.main;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.resource.panel.main.model.ResourcesZoneModel;
import com.teldenex.ui.resource.panel.main.view.ResourcesZone;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ResourcesViewPanel
    extends ViewPanel<Context>
{

    private ResourcesZone zone;


    protected Composite createUserInterface(Composite parent, int style)
    {
        // The zone model receives the context even when it is null; only the inputChanged call is
        // skipped in that case.
        zone = new ResourcesZone(parent, SWT.NONE, new ResourcesZoneModel(getDisplayPart().getContext()));
        Context ctx = getDisplayPart().getContext();
        if (ctx != null)
        {
            inputChanged(ctx);
        }
        return zone;
    }


    @Override
    protected void dispose()
    {
        if (zone != null && !zone.isDisposed())
        {
            zone.dispose();
        }
        zone = null;
    }


    /**
     * Left empty: a refresh does not rebuild the zone, which keeps the model it was created with.
     */
    @Override
    protected void refresh(Context context)
    {
    }

}
