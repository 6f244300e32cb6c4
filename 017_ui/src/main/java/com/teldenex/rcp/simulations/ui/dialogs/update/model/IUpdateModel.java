package com.teldenex.rcp.simulations.ui.dialogs.update.model;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Source of the installed product's identity and of its latest available update; only
 * updatePlugins declares a checked exception.
 */
public interface IUpdateModel {

    /** @return the current product's version. */
    public String getInstalledVersion();

    /** @return the product's Code/Identifier. */
    public String getProductId();

    /** @return true if the {@link IUpdateModel} could be reached. */
    public boolean isAvailable();

    /** @return the update available for the model. */
    public IUpdateResponse getUpdateData();

    /** @return the update source as a readable string. */
    public String getModelSource();

    /** install the new version */
    public void updatePlugins(IProgressMonitor monitor) throws Exception;
}
