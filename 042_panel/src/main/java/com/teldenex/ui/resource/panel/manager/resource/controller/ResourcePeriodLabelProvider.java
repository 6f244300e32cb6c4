/*
 * Label provider for the period column. For a ResourceSet it shows the name of its cost's time
 * unit, or the month unit's name when the set has no cost. It gives null for any other element.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.resource.ResourceCost;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

public class ResourcePeriodLabelProvider extends AbstractLabelProvider
{

    @Override
    public String getText( Object element )
    {
        if( element != null && element instanceof ResourceSet )
        {
            ResourceCost cost = ( (ResourceSet)element ).getCost();

            if( cost != null )
            {
                return cost.getUnit().getName();
            }

            return TimeUnit.MONTH.getName();
        }

        return null;
    }

}
