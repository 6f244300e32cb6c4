package com.teldenex.ui.msproject.out;

/**
 * Holds the three option groups an export needs. The fields are final and are set only by the
 * constructor.
 */
public class ExportOptions
{
    private final GeneralOptions generalOptions;

    private final ResourceOptions resourceOptions;

    private final TaskOptions taskOptions;

    /**
     * The parameter named devicesConfiguration becomes resourceOptions, and tasksConfiguration
     * becomes taskOptions.
     */
    public ExportOptions(GeneralOptions generalOptions, ResourceOptions devicesConfiguration, TaskOptions tasksConfiguration)
    {
        this.generalOptions = generalOptions;
        this.resourceOptions = devicesConfiguration;
        this.taskOptions = tasksConfiguration;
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
