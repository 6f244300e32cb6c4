/*
 * Carries the root resource group whose ResourceSet children ResourceExportJob and
 * ScheduleExportJob both list with the same NodeUtils call.
 */
package com.teldenex.ui.msproject.out;

import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;

public class ResourceOptions
{
    private final ResourceGroup rootResourceGroup;

    public ResourceOptions(ResourceGroup rootResourceGroup)
    {
        this.rootResourceGroup = rootResourceGroup;
    }

    ResourceGroup getRootResourceGroup()
    {
        return rootResourceGroup;
    }
}
