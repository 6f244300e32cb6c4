package com.teldenex.rcp.simulations.commons.build;

/**
 * An interface to describe build informations.
 * 
 */
public interface IBuildInfo {

    /**
     * Gets the last build number.
     * 
     * @return the build number
     */
    public String getBuildNumber ();

    /**
     * Gets the last compilation date
     * 
     * @return the last compilation date
     */
    public String getBuildDate ();
}
