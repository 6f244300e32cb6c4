package com.teldenex.services.facade.msproject.in;

/**
 * <p>Importer settings used for importing of data from MS (M)PX files. This
 * settings contain all data that is used for all stages of import. Common idea
 * here is following: any required importer setting is the setting that
 * allows importer behave in different ways based on passed parameters.</p>
 */
public interface ImportOptions
{
    /**
     * Returns bundle with options for general MS Project file import
     * configuration.
     *
     * @return options for general MS Project file import configuration.
     */
    public GeneralOptions getGeneralOptions();

    /**
     * Returns bundle with options for task structure MS Project file import.
     *
     * @return options for task structure MS Project file import
     */
    public TaskOptions getTaskOptions();

    /**
     * Returns bundle with options for resource structure MS Project file
     * import.
     *
     * @return options for resource structure MS Project file import
     */
    public ResourceOptions getResourceOptions();

    /**
     * Returns bundle with options for affectation MS Project file import.
     *
     * @return options for affectation MS Project file import
     */
    public AffectationOptions getAffectationOptions();

    /**
     * Returns bundle with options for scheduling information import.
     *
     * @return options for scheduling information import
     */
    public ScheduleOptions getScheduleOptions();

    /**
     * Returns bundle with options for achievement import.
     *
     * @return options for achievement import
     */
    public AchievementOptions getAchievementOptions();
}
