package com.teldenex.biz.dataset.pfd;

/**
 * Utility interface to store all constants related to PFD files (names)
 *
  */
public interface PfdFileNames {

    /**
     * The name of the manifest file stored in a PFD file
     */
    public static final String SYSTEM = "system.xml";
    /**
     * The name of the shared data file stored in a PFD file
     */
    public static final String SHARED_DATA = "shared-data.xml";
}
