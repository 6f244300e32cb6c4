package com.teldenex.rcp.simulations.ui.dialogs.update.model;

/**
 * Result of one update query against an IUpdateModel.
 */
public interface IUpdateResponse {

    /** @return true if a new version is available */
    public boolean isUpdateAvailable();

    /** @return "major.minor.micro.qualifier". */
    public String getVersionAvailable();

    /** @return the update URL */
    public String getUpdateURL();

    public String getUpdateDescription();

    /**
     * @return true if the update requires a "New version Installation", implicing uninstalling old version and installing new
     *         one.
     */
    public boolean requiresCompleteInstallation();
}
