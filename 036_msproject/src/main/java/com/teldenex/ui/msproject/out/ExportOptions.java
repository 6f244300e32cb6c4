/*
 * Bundles the general, resource and task option objects that ExporterJobFactory hands out to the
 * export jobs; the getters are package-private, so only this package reads them.
 */
package com.teldenex.ui.msproject.out;

public class ExportOptions
{
    private final GeneralOptions generalOptions;

    private final ResourceOptions resourceOptions;

    private final TaskOptions taskOptions;

    public ExportOptions(GeneralOptions generalOptions, ResourceOptions resourceOptions, TaskOptions taskOptions)
    {
        this.generalOptions = generalOptions;
        this.resourceOptions = resourceOptions;
        this.taskOptions = taskOptions;
    }

    GeneralOptions getGeneralOptions()
    {
        return generalOptions;
    }

    ResourceOptions getResourceOptions()
    {
        return resourceOptions;
    }

    TaskOptions getTaskOptions()
    {
        return taskOptions;
    }
}
